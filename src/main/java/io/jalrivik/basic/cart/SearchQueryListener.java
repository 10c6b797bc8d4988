/*
 * Fills the search view's suggestion list and handles submitted queries, using the owner's local
 * database searches. categoryDisplayPriority decides what is searched: ONLY_PRODUCT_BUNDLE
 * searches bundles only, ONLY_CATEGORY searches products only, and any other value searches both,
 * with products first.
 */
package io.jalrivik.basic.cart;

import android.database.MatrixCursor;
import android.support.v7.widget.SearchView;

import io.jalrivik.basic.rest.domain.ProductSummary;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;

import java.util.List;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CategoryListFragment owner;
    final SearchView searchView;

    SearchQueryListener(CategoryListFragment owner, SearchView searchView) {
        this.owner = owner;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // SearchSuggestionClickListener reads these columns back. Cursor adapters require _id, and
        // productID carries either a product id or a bundle id.
        String[] columnNames = {"_id", "productName",
                "productImage", "productID"};
        MatrixCursor cursor = new MatrixCursor(columnNames);

        if(!owner.categoryDisplayPriority.equalsIgnoreCase("ONLY_PRODUCT_BUNDLE")){
            List<ProductSummary> suggestions = owner.dbHelper.searchProducts(query,owner.preferredBusinessInfo, owner.getActivity());

            for(int i=0;i<suggestions.size();i++)
                cursor.addRow(new Object[]{i,suggestions.get(i).getName(),suggestions.get(i).getThumbImage(),
                        suggestions.get(i).getProductId()});
        }
        if(!owner.categoryDisplayPriority.equalsIgnoreCase("ONLY_CATEGORY")){
            List<ProductBundleCache> productBundleSuggestions = owner.dbHelper.searchBundles(query,owner.preferredBusinessInfo, owner.getActivity());
            for(int j=0;j<productBundleSuggestions.size();j++) {
                ProductBundleCache bundle = productBundleSuggestions.get(j);
                String firstImage = bundle.getImages().isEmpty()?null:bundle.getImages().first();
                // Bundle rows continue the _id sequence from the current row count: with three
                // product rows, the first bundle gets _id 3. A bundle without images gets a null
                // image.
                cursor.addRow(new Object[]{cursor.getCount(), bundle.getName(),
                        firstImage, bundle.getBundleId()});
            }
        }

        // changeCursor swaps in the new cursor and closes the old one. Returning false lets the
        // search view keep its default suggestion behaviour.
        owner.searchSuggestionsAdapter.changeCursor(cursor);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if(!owner.categoryDisplayPriority.equalsIgnoreCase("ONLY_PRODUCT_BUNDLE")){
            List<ProductSummary> suggestions = owner.dbHelper.searchProducts(query,owner.preferredBusinessInfo, owner.getActivity());
            for(int i=0;i<suggestions.size();i++) {
                // Both sides are lowercased, so the query "latte" opens a product named "Latte",
                // while a partial query such as "lat" opens nothing.
                if (suggestions.get(i).getName().toLowerCase().equals(query.toLowerCase())){
                    owner.openProductDetail(suggestions.get(i).getProductId(), searchView);
                }
            }
        }
        if(!owner.categoryDisplayPriority.equalsIgnoreCase("ONLY_CATEGORY")){
            List<ProductBundleCache> productBundleSuggestions = owner.dbHelper.searchBundles(query,owner.preferredBusinessInfo, owner.getActivity());
            for (int j=0;j<productBundleSuggestions.size();j++) {
                // Bundles are checked after products with the same whole-name, case-insensitive
                // rule.
                if(productBundleSuggestions.get(j).getName().toLowerCase().equals(query.toLowerCase())) {
                    owner.openProductBundle(productBundleSuggestions.get(j).getBundleId(),searchView);
                }
            }
        }

        // Returning false lets the search view carry on with its default submit action.
        return false;
    }
}
