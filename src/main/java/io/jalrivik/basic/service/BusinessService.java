/*
 * Keeps the chosen business's details in the preference store and fetches store and
 * order-throttling data from the remote repository. Each id is read from the store when a method
 * is called, not when the returned Single subscribes, so a Single built before a store change
 * still targets the old id. The stored string is used as a business id, a user id and a store id
 * in different methods, and the internal app id fills the business-id argument in others.
 */
package io.jalrivik.basic.service;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.jalrivik.basic.data.BusinessStoreRepository;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;

public class BusinessService {
    private final PreferenceStore cache;
    private final BusinessStoreRepository remote;

    public BusinessService(PreferenceStore cache, BusinessStoreRepository remote) {
        this.cache = cache;
        this.remote = remote;
    }

    public Single<OrderThrottlingResponse> getOrderThrottling(OrderThrottlingRequest orderThrottlingRequest) {
        String businessId = cache.getStoredString();
        return remote.fetchOrderThrottling(businessId, orderThrottlingRequest);
    }

    public void clearBusinessInfo() {
        cache.clearSession();
    }

    public void saveCurrency(Currency currency) {
        cache.saveCurrency(currency);
    }

    public void saveBusinessInfo(BusinessInfoResponse businessInfoResponse) {
        cache.saveBusinessInfo(businessInfoResponse);
    }

    /**
     * Clears first and then writes the id, name and address, so whatever clearSession removes is
     * gone before the new values are saved. The full response object is not cached on this path,
     * unlike saveBusinessInfo.
     */
    public void updateBusinessInfo(BusinessInfoResponse businessInfoResponse) {
        clearBusinessInfo();
        cache.saveStoreId(businessInfoResponse.getBusinessId());
        saveBusinessName(businessInfoResponse.getBusinessName());
        cache.saveStoredValue(businessInfoResponse.getAddress());
    }

    public void saveBusinessName(String businessName) {
        cache.saveSetting(businessName);
    }

    public void setOrdersEnabled(boolean enabled) {
        cache.saveFlag(enabled);
    }

    public void saveBusinessId(BusinessInfoResponse businessInfoResponse) {
        cache.saveStoreId(businessInfoResponse.getBusinessId());
    }

    public void saveBusinessDetails(BusinessInfoResponse businessInfoResponse) {
        cache.savePreferredBusinessInfo(businessInfoResponse);
    }

    public void saveBusinessAddress(BusinessInfoResponse businessInfoResponse) {
        cache.saveStoredValue(businessInfoResponse.getAddress());
    }

    public void clearStoreCache() {
        cache.clearStoredString();
    }

    /**
     * Sends the internal app id together with the stored string, which this method passes as the
     * user id.
     */
    public Single<BusinessStoresResponse> fetchStores() {
        String appId = cache.getInternalAppId();
        String userId = cache.getStoredString();
        return remote.fetchBusinessStoresByQuery(appId, userId);
    }

    /**
     * Uses the internal app id as the business id and does not read the stored string.
     */
    public Single<BusinessStoresResponse> fetchBusinessStores() {
        String businessId = cache.getInternalAppId();
        return remote.fetchBusinessStores(businessId);
    }

    /**
     * The country list is read when this method is called, but the save happens only on
     * subscription. The first country whose name equals countryName is saved, and then the
     * Completable completes. With no match the Maybe is empty and it completes without saving, and
     * a country with a null name makes it fail with a NullPointerException.
     */
    public Completable selectCountry(String countryName) {
       return Observable.fromIterable(cache.getCountries())
                .filter(country -> country.getName().equals(countryName))
                .firstElement()
                .flatMapCompletable((Country country) -> {
                    cache.saveCountry(country);
                    return Completable.complete();
                });
    }

    public String getStoreId(){
        return cache.getStoredString();
    }
}
