/*
 * Mutable holder for three free-text cart details: extra comments, a collection time and a
 * collector name, stored exactly as given with no checks.
 */
package io.jalrivik.basic.util.helper;

public class CartAdditionalInfo {

    private String additionalComments;
    /**
     * A plain string; no time format is imposed here.
     */
    private String collectionTime;
    private String collectorName;

    public String getAdditionalComments() {
        return additionalComments;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }
}
