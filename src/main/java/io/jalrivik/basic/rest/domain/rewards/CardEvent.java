/*
 * Holds one stamp-card event as plain data: identifiers for the event, product, variant and
 * purchase, a display image, a count and a two-state status. There is no logic here; each accessor
 * reads or writes its field directly, and values stay null or zero until they are set.
 */
package io.jalrivik.basic.rest.domain.rewards;

public class CardEvent {
    private String eventId;
    private String image;
    private String productId;
    private String productName;
    private String purchaseId;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private int count;
    /**
     * Null until set; otherwise one of the two values of the nested enum.
     */
    private Status status;
    private String variantId;
    private String variantName;

    public int getCount() {
        return count;
    }

    public String getEventId() {
        return eventId;
    }

    public String getImage() {
        return image;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public Status getStatus() {
        return status;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    /**
     * CONFIRMED or PENDING only; CommonStampCard has its own separate Status enum, so the two
     * types are not interchangeable.
     */
    public enum Status {
        CONFIRMED,
        PENDING
    }
}
