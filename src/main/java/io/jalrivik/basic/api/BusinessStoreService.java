/*
 * Loads the business store list, saves parts of it to local state through the business service,
 * and turns the primary business summary into a StarterModel of login and screen flags.
 * loadStarterModel and loadBusinessStores fetch the same store response but save different parts
 * of it before passing it on. selectBusiness writes a chosen merchant into local storage and, for
 * a user with an access token, fetches the stores again. The business service is the shared store
 * that every method here reads from or writes to, and the consumer service supplies the
 * access-token and verification state.
 */
package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.error.BusinessErrors;
import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.List;

public class BusinessStoreService {

    /**
     * Backing store for business, country, currency and store data; every fetch and save in this
     * class goes through it.
     */
    private final io.jalrivik.basic.service.BusinessService businessInfoStore;

    /**
     * Read only for its access-token and verification state.
     */
    private final io.jalrivik.basic.service.ConsumerService appConfig;

    /**
     * Used only to clear the checkout cache when a different business is selected.
     */
    private final io.jalrivik.basic.service.CheckoutService sessionStore;

    /**
     * Decides the guest-mode flag from the business info saved while building the model.
     */
    private final OrderHeadConfigChecker guestModeChecker;

    private final Context context;

    public BusinessStoreService(Context context, io.jalrivik.basic.service.BusinessService businessInfoStore,
                                io.jalrivik.basic.service.CheckoutService sessionStore,
                                io.jalrivik.basic.service.ConsumerService appConfig,
                                OrderHeadConfigChecker guestModeChecker) {
        this.context = context;
        this.businessInfoStore = businessInfoStore;
        this.sessionStore = sessionStore;
        this.appConfig = appConfig;
        this.guestModeChecker = guestModeChecker;
    }

    /**
     * Runs after storeBusinessSummaries in loadStarterModel, so local storage is already updated
     * even when the version check below rejects the response. Because it runs inside map, the
     * thrown app-update error reaches subscribers as the Single's error and does not escape to the
     * caller.
     */
    private StarterModel buildStarterModel(BusinessStoresResponse storesResponse) {
        BusinessInfoResponse info = storesResponse.getBusinessSummary();

        if(!isMinimumVersionSupported(info)) {
            throw BusinessErrors.appUpdateRequiredError(context);
        }

        // The save returns the BusinessInfo that the guest-mode check reads, so it has to run
        // before that check.
        BusinessInfo businessInfo = BusinessHelper.saveBusinessInfo(info);
        boolean isGuestModeDisabled = guestModeChecker.isConfigEnabled(OrderConfigKey.GUEST_MODE_DISABLED, businessInfo);
        // Read through the context, not from this response.
        boolean isWelcomeScreenBusinessNameTextDisabled = BusinessHelper.OrderHeadConfigs.isWelcomeScreenBusinessNameTextDisabled(context);

        // The email-verified flag takes the value of appConfig.isMsisdnVerified(); the social
        // login flags depend on the OAuth providers listed in the summary.
        return StarterModel.builder()
                .setUserLoggedIn(appConfig.hasAccessToken())
                .setEmailVerified(appConfig.isMsisdnVerified())
                .setGuestModeDisabled(isGuestModeDisabled)
                .setWelcomeScreenBusinessNameTextDisabled(isWelcomeScreenBusinessNameTextDisabled)
                .setAutoConsumerCreationEnabled(info.isAutoConsumerAccountCreationEnabled())
                .setFacebookLoginEnabled(hasSocialProvider(R.string.social_login_facebook, info))
                .setGoogleLoginEnabled(hasSocialProvider(R.string.social_login_google, info))
                .build();
    }

    /**
     * True when any OAuth provider in the summary has a provider name exactly equal to the string
     * resource with the given id; the comparison is case-sensitive. The resource is resolved again
     * for each provider checked, and findFirst stops at the first match.
     */
    private boolean hasSocialProvider(int socialProviderId, BusinessInfoResponse info) {
        return Stream.of(info.getOauthProviders())
                .filter(provider -> context.getString(socialProviderId).equals(provider.getProvider()))
                .findFirst()
                .isPresent();
    }

