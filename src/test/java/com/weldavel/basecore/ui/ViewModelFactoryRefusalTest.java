package com.weldavel.basecore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.lifecycle.ViewModel;

import org.junit.Test;

public class ViewModelFactoryRefusalTest {
    public static class Wanted extends ViewModel {
    }

    public static class Other extends ViewModel {
    }

    @Test
    public void anUnrelatedClassIsRefused() {
        BaseViewModelFactory<Wanted> factory = new BaseViewModelFactory<Wanted>() {
            @Override
            protected Class<Wanted> getClassOfViewModel() {
                return Wanted.class;
            }
        };
        try {
            factory.create(Other.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown ViewModel class", e.getMessage());
        }
    }
}
