/*
 * Search listener for the products screen. Each text change collects matching summaries for the
 * current categoryId through addProductSummaries and swaps them into the suggestions adapter as a
 * fresh cursor, while submit opens the detail page for each match whose name equals the query
 * ignoring case.
 */
package io.jalrivik.basic.activity;

import android.database.MatrixCursor;
import android.support.v7.widget.SearchView;

import io.jalrivik.basic.rest.domain.ProductSummary;

import java.util.ArrayList;
import java.util.List;

class ProductsSearchTextListener implements SearchView.OnQueryTextListener {
    final ProductsActivity activity;
    final SearchView searchView;

    ProductsSearchTextListener(ProductsActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The _id column holds the row index i, for example 0, 1 and 2 for three matches;
        // productName and productID are the columns SearchSuggestionClickListener reads back.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "productName", "productImage", "productID"});
        int i = 0;
        List<ProductSummary> productSummaries = new ArrayList<ProductSummary>();
        activity.addProductSummaries(productSummaries, activity.categoryId, newText);
        while (i < productSummaries.size()) {
            cursor.addRow(new Object[]{i, productSummaries.get(i).getName(), productSummaries.get(i).getThumbImage(), productSummaries.get(i).getProductId()});
            i++;
        }
        // changeCursor replaces the previous suggestions cursor; returning false leaves the
        // SearchView's default handling in place.
        activity.searchSuggestionsAdapter.changeCursor(cursor);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        List<ProductSummary> productSummaries = new ArrayList<ProductSummary>();
        activity.addProductSummaries(productSummaries, activity.categoryId, query);
        // Both sides are lowercased before comparing, so the query "Latte" matches a product named
        // "latte"; each matching summary gets its own openProductDetail call.
        for (int i = 0; i < productSummaries.size(); i++) {
            if (productSummaries.get(i).getName().toLowerCase().equals(query.toLowerCase())) {
                activity.openProductDetail(productSummaries.get(i).getProductId(), searchView);
            }
        }
        // Returning false lets the SearchView go on with its default submit handling.
        return false;
    }
}
