package io.jalrivik.basic.rest.response;

import java.util.List;

/**
 * Groups a main business summary, a preferred business and a list of stored summaries. Lookups
 * such as contains or indexOf on storedSummaries use BusinessInfoResponse.equals, which matches
 * entries by address state.
 */
public class BusinessStoresResponse {
    private BusinessInfoResponse businessSummary;
    private BusinessInfoResponse preferredBusiness;
    private List<BusinessInfoResponse> storedSummaries;

    public BusinessInfoResponse getBusinessSummary() {
        return businessSummary;
    }

    public BusinessInfoResponse getPreferredBusiness() {
        return preferredBusiness;
    }

    public List<BusinessInfoResponse> getStoredSummaries() {
        return storedSummaries;
    }

    public void setBusinessSummary(BusinessInfoResponse businessSummary) {
        this.businessSummary = businessSummary;
    }

    public void setPreferredBusiness(BusinessInfoResponse preferredBusiness) {
        this.preferredBusiness = preferredBusiness;
    }

    public void setStoredSummaries(List<BusinessInfoResponse> storedSummaries) {
        this.storedSummaries = storedSummaries;
    }
}
