/*
 * Collects a customer's stamp cards into three CommonStampCard lists (archived, ongoing and
 * redeemable), alongside the customer id and its own id. Nothing here moves a card between lists
 * or checks that a card's status matches the list it sits in; the lists are stored and returned as
 * given.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;

public class StampCard {
    /**
     * Each of the three lists may be null until its setter is called, independently of the others.
     */
    private ArrayList<CommonStampCard> archivedCards;
    private String customerId;
    private String id;
    private ArrayList<CommonStampCard> onGoingCards;
    private ArrayList<CommonStampCard> redeemableCards;

    public ArrayList<CommonStampCard> getArchivedCards() {
        return archivedCards;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public ArrayList<CommonStampCard> getOnGoingCards() {
        return onGoingCards;
    }

    public ArrayList<CommonStampCard> getRedeemableCards() {
        return redeemableCards;
    }

    public void setArchivedCards(ArrayList<CommonStampCard> archivedCards) {
        this.archivedCards = archivedCards;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnGoingCards(ArrayList<CommonStampCard> onGoingCards) {
        this.onGoingCards = onGoingCards;
    }

    public void setRedeemableCards(ArrayList<CommonStampCard> redeemableCards) {
        this.redeemableCards = redeemableCards;
    }
}
