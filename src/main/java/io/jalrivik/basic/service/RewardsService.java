/*
 * Forwards rewards requests to the rewards repository, passing the business id read from the
 * preference store's stored string when each method is called. Nothing is cached locally and no
 * side effects are attached, so each Single is exactly the repository's result.
 */
package io.jalrivik.basic.service;

import io.reactivex.Single;

import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.RewardsRepository;
import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;

public class RewardsService {
    private final RewardsRepository rewardsApi;
    private final PreferenceStore cache;

    public RewardsService(RewardsRepository RewardsApi, PreferenceStore cache) {
        this.rewardsApi = RewardsApi;
        this.cache = cache;
    }

    public Single<RewardsCustomerCreationResponse> createRewardsCustomer() {
        String businessId = cache.getStoredString();
        return rewardsApi.createCustomer(businessId);
    }

    /**
     * The order amount is passed through unchanged as a double; no rounding or range check happens
     * here.
     */
    public Single<RewardsListResponse> getRewardsByAmount(double orderAmount) {
        String businessId = cache.getStoredString();
        return rewardsApi.listRewardsByAmount(businessId, orderAmount);
    }

    public Single<DraftPointsForSaleResponse> getDraftPointsForSale(String purchaseId) {
        String businessId = cache.getStoredString();
        return rewardsApi.fetchDraftPointsForSale(businessId, purchaseId);
    }

    public Single<RewardsListResponse> fetchRewardsList() {
        String businessId = cache.getStoredString();
        return rewardsApi.listRewards(businessId);
    }

    /**
     * Takes a purchase id, as getDraftPointsForSale does, but calls the repository's award method
     * instead of the draft fetch.
     */
    public Single<AwardPointsForSaleResponse> awardPointsForSale(String purchaseId) {
        String businessId = cache.getStoredString();
        return rewardsApi.awardPointsForSale(businessId, purchaseId);
    }

    public Single<CustomerPointsResponse> getCustomerPoints() {
        String businessId = cache.getStoredString();
        return rewardsApi.fetchCustomerPoints(businessId);
    }
}
