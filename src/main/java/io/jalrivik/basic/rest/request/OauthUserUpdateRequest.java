package io.jalrivik.basic.rest.request;

/**
 * The e-mail and mobile number that a social sign-in user adds to the account.
 */
public class OauthUserUpdateRequest extends Request {
  private String email;
  private String msisdn;

  public OauthUserUpdateRequest(String email, String msisdn) {
    this.email = email;
    this.msisdn = msisdn;
  }

  public String getEmail() {
    return email;
  }

  public String getMsisdn() {
    return msisdn;
  }
}
