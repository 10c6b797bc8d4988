/*
 * Wraps the consumer service from io.jalrivik.basic.service and forwards each account call to it
 * unchanged: password change, terms fetch and acceptance, consumer creation from a JSON array of
 * leads, deactivation, the Cof management link and the user fetch. No method validates its input
 * or adds steps, so every value and error comes from the wrapped service.
 */
package io.jalrivik.basic.api;

import android.content.Context;

import com.google.gson.JsonArray;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;

public class ConsumerService {

    /**
     * Shares its simple class name with this class, hence the fully qualified type.
     */
    private final io.jalrivik.basic.service.ConsumerService consumerApi;

    private final Context context;

    public ConsumerService(Context context, io.jalrivik.basic.service.ConsumerService consumerApi) {
        this.context = context;
        this.consumerApi = consumerApi;
    }

    public Completable changePassword(ChangePasswordRequest request) {
        return consumerApi.changePassword(request);
    }

    public Single<ConsumerTermsResponse> getConsumerTerms() {
        return consumerApi.getConsumerTerms();
    }

    /**
     * The leads array is passed on as is; an empty array is not rejected here.
     */
    public Single<ConsumerUserEntry> addConsumerUser(JsonArray leads) {
        return consumerApi.addConsumerUser(leads);
    }

    public Single<ConsumerUserEntry> deactivateConsumer(ConsumerDeactivateRequest request) {
        return consumerApi.deactivateConsumer(request);
    }

    public Single<ConsumerTermsResponse> acceptConsumerTerms(UpdateConsumerTermsRequest request) {
        return consumerApi.acceptConsumerTerms(request);
    }

    public Single<CofManagementLinkResponse> getCofManagementLink() {
        return consumerApi.getCofManagementLink();
    }

    public Single<ConsumerUserEntry> getConsumerUser() {
        return consumerApi.getConsumerUser();
    }
}
