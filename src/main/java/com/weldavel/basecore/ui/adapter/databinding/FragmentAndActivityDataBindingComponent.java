/*
 * DataBindingComponent offering image-loading binding adapters scoped to an Activity, a Fragment
 * or both. Each adapter is created only for a non-null argument, so a getter returns null when its
 * host was not given.
 */
package com.weldavel.basecore.ui.adapter.databinding;

import android.app.Activity;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

public class FragmentAndActivityDataBindingComponent implements DataBindingComponent {
    private ActivityBindingAdapters mActivityAdapter;
    private FragmentBindingAdapters mFragmentAdapter;

    public FragmentAndActivityDataBindingComponent(Activity activity, Fragment fragment) {
        if (activity != null) {
            mActivityAdapter = new ActivityBindingAdapters(activity);
        }
        if (fragment != null) {
            mFragmentAdapter = new FragmentBindingAdapters(fragment);
        }
    }

    public ActivityBindingAdapters getActivityBindingAdapters() {
        return mActivityAdapter;
    }

    @Override
    public FragmentBindingAdapters getFragmentBindingAdapters() {
        return mFragmentAdapter;
    }


}