    /**
     * Saves the fetched response before a StarterModel is built. The number of stored summaries
     * picks the branch: with two or more, a business name is saved only when no store id is stored
     * yet, and orders are enabled; with exactly one, that summary replaces the business info and
     * orders are disabled; with none, neither branch runs. The country, currency and business
     * summary, and the preferred business when present, are saved in every case.
     */
    private void storeBusinessSummaries(BusinessStoresResponse response) {
        List<BusinessInfoResponse> storedSummaries = response.getStoredSummaries();

        if(storedSummaries.size() > 1) {
            if(TextUtils.isEmpty(businessInfoStore.getStoreId())) {
                // Example: with three summaries and an empty or null store id, the first summary's
                // business name is saved; if a store id is already stored, the name is left
                // unchanged.
                businessInfoStore.saveBusinessName(storedSummaries.get(0).getBusinessName());
            }

            businessInfoStore.setOrdersEnabled(true);
        }else if(storedSummaries.size() == 1) {
            businessInfoStore.updateBusinessInfo(storedSummaries.get(0));
            businessInfoStore.setOrdersEnabled(false);
        }

        BusinessInfoResponse country = response.getBusinessSummary();
        // blockingAwait blocks whichever thread runs doOnSuccess until the country selection
        // finishes, so the currency and summary are saved after it. An error from the selection is
        // rethrown and fails the surrounding Single.
        businessInfoStore.selectCountry(country.getCountry()).blockingAwait();

        businessInfoStore.saveCurrency(country.getCurrency());
        businessInfoStore.saveBusinessInfo(country);

        BusinessInfoResponse information = response.getPreferredBusiness();

        // The preferred business is optional; a null value skips saving its details.
        if(information != null) {
            businessInfoStore.saveBusinessDetails(information);
        }
    }

    // Compares the required minimum version with this build's version code (246);
    // an unparseable minimum version counts as unsupported.
    private boolean isMinimumVersionSupported(BusinessInfoResponse info) {
        // Expects the summary to carry client app statuses with an Android entry. A missing
        // minimum version means there is no limit.
        String minimumVersion = info.getClientAppStatuses().getAndroid().getMinimumVersion();

        if(minimumVersion == null) {
            return true;
        }

        try {
            int minVersion = Integer.parseInt(minimumVersion);

            // Example: a minimum of "250" parses to 250, which is above 246, so the build is
            // unsupported; "246" or "100" passes.
            if (246 < minVersion) {
                return false;
            }

            return true;
        } catch (NumberFormatException e) { }

        return false;
    }

    /**
     * Used by loadBusinessStores. Only a single-summary response is written: it replaces the
     * business info and marks the business as not multi-store in the context. With zero or several
     * summaries nothing is stored.
     */
    private void storeSingleSummary(BusinessStoresResponse response) {
        List<BusinessInfoResponse> storedSummaries = response.getStoredSummaries();

        if(storedSummaries.size() == 1) {
            businessInfoStore.updateBusinessInfo(storedSummaries.get(0));
            ContextHelper.setMultiStoreBusiness(context, false);
        }
    }

    /**
     * False when no store id is stored, so the first selection always counts as a different
     * business.
     */
    private boolean isCurrentBusiness(BusinessInfoResponse info) {
        String storeId = businessInfoStore.getStoreId();

        return storeId != null && storeId.equals(info.getBusinessId());
    }

    /**
     * Clears the checkout cache only when the merchant's id differs from the stored store id, then
     * clears the stored business info and saves the selected merchant's details, id, name, address
     * and currency.
     */
    public Completable selectBusiness(BusinessInfoResponse merchantInfo) {
        if(!isCurrentBusiness(merchantInfo)) {
            sessionStore.clearCheckoutCache();
        }

        // Every save below runs as soon as selectBusiness is called, not when the returned
        // Completable is subscribed; only the store fetch is deferred.
        businessInfoStore.clearBusinessInfo();

        businessInfoStore.saveBusinessDetails(merchantInfo);
        businessInfoStore.saveBusinessId(merchantInfo);
        businessInfoStore.saveBusinessName(merchantInfo.getBusinessName());
        businessInfoStore.saveBusinessAddress(merchantInfo);
        businessInfoStore.saveCurrency(merchantInfo.getCurrency());

        // Cleared after the new merchant's details are saved and before the store fetch below.
        businessInfoStore.clearStoreCache();

        // Without an access token the method completes at once and fetches nothing. With a token,
        // the fetched stores are discarded and only completion or the error is passed on.
        if(appConfig.hasAccessToken()) {
            return businessInfoStore.fetchStores().ignoreElement();
        }

        return Completable.complete();
    }

    /**
     * Each subscription fetches the stores again, saves them through storeBusinessSummaries, then
     * maps the response to a StarterModel; a failed fetch skips both steps.
     */
    public Single<StarterModel> loadStarterModel() {
        return businessInfoStore.fetchBusinessStores()
                .doOnSuccess(this::storeBusinessSummaries)
                .map(this::buildStarterModel);
    }

    /**
     * Passed straight to the business service with no checks.
     */
    public Single<OrderThrottlingResponse> fetchOrderThrottling(OrderThrottlingRequest request) {
        return businessInfoStore.getOrderThrottling(request);
    }

    /**
     * Same fetch as loadStarterModel, but only a single-summary response is written, and the raw
     * response is emitted rather than a model.
     */
    public Single<BusinessStoresResponse> loadBusinessStores() {
        return businessInfoStore.fetchBusinessStores()
                .doOnSuccess(this::storeSingleSummary);
    }

    /**
     * Read-only once built, since it has getters but no setters; instances come from
     * StarterModelBuilder because the constructor is package-private.
     */
    public static class StarterModel {

        private boolean isUserLoggedIn;

        private boolean isEmailVerified;

        private boolean isGuestModeDisabled;

