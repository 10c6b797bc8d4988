package io.jalrivik.basic.rest.response;

/**
 * Stands for an empty (204) answer to a promo code call.
 */
public class PromoCodeCallBackSuccessResponse {
}
