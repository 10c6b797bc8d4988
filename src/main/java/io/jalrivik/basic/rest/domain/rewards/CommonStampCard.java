/*
 * Describes one stamp card in a campaign: a banner, an id and a title, a milestone number, a
 * reservation id, a status, and two CardEvent lists, one for completed events and one for pending
 * items. StampCard groups these cards into archived, ongoing and redeemable lists. The getters
 * return the stored list references themselves, so changes made through them show up in this
 * object.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;

public class CommonStampCard {
    private String campaignBanner;
    private String campaignId;
    private String campaignTitle;
        /**
         * Null until set, so callers must check it before iterating.
         */
        private ArrayList<CardEvent> completedEvents;
        private String id;
    private int milestone;
    /**
     * Uses the same CardEvent type as completedEvents; this class does not decide which list an
     * event belongs in or move events between them.
     */
    private ArrayList<CardEvent> pendingItems;
    private String reserveId;
    private Status status;

    public String getCampaignBanner() {
        return campaignBanner;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public ArrayList<CardEvent> getCompletedEvents() {
        return completedEvents;
    }

    public String getId() {
        return id;
    }

    public int getMilestone() {
        return milestone;
    }

    public ArrayList<CardEvent> getPendingItems() {
        return pendingItems;
    }

    public String getReserveId() {
        return reserveId;
    }

    public Status getStatus() {
        return status;
    }

    public void setCampaignBanner(String campaignBanner) {
        this.campaignBanner = campaignBanner;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignTitle(String campaignTitle) {
        this.campaignTitle = campaignTitle;
    }

    public void setCompletedEvents(ArrayList<CardEvent> completedEvents) {
        this.completedEvents = completedEvents;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public void setPendingItems(ArrayList<CardEvent> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Four card states, separate from CardEvent.Status; the declaration order fixes each
     * constant's ordinal.
     */
    public enum Status {
        REDEEMABLE,
        RESERVE,
        COMPLETED,
        ACTIVE
    }
}
