package io.jalrivik.basic.rest.response;

/**
 * Answer to a request for a mobile number verification code. The app reads none of its fields.
 */
public class MobileNumberVerificationResponse {
}
