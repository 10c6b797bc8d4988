/*
 * On each click, passes its fixed owner and categoryId to ContactUsFragment.handleTwitterClick,
 * ignoring which view was clicked.
 */
package io.jalrivik.basic.cart;

import android.view.View;

class ProductCategoryClickListener implements View.OnClickListener {
    final ContactUsFragment owner;
    final String categoryId;

    ProductCategoryClickListener(ContactUsFragment owner, String categoryId) {
        this.owner = owner;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View v) {
        ContactUsFragment.handleTwitterClick(owner, categoryId);
    }
}
