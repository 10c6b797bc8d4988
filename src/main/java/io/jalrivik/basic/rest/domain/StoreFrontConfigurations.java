/*
 * Holds a store front's AdditionalInfo settings and whether product prices show tax-inclusive.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StoreFrontConfigurations {
  private List<AdditionalInfo> configs;
  private boolean showTaxInclusiveProductPrices;
}
