/*
 * Builds one ViewModel subclass for the lifecycle ViewModelProvider; the subclass of this factory
 * names that class through getClassOfViewModel. When constructor arguments have been stored with
 * setParameterOfConstructor, create picks a public constructor whose declared parameters accept
 * those arguments' runtime classes and invokes it. With no arguments it uses the no-argument
 * constructor. Reflection failures and requests for an unrelated class surface as
 * IllegalArgumentException.
 */
package com.weldavel.basecore.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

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
        // Accepts a modelClass equal to the factory's class or a supertype of it, e.g. a request
        // for ViewModel.class returns the configured subclass.
        if (modelClass.isAssignableFrom(classOfViewModel)) {
            Object[] parameterOfConstructor = getParameterOfConstructor();
            // A null or empty argument array falls through to the no-argument path.
            if (parameterOfConstructor != null && parameterOfConstructor.length != 0) {
                Class<? extends Object>[] parameterTypes = new Class[parameterOfConstructor.length];
                for (int i = 0; i < parameterOfConstructor.length; i++) {
                    // Each argument's runtime class; findConstructor also accepts constructors
                    // declared with an interface, supertype or primitive parameter. A null element
                    // throws NullPointerException here.
                    parameterTypes[i] = parameterOfConstructor[i].getClass();
                }

                try {
                    Constructor<VIEWMODEL> viewModelConstructor =
                            findConstructor(classOfViewModel, parameterTypes);
                    VIEWMODEL viewModel = viewModelConstructor.newInstance(parameterOfConstructor);
                    return (T) viewModel;
                } catch (NoSuchMethodException e) {
                    // Reflection failures end in an IllegalArgumentException that carries the cause.
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                } catch (InstantiationException e) {
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                }
            } else {
                //noinspection TryWithIdenticalCatches
                try {
                    // Class.newInstance needs an accessible no-argument constructor; a checked
                    // exception thrown by that constructor is rethrown as is, not wrapped.
                    return (T) classOfViewModel.newInstance();
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                } catch (InstantiationException e) {
                    throw new IllegalArgumentException("Cannot create an instance of " + classOfViewModel, e);
                }
            }
        }
        // Reached for an unrelated class.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    /**
     * 查找可接收这些参数类型的public构造方法，形参可以是实参类型的接口、父类或对应的基本类型
     */
    @SuppressWarnings("unchecked")
    private static <V> Constructor<V> findConstructor(Class<V> classOfViewModel, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        // Only public constructors are scanned and the first match is returned; getConstructors
        // gives no fixed order, so when two overloads both accept the arguments either may win.
        for (Constructor<?> constructor : classOfViewModel.getConstructors()) {
            Class<?>[] declared = constructor.getParameterTypes();
            boolean matches = declared.length == parameterTypes.length;
            for (int i = 0; matches && i < declared.length; i++) {
                // 基本类型形参按其包装类比较，例如int接收Integer
                Class<?> type = declared[i].isPrimitive()
                        ? Array.get(Array.newInstance(declared[i], 1), 0).getClass() : declared[i];
                matches = type.isAssignableFrom(parameterTypes[i]);
            }
            if (matches) {
                return (Constructor<V>) constructor;
            }
        }
        // The message lists the argument classes, e.g. pkg.MyViewModel.<init>[class
        // java.lang.String].
        throw new NoSuchMethodException(classOfViewModel.getName() + ".<init>" + Arrays.toString(parameterTypes));
    }

    protected abstract Class<VIEWMODEL> getClassOfViewModel();

    public Object[] getParameterOfConstructor() {
        return mViewModelParameterOfConstructor;
    }

    /**
     * Must be called before create for the argument path to run; the array is kept by reference,
     * so later changes to it affect the next create.
     */
    public void setParameterOfConstructor(Object[] viewModelParameterOfConstructor) {
        mViewModelParameterOfConstructor = viewModelParameterOfConstructor;
    }
}
