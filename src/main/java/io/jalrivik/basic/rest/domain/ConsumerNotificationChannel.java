/*
 * Binds a subscription id to a notification channel. The only constructor takes the subscription
 * id, and the channel stays "gcm" unless setChannelId replaces it.
 */
package io.jalrivik.basic.rest.domain;

public class ConsumerNotificationChannel {
    private String channelId = "gcm";
    private String subscriptionId;

    public ConsumerNotificationChannel(String id) {
        subscriptionId = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
