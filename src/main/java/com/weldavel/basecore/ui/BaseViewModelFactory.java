package com.weldavel.basecore.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds one VIEWMODEL type by reflection, using the parameters set through
 * setParameterOfConstructor.
 */
public abstract class BaseViewModelFactory<VIEWMODEL extends ViewModel>
        implements ViewModelProvider.Factory {

    /**
     * viewModel的构造函数的入参
     */
    private Object[] mViewModelParameterOfConstructor;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Class<VIEWMODEL> classOfViewModel = getClassOfViewModel();
        // Only requests for the VIEWMODEL class or one of its supertypes are served; anything else
        // falls through to the exception.
        if (modelClass.isAssignableFrom(classOfViewModel)) {
            Object[] parameterOfConstructor = getParameterOfConstructor();
            if (parameterOfConstructor != null && parameterOfConstructor.length != 0) {
                Class<? extends Object>[] parameterTypes = new Class[parameterOfConstructor.length];
                for (int i = 0; i < parameterOfConstructor.length; i++) {
                    // Constructor lookup uses each argument's runtime class, so a constructor
                    // declared with an interface, supertype or primitive parameter is not found. A
                    // null element throws NullPointerException here.
                    parameterTypes[i] = parameterOfConstructor[i].getClass();
                }

                try {
                    Constructor<VIEWMODEL> viewModelConstructor =
                            classOfViewModel.getConstructor(parameterTypes);
                    VIEWMODEL viewModel = viewModelConstructor.newInstance(parameterOfConstructor);
                    return (T) viewModel;
                } catch (NoSuchMethodException e) {
                    // Reflection failures are only printed and then end in the
                    // IllegalArgumentException below.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                //noinspection TryWithIdenticalCatches
                try {
                    // With no parameters, or an empty array, a public no-arg constructor is
                    // required.
                    return (T) classOfViewModel.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for an unrelated class and after any swallowed reflection failure.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    protected abstract Class<VIEWMODEL> getClassOfViewModel();

    public Object[] getParameterOfConstructor() {
        return mViewModelParameterOfConstructor;
    }

    public void setParameterOfConstructor(Object[] viewModelParameterOfConstructor) {
        mViewModelParameterOfConstructor = viewModelParameterOfConstructor;
    }
}
