package io.jalrivik.basic.rest.request;

/**
 * Records a confirmed PayPal payment against a purchase.
 */
public class RecordPayPalPaymentRequest extends Request {
  private String paymentId;

  public RecordPayPalPaymentRequest(String paymentId) {
    this.paymentId = paymentId;
  }

  public String getPaymentId() {
    return paymentId;
  }
}
