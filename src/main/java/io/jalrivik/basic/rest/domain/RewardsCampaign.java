/*
 * Describes a rewards rule offered by a business: its id, name and type, points, minimum order
 * amount, image, disclaimer, external id and attached discount rule. The type is held twice, as
 * the free string ruleType and as the RewardsRuleType enum, and nothing here keeps the two in
 * step. Accessors store and return values unchanged.
 */
package io.jalrivik.basic.rest.domain;

public class RewardsCampaign {
    /**
     * Boxed Long, so the id can be null when unset, unlike the primitive ruleId in SimpleDiscount.
     */
    private Long ruleId;
    private String ruleType;
    private RewardsRuleType rewardsRuleType;
    /**
     * Plain int, so it reads as 0 when never set.
     */
    private int points;
    private String ruleName;
    private String businessId;
    /**
     * Stored as given; this class never compares it against an order total.
     */
    private double minimumOrderAmount;
    private String image;
    private String externalThirdPartyId;
    private String disclaimerText;
    private DiscountRule discountRuleData;

    public String getBusinessId() {
        return businessId;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public DiscountRule getDiscountRuleData() {
        return discountRuleData;
    }

    public String getExternalThirdPartyId() {
        return externalThirdPartyId;
    }

    public String getImage() {
        return image;
    }

    public double getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public int getPoints() {
        return points;
    }

    public RewardsRuleType getRewardsRuleType() {
        return rewardsRuleType;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setDiscountRuleData(DiscountRule discountRuleData) {
        this.discountRuleData = discountRuleData;
    }

    public void setExternalThirdPartyId(String externalThirdPartyId) {
        this.externalThirdPartyId = externalThirdPartyId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMinimumOrderAmount(double minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRewardsRuleType(RewardsRuleType rewardsRuleType) {
        this.rewardsRuleType = rewardsRuleType;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * Has a single constant, so any non-null rewardsRuleType is AMOUNT_BASED_DISCOUNT_RULE.
     */
    public enum RewardsRuleType {
        AMOUNT_BASED_DISCOUNT_RULE;
    }
}
