/*
 * Gson model of the JSON carried in a push message's "message" data field. Each field maps to the
 * key in its annotation.
 */
package io.jalrivik.basic.fcm;

import com.google.gson.annotations.SerializedName;

public class NotificationRequest {
    @SerializedName("message")
    private String message;

    @SerializedName("event")
    private String event;

    @SerializedName("correlationId")
    private String correlationId;

    /**
     * A missing messageId stays 0, and that 0 then serves as both the notification id and the
     * request code.
     */
    @SerializedName("messageId")
    private long messageId;

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "NotificationRequest{" +
                "message='" + message + '\'' +
                ", event='" + event + '\'' +
                ", correlationId='" + correlationId + '\'' +
                ", messageId='" + messageId + '\'' +
                '}';
    }
}
