/*
 * Holds a business id, a numeric version id and two terms-and-conditions URL strings, all exposed
 * read-only.
 */
package io.jalrivik.basic.util.helper.dao;

/**
 * There are no setters or constructor arguments, so outside reflection the fields stay null and 0.
 */
public class BusinessTermConditionDetails {
    private String businessId;
    private long versionId;
    private String termAndConditionsUrl;
    private String termsAndConditionsBaseUrl;

    public String getBusinessId() {
        return businessId;
    }

    public String getTermAndConditionsUrl() {
        return termAndConditionsUrl;
    }

    public String getTermsAndConditionsBaseUrl() {
        return termsAndConditionsBaseUrl;
    }

    public long getVersionId() {
        return versionId;
    }
}
