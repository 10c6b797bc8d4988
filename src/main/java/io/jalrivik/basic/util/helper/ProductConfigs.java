/*
 * Reports whether customer notes are disabled for a product: it finds the first additional-info
 * entry named by LINE_ITEM_NOTE_DISABLED_KEY and returns true only when that entry's description
 * is exactly "true"; a null list or a missing entry gives false.
 */
package io.jalrivik.basic.util.helper;

import com.annimon.stream.Stream;

import io.jalrivik.basic.rest.domain.cache.ProductCache;

public class ProductConfigs {
    private static final String LINE_ITEM_NOTE_DISABLED_KEY = "CustomerNotes.Disabled";

    public static boolean isProductNoteDisabled(ProductCache product) {
        if(product.getAdditionalInfo() != null) {
            return Stream.of(product.getAdditionalInfo())
                    .filter(productAdditionInfo -> LINE_ITEM_NOTE_DISABLED_KEY.equals(productAdditionInfo.getName()))
                    .findFirst()
                    .map(productAdditionInfo -> "true".equals(productAdditionInfo.getDescription()))
                    .orElse(false);
        } else {
            return false;
        }
    }
}
