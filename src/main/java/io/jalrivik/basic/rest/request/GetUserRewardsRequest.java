package io.jalrivik.basic.rest.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for the consumer's stamp card rewards at a business.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetUserRewardsRequest extends Request {
    private String businessId;
}
