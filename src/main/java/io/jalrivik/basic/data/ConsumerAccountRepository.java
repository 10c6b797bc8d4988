package io.jalrivik.basic.data;

import android.content.Context;

import com.google.gson.JsonArray;

import e.a.b_2;
import e.a.r;

import io.jalrivik.basic.error.EnvMobileNumberErrors;
import io.jalrivik.basic.error.MobileNumberErrors;
import io.jalrivik.basic.error.UserProfileErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.ConsumerApi;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

/**
 * Wraps ConsumerApi calls so that each response passes through successMapper and then through
 * errorMapper. Most methods give errorMapper a predicate built for that call from the context, so
 * the same server error can map to a different message for each operation.
 */
public class ConsumerAccountRepository {

    private final ConsumerApi consumerClient;

    private final ErrorHandler successMapper;

    private final ErrorHandler errorMapper;

    private final Context context;

    public ConsumerAccountRepository(Context context,
                                     ConsumerApi consumerClient,
                                     ErrorHandler successMapper,
                                     ErrorHandler errorMapper) {
        this.context = context;
        this.consumerClient = consumerClient;
        this.successMapper = successMapper;
        this.errorMapper = errorMapper;
    }

    public b_2 changePassword(String channel, ChangePasswordRequest changePasswordRequest) {
        // The predicate is built on every call, before the request is made.
        c.b.a.a.b_2 predicate = UserProfileErrors.userUpdateResponseMapper(context);
        return consumerClient.changePassword(channel, changePasswordRequest)
                .a(response -> b_2.a(successMapper.handle(response)))
                .a(response -> b_2.a(errorMapper.handle(response, predicate)));
    }

    public r<ConsumerTermsResponse> fetchConsumerTerms(String clientGroupId) {
        // fetchConsumerTerms and updateConsumerTerms both use verifyResponseMapper, so their
        // errors map the same way.
        c.b.a.a.b_2 predicate = UserProfileErrors.verifyResponseMapper(context);
        return consumerClient.fetchConsumerTerms(clientGroupId)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    public r<ConsumerUserEntry> createConsumer(String userId, JsonArray leadEvents) {
        c.b.a.a.b_2 predicate = UserProfileErrors.userResponseErrorMapper(context);
        return consumerClient.createConsumer(userId, leadEvents)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    public r<ConsumerUserEntry> deactivateConsumer(String clientGroupId, ConsumerDeactivateRequest deactivateRequest) {
        c.b.a.a.b_2 predicate = UserProfileErrors.userUpdateResponseMapperAlt(context);
        return consumerClient.deactivateConsumer(clientGroupId, deactivateRequest)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    public r<ConsumerTermsResponse> updateConsumerTerms(String clientGroupId, UpdateConsumerTermsRequest request) {
        c.b.a.a.b_2 predicate = UserProfileErrors.verifyResponseMapper(context);
        return consumerClient.updateConsumerTerms(clientGroupId, request)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    /**
     * Only domain goes into the request. clientGroupId is used only to build the error predicate.
     */
    public r<EmailVerificationResponse> verifyEmail(String domain, String clientGroupId) {
        c.b.a.a.b_2 predicate = EnvMobileNumberErrors.mapVerifyErrorWithNumber(context, clientGroupId);
        return consumerClient.verifyEmail(domain)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    public r<CofManagementLinkResponse> fetchCofManagementLink(String clientGroupId) {
        c.b.a.a.b_2 predicate = UserProfileErrors.secondaryResponseErrorMapper(context);
        return consumerClient.fetchCofManagementLink(clientGroupId)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    /**
     * Only api goes into the request. number is used only by the error predicate, so it need not
     * match what was sent.
     */
    public r<MobileNumberVerificationResponse> verifyMobileNumber(String api, String number) {
        c.b.a.a.b_2 predicate = MobileNumberErrors.mapVerifyErrorWithNumber(context, number);
        return consumerClient.verifyMobileNumber(api)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    /**
     * Password updates map their errors with EnvMobileNumberErrors.mapEnvVerifyResponse, not with
     * a UserProfileErrors mapper.
     */
    public b_2 updatePassword(String oauthKey, String password) {
        c.b.a.a.b_2 predicate = EnvMobileNumberErrors.mapEnvVerifyResponse(context);
        return consumerClient.updatePassword(oauthKey, password)
                .a(response -> b_2.a(successMapper.handle(response)))
                .a(response -> b_2.a(errorMapper.handle(response, predicate)));
    }

    public r<ConsumerUserEntry> fetchConsumer(String channel) {
        c.b.a.a.b_2 predicate = UserProfileErrors.userCheckResponseMapper(context);
        return consumerClient.fetchConsumer(channel)
                .b(response -> r.a(successMapper.handle(response)))
                .b(response -> r.a(errorMapper.handle(response, predicate)));
    }

    /**
     * This is the only method here with no predicate; errorMapper.handle gets the response alone.
     */
    public b_2 removeConsumer(String oauthKey) {
        return consumerClient.removeConsumer(oauthKey)
                .a(response -> b_2.a(successMapper.handle(response)))
                .a(response -> b_2.a(errorMapper.handle(response)));
    }

    public b_2 updateProfile(String api, String domain) {
        c.b.a.a.b_2 predicate = MobileNumberErrors.mapMobileNumberResponse(context);
        return consumerClient.updateProfile(api, domain)
                .a(response -> b_2.a(successMapper.handle(response)))
                .a(response -> b_2.a(errorMapper.handle(response, predicate)));
    }
}
