/*
 * Wraps the checkout, payment, delivery-quote, purchase, promo-code and rewards-sync endpoints as
 * RxJava Single calls. Most methods build a request object, choose an error mapper bound to the
 * stored Context, call the API with the business id, and send any failure through two stages in a
 * fixed order. Here the first stage is responseHandler.handle(error) and the second is
 * errorHandler.handle(error, mapper), so the handler named errorHandler is the one that receives
 * the mappers. Promo-code reservation and cancellation go to the PromoCodeApi held in cartService;
 * every other call goes to checkoutService.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.CheckoutErrors;
import io.jalrivik.basic.error.OrderErrors;
import io.jalrivik.basic.error.PaymentErrors;
import io.jalrivik.basic.error.PromoCodeErrors;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.CheckoutApi;
import io.jalrivik.basic.network.PromoCodeApi;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryQuotationRequest;
import io.jalrivik.basic.rest.request.GetUserRewardsLaterRequest;
import io.jalrivik.basic.rest.request.PayCorpPaymentInitializeRequest;
import io.jalrivik.basic.rest.request.PgwPaymentInitRequest;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.AddRewardsLaterResponse;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;

import java.util.List;

public class CheckoutRepository {

    private final Context context;
    private final CheckoutApi checkoutService;
    /**
     * The PromoCodeApi; only reservePromoCode and promoCodeCallback use it.
     */
    private final PromoCodeApi cartService;
    /**
     * First error stage in every chain; it receives the raw failure, without a mapper.
     */
    private final ErrorHandler responseHandler;
    /**
     * Second error stage; it receives the first stage's output, plus a mapper in every method
     * except promoCodeCallback.
     */
    private final ErrorHandler errorHandler;

    public CheckoutRepository(Context context, CheckoutApi checkoutService, PromoCodeApi cartService, ErrorHandler responseHandler, ErrorHandler errorHandler) {
        this.context = context;
        this.checkoutService = checkoutService;
        this.cartService = cartService;
        this.responseHandler = responseHandler;
        this.errorHandler = errorHandler;
    }

    /**
     * Looks up the completion result for transaction tx. Payment failures are translated with
     * PaymentErrors.mapPaymentResponse after responseHandler has handled the raw error.
     */
    public io.reactivex.Single<PaymentCompleteResponse> fetchPaymentComplete(String tx) {

        com.annimon.stream.function.BiFunction errorMapper = PaymentErrors.mapPaymentResponse(context);

        // The order matters: the second onErrorResumeNext only ever receives the error emitted by
        // the first, so errorHandler and the mapper work on responseHandler's result, not on the
        // original failure.
        return checkoutService.fetchPaymentCompletion(tx)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * Sends the cart to checkBill and emits a CartQuoteResponse. placeOrder sends the same
     * CheckoutRequest type to checkout and uses a different mapper.
     */
    public io.reactivex.Single<CartQuoteResponse> submitCart(String businessId, CheckoutRequest checkoutRequest) {

        com.annimon.stream.function.BiFunction errorMapper = CheckoutErrors.mapCheckoutResponse(context);

        return checkoutService.checkBill(businessId, checkoutRequest)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * Calls checkoutService.deletePurchase for the given purchase and emits the PurchaseHistory it
     * returns.
     */
    public io.reactivex.Single<PurchaseHistory> fetchPurchaseHistory(String businessId, String purchaseId) {

        // This mapper ignores its ErrorResponse argument. It turns every failure that reaches it
        // into AppException.internalError, built from the throwable and the context.
        com.annimon.stream.function.BiFunction<Throwable, ErrorResponse, AppException> errorMapper = (error, response) -> AppException.internalError(error, context);

        return checkoutService.deletePurchase(businessId, purchaseId)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * The amount is the only field in the request body; the reference id travels as a separate API
     * argument. Failures are mapped as transaction failures.
     */
    public io.reactivex.Single<PayCorpPaymentInitializeResponse> initializePayCorpPayment(String businessId, String referenceId, double amount) {

        PayCorpPaymentInitializeRequest request = new PayCorpPaymentInitializeRequest(amount);

        com.annimon.stream.function.BiFunction errorMapper = PaymentErrors.mapTransactionFailure(context);

        return checkoutService.initPayCorpPayment(businessId, referenceId, request)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * Builds the body from the amount and the redirect URL. Error mapping uses the same
     * response-ignoring internal-error mapper as fetchPurchaseHistory.
     */
    public io.reactivex.Single<AprivaInitResponse> initializePgwPayment(String businessId, String referenceId, double amount, String redirectUrl) {

        PgwPaymentInitRequest request = PgwPaymentInitRequest.builder()
                .amount(amount)
                .redirectUrl(redirectUrl)
                .build();

        com.annimon.stream.function.BiFunction<Throwable, ErrorResponse, AppException> errorMapper = (error, response) -> AppException.internalError(error, context);

        return checkoutService.initPgwPayment(businessId, referenceId, request)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * Reserves promoCode against billTotal and the given line items through the PromoCodeApi. The
     * list is handed to the builder as received; items is only a second name for cartItems.
     */
    public io.reactivex.Single<PromoCodeReserveResponse> reservePromoCode(String businessId, String promoCode, double billTotal, List<PromoCodeReserveLineItem> cartItems) {

        List<PromoCodeReserveLineItem> items = cartItems;
        final PromoCodeReserveRequest reserveRequest = PromoCodeReserveRequest.builder()
                .promoCode(promoCode)
                .amount(billTotal)
                .lineItems(items)
                .build();

        com.annimon.stream.function.BiFunction errorMapper = PromoCodeErrors.mapPromoResponse(context);

        return cartService.reservePromoCode(businessId, reserveRequest)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    public io.reactivex.Single<DeliveryQuotationResponse> quoteDelivery(String businessId, List<CheckoutItem> items, DeliveryLocation deliveryDestination) {

        // The destination becomes the request's address, and the checkout items become its
        // purchases.
        final io.jalrivik.basic.rest.request.DeliveryQuotationRequest deliveryQuotationRequest = DeliveryQuotationRequest.builder()
                .address(deliveryDestination)
                .purchases(items).build();

        com.annimon.stream.function.BiFunction errorMapper = CheckoutErrors.mapDeliveryLocationError(context);

        return checkoutService.requestDeliveryQuotation(businessId, deliveryQuotationRequest)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }

    /**
     * Submits the order itself; server-side rejections are translated with
     * mapCheckoutServerResponse.
     */
    public io.reactivex.Single<CheckoutResponse> placeOrder(String businessId, CheckoutRequest request) {

        com.annimon.stream.function.BiFunction errorMapper = CheckoutErrors.mapCheckoutServerResponse(context);

        return checkoutService.checkout(businessId, request)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }


    /**
     * Cancels the reservation for promoCode through the PromoCodeApi. It is the only call in this
     * class with no error mapper: both stages use the single-argument handle.
     */
    public io.reactivex.Single<PromoCodeCallBackSuccessResponse> promoCodeCallback(String businessId, String promoCode) {
        return cartService.cancelPromoCodeReservation(businessId, promoCode)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error)));
    }

    /**
     * Wraps the customer phone in a GetUserRewardsLaterRequest for syncCustomerRewards; failures
     * use the order error mapper.
     */
    public io.reactivex.Single<AddRewardsLaterResponse> fetchRewardsLater(String businessId, String customerPhone) {

        GetUserRewardsLaterRequest laterRequest = new GetUserRewardsLaterRequest(customerPhone);

        com.annimon.stream.function.BiFunction errorMapper = OrderErrors.orderResponseErrorMapper(context);

        return checkoutService.syncCustomerRewards(businessId, laterRequest)
                .onErrorResumeNext(error -> io.reactivex.Single.error(responseHandler.handle(error)))
                .onErrorResumeNext(error -> io.reactivex.Single.error(errorHandler.handle(error, errorMapper)));
    }
}
