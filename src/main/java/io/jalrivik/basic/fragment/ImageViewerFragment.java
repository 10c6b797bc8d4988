/*
 * Shows one image of a swipeable viewer, chosen by the position that newInstance stores in the
 * arguments. The URL lists come from static getters on ListPagerAdapter, so they must be filled
 * before the view is created.
 */
package io.jalrivik.basic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.widget.ListPagerAdapter;

import java.util.ArrayList;

public class ImageViewerFragment extends Fragment {
    ArrayList<String> imageUrls;
    ArrayList<String> thumbnailUrls;

    public static ImageViewerFragment newInstance(int page) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image_viewer_swipe, container, false);

        ImageView imageView = (ImageView)view.findViewById(R.id.imageView);

        Bundle args = getArguments();
        // The fragment needs the arguments set by newInstance, and the position must be a valid
        // index into the image list.
        int position = args.getInt("position");

        imageUrls = ListPagerAdapter.getTitles();
        thumbnailUrls = ListPagerAdapter.getDescriptions();

        final String displayUrl = imageUrls.get(position);
        // When thumbnails exist, the thumbnail is requested first and the full image after it,
        // into the same view. The thumbnail list must have an entry at the same position.
        if (thumbnailUrls != null) {
            final String thumbUrl = thumbnailUrls.get(position);
            ImageLoaderHelper.loadUrlImage(getContext(), thumbUrl, imageView, true);
        }
        ImageLoaderHelper.loadUrlImage(getContext(), displayUrl, imageView, true);
        return view;
    }

}
