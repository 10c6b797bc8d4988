/*
 * Returns a business's contact details: a status code string, contact numbers, an address and
 * delivery area names, each set and read through plain accessors.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

public class ContactInfoResponse {
    /**
     * Kept as a string rather than a number, so no numeric range applies here.
     */
    private String statusCode;
    private List<String> contactNos;
    private String address;
    /**
     * Area names as plain strings, unlike the structured DeliverySupportedArea list in
     * BusinessInfoResponse.
     */
    private List<String> deliverySupportedAreas;

    public String getAddress() {
        return address;
    }

    public List<String> getContactNos() {
        return contactNos;
    }

    public List<String> getDeliverySupportedAreas() {
        return deliverySupportedAreas;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactNos(List<String> contactNos) {
        this.contactNos = contactNos;
    }

    public void setDeliverySupportedAreas(List<String> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
