package io.jalrivik.basic.util.helper;

import c.b.a.j_2;

import io.jalrivik.basic.rest.domain.cache.ProductCache;

public class ProductConfigs {
    private static final String LINE_ITEM_NOTE_DISABLED_KEY = "CustomerNotes.Disabled";

    /**
     * Compares the entry name with LINE_ITEM_NOTE_DISABLED_KEY and the description with "true",
     * both case-sensitively; null additional info means notes stay enabled.
     */
    public static boolean isProductNoteDisabled(ProductCache product) {
        if(product.getAdditionalInfo() != null) {
            return j_2.a(product.getAdditionalInfo())
                    .b(productAdditionInfo -> LINE_ITEM_NOTE_DISABLED_KEY.equals(productAdditionInfo.getName()))
                    .h()
                    .a(productAdditionInfo -> "true".equals(productAdditionInfo.getDescription()))
                    .c(false);
        } else {
            return false;
        }
    }
}
