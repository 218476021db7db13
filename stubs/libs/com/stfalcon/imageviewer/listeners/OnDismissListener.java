/*
 * Stand-in for StfalconImageViewer's OnDismissListener (com.github.stfalcon-studio:StfalconImageViewer 1.0.1, not
 * served by any registry here): told when the viewer closes.
 */
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
