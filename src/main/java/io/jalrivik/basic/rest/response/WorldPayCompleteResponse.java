/*
 * Adds no members; it carries only what PaymentCompleteResponse defines, under its own type.
 */
package io.jalrivik.basic.rest.response;

public class WorldPayCompleteResponse extends PaymentCompleteResponse {

}
