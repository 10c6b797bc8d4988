/*
 * Carries a login made with an external provider's token: the token, its secret, the provider name
 * and the consumer's notification channels, on top of the base request fields. Each setter stores
 * its argument and each getter returns it as is; the list is held by reference, so later changes
 * to the caller's list show through getConsumerNotificationChannels.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;

import java.util.List;

public class OauthUserLoginRequest extends Request {
  private String token;
  private String tokenSecret;
  private String provider;
  private List<ConsumerNotificationChannel> consumerNotificationChannels;

  public List<ConsumerNotificationChannel> getConsumerNotificationChannels() {
    return consumerNotificationChannels;
  }

  public String getProvider() {
    return provider;
  }

  public String getToken() {
    return token;
  }

  public String getTokenSecret() {
    return tokenSecret;
  }

  public void setConsumerNotificationChannels(List<ConsumerNotificationChannel> consumerNotificationChannels) {
    this.consumerNotificationChannels = consumerNotificationChannels;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTokenSecret(String tokenSecret) {
    this.tokenSecret = tokenSecret;
  }

  @Override
  public String toString() {
    // Prints all four fields, the token secret and each channel's own toString included.
    return "OauthUserLoginRequest{token='" + token + "', tokenSecret='" + tokenSecret + "', provider='" + provider
        + "', consumerNotificationChannels=" + consumerNotificationChannels + "}";
  }
}
