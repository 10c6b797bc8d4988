/*
 * Checks sign-in and sign-up input on the device, sends only input that passes to the
 * authentication service, and returns each failure as an error Single instead of throwing. The
 * checks run in a fixed order, and the first one that fails decides the error. Sign-in and sign-up
 * also attach the GCM token read from the context.
 */
package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;

import io.jalrivik.basic.error.LoginErrors;
import io.jalrivik.basic.error.SignUpErrors;
import io.jalrivik.basic.model.Credentials;
import io.jalrivik.basic.model.SignUpUser;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.validation.BirthdayValidator;
import io.jalrivik.basic.util.validation.EmailValidator;
import io.jalrivik.basic.util.validation.PasswordValidator;

public class SignInSignUpService {

    private final io.jalrivik.basic.service.AuthService signInApi;

    private final Context context;

    public SignInSignUpService(io.jalrivik.basic.service.AuthService signInApi, Context context) {
        this.signInApi = signInApi;
        this.context = context;
    }

    /**
     * Only emptiness is checked here; the email format is not validated on sign-in. Example: an
     * empty email together with an empty password gives the email-empty error, because that check
     * comes first.
     */
    public Single<SignInResponse> signIn(String email, String password) {
        if(TextUtils.isEmpty(email)) {
            return Single.error(SignUpErrors.emailEmptyError(context));
        }

        if(TextUtils.isEmpty(password)) {
            return Single.error(SignUpErrors.passwordEmptyError(context));
        }

        Credentials credentials = Credentials.builder()
                .setUsername(email)
                .setPassword(password)
                .build();

        // Read at call time and passed on as whatever the helper returns.
        String gcmToken = ContextHelper.getGcmToken(context);

        return signInApi.signIn(credentials, gcmToken);
    }

    /**
     * Both confirmation values must be non-empty and equal; the email and password are forwarded
     * unchecked, and the confirm value is sent as the code.
     */
    public Single<SignInResponse> signInWithConfirmation(String email, String password,
                                                    String confirm, String confirmPassword) {
        if(TextUtils.isEmpty(confirm) || TextUtils.isEmpty(confirmPassword)) {
            return Single.error(LoginErrors.emptyPasswordError(context));
        }

        // The emptiness check above guarantees confirm is not null here.
        if(!confirm.equals(confirmPassword)) {
            return Single.error(LoginErrors.mismatchPasswordError(context));
        }

        return signInApi.signInWithCode(email, password, confirm);
    }

    /**
     * Example: a missing first name together with an invalid email gives the name-empty error,
     * since the checks run in this order: first name, email presence, email format, mobile number,
     * password presence, password strength, then birthday. The last name is never checked.
     */
    public Single<SignUpResponse> signUp(String firstName, String lastName, String email, String password,
                                 String mobileNumber, String birthday, boolean isEmailPromotionEnabled,
                                 boolean isRewardPromotionsEnabled) {

        if(TextUtils.isEmpty(firstName)) {
            return Single.error(SignUpErrors.nameEmptyError(context));
        }

        if(TextUtils.isEmpty(email)) {
            return Single.error(SignUpErrors.emailEmptyError(context));
        }

        if(!EmailValidator.isValid(email)) {
            return Single.error(SignUpErrors.emailEmptyAltError(context));
        }

        if(TextUtils.isEmpty(mobileNumber)) {
            return Single.error(SignUpErrors.msisdnEmptyError(context));
        }

        if(TextUtils.isEmpty(password)) {
            return Single.error(SignUpErrors.passwordEmptyError(context));
        }

        if(!PasswordValidator.isValid(password)) {
            return Single.error(SignUpErrors.weakPasswordError(context));
        }

        // The birthday is checked only when the store-front config enables its field; otherwise
        // any value, null included, goes to the user builder as is.
        if(BusinessHelper.StoreFrontConfigs.isSignUpBirthdayFieldEnabled(context)) {
            if(TextUtils.isEmpty(birthday)) {
                return Single.error(SignUpErrors.birthdayEmptyError(context));
            }

            if(!BirthdayValidator.isValid(birthday)) {
                return Single.error(SignUpErrors.invalidBirthdayError(context));
            }
        }

        Credentials credentials = Credentials.builder()
                .setUsername(email)
                .setPassword(password)
                .build();

        SignUpUser user = SignUpUser.builder()
                .setFirstName(firstName)
                .setLastName(lastName)
                .setMsisdn(mobileNumber)
                .setBirthday(birthday)
                .setIsAgreedToEmailPromotions(isEmailPromotionEnabled)
                .setIsAgreedToRewardsPromotions(isRewardPromotionsEnabled)
                .build();

        String gcmToken = ContextHelper.getGcmToken(context);

        return signInApi.signUp(credentials, user, gcmToken);
    }
}
