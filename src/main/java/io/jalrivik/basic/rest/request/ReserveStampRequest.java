/*
 * Mutable request naming a business, a stamp card and rewards, with plain accessors.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.rewards.Reward;

import java.util.ArrayList;

public class ReserveStampRequest extends Request {

    private String businessId;
    private ArrayList<Reward> rewards;
    private String stampCardId;

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Hands out the stored list itself, so edits by callers show up here.
     */
    public ArrayList<Reward> getRewards() {
        return rewards;
    }

    public String getStampCardId() {
        return stampCardId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Typed as ArrayList, so other List kinds need converting first.
     */
    public void setRewards(ArrayList<Reward> rewards) {
        this.rewards = rewards;
    }

    public void setStampCardId(String stampCardId) {
        this.stampCardId = stampCardId;
    }
}
