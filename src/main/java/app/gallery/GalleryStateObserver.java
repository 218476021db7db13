/*
 * Reacts to screen state changes on the gallery fragment: a message state shows the message
 * through the navigation helper, a progress state toggles the progress bar, and any other state is
 * ignored.
 */
package app.gallery;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.databinding.FragmentGalleryBinding;
import util.NavigationHelper;
import app.runtime.NullChecks;
import app.ui.ScreenState;

import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment;

public final class GalleryStateObserver implements Observer {
    public final GalleryFragment fragment;

    public GalleryStateObserver(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onChanged(Object o) {
        ScreenState screenState = (ScreenState) o;
        int defaultIndex = GalleryFragment.defaultIndex;
        GalleryFragment galleryFragment = this.fragment;
        NullChecks.checkParameter(galleryFragment, "this$0");
        if (screenState instanceof ScreenState.ShowMessage) {
            Context context = galleryFragment.getContext();
            // getContext returns null while the fragment is detached, so the message is dropped
            // rather than shown.
            if (context != null) {
                NavigationHelper.showMessage(context, ((ScreenState.ShowMessage) screenState).message);
            }
        } else if (screenState instanceof ScreenState.ProgressState) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar takes no layout space.
            if (((ScreenState.ProgressState) screenState).isShow) {
                FragmentGalleryBinding view = galleryFragment.binding;
                NullChecks.checkNotNull(view);
                ((ProgressBar) view.progressBar).setVisibility(0);
            } else {
                FragmentGalleryBinding view = galleryFragment.binding;
                NullChecks.checkNotNull(view);
                ((ProgressBar) view.progressBar).setVisibility(8);
            }
        }
    }
}
