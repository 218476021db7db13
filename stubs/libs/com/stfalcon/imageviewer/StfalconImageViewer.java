/*
 * Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer 1.0.1, not served by any registry
 * here): only the members the app calls. Builder.build() makes the viewer; show() opens a full-screen black dialog that shows one image at a time,
 * loaded through the ImageLoader, with the overlay view on top. A horizontal swipe goes to the next or previous
 * image and reports the new position to the image-change listener (not the start position); a vertical swipe or
 * Back closes it and reports the dismissal. An empty image list only logs a warning, as in the library.
 */
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final Dialog dialog;
    private final ImageView imageView;
    private int currentPosition;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context) {
            private float downX, downY;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Every touch is taken by the root, so views inside the overlay never get a tap in
                // this stub, whereas the library lets overlay views such as buttons be pressed.
                return true;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onSwipe(event.getX() - downX, event.getY() - downY, getWidth(), getHeight());
                }
                return true;
            }
        };
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (builder.dismissListener != null) builder.dismissListener.onDismiss();
        });
    }

    /**
     * Only a finished swipe moves between images here, with no pinch or double-tap zoom, both of
     * which the library offers.
     */
    private void onSwipe(float dx, float dy, int width, int height) {
        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > width / 5f) {
            int next = currentPosition + (dx < 0 ? 1 : -1);
            if (next >= 0 && next < builder.images.size()) {
                showImage(next);
                if (builder.imageChangeListener != null) builder.imageChangeListener.onImageChange(next);
            }
        } else if (Math.abs(dy) > height / 5f) {
            dialog.dismiss();
        }
    }

    private void showImage(int position) {
        currentPosition = position;
        // One ImageView is reused for all images, so the loader runs again on each swipe, unlike
        // the library, which gives each page its own view.
        imageView.setImageDrawable(null);
        builder.imageLoader.loadImage(imageView, builder.images.get(position));
    }

    public void show() {
        if (builder.images.isEmpty()) {
            Log.w("StfalconImageViewer", "Images list cannot be empty! Viewer ignored.");
            return;
        }
        showImage(Math.max(0, Math.min(builder.startPosition, builder.images.size() - 1)));
        dialog.show();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int startPosition;
        private View overlayView;
        private OnImageChangeListener imageChangeListener;
        private OnDismissListener dismissListener;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            overlayView = view;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            imageChangeListener = listener;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }
    }
}
