/*
 * Creates a ViewModel factory of the given class by reflection through its public no-argument
 * constructor. Reflection failures are rethrown as IllegalArgumentException that names the class.
 */
package com.weldavel.basecore.ui;

/**
 * 提供 ViewModel 工厂
 */
public class BaseInjection {

    /**
     * 创建指定工厂类的实例（需要公开的无参构造函数），构造参数随后由页面设置
     */
    public static <FACTORY extends BaseViewModelFactory> FACTORY provideViewModelFactory(Class<FACTORY> classOfFactory) {
        try {
            return classOfFactory.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("Cannot create factory " + classOfFactory, e);
        }
    }
}
