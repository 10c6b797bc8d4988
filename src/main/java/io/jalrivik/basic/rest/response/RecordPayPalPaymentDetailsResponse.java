/*
 * Mutable bean holding two strings, a payer id and a payment channel, each exposed through a plain
 * getter and setter with no checks.
 */
package io.jalrivik.basic.rest.response;

public class RecordPayPalPaymentDetailsResponse {

	private String payerId;
	private String paymentChannel;

	public String getPayerId() {
		return payerId;
	}

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}
}
