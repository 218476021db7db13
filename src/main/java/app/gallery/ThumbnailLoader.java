/*
 * Loads one image URL into the full-screen viewer's image view with Glide, using the fragment's
 * request options. On the first load it also sets the status bar colour and writes the page label,
 * then sets the shared flag so later loads skip that step.
 */
package app.gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.compat.ColorResolver;
import app.runtime.BooleanRef;
import app.runtime.NullChecks;

import com.stfalcon.imageviewer.loader.ImageLoader;

import com.welteno.apps.chtiruwssp.R;
import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailLoader implements ImageLoader<String> {
    public final BooleanRef v_firstLoad;
    public final GalleryFragment v_this;
    public final List v_imageList;
    public final TextView v_page;
    public final int v_position;

    public ThumbnailLoader(BooleanRef firstLoad, GalleryFragment galleryFragment, TextView textView, int i, ArrayList list) {
        this.v_firstLoad = firstLoad;
        this.v_this = galleryFragment;
        this.v_page = textView;
        this.v_position = i;
        this.v_imageList = list;
    }

    @Override
    public final void loadImage(final ImageView simpleImageView, String o) {
        String item = (String) o;
        BooleanRef firstLoad = this.v_firstLoad;
        NullChecks.checkParameter(firstLoad, "$firstLoad");
        GalleryFragment this2 = this.v_this;
        NullChecks.checkParameter(this2, "this$0");
        List imageList = this.v_imageList;
        NullChecks.checkParameter(imageList, "$imageList");

        // Because the flag is shared and set to true here, the label shows only the starting
        // position; position 2 in a list of 5 gives "3/5".
        if (!firstLoad.value) {
            int defaultIndex = GalleryFragment.defaultIndex;
            this2.requireActivity().getWindow().setStatusBarColor(ColorResolver.getColor(this2.requireContext(), R.color.black_100));
            String currentPage = (this.v_position + 1) + "/" + imageList.size();
            this.v_page.setText(currentPage);
            firstLoad.value = true;
        }

        // A null view gets no Glide request, yet the first-load step above has already run.
        if (simpleImageView != null) {
            Context dataLoader = this2.requireContext();
            Glide.with(dataLoader).load(item).apply(this2.getRequestOptions()).into(simpleImageView);
        }
    }
}
