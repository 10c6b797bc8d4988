/*
 * Binds product rows from a cursor, where column 1 holds the product name and column 2 an image
 * URL. A non-null URL is loaded into the row image through ImageLoaderHelper. A null URL shows the
 * bundled default image, which also replaces any image left in a recycled row.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class ProductListAdapter extends SimpleCursorAdapter {

    public ProductListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView productName = (TextView) view.findViewById(R.id.productName);
        ImageView productImage = (ImageView) view.findViewById(R.id.productImage);

        // Columns are read by index, so the query behind the cursor must keep the name at 1 and
        // the URL at 2.
        productName.setText(cursor.getString(1));

        if (cursor.getString(2) != null) {
            Log.d("ProductList", "Loading Image for URL [" + cursor.getString(2) + "]");
            ImageLoaderHelper.loadImage(cursor.getString(2), productImage);
        } else {
            Log.d("ProductList", "Invalid Image for URL [" + cursor.getString(2) + "]");
            productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.default_image));
        }
    }

}
