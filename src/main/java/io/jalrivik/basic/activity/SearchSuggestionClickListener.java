/*
 * Suggestion listener that reads the clicked row from the suggestions cursor, puts its product
 * name into the search box without submitting, and opens that product's detail.
 */
package io.jalrivik.basic.activity;

import android.database.Cursor;
import android.support.v7.widget.SearchView;

import io.jalrivik.basic.adapter.ProductListAdapter;

class SearchSuggestionClickListener implements SearchView.OnSuggestionListener {
    final ProductsActivity activity;
    final SearchView searchView;

    SearchSuggestionClickListener(ProductsActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = ((ProductListAdapter)searchView.getSuggestionsAdapter()).getCursor();
        // The cursor is moved to the clicked position first so the getString calls read that row's
        // productName and productID columns.
        cursor.moveToPosition(position);
        searchView.setQuery(cursor.getString(cursor.getColumnIndex("productName")), false);
        activity.openProductDetail(cursor.getString((cursor.getColumnIndex("productID"))), searchView);
        // Returning true marks the click as handled; onSuggestionSelect likewise returns true for
        // a selection.
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return true;
    }
}