        private boolean isAutoConsumerCreationEnabled;

        private boolean isFacebookLoginEnabled;

        private boolean isGoogleLoginEnabled;

        private boolean isWelcomeScreenBusinessNameTextDisabled;

        StarterModel(boolean isUserLoggedIn, boolean isEmailVerified,
                     boolean isGuestModeDisabled, boolean isAutoConsumerCreationEnabled,
                     boolean isFacebookLoginEnabled, boolean isGoogleLoginEnabled,
                     boolean isWelcomeScreenBusinessNameTextDisabled) {
            this.isUserLoggedIn = isUserLoggedIn;
            this.isEmailVerified = isEmailVerified;
            this.isGuestModeDisabled = isGuestModeDisabled;
            this.isAutoConsumerCreationEnabled = isAutoConsumerCreationEnabled;
            this.isFacebookLoginEnabled = isFacebookLoginEnabled;
            this.isGoogleLoginEnabled = isGoogleLoginEnabled;
            this.isWelcomeScreenBusinessNameTextDisabled = isWelcomeScreenBusinessNameTextDisabled;
        }

        public static StarterModelBuilder builder() {
            return new StarterModelBuilder();
        }

        public boolean isAutoConsumerCreationEnabledValue() {
            return this.isAutoConsumerCreationEnabled;
        }

        public boolean isEmailVerifiedValue() {
            return this.isEmailVerified;
        }

        public boolean isFacebookLoginEnabledValue() {
            return this.isFacebookLoginEnabled;
        }

        public boolean isGoogleLoginEnabledValue() {
            return this.isGoogleLoginEnabled;
        }

        public boolean isGuestModeDisabledValue() {
            return this.isGuestModeDisabled;
        }

        public boolean isUserLoggedInValue() {
            return this.isUserLoggedIn;
        }

        public boolean isWelcomeScreenBusinessNameTextDisabledValue() {
            return this.isWelcomeScreenBusinessNameTextDisabled;
        }

        /**
         * Each setter returns the builder for chaining. A flag that is never set is false in the
         * built model, and build can be called more than once on one builder.
         */
        public static class StarterModelBuilder {

            private boolean isUserLoggedIn;

            private boolean isEmailVerified;

            private boolean isGuestModeDisabled;

            private boolean isAutoConsumerCreationEnabled;

            private boolean isFacebookLoginEnabled;

            private boolean isGoogleLoginEnabled;

            private boolean isWelcomeScreenBusinessNameTextDisabled;

            StarterModelBuilder() {
            }

            public StarterModelBuilder setAutoConsumerCreationEnabled(boolean isAutoConsumerCreationEnabled) {
                this.isAutoConsumerCreationEnabled = isAutoConsumerCreationEnabled;
                return this;
            }

            public StarterModel build() {
                return new StarterModel(isUserLoggedIn, isEmailVerified, isGuestModeDisabled,
                        isAutoConsumerCreationEnabled, isFacebookLoginEnabled, isGoogleLoginEnabled,
                        isWelcomeScreenBusinessNameTextDisabled);
            }

            public StarterModelBuilder setEmailVerified(boolean isEmailVerified) {
                this.isEmailVerified = isEmailVerified;
                return this;
            }

            public StarterModelBuilder setFacebookLoginEnabled(boolean isFacebookLoginEnabled) {
                this.isFacebookLoginEnabled = isFacebookLoginEnabled;
                return this;
            }

            public StarterModelBuilder setGoogleLoginEnabled(boolean isGoogleLoginEnabled) {
                this.isGoogleLoginEnabled = isGoogleLoginEnabled;
                return this;
            }

            public StarterModelBuilder setGuestModeDisabled(boolean isGuestModeDisabled) {
                this.isGuestModeDisabled = isGuestModeDisabled;
                return this;
            }

            public StarterModelBuilder setUserLoggedIn(boolean isUserLoggedIn) {
                this.isUserLoggedIn = isUserLoggedIn;
                return this;
            }

            public StarterModelBuilder setWelcomeScreenBusinessNameTextDisabled(boolean isWelcomeScreenBusinessNameTextDisabled) {
                this.isWelcomeScreenBusinessNameTextDisabled = isWelcomeScreenBusinessNameTextDisabled;
                return this;
            }

            @Override
            public String toString() {
                return "BusinessStoreViewModel.StarterModel.StarterModelBuilder(isUserLoggedIn=" + this.isUserLoggedIn + ", isEmailVerified=" + this.isEmailVerified + ", isGuestModeDisabled=" + this.isGuestModeDisabled + ", isAutoConsumerCreationEnabled=" + this.isAutoConsumerCreationEnabled + ", isFacebookLoginEnabled=" + this.isFacebookLoginEnabled + ", isGoogleLoginEnabled=" + this.isGoogleLoginEnabled + ", isWelcomeScreenBusinessNameTextDisabled=" + this.isWelcomeScreenBusinessNameTextDisabled + ")";
            }
        }
    }
}
