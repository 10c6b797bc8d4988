/*
 * Mutable holder for a channel, IP address, user agent, app version and new-user flag. It has
 * setters but no getters, so code outside the class can write these values but cannot read them
 * back.
 */
package io.jalrivik.basic.rest.request;

public class UpdateConsumerTermsRequest {
    private String accountReceivedChannel;
    private String ipAddress;
    private String userAgent;
    private String appVersion;
    private boolean isNewUser;

    public enum Channel {
        WEB, MOBILE
    }

    public void setAccountReceivedChannel(String accountReceivedChannel) {
        this.accountReceivedChannel = accountReceivedChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * The setter drops the "is" prefix, so bean tooling sees this property as newUser.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
