package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import e.a.b_2;
import e.a.r;

import io.jalrivik.basic.error.MobileNumberErrors;
import io.jalrivik.basic.service.ConsumerService;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

/**
 * Wraps ConsumerService and adds an up-front check for the send-code call, using context to build
 * its error.
 */
public class MobileNumberVerifier {

    private final Context context;
    private final ConsumerService api;

    public MobileNumberVerifier(Context context, ConsumerService api) {
        this.context = context;
        this.api = api;
    }

    public r<MobileNumberVerificationResponse> verifyMobileNumber(String mobileNumber){
        return api.verifyMobileNumber(mobileNumber);
    }

    public b_2 sendVerificationCode(String number){

        // TextUtils.isEmpty is true for both null and "", so neither reaches api; the caller gets
        // b_2.a with the empty-number error instead.
        if(TextUtils.isEmpty(number)) {
            return b_2.a(MobileNumberErrors.emptyNumberError(context));
        }

        return api.sendVerificationCode(number);
    }

}
