/*
 * Carries a discount given as a fixed amount or a percentage; Lombok supplies accessors and
 * toString, and Jackson leaves null fields out of serialized JSON.
 */
package io.jalrivik.basic.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleDiscount {
    private String name;
    private Float amount;
    private Float percentage;
    private String type;
    private boolean isRewardDiscount;
    private long ruleId;
    private String thirdPartyExternalId;
}
