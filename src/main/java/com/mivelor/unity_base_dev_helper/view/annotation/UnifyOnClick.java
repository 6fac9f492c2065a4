/*
 * Marks a handler method to receive clicks from the views with the listed ids. Its ClickEventBus
 * makes UnifyViewUtils wrap the method in a View.OnClickListener proxy and set it through
 * setOnClickListener.
 */
package com.mivelor.unity_base_dev_helper.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value()方法返回一个int[]数组类型，此类型为方法上使用注解时id的元素值。
 * 这里使用@ClickEventBus把这个点击事件的注解分发给一个方法
 */
@ClickEventBus(listenerType = View.OnClickListener.class,
        listenerSetter = "setOnClickListener",
        callBackMethod = "onClick")
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UnifyOnClick {
    int[] value();
}
