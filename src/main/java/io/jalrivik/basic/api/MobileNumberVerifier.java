/*
 * Wraps ConsumerService calls for checking a mobile number. verifyMobileNumber passes the number
 * to api unchanged. sendVerificationCode first rejects a null or empty number with an error built
 * from the Context, and only then forwards the number to api.verifyEmail.
 */
package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.error.MobileNumberErrors;
import io.jalrivik.basic.service.ConsumerService;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

public class MobileNumberVerifier {

    private final Context context;
    private final ConsumerService api;

    public MobileNumberVerifier(Context context, ConsumerService api) {
        this.context = context;
        this.api = api;
    }

    /**
     * No check is made here, so a null or empty number reaches api as it is.
     */
    public Single<MobileNumberVerificationResponse> verifyMobileNumber(String mobileNumber){
        return api.requestMobileVerification(mobileNumber);
    }

    public Completable sendVerificationCode(String number){

        // TextUtils.isEmpty is true for both null and "", so neither reaches api; the caller gets
        // Completable.error with the empty-number error instead.
        if(TextUtils.isEmpty(number)) {
            return Completable.error(MobileNumberErrors.emptyNumberError(context));
        }

        return api.verifyEmail(number);
    }

}
