/*
 * Retrofit declarations for a store's rewards program: creating a rewards customer, listing
 * campaigns, listing the campaigns eligible at a subtotal, and reading draft points, awarded
 * points and the customer's point total. No call carries a body. Every input is a path segment,
 * and each call returns an RxJava Single.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Single;

public interface RewardsApi {
    /**
     * POST with no body, and storeId is its only parameter.
     */
    @POST("/business/{storeId}/rewards/customer/create")
    Single<RewardsCustomerCreationResponse> createRewardsCustomer(@Path("storeId") String storeId);

    @GET("/business/{storeId}/rewards/campaigns")
    Single<RewardsListResponse> getRewardsCampaigns(@Path("storeId") String storeId);

    /**
     * Retrofit writes the double subtotal into the path in its string form. So 12.5 becomes
     * /eligible/12.5, and 10 becomes /eligible/10.0.
     */
    @GET("/business/{storeId}/rewards/campaigns/eligible/{subtotal}")
    Single<RewardsListResponse> getEligibleRewardsCampaigns(@Path("storeId") String storeId, @Path("subtotal") double subTotal);

    /**
     * Shares its path shape with getPointsForSale and differs only in the last segment and the
     * response type: potentialPoints yields a DraftPointsForSaleResponse, and points yields an
     * AwardPointsForSaleResponse.
     */
    @GET("/business/{storeId}/rewards/purchase/{transactionId}/potentialPoints")
    Single<DraftPointsForSaleResponse> getPotentialPoints(@Path("storeId") String storeId, @Path("transactionId") String transactionId);

    @GET("/business/{storeId}/rewards/purchase/{transactionId}/points")
    Single<AwardPointsForSaleResponse> getPointsForSale(@Path("storeId") String storeId, @Path("transactionId") String transactionId);

    @GET("/business/{storeId}/rewards/customer")
    Single<CustomerPointsResponse> getCustomerPoints(@Path("storeId") String storeId);
}
