package io.jalrivik.basic.api;

import android.content.Context;

import e.a.r;

import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;

/**
 * Each method returns the repository RewardsService result unchanged, with no checks added here.
 */
public class RewardsService {

    private final Context context;
    private final io.jalrivik.basic.repository.RewardsService api;

    public RewardsService(Context context, io.jalrivik.basic.repository.RewardsService api) {
        this.context = context;
        this.api = api;
    }

    public r<RewardsCustomerCreationResponse> createRewardsCustomer(){
        return api.createRewardsCustomer();
    }

    public r<RewardsListResponse> fetchRewardsByAmount(double amount){
        return api.fetchRewardsByAmount(amount);
    }

    public r<DraftPointsForSaleResponse> draftPointsForSale(String rewardsDetailId){
        return api.draftPointsForSale(rewardsDetailId);
    }

    public r<RewardsListResponse> fetchRewardsList(){
        return api.fetchRewardsList();
    }

    /**
     * orderId is passed through as given; unlike CheckoutService.addRewardsLater, an empty id is
     * not rejected at this layer.
     */
    public r<AwardPointsForSaleResponse> awardPointsForSale(String orderId){
        return api.awardPointsForSale(orderId);

    }

    public r<CustomerPointsResponse> fetchCustomerPoints(){
        return api.fetchCustomerPoints();
    }
}
