package io.jalrivik.basic.rest.domain;

import java.util.List;

import lombok.Data;

/**
 * An add-on activated for the business, with its settings.
 */
@Data
public class BusinessAddOnActivation {
    private String addOnId;
    private List<AdditionalInfo> additionalInfos;
}
