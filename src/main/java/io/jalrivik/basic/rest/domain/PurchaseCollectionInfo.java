/*
 * Mutable holder for collection details: the collector's name and a requested collection time kept
 * as an unparsed string.
 */
package io.jalrivik.basic.rest.domain;

public class PurchaseCollectionInfo {

  private String collectorName;
  private String requestedCollectionTime;

  public String getCollectorName() {
    return collectorName;
  }

  public String getRequestedCollectionTime() {
    return requestedCollectionTime;
  }

  public void setCollectorName( String collectorName ) {
    this.collectorName = collectorName;
  }

  /**
   * The time is stored verbatim, with no format or range check, so any string, including null, is
   * accepted.
   */
  public void setRequestedCollectionTime( String requestedCollectionTime ) {
    this.requestedCollectionTime = requestedCollectionTime;
  }

  @Override
  public String toString() {
    return "PurchaseCollectionInfo{"
        + "collectorName='" + collectorName + '\''
        + ", requestedCollectionTime='" + requestedCollectionTime + '\''
        + '}';
  }
}
