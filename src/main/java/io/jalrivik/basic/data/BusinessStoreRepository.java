/*
 * Calls the business network API for store details, order throttling counters and preferred-store
 * lookups, and rewrites any failure through two ErrorHandler instances in turn. Successful values
 * pass through untouched.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import io.reactivex.Single;

import io.jalrivik.basic.error.BusinessErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.BusinessApi;
import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;

public class BusinessStoreRepository {

    private final BusinessApi businessApi;

    private final ErrorHandler successMapper;

    private final ErrorHandler errorMapper;

    private final Context context;

    public BusinessStoreRepository(Context context, BusinessApi businessApi,
                                   ErrorHandler successMapper, ErrorHandler errorMapper) {
        this.context = context;
        this.businessApi = businessApi;
        this.successMapper = successMapper;
        this.errorMapper = errorMapper;
    }

    /**
     * Each error first goes through successMapper.handle; whatever that returns becomes the new
     * error, which then goes through errorMapper.handle together with the business response
     * mapper. The mapper is built when this method is called, not on subscription.
     */
    public Single<BusinessStoresResponse> fetchBusinessStores(String businessIdentifier) {
        com.annimon.stream.function.BiFunction predicate = BusinessErrors.businessResponseErrorMapper(context);
        return businessApi.getStoreDetails(businessIdentifier)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * The header is passed straight to the API, and errorMapper uses its single-argument handle
     * here, without a response mapper.
     */
    public Single<OrderThrottlingResponse> fetchOrderThrottling(
            String header, OrderThrottlingRequest request) {
        return businessApi.submitThrottlingCounter(header, request)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response)));
    }

    /**
     * Same two-step error handling as the throttling call, with no response mapper.
     */
    public Single<BusinessStoresResponse> fetchBusinessStoresByQuery(String domain, String query) {
        return businessApi.setPreferredStore(domain, query)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response)));
    }
}
