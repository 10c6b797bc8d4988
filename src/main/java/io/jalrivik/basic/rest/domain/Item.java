/*
 * Holds an app's id, name, description and status code, two pattern flags and a list of
 * ItemApiBean entries, all as plain properties.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class Item {
    private String appId;
    private String appName;
    private String appDescription;
    /**
     * Read through isVotePattern and written through setVotePattern, so bean tools see a property
     * named votePattern; isDisplayPattern likewise maps to displayPattern.
     */
    private boolean isVotePattern;
    private boolean isDisplayPattern;
    /**
     * Kept as a string; nothing here checks its value.
     */
    private String statusCode;
    /**
     * Stored and returned by reference, and null until setItems is called.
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

    public String getStatusCode() {
        return statusCode;
    }

    public boolean isDisplayPattern() {
        return isDisplayPattern;
    }

    public boolean isVotePattern() {
        return isVotePattern;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDisplayPattern(boolean displayPattern) {
        isDisplayPattern = displayPattern;
    }

    public void setItems(List<ItemApiBean> items) {
        this.items = items;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setVotePattern(boolean votePattern) {
        isVotePattern = votePattern;
    }
}
