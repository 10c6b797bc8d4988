/*
 * Wraps a list of RewardsRule objects; getRules returns null until setRules is called.
 */
package io.jalrivik.basic.adapter;

import java.util.List;

public class RewardsRuleList {
    private List<RewardsRule> rules;

    public List<RewardsRule> getRules() {
        return rules;
    }

    public void setRules(List<RewardsRule> rules) {
        this.rules = rules;
    }
}
