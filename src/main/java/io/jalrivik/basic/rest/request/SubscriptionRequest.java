/*
 * Mutable holder of appId, msisdn and os strings with plain getters and setters, mirroring the PIN
 * request's shape.
 */
package io.jalrivik.basic.rest.request;

public class SubscriptionRequest extends Request {

    private String appId;
    private String msisdn;
    /**
     * Free-form string; no set of allowed values is enforced here.
     */
    private String os;

    public String getAppId() {
        return appId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOs() {
        return os;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
