/*
 * Binding helper that loads the image at a URL into an ImageView with Glide, scoped to the
 * Activity given at construction.
 */
package com.weldavel.basecore.ui.adapter.databinding;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ActivityBindingAdapters {

    private final Activity mActivity;

    public ActivityBindingAdapters(Activity activity) {
        mActivity = activity;
    }

    public void bindImage(ImageView imageView, String url) {
        Glide.with(mActivity).load(url).into(imageView);
    }
}
