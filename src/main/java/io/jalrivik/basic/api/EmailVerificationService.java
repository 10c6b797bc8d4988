/*
 * Sends email verification requests and mobile number verification through the service-layer
 * ConsumerService, checking only that a mobile number is present before it is sent.
 */
package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.error.EnvMobileNumberErrors;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;

public class EmailVerificationService {

    private final io.jalrivik.basic.service.ConsumerService emailApi;

    private final Context context;

    public EmailVerificationService(Context context, io.jalrivik.basic.service.ConsumerService emailApi) {
        this.context = context;
        this.emailApi = emailApi;
    }

    /**
     * The email is forwarded without any check.
     */
    public Single<EmailVerificationResponse> requestEmailVerification(String email) {
        return emailApi.requestEmailVerification(email);
    }

    public Completable verifyMobileNumber(String number) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the service. The
        // failure comes back as the Completable's error and is not thrown.
        if (TextUtils.isEmpty(number)) {
            return Completable.error(EnvMobileNumberErrors.emptyNumberError(context));
        }

        return emailApi.verifyMobileNumber(number);
    }
}
