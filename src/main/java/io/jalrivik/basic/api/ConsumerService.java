package io.jalrivik.basic.api;

import android.content.Context;

import com.google.gson.JsonArray;

import e.a.b_2;
import e.a.r;

import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;

/**
 * Pass-through to the service-layer ConsumerService of the same name. No validation or error
 * mapping is added here, so callers get that layer's results as returned.
 */
public class ConsumerService {

    private final io.jalrivik.basic.service.ConsumerService consumerApi;

    private final Context context;

    public ConsumerService(Context context, io.jalrivik.basic.service.ConsumerService consumerApi) {
        this.context = context;
        this.consumerApi = consumerApi;
    }

    public b_2 changePassword(ChangePasswordRequest request) {
        return consumerApi.changePassword(request);
    }

    public r<ConsumerTermsResponse> getConsumerTerms() {
        return consumerApi.getConsumerTerms();
    }

    public r<ConsumerUserEntry> addConsumerUser(JsonArray leads) {
        return consumerApi.addConsumerUser(leads);
    }

    public r<ConsumerUserEntry> deactivateConsumer(ConsumerDeactivateRequest request) {
        return consumerApi.deactivateConsumer(request);
    }

    public r<ConsumerTermsResponse> acceptConsumerTerms(UpdateConsumerTermsRequest request) {
        return consumerApi.acceptConsumerTerms(request);
    }

    public r<CofManagementLinkResponse> getCofManagementLink() {
        return consumerApi.getCofManagementLink();
    }

    public r<ConsumerUserEntry> getConsumerUser() {
        return consumerApi.getConsumerUser();
    }
}
