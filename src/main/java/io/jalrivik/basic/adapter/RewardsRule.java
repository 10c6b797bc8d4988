/*
 * Holds one rewards rule as a mutable bean: an id, a name, a description, a numeric value, a
 * threshold and a RewardsCampaign.RewardsRuleType. Each field is set through its setter without
 * checks. Fields keep Java defaults (null or 0) until set, and nothing here ties value or
 * threshold to the rule type.
 */
package io.jalrivik.basic.adapter;

import io.jalrivik.basic.rest.domain.RewardsCampaign;

public class RewardsRule {
    private String description;
    private String name;
    private double value;
    private long id;
    private double threshold;
    private RewardsCampaign.RewardsRuleType ruleType;

    public double getValue() {
        return value;
    }

    public void setRuleType(RewardsCampaign.RewardsRuleType ruleType) {
        this.ruleType = ruleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public RewardsCampaign.RewardsRuleType getRuleType() {
        return ruleType;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
