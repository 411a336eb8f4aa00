/*
 * Checks that a BaseViewModelFactory set up for Wanted throws IllegalArgumentException when it is
 * asked to create Other, a different ViewModel class.
 */
package com.weldavel.basecore.ui;

import androidx.lifecycle.ViewModel;

import org.junit.Test;

public class ViewModelFactoryRefusalTest {
    public static class Wanted extends ViewModel {
    }

    public static class Other extends ViewModel {
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnrelatedClassIsRefused() {
        new BaseViewModelFactory<Wanted>() {
            @Override
            protected Class<Wanted> getClassOfViewModel() {
                return Wanted.class;
            }
        }.create(Other.class);
    }
}
