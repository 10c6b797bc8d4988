/*
 * Retrofit declarations for business-level calls: posting an order throttling counter, fetching
 * store details and marking a preferred store. Each emits one parsed response through an RxJava
 * Single.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface BusinessApi {
    @POST("/business/{businessId}/throttlingCounter")
    Single<OrderThrottlingResponse> submitThrottlingCounter(
            @Path("businessId") String businessId,
            @Body OrderThrottlingRequest body);

    @GET("/business/{businessId}/stores/details")
    Single<BusinessStoresResponse> getStoreDetails(@Path("businessId") String businessId);

    /**
     * Takes no body, since both IDs travel in the path. The reply has the same
     * BusinessStoresResponse type that getStoreDetails returns.
     */
    @POST("/business/{businessId}/stores/{storeId}/preferred")
    Single<BusinessStoresResponse> setPreferredStore(@Path("businessId") String businessId, @Path("storeId") String storeId);

}
