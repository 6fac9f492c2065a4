/*
 * Binds annotated handler objects to views by reflection. inject first calls setContentView with a
 * class-level UnifyActivity id, then fills UnifyView fields with views found through a
 * UnifyViewFinder. It then wires each public method, plus a declared onUIClick(View), whose
 * annotations carry ClickEventBus, into a listener proxy set on the listed views. The layout step
 * must come first, because an Activity finds views only after its content view is set. Most
 * reflection failures are caught and printed or ignored, so a missing view, field or setter leaves
 * only that binding undone.
 */
package com.mivelor.unity_base_dev_helper.view.annotation;

import android.app.Activity;
import android.view.View;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class UnifyViewUtils {

    private static final UtilsLog lg = UtilsLog.getLogger(UnifyViewUtils.class.getSimpleName()).
            setInVisiable();


    /**
     * The view is both the handler whose annotations are read and the root searched for views.
     */
    public static void inject(View view) {
        inject(view, new UnifyViewFinder(view));
    }

    /**
     * The handler supplies the annotations, fields and methods, and the view serves only as the
     * search root.
     */
    public static void inject(Object handler, View view) {
        inject(handler, new UnifyViewFinder(view));
    }

    public static void inject(Activity activity) {
        inject(activity, new UnifyViewFinder(activity));
    }

    public static void inject(Object handler, Activity activity) {
        inject(handler, new UnifyViewFinder(activity));
    }


    private static void inject(Object handler, UnifyViewFinder unifyViewFinder) {
        Class<?> handlerClazz = handler.getClass();

        // 获取类注解
        UnifyActivity unifyActivity = handlerClazz.getAnnotation(UnifyActivity.class);
        if (unifyActivity != null) {
            // 获取contentview注解的value值
            try {
                // getMethod finds public methods, inherited ones included, so an Activity's
                // setContentView(int) is found, and any failure is printed while binding goes on.
                Method setContentViewMethod = handlerClazz.getMethod("setContentView", int.class);
                setContentViewMethod.invoke(handler, unifyActivity.value());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UnifyFragment unifyFragment = handlerClazz.getAnnotation(UnifyFragment.class);
        // 获取属性数组
        Field[] fields = handlerClazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {

            for (Field field : fields) {
                // 获取属性上UnifyView注解,解决空指针
                UnifyView unifyView = field.getAnnotation(UnifyView.class);
                if (unifyView != null) {
                    try {
                        // 获取到控件
                        View view = unifyViewFinder.findViewById(unifyView.value(), unifyView.parentId());
                        // A view that is not found leaves the field unchanged, and any reflection
                        // error here is skipped without a message.
                        if (view != null) {
                            // 暴力反射提升权限，使private _view 这样的属性也能获取
                            field.setAccessible(true);
                            field.set(handler, view);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }

        // getMethods yields only public methods, inherited ones included, so private annotated
        // methods other than onUIClick are not seen.
        Method[] methods = handlerClazz.getMethods();
        for (Method method : methods) {
            operateMethod(method, handler, unifyViewFinder);
        }




        //特殊对待onUIClick方法
        try {
            // getDeclaredMethod reaches onUIClick(View) even when it is private; a class that does
            // not declare its own onUIClick only prints the NoSuchMethodException.
            Method privateMethod = handlerClazz.getDeclaredMethod("onUIClick", View.class);
            privateMethod.setAccessible(true);
            operateMethod(privateMethod, handler, unifyViewFinder);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private static void operateMethod(Method method, Object handler, UnifyViewFinder unifyViewFinder) {
        lg.e("Method Name is " + method.getName());
        if (method.getName().equals("onUIClick")) {
            lg.e("Succeed find onUIClick");
        }
        // 获取方法上的所有注解
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            // 获取注解上的注解
            Class<? extends Annotation> annotationType = annotation.annotationType();
            if (annotationType != null) {
                ClickEventBus clickEventBus =
                        annotationType.getAnnotation(ClickEventBus.class);
                // Only annotations whose type carries ClickEventBus, such as UnifyOnClick, are
                // wired, and other annotations are ignored.
                if (clickEventBus != null) {
                    // 获取到ClickEventBus上注解的 listenerSetter ，存储到字符串中以备后用，
                    String listenerSetter = clickEventBus.listenerSetter();
                    Class<?> listenerType = clickEventBus.listenerType();
                    String methodName = clickEventBus.callBackMethod();

                    try {
                        // 获取该注解的值
                        Method annomationMethod = annotationType.getDeclaredMethod("value");
                        // 获取注解方法上的值，注：value可有多个
                        int[] viewsIds = (int[]) annomationMethod.invoke(annotation);
                        ListenerInvocationHandler invcationhandler = new ListenerInvocationHandler();

                        // 创建onclicklistener的代理对象
                        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType}, invcationhandler);
                        // 进行关联操作
                        invcationhandler.addMethod(methodName, method);
                        // 运行时的注解对象
                        invcationhandler.setTarget(handler);

                        for (int viewId : viewsIds) {
                            // Ids here are looked up from the root, without any parent id.
                            View view = unifyViewFinder.findViewById(viewId);
                            if (view != null) {
                                // The setter is found on the view's runtime class, for example
                                // setOnClickListener(View.OnClickListener), and is handed the
                                // shared proxy.
                                Method setter =
                                        view.getClass().
                                                getMethod(listenerSetter, listenerType);
                                setter.invoke(view, listener); // onclick
                            } else {
                                lg.e("Can't initate View by Id,ViewId is "+viewId);
                            }

                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
