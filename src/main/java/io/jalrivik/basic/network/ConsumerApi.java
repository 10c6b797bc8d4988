package io.jalrivik.basic.network;

import com.google.gson.JsonArray;

import e.a.b_2;
import e.a.r;

import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.rest.response.CofManagementLinkResponse;
import io.jalrivik.basic.rest.response.ConsumerTermsResponse;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

import app.annotations.a_2;
import app.annotations.e_2;
import app.annotations.k_2;
import app.annotations.l;
import app.annotations.m;
import app.annotations.p;

public interface ConsumerApi {

    @e_2("/business/order-ahead/{businessId}/user")
    r<ConsumerUserEntry> getConsumerUser(@p("businessId") String businessId);

    // changePassword
    @m("/business/order-ahead/{businessId}/user/changePassword")
    b_2 changePassword(@p("businessId") String businessId, @a_2 ChangePasswordRequest changePasswordRequest);

    // getConsumerTerms
    @e_2("/business/order-ahead/{businessId}/term-condition/check")
    r<ConsumerTermsResponse> getConsumerTerms(@p("businessId") String businessId);

    /**
     * The body is a raw JsonArray, so the caller builds the users array itself; no request type
     * shapes it here.
     */
    @k_2("/business/order-ahead/{businessId}/user")
    r<ConsumerUserEntry> createConsumer(@p("businessId") String businessId, @a_2 JsonArray users);

    // deactivateConsumer
    @l("/business/order-ahead/{businessId}/user/deactivate")
    r<ConsumerUserEntry> deactivateConsumer(@p("businessId") String businessId, @a_2 ConsumerDeactivateRequest consumerDeactivateRequest);

    // updateConsumerTerms
    @l("/business/order-ahead/{businessId}/term-condition/accept")
    r<ConsumerTermsResponse> updateConsumerTerms(@p("businessId") String businessId, @a_2 UpdateConsumerTermsRequest updateConsumerTermsRequest);

    /**
     * Only the store id is sent. The code the user receives is later sent back through
     * verifyMobileNumber.
     */
    @e_2("/business/{storeId}/verify/msisdn")
    r<MobileNumberVerificationResponse> requestMobileVerification(@p("storeId") String storeId);

    // requestEmailVerification
    @e_2("/business/{storeId}/verify/email")
    r<EmailVerificationResponse> requestEmailVerification(@p("storeId") String storeId);

    // logout
    @l("/business/{storeId}/user/logout")
    b_2 logout(@p("storeId") String storeId);

    // getCofManagementLink
    @e_2("business/{businessId}/payments/jalrivik-pgw/cof-manage-link")
    r<CofManagementLinkResponse> getCofManagementLink(@p("businessId") String businessId);

    // verify
    @e_2("/business/{storeId}/verify/msisdn/{code}")
    b_2 verifyMobileNumber(@p("storeId") String storeId,@p("code") String code);

    /**
     * The verification code is sent as a path segment, not in a body.
     */
    @e_2("/business/{storeId}/verify/email/{code}")
    b_2 verifyEmail(@p("storeId") String storeId,@p("code") String code);


}
