/*
 * Extends Response with an app's identity, description, two display flags and its list of
 * ItemApiBean entries; toString prints every field this class declares but nothing inherited from
 * Response.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ItemApiBean;

import java.util.List;

public class ItemResponse extends Response {

  private String appDescription;

  private String appId;

  private String appName;

  /**
   * The setter names drop the is prefix, so setDisplayPattern writes isDisplayPattern; with no
   * this qualifier, the bare field name on the left is what gets assigned.
   */
  private boolean isDisplayPattern;

  private boolean isVotePattern;

  /**
   * Holds the caller's list reference directly, and toString renders it through each ItemApiBean's
   * own toString.
   */
  private List<ItemApiBean> items;

  public String getAppDescription() {
    return appDescription;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppName() {
    return appName;
  }

  public List<ItemApiBean> getItems() {
    return items;
  }

  public boolean isDisplayPattern() {
    return isDisplayPattern;
  }

  public boolean isVotePattern() {
    return isVotePattern;
  }

  public void setAppDescription(final String appDescription) {
    this.appDescription = appDescription;
  }

  public void setAppId(final String appId) {
    this.appId = appId;
  }

  public void setAppName(final String appName) {
    this.appName = appName;
  }

  public void setDisplayPattern(final boolean displayPattern) {
    isDisplayPattern = displayPattern;
  }

  public void setItems(final List<ItemApiBean> items) {
    this.items = items;
  }

  public void setVotePattern(final boolean votePattern) {
    isVotePattern = votePattern;
  }

  @Override
  public String toString() {
    return "ItemResponse{"
      + "appId='" + appId + '\''
      + ", appName='" + appName + '\''
      + ", appDescription='" + appDescription + '\''
      + ", items=" + items
      + ", isDisplayPattern=" + isDisplayPattern
      + ", isVotePattern=" + isVotePattern
      + '}';
  }

}
