/*
 * Writes and reads business, country, currency and preferred-store values through ContextHelper
 * and BusinessHelper using the held context, so callers need no context of their own. Each method
 * makes a single helper call, and the stored value is decided by that helper rather than by the
 * method name.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.List;

public class PreferenceStore {

    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void clearSession() {
        ContextHelper.clearBusinessPreferredStore(context);
    }

    public void saveCountry(Country country) {
        ContextHelper.saveBusinessCountry(context, country);
    }

    /**
     * The currency must not be null; its code and its symbol are stored as two separate values.
     */
    public void saveCurrency(Currency currency) {
        ContextHelper.setCurrencyCode(context, currency.getCode());
        ContextHelper.setCurrencySymbol(context, currency.getSymbol());
    }

    public void saveBusinessInfo(BusinessInfoResponse info) {
        BusinessHelper.saveBusinessInfo(context, info);
    }

    public void saveStoreId(String storeId) {
        ContextHelper.setBusinessPreferredStore(context, storeId);
    }

    public void saveFlag(boolean flag) {
        ContextHelper.setMultiStoreBusiness(context, flag);
    }

    /**
     * Returns the preferred store name, which saveSetting writes.
     */
    public String getStoredValue() {
        return ContextHelper.getBusinessPreferredStoreName(context);
    }

    public void savePreferredBusinessInfo(BusinessInfoResponse info) {
        BusinessHelper.savePreferredBusinessInfo(context, info);
    }

    /**
     * Stores the given value as the preferred store address.
     */
    public void saveStoredValue(String name) {
        ContextHelper.setBusinessPreferredStoreAddress(context, name);
    }

    public List<Country> getCountries() {
        return ContextHelper.getDeliveryCountries(context);
    }

    public void saveSetting(String name) {
        ContextHelper.setBusinessPreferredStoreName(context, name);
    }

    /**
     * Read from the app's string resources, not from stored preferences.
     */
    public String getInternalAppId() {
        return context.getString(R.string.internal_app_id);
    }

    /**
     * Returns the preferred store value written by saveStoreId and cleared by clearSession.
     */
    public String getStoredString() {
        return ContextHelper.getBusinessPreferredStore(context);
    }

    /**
     * Writes an empty last-cache-updated time; the preferred-store values are not touched.
     */
    public void clearStoredString() {
        ContextHelper.setLastCacheUpdatedTime(context, "");
    }
}
