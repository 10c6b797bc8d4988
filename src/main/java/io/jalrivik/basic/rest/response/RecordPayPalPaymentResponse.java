/*
 * Mutable bean for a recorded-payment reply: several string identifiers, a list of ApiLink entries
 * and a nested RecordPayPalPaymentDetailsResponse, each with a plain getter and setter.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ApiLink;

import java.util.List;

public class RecordPayPalPaymentResponse {
	private String businessId;
	private String code;
	
	private List<ApiLink> links;
	/**
	 * Kept apart from the payerId inside the nested payment object; the two are stored
	 * independently and nothing here keeps them equal.
	 */
	private String payerId;
	
	private RecordPayPalPaymentDetailsResponse payment;
	
	private String transactionId;

	public String getBusinessId() {
		return businessId;
	}

	public String getCode() {
		return code;
	}

	public List<ApiLink> getLinks() {
		return links;
	}

	public String getPayerId() {
		return payerId;
	}

	public RecordPayPalPaymentDetailsResponse getPayment() {
		return payment;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getLinks.
	 */
	public void setLinks(List<ApiLink> links) {
		this.links = links;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setPayment(RecordPayPalPaymentDetailsResponse payment) {
		this.payment = payment;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

}
