/*
 * Stores a campaign name together with a reservation id, both as plain strings with direct
 * accessors.
 */
package io.jalrivik.basic.rest.domain.rewards;

public class ReservationIdStored {
    private String campaignName;
    /**
     * The field name is capitalised, unlike its getter and setter, so anything that maps by field
     * name sees ReservationId.
     */
    private String ReservationId;

    public String getCampaignName() {
        return campaignName;
    }

    public String getReservationId() {
        return ReservationId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setReservationId(String reservationId) {
        ReservationId = reservationId;
    }
}
