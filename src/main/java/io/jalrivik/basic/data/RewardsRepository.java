/*
 * Wraps the rewards endpoints of RewardsApi as RxJava Single calls: customer creation, draft and
 * awarded points for a sale, campaign lists, and the customer's points balance. Every method
 * passes the business id and its other arguments straight to the API, without building a request
 * object. Any failure then goes through errorHandler.handle and afterwards responseHandler.handle,
 * both single-argument, so no method here supplies an error mapper. The second stage always
 * receives the first stage's output rather than the original failure.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.RewardsApi;
import io.jalrivik.basic.rest.response.AwardPointsForSaleResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.DraftPointsForSaleResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;

public class RewardsRepository {

    private final Context context;
    private final RewardsApi rewardsService;
    private final ErrorHandler errorHandler;
    private final ErrorHandler responseHandler;

    public RewardsRepository(Context context, RewardsApi rewardsService, ErrorHandler errorHandler, ErrorHandler responseHandler) {
        this.context = context;
        this.rewardsService = rewardsService;
        this.errorHandler = errorHandler;
        this.responseHandler = responseHandler;
    }

    public io.reactivex.Single<RewardsCustomerCreationResponse> createCustomer(String businessId) {

        // This is the same two-step error chain as every other method in this class. Reordering
        // the two onErrorResumeNext calls would change which handler sees the raw failure.
        return rewardsService.createRewardsCustomer(businessId)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }

    /**
     * The data string is forwarded unchanged to getPotentialPoints; awardPointsForSale forwards
     * its data the same way to getPointsForSale.
     */
    public io.reactivex.Single<DraftPointsForSaleResponse> fetchDraftPointsForSale(String businessId, String data) {

        return rewardsService.getPotentialPoints(businessId, data)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }

    /**
     * Asks for the campaigns eligible for the given amount; listRewards requests campaigns without
     * an amount.
     */
    public io.reactivex.Single<RewardsListResponse> listRewardsByAmount(String businessId, double amount) {

        return rewardsService.getEligibleRewardsCampaigns(businessId, amount)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }

    public io.reactivex.Single<RewardsListResponse> listRewards(String businessId) {
        return rewardsService.getRewardsCampaigns(businessId)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }

    public io.reactivex.Single<AwardPointsForSaleResponse> awardPointsForSale(String businessId, String data) {

        return rewardsService.getPointsForSale(businessId, data)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }

    public io.reactivex.Single<CustomerPointsResponse> fetchCustomerPoints(String businessId) {

        return rewardsService.getCustomerPoints(businessId)
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)));
    }
}
