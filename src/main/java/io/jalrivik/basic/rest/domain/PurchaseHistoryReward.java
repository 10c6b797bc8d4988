/*
 * Links a stamp-card campaign to the purchase entries it covers; PurchaseHistory keeps these in
 * its rewards list.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;

import java.util.ArrayList;

/**
 * Represents a reward which is a part of a Purchase History
 */
public class PurchaseHistoryReward {

    private CommonStampCard campaign;
    /**
     * Uses the concrete ArrayList type, so setPurchaseEntries rejects other List implementations
     * at compile time.
     */
    private ArrayList<PurchaseOrderItem> purchaseEntries;

    public CommonStampCard getCampaign() {
        return campaign;
    }

    public ArrayList<PurchaseOrderItem> getPurchaseEntries() {
        return purchaseEntries;
    }

    public void setCampaign(CommonStampCard campaign) {
        this.campaign = campaign;
    }

    public void setPurchaseEntries(ArrayList<PurchaseOrderItem> purchaseEntries) {
        this.purchaseEntries = purchaseEntries;
    }

}
