/*
 * Mutable bean for a rewards reply, holding a list of Campaign entries and one StampCard.
 */
package io.jalrivik.basic.rest.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.StampCard;

import java.util.ArrayList;

/**
 * Makes Jackson skip JSON properties that have no matching field here, instead of failing the
 * whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardsResponse {

    private ArrayList<Campaign> campaigns;
    /**
     * Holds a single StampCard object, not a collection.
     */
    private StampCard stampCards;

    public ArrayList<Campaign> getCampaigns() {
        return campaigns;
    }

    public StampCard getStampCards() {
        return stampCards;
    }

    public void setCampaigns(ArrayList<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public void setStampCards(StampCard stampCards) {
        this.stampCards = stampCards;
    }
}
