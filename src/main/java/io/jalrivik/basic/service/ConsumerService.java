/*
 * Connects the consumer-account endpoints to the local session: each remote call takes an id from
 * the preference store, and several successful results are copied into the session. Fetching or
 * creating a consumer rewrites the session account's name, phone number, birthday and
 * email-promotion consent, and accepting terms updates its latest-terms flag. Completing mobile or
 * email verification sets the logged-in or remember-me flag. Logout clears the session and cache
 * and then saves the internal app id as the store id. Most calls send the internal app id, while
 * the Cof management link and refreshSession send the stored string.
 */
package io.jalrivik.basic.service;

import android.text.TextUtils;

import com.google.gson.JsonArray;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.Single;

import io.jalrivik.basic.data.ConsumerAccountRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

public class ConsumerService {
    private final SessionRepository session;
    private final ConsumerAccountRepository consumerApi;
    private final PreferenceStore cache;

    public ConsumerService(SessionRepository session, ConsumerAccountRepository consumerApi, PreferenceStore cache) {
        this.session = session;
        this.consumerApi = consumerApi;
        this.cache = cache;
    }

    /**
     * Reads the current session account, overwrites five profile fields from the server entry and
     * saves the account back; its other fields keep their old values. The session must already
     * hold an account.
     */
    private void applyConsumerUser(ConsumerUserEntry consumerUserEntry) {
        SessionAccount sessionAccount = session.getAccount();
        sessionAccount.setFirstName(consumerUserEntry.getFirstName());
        sessionAccount.setLastName(consumerUserEntry.getLastName());
        sessionAccount.setMsisdn(consumerUserEntry.getMsisdn());
        sessionAccount.setBirthday(consumerUserEntry.getBirthday());
        sessionAccount.setAgreedToEmailPromotions(consumerUserEntry.isAgreedToEmailPromotions());
        session.saveAccount(sessionAccount);
    }

    /**
     * Only the latest-terms flag changes; the rest of the account is saved unchanged.
     */
    private void applyConsumerTerms(ConsumerTermsResponse consumerTermsResponse) {
        SessionAccount sessionAccount = session.getAccount();
        sessionAccount.setAgreedToLatestTerms(consumerTermsResponse.isUpdatedToLatest());
        session.saveAccount(sessionAccount);
    }

    /**
     * Records mobile verification through the logged-in flag, which isMsisdnVerified later reads.
     */
    private void markMsisdnVerified() {
        session.setLoggedIn(true);
    }

    /**
     * Records email verification by turning remember-me on.
     */
    private void markEmailVerified() {
        session.setRememberMe(true);
    }

    public Completable changePassword(ChangePasswordRequest changePasswordRequest) {
        String appId = cache.getInternalAppId();
        return consumerApi.changePassword(appId, changePasswordRequest);
    }

    public Single<ConsumerTermsResponse> getConsumerTerms() {
        String appId = cache.getInternalAppId();
        return consumerApi.fetchConsumerTerms(appId);
    }

    /**
     * After success, the single entry the server returns is copied into the session account.
     */
    public Single<ConsumerUserEntry> addConsumerUser(JsonArray users) {
        String businessId = cache.getInternalAppId();
        return consumerApi.createConsumer(businessId, users).doOnSuccess(this::applyConsumerUser);
    }

    public Single<ConsumerUserEntry> deactivateConsumer(ConsumerDeactivateRequest consumerDeactivateRequest) {
        String appId = cache.getInternalAppId();
        return consumerApi.deactivateConsumer(appId, consumerDeactivateRequest);
    }

    public Single<ConsumerTermsResponse> acceptConsumerTerms(UpdateConsumerTermsRequest updateConsumerTermsRequest) {
        String appId = cache.getInternalAppId();
        return consumerApi.updateConsumerTerms(appId, updateConsumerTermsRequest).doOnSuccess(this::applyConsumerTerms);
    }

    public Single<EmailVerificationResponse> requestEmailVerification(String emailToken) {
        String appId = cache.getInternalAppId();
        return consumerApi.verifyEmail(appId, emailToken);
    }


    public Single<MobileNumberVerificationResponse> requestMobileVerification(String token) {
        String appId = cache.getInternalAppId();
        return consumerApi.verifyMobileNumber(appId, token);
    }

    /**
     * Runs six clears in a fixed order, then reads the internal app id and saves it as the store
     * id. After logout the stored store id is therefore the app's own id, not the last store
     * chosen.
     */
    public void logout() {
        session.clearSessionAndCache();
        session.resetCart();
        session.clearExtras();
        session.clearSession();
        session.clearCache();
        cache.clearStoredString();
        String appId = cache.getInternalAppId();
        cache.saveStoreId(appId);
    }

    public Single<CofManagementLinkResponse> getCofManagementLink() {
        String appId = cache.getStoredString();
        return consumerApi.fetchCofManagementLink(appId);
    }

    public Single<ConsumerUserEntry> getConsumerUser() {
        String businessId = cache.getInternalAppId();
        return consumerApi.fetchConsumer(businessId).doOnSuccess(this::applyConsumerUser);
    }

    /**
     * The number is marked verified only after the repository call completes; on error the
     * logged-in flag keeps its old value.
     */
    public Completable verifyMobileNumber(String token) {
        String businessId = cache.getInternalAppId();
        return consumerApi.updatePassword(businessId, token).doOnComplete(this::markMsisdnVerified);
    }

    public Completable verifyEmail(String token) {
        String businessId = cache.getInternalAppId();
        return consumerApi.updateProfile(businessId, token).doOnComplete(this::markEmailVerified);
    }

    /**
     * An absent logged-in value counts as not verified.
     */
    public boolean isMsisdnVerified() {
        return session.observeLoggedIn().orElse(false);
    }

    /**
     * True only when a token is present and non-empty.
     */
    public boolean hasAccessToken() {
        return session.observeToken()
                .map(token -> !TextUtils.isEmpty(token))
                .orElse(false);
    }

    /**
     * When the removal completes, the full logout runs and clears local state; on error nothing
     * local is cleared.
     */
    public Completable refreshSession() {
        String businessId = cache.getStoredString();
        return consumerApi.removeConsumer(businessId).doOnComplete((Action) this::logout);
    }
}
