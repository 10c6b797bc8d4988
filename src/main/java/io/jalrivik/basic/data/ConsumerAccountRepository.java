/*
 * Calls the consumer network API for password changes, terms, consumer creation and deactivation,
 * email and mobile verification, the Cof management link, the user fetch, logout and profile
 * updates. Every call follows one pattern: an upstream error goes first to successMapper.handle,
 * and the error that returns then goes to errorMapper.handle, mostly with a response mapper chosen
 * per call from UserProfileErrors, EnvMobileNumberErrors or MobileNumberErrors. The first handler
 * sees only raw errors and the second sees only the first's output. Success values are emitted
 * unchanged.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import com.google.gson.JsonArray;

import io.reactivex.Completable;
import io.reactivex.Single;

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

    /**
     * Completable form of the pattern: no value is emitted, so only completion or the mapped error
     * reaches the subscriber.
     */
    public Completable changePassword(String channel, ChangePasswordRequest changePasswordRequest) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.userUpdateResponseMapper(context);
        return consumerClient.changePassword(channel, changePasswordRequest)
                .onErrorResumeNext(response -> Completable.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Completable.error(errorMapper.handle(response, predicate)));
    }

    public Single<ConsumerTermsResponse> fetchConsumerTerms(String clientGroupId) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.verifyResponseMapper(context);
        return consumerClient.getConsumerTerms(clientGroupId)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * The user id and lead events go to the API unchanged; an empty array is not rejected here.
     */
    public Single<ConsumerUserEntry> createConsumer(String userId, JsonArray leadEvents) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.userResponseErrorMapper(context);
        return consumerClient.createConsumer(userId, leadEvents)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    public Single<ConsumerUserEntry> deactivateConsumer(String clientGroupId, ConsumerDeactivateRequest deactivateRequest) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.userUpdateResponseMapperAlt(context);
        return consumerClient.deactivateConsumer(clientGroupId, deactivateRequest)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * Uses the same verify-response mapper as fetchConsumerTerms, so both terms calls map failures
     * alike.
     */
    public Single<ConsumerTermsResponse> updateConsumerTerms(String clientGroupId, UpdateConsumerTermsRequest request) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.verifyResponseMapper(context);
        return consumerClient.updateConsumerTerms(clientGroupId, request)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * Only the domain goes into the request; clientGroupId is used only to build the error mapper.
     */
    public Single<EmailVerificationResponse> verifyEmail(String domain, String clientGroupId) {
        com.annimon.stream.function.BiFunction predicate = EnvMobileNumberErrors.mapVerifyErrorWithNumber(context, clientGroupId);
        return consumerClient.requestEmailVerification(domain)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    public Single<CofManagementLinkResponse> fetchCofManagementLink(String clientGroupId) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.secondaryResponseErrorMapper(context);
        return consumerClient.getCofManagementLink(clientGroupId)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * Only the api value is sent; the number is given only to the error mapper.
     */
    public Single<MobileNumberVerificationResponse> verifyMobileNumber(String api, String number) {
        com.annimon.stream.function.BiFunction predicate = MobileNumberErrors.mapVerifyErrorWithNumber(context, number);
        return consumerClient.requestMobileVerification(api)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * Sends the oauth key and password through consumerClient.verifyEmail, and maps errors with
     * the environment verify-response mapper.
     */
    public Completable updatePassword(String oauthKey, String password) {
        com.annimon.stream.function.BiFunction predicate = EnvMobileNumberErrors.mapEnvVerifyResponse(context);
        return consumerClient.verifyEmail(oauthKey, password)
                .onErrorResumeNext(response -> Completable.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Completable.error(errorMapper.handle(response, predicate)));
    }

    public Single<ConsumerUserEntry> fetchConsumer(String channel) {
        com.annimon.stream.function.BiFunction predicate = UserProfileErrors.userCheckResponseMapper(context);
        return consumerClient.getConsumerUser(channel)
                .onErrorResumeNext(response -> Single.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Single.error(errorMapper.handle(response, predicate)));
    }

    /**
     * The only call here without a response mapper; errorMapper uses its single-argument handle.
     */
    public Completable removeConsumer(String oauthKey) {
        return consumerClient.logout(oauthKey)
                .onErrorResumeNext(response -> Completable.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Completable.error(errorMapper.handle(response)));
    }

    /**
     * Sends both values through consumerClient.verifyMobileNumber and maps errors with the
     * mobile-number response mapper.
     */
    public Completable updateProfile(String api, String domain) {
        com.annimon.stream.function.BiFunction predicate = MobileNumberErrors.mapMobileNumberResponse(context);
        return consumerClient.verifyMobileNumber(api, domain)
                .onErrorResumeNext(response -> Completable.error(successMapper.handle(response)))
                .onErrorResumeNext(response -> Completable.error(errorMapper.handle(response, predicate)));
    }
}
