/*
 * Declares the consumer-account HTTP endpoints as a Retrofit interface, where each annotation
 * gives the verb and path and each @Path argument fills the brace segment of the same name.
 * Methods returning Single yield the parsed response body, and those returning Completable only
 * signal success or failure. The order-ahead paths take a business id, and the verify and logout
 * paths take a store id directly under /business. The Cof management link path has no leading
 * slash, so Retrofit resolves it against the base URL's path instead of the host root.
 */
package io.jalrivik.basic.network;

import com.google.gson.JsonArray;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ConsumerApi {

    /**
     * Fetches a consumer profile for the business; no user id appears in the path, so no argument
     * here chooses the account.
     */
    @GET("/business/order-ahead/{businessId}/user")
    Single<ConsumerUserEntry> getConsumerUser(@Path("businessId") String businessId);

    // changePassword
    @PUT("/business/order-ahead/{businessId}/user/changePassword")
    Completable changePassword(@Path("businessId") String businessId, @Body ChangePasswordRequest changePasswordRequest);

    // getConsumerTerms
    @GET("/business/order-ahead/{businessId}/term-condition/check")
    Single<ConsumerTermsResponse> getConsumerTerms(@Path("businessId") String businessId);

    /**
     * A PATCH to the same path as getConsumerUser that sends the whole JSON array as the body and
     * expects one user entry back, not one per array element.
     */
    @PATCH("/business/order-ahead/{businessId}/user")
    Single<ConsumerUserEntry> createConsumer(@Path("businessId") String businessId, @Body JsonArray users);

    // deactivateConsumer
    @POST("/business/order-ahead/{businessId}/user/deactivate")
    Single<ConsumerUserEntry> deactivateConsumer(@Path("businessId") String businessId, @Body ConsumerDeactivateRequest consumerDeactivateRequest);

    // updateConsumerTerms
    @POST("/business/order-ahead/{businessId}/term-condition/accept")
    Single<ConsumerTermsResponse> updateConsumerTerms(@Path("businessId") String businessId, @Body UpdateConsumerTermsRequest updateConsumerTermsRequest);

    /**
     * Starts mobile-number verification for the store; verifyMobileNumber later sends the received
     * code back on the same base path.
     */
    @GET("/business/{storeId}/verify/msisdn")
    Single<MobileNumberVerificationResponse> requestMobileVerification(@Path("storeId") String storeId);

    // requestEmailVerification
    @GET("/business/{storeId}/verify/email")
    Single<EmailVerificationResponse> requestEmailVerification(@Path("storeId") String storeId);

    // logout
    @POST("/business/{storeId}/user/logout")
    Completable logout(@Path("storeId") String storeId);

    // getCofManagementLink
    @GET("business/{businessId}/payments/jalrivik-pgw/cof-manage-link")
    Single<CofManagementLinkResponse> getCofManagementLink(@Path("businessId") String businessId);

    // verify
    @GET("/business/{storeId}/verify/msisdn/{code}")
    Completable verifyMobileNumber(@Path("storeId") String storeId,@Path("code") String code);

    @GET("/business/{storeId}/verify/email/{code}")
    Completable verifyEmail(@Path("storeId") String storeId,@Path("code") String code);


}
