/*
 * Retrofit declarations for purchase calls under /business/{storeId}/purchases: pricing a cart,
 * placing and deleting a purchase, requesting delivery quotes, starting payments on two
 * payment-init routes, and syncing rewards for a customer. A separate call reads a payment result
 * from a caller-supplied URL. Each call returns an RxJava Single that emits one parsed response or
 * an error. The two payment-init calls and deletePurchase need the transactionId of a purchase in
 * the path.
 */
package io.jalrivik.basic.network;

import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryQuotationRequest;
import io.jalrivik.basic.rest.request.GetUserRewardsLaterRequest;
import io.jalrivik.basic.rest.request.PayCorpPaymentInitializeRequest;
import io.jalrivik.basic.rest.request.PgwPaymentInitRequest;
import io.jalrivik.basic.rest.response.AddRewardsLaterResponse;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.Single;

public interface CheckoutApi {

    /**
     * checkBill and checkout post the same CheckoutRequest type. checkBill's reply is parsed as a
     * CartQuoteResponse, while checkout's is parsed as a CheckoutResponse.
     */
    @POST("/business/{storeId}/purchases/checkBill")
    Single<CartQuoteResponse> checkBill(@Path("storeId") String storeId, @Body CheckoutRequest body);

    @POST("/business/{storeId}/purchases")
    Single<CheckoutResponse> checkout(@Path("storeId") String storeId,
                                                  @Body CheckoutRequest body);

    /**
     * DELETE with no body. Both IDs are path segments, and the reply is parsed as a
     * PurchaseHistory.
     */
    @DELETE("/business/{storeId}/purchases/{transactionId}")
    Single<PurchaseHistory> deletePurchase(@Path("storeId") String storeId,
                                                       @Path("transactionId") String transactionId);

    /**
     * Posts a DeliveryQuotationRequest for the store and returns a DeliveryQuotationResponse.
     */
    @POST("/business/{storeId}/purchases/delivery/quotations")
    Single<DeliveryQuotationResponse> requestDeliveryQuotation(@Path("storeId") String storeId,
                                                               @Body DeliveryQuotationRequest body);

    /**
     * The store and transaction IDs fill the path, and the request object carries the remaining
     * init details in the body.
     */
    @POST("/business/{storeId}/purchases/{transactionId}/payments/paycorp/init")
    Single<PayCorpPaymentInitializeResponse> initPayCorpPayment(
            @Path("storeId") String storeId,
            @Path("transactionId") String transactionId,
            @Body PayCorpPaymentInitializeRequest body
    );

    /**
     * Same shape as initPayCorpPayment, but the path ends in jalrivik-pgw/init and the body is a
     * PgwPaymentInitRequest.
     */
    @POST("/business/{storeId}/purchases/{transactionId}/payments/jalrivik-pgw/init")
    Single<AprivaInitResponse> initPgwPayment(
            @Path("storeId") String storeId,
            @Path("transactionId") String transactionId,
            @Body PgwPaymentInitRequest body
    );

    /**
     * The path segment is sync-customer, and the body is a GetUserRewardsLaterRequest. The reply
     * is parsed as an AddRewardsLaterResponse.
     */
    @POST("/business/{storeId}/purchases/sync-customer")
    Single<AddRewardsLaterResponse> syncCustomerRewards(@Path("storeId") String storeId,
                                                        @Body GetUserRewardsLaterRequest body);

    @GET
    Single<PaymentCompleteResponse> fetchPaymentCompletion(@Url String url);

}
