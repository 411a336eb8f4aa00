/*
 * Binding helper that loads the image at a URL into an ImageView with Glide, tied to the given
 * Fragment's lifecycle.
 */
package com.weldavel.basecore.ui.adapter.databinding;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class FragmentBindingAdapters {

    private final Fragment mFragment;

    public FragmentBindingAdapters(Fragment fragment) {
        mFragment = fragment;
    }

    public void bindImage(ImageView imageView, String url) {
        Glide.with(mFragment).load(url).into(imageView);
    }
}
