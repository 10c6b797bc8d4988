/*
 * Shows categories in a recycler view; each row has an animated image view, an id text and a name.
 * The list arrives through setCategories and counts as empty until then. Binding loads the
 * category image by URL, or falls back to a default drawable. It then fills both texts and
 * attaches a click listener built from this adapter and the category.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    Context context;
    /**
     * Set only through setCategories. While it is null, getItemCount reports zero rows.
     */
    private ArrayList<CategoryCache> categories;

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int i) {

        final CategoryCache category = categories.get(i);

        // When there is no image URL, the bundled default image is shown so a recycled holder does
        // not keep the previous category's picture.
        if (category.getImage() != null) {
            Log.d("CategoryList", "Loading Image for URL [" + category.getImage() + "]");
            ImageLoaderHelper.loadUrlImage(context, category.getImage(), holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.default_image);
            Log.d("CategoryList", "Invalid Image for URL [" + category.getImage() + "]");
        }

        if (category != null) {
            holder.idText.setText(category.getId());
            holder.nameText.setText(category.getName());
        }

        holder.itemView.setOnClickListener(new CategoryClickListener(this, category));
    }

    /**
     * Replaces the list reference and notifies no observers, so the view only reflects the new
     * list after the caller triggers a refresh.
     */
    public void setCategories(ArrayList<CategoryCache> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return this.categories != null ? categories.size() : 0;
    }

    /**
     * Inner class holding the three views looked up once per created row, so binding does no view
     * searches.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView idText;
        TextView nameText;
        KenBurnsView imageView;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.categoryId);
            nameText = itemView.findViewById(R.id.categoryName);
            imageView = itemView.findViewById(R.id.categoryImage);
        }

    }


}
