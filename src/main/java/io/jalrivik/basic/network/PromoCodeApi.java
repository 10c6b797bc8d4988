/*
 * Retrofit declarations for reserving a promo code for a store and for cancelling such a
 * reservation. Each returns an RxJava Single.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface PromoCodeApi {

    @POST("/business/{storeId}/promoCodes/reserve")
    Single<PromoCodeReserveResponse> reservePromoCode(@Path("storeId") String storeId,
            @Body PromoCodeReserveRequest body);

    /**
     * Cancels the reservation identified by the path value. As a DELETE it carries no body, and
     * the reply is parsed as a PromoCodeCallBackSuccessResponse.
     */
    @DELETE("/business/{storeId}/promoCodes/reserve/{reservationId}")
    Single<PromoCodeCallBackSuccessResponse> cancelPromoCodeReservation(@Path("storeId") String storeId,
            @Path("reservationId") String reservationId);
}
