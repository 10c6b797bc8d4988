/*
 * Exposes rewards operations: creating a rewards customer, listing rewards, drafting and awarding
 * points for a sale, and reading customer points. Each method forwards its argument, if it has
 * one, to the matching api method and returns that Single unchanged. None of them adds validation,
 * mapping or error handling, so any error from api reaches the subscriber as api emits it.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import io.reactivex.Single;

import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;

public class RewardsService {

    private final Context context;
    private final io.jalrivik.basic.service.RewardsService api;

    public RewardsService(Context context, io.jalrivik.basic.service.RewardsService api) {
        this.context = context;
        this.api = api;
    }

    public Single<RewardsCustomerCreationResponse> createRewardsCustomer(){
        return api.createRewardsCustomer();
    }

    /**
     * amount is passed through as given, with no sign or range check here.
     */
    public Single<RewardsListResponse> fetchRewardsByAmount(double amount){
        return api.getRewardsByAmount(amount);
    }

    /**
     * rewardsDetailId is passed through as given; a null or empty id is not caught here.
     */
    public Single<DraftPointsForSaleResponse> draftPointsForSale(String rewardsDetailId){
        return api.getDraftPointsForSale(rewardsDetailId);
    }

    public Single<RewardsListResponse> fetchRewardsList(){
        return api.fetchRewardsList();
    }

    /**
     * Unlike CheckoutService.addRewardsLater, no empty check is made on orderId here, so an empty
     * id still reaches api.
     */
    public Single<AwardPointsForSaleResponse> awardPointsForSale(String orderId){
        return api.awardPointsForSale(orderId);

    }

    public Single<CustomerPointsResponse> fetchCustomerPoints(){
        return api.getCustomerPoints();
    }
}
