/*
 * Mutable holder of appId, msisdn and pin strings, exposed through plain getters and setters.
 */
package io.jalrivik.basic.rest.request;

public class PinVerificationRequest extends Request {

    private String appId;
    private String msisdn;
    private String pin;

    public String getAppId() {
        return appId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPin() {
        return pin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Stores the value as given, null or blank included; no format check happens here.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }
}
