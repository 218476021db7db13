/*
 * Stand-in for StfalconImageViewer's OnImageChangeListener (com.github.stfalcon-studio:StfalconImageViewer 1.0.1,
 * not served by any registry here): told the new position after each page change.
 */
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
