/*
 * Looks up order-head configuration entries on a BusinessInfo by key: one method tests a flag and
 * the other returns the raw value.
 */
package io.jalrivik.basic.util;

import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class OrderHeadConfigChecker {

    public boolean isConfigEnabled(final OrderConfigKey configKey, final BusinessInfo businessInfo) {
        if (businessInfo == null || businessInfo.getOrderHeadConfigs() == null) {
            return false;
        }

        for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
            // The test is case-sensitive and only "true" counts, so "TRUE" reads as disabled; if a
            // key appears twice, any entry equal to "true" enables it.
            if (additionalInfo.getName().equals(configKey.toString()) && additionalInfo.getValue().equals("true")) {
                return true;
            }
        }
        return false;
    }

    public String getConfigValue(final OrderConfigKey configKey, final BusinessInfo businessInfo) {
        if (businessInfo == null || businessInfo.getOrderHeadConfigs() == null) {
            return "";
        }

        for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
            // Returns the first matching entry's value; a missing key or missing configs give an
            // empty string, not null.
            if (additionalInfo.getName().equals(configKey.toString())) {
                return additionalInfo.getValue();
            }
        }
        return "";
    }

}
