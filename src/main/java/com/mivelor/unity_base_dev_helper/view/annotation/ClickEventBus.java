/*
 * Meta-annotation on click annotations. UnifyViewUtils reads it at runtime to get the listener
 * interface, the view setter that takes it, and the callback name routed to the annotated method.
 */
package com.mivelor.unity_base_dev_helper.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于点击事件的注解方面总线
 * <p>
 * callBackMethod：点击事件回执方法
 * listenerSetter： 点击事件set方法
 * listenerType： 点击事件class
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickEventBus {
    String callBackMethod();

    String listenerSetter();

    Class<?> listenerType();
}
