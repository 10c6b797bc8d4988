package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;
import java.util.List;

import lombok.Data;

/**
 * A page of the consumer's purchases.
 */
@Data
public class PurchaseHistoryResponse {
    private List<PurchaseHistory> purchases;
}
