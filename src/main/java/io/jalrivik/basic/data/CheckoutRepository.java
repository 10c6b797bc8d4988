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

/**
 * Wraps the checkout and promo code APIs. Here responseHandler is applied first with no mapper,
 * and errorHandler second with the mapper for that endpoint.
 */
public class CheckoutRepository {

    private final Context context;
    private final CheckoutApi checkoutService;
    private final PromoCodeApi cartService;
    private final ErrorHandler responseHandler;
    private final ErrorHandler errorHandler;

    /**
     * The fourth argument becomes responseHandler, the first handler in every chain. The fifth
     * becomes errorHandler, the handler that takes the mapper.
     */
    public CheckoutRepository(Context context, CheckoutApi checkoutService, PromoCodeApi cartService, ErrorHandler responseHandler, ErrorHandler errorHandler) {
        this.context = context;
        this.checkoutService = checkoutService;
        this.cartService = cartService;
        this.responseHandler = responseHandler;
        this.errorHandler = errorHandler;
    }

    public e.a.r<PaymentCompleteResponse> fetchPaymentComplete(String tx) {

        c.b.a.a.b_2 errorMapper = PaymentErrors.mapPaymentResponse(context);

        return checkoutService.fetchPaymentCompletion(tx)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<CartQuoteResponse> submitCart(String businessId, CheckoutRequest checkoutRequest) {

        c.b.a.a.b_2 errorMapper = CheckoutErrors.mapCheckoutResponse(context);

        return checkoutService.checkBill(businessId, checkoutRequest)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<PurchaseHistory> fetchPurchaseHistory(String businessId, String purchaseId) {

        // This mapper ignores the error response and always produces an internal error for the
        // given throwable.
        c.b.a.a.b_2<Throwable, ErrorResponse, AppException> errorMapper = (error, response) -> AppException.internalError(error, context);

        return checkoutService.deletePurchase(businessId, purchaseId)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<PayCorpPaymentInitializeResponse> initializePayCorpPayment(String businessId, String referenceId, double amount) {

        // The request body carries only the amount. The referenceId is passed to the API call on
        // its own.
        PayCorpPaymentInitializeRequest request = new PayCorpPaymentInitializeRequest(amount);

        c.b.a.a.b_2 errorMapper = PaymentErrors.mapTransactionFailure(context);

        return checkoutService.initPayCorpPayment(businessId, referenceId, request)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<AprivaInitResponse> initializePgwPayment(String businessId, String referenceId, double amount, String redirectUrl) {

        // Amount and redirectUrl make up the whole body. businessId and referenceId are passed
        // separately.
        PgwPaymentInitRequest request = PgwPaymentInitRequest.builder()
                .amount(amount)
                .redirectUrl(redirectUrl)
                .build();

        // As in fetchPurchaseHistory, every failure maps to an internal error no matter what the
        // server returned.
        c.b.a.a.b_2<Throwable, ErrorResponse, AppException> errorMapper = (error, response) -> AppException.internalError(error, context);

        return checkoutService.initPgwPayment(businessId, referenceId, request)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<PromoCodeReserveResponse> reservePromoCode(String businessId, String promoCode, double billTotal, List<PromoCodeReserveLineItem> cartItems) {

        List<PromoCodeReserveLineItem> items = cartItems;
        // billTotal is sent as the reserve amount, and the line items are passed exactly as the
        // caller gave them.
        final PromoCodeReserveRequest reserveRequest = PromoCodeReserveRequest.builder()
                .promoCode(promoCode)
                .amount(billTotal)
                .lineItems(items)
                .build();

        c.b.a.a.b_2 errorMapper = PromoCodeErrors.mapPromoResponse(context);

        return cartService.reservePromoCode(businessId, reserveRequest)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<DeliveryQuotationResponse> quoteDelivery(String businessId, List<CheckoutItem> items, DeliveryLocation deliveryDestination) {

        // The destination becomes the request address and the checkout items become its purchases.
        final io.jalrivik.basic.rest.request.DeliveryQuotationRequest deliveryQuotationRequest = DeliveryQuotationRequest.builder()
                .address(deliveryDestination)
                .purchases(items).build();

        c.b.a.a.b_2 errorMapper = CheckoutErrors.mapDeliveryLocationError(context);

        return checkoutService.requestDeliveryQuotation(businessId, deliveryQuotationRequest)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }

    public e.a.r<CheckoutResponse> placeOrder(String businessId, CheckoutRequest request) {

        c.b.a.a.b_2 errorMapper = CheckoutErrors.mapCheckoutServerResponse(context);

        return checkoutService.checkout(businessId, request)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }


    /**
     * Both handlers run here, but the second one gets no mapper, unlike every other call in this
     * class.
     */
    public e.a.r<PromoCodeCallBackSuccessResponse> promoCodeCallback(String businessId, String promoCode) {
        return cartService.cancelPromoCodeReservation(businessId, promoCode)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error)));
    }

    public e.a.r<AddRewardsLaterResponse> fetchRewardsLater(String businessId, String customerPhone) {

        // The customer phone is the only request field.
        GetUserRewardsLaterRequest laterRequest = new GetUserRewardsLaterRequest(customerPhone);

        c.b.a.a.b_2 errorMapper = OrderErrors.orderResponseErrorMapper(context);

        return checkoutService.syncCustomerRewards(businessId, laterRequest)
                .b(error -> e.a.r.a(responseHandler.handle(error)))
                .b(error -> e.a.r.a(errorHandler.handle(error, errorMapper)));
    }
}
