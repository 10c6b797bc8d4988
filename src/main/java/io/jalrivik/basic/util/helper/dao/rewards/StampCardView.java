/*
 * Carries the display data for one stamp card: stamp counts against a milestone, reservation and
 * expiry text, a status, a title, description texts, an image URL and reward items. Values are
 * only stored and returned; nothing keeps completed or pending stamps within the milestone or ties
 * the status to the counts.
 */
package io.jalrivik.basic.util.helper.dao.rewards;

import io.jalrivik.basic.rest.domain.rewards.RewardItem;

import java.util.ArrayList;

public class StampCardView {
    /**
     * The Status values carry no behaviour; callers assign them, and status stays null until
     * setStatus is called.
     */
    public enum Status{
        REDEEMABLE,
        RESERVE,
        ACTIVE,
        COMPLETED,
        NEW
    }

    /**
     * The counts default to 0 until set, and no setter rejects negative values.
     */
    private int milestone;
    /**
     * The capitalized field is reached through getCompletedStamps and setCompletedStamps; the
     * setter assigns it without this because the two names differ in case.
     */
    private int CompletedStamps;
    private int pendingStamps;
    private String reserveId;
    /**
     * The expiry is kept as a plain string that nothing here parses or checks.
     */
    private String cardExpiry;
    private Status status;
    private String title;
    private String bottomDescriptionText;
    private String topDescriptionText;
    private String imageUrl;
    private String stampCardId;
    /**
     * The setter stores and the getter returns the caller's list itself, so edits on either side
     * are shared.
     */
    private ArrayList<RewardItem> rewardItems;

    public String getBottomDescriptionText() {
        return bottomDescriptionText;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public int getCompletedStamps() {
        return CompletedStamps;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMilestone() {
        return milestone;
    }

    public int getPendingStamps() {
        return pendingStamps;
    }

    public String getReserveId() {
        return reserveId;
    }

    public ArrayList<RewardItem> getRewardItems() {
        return rewardItems;
    }

    public String getStampCardId() {
        return stampCardId;
    }

    public Status getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopDescriptionText() {
        return topDescriptionText;
    }

    public void setBottomDescriptionText(String bottomDescriptionText) {
        this.bottomDescriptionText = bottomDescriptionText;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setCompletedStamps(int completedStamps) {
        CompletedStamps = completedStamps;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public void setPendingStamps(int pendingStamps) {
        this.pendingStamps = pendingStamps;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public void setRewardItems(ArrayList<RewardItem> rewardItems) {
        this.rewardItems = rewardItems;
    }

    public void setStampCardId(String stampCardId) {
        this.stampCardId = stampCardId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopDescriptionText(String topDescriptionText) {
        this.topDescriptionText = topDescriptionText;
    }
}
