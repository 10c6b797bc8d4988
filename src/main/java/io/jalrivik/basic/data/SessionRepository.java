/*
 * Reads and writes session data kept locally through ContextHelper, BusinessHelper and CartHelper,
 * using the stored Context: tokens, the session account, verification flags, business verification
 * settings and the cart. Most methods delegate directly to one helper call. The exceptions are
 * observeToken, which combines two stored tokens, and the two verification checks, which guard
 * against missing business info.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import com.annimon.stream.Optional;

import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class SessionRepository {

    private final Context context;

    public SessionRepository(Context context) {
        this.context = context;
    }

    public void clearSession() {
        ContextHelper.clearPaypalUsername(context);
    }

    public void saveUserProfile(TokenData profile) {
        ContextHelper.saveAuthToken(context, profile);
    }

    public void saveAccount(SessionAccount account) {
        ContextHelper.saveSessionAccount(context, account);
    }

    public void saveToken(String token) {
        ContextHelper.setUserToken(context, token);
    }

    /**
     * Stores the flag through ContextHelper.setEmailVerified, and observeLoggedIn reads it back
     * through isEmailVerified, so both methods share one value.
     */
    public void setLoggedIn(boolean loggedIn) {
        ContextHelper.setEmailVerified(context, loggedIn);
    }

    public void clearCache() {
        ContextHelper.clearReservedRewards(context);
    }

    /**
     * Stores the flag through ContextHelper.setMobileNumberVerified.
     */
    public void setRememberMe(boolean rememberMe) {
        ContextHelper.setMobileNumberVerified(context, rememberMe);
    }

    public Optional<String> observeToken() {
        // Prefers the access token from the stored TokenData and falls back to the separately
        // saved user token when getAuthToken's Optional is empty. orElse evaluates getUserToken on
        // every call, even when its value is not used.
        return Optional.ofNullable(ContextHelper.getAuthToken(context).map(TokenData::getAccessToken).orElse(ContextHelper.getUserToken(context)));
    }

    public SessionAccount getAccount() {
        return ContextHelper.getSessionAccount(context);
    }

    public Optional<Boolean> observeLoggedIn() {
        return ContextHelper.isEmailVerified(context);
    }

    public Optional<TokenData> observeUserProfile() {
        return ContextHelper.getAuthToken(context);
    }

    public boolean isEmailVerificationEnabled() {

        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(context);
        // With no stored BusinessInfo the feature counts as disabled; isMsisdnVerificationEnabled
        // follows the same rule.
        if (businessInfo == null) return false;

        return businessInfo.isConsumerEmailVerificationEnabled();
    }

    public boolean isMsisdnVerificationEnabled() {

        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(context);
        if (businessInfo == null) return false;

        return businessInfo.isConsumerMsisdnVerificationEnabled();
    }

    public void resetCart() {
        CartHelper.resetCart(context);
    }

    /**
     * Clears both token sources that observeToken reads from.
     */
    public void clearSessionAndCache() {
        ContextHelper.clearUserToken(context);
        ContextHelper.clearAuthToken(context);
    }

    public void clearExtras() {
        ContextHelper.clearSessionAccount(context);
    }
}
