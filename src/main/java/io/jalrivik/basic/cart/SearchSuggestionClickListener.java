/*
 * Handles taps on search suggestions by reading the tapped row from the adapter's cursor, which
 * must be a ProductListAdapter holding rows with SearchQueryListener's columns. The query text is
 * set to the row's name without submitting, and the row's id then picks bundle or product detail.
 */
package io.jalrivik.basic.cart;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

import io.jalrivik.basic.adapter.ProductListAdapter;

class SearchSuggestionClickListener implements SearchView.OnSuggestionListener {
    final CategoryListFragment owner;
    final SearchView searchView;

    SearchSuggestionClickListener(CategoryListFragment owner, SearchView searchView) {
        this.owner = owner;
        this.searchView = searchView;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning true marks the selection as handled, so the search view does not rewrite the
        // query when a suggestion is only selected.
        return true;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        ProductListAdapter adapter = (ProductListAdapter) searchView.getSuggestionsAdapter();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        searchView.setQuery(cursor.getString(cursor.getColumnIndex("productName")),false);
        String id = cursor.getString(cursor.getColumnIndex("productID"));
        // Ids starting with BDL are treated as bundle ids and every other id as a product id.
        if(id.startsWith("BDL")){
            owner.openProductBundle(id,searchView);
        }
        else{
            owner.openProductDetail(id,searchView);
        }
        return true;
    }
}
