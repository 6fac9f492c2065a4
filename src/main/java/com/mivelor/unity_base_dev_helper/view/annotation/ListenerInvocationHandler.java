package com.mivelor.unity_base_dev_helper.view.annotation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 把监听接口的回调(如onClick)转到目标对象上被注解的方法
 */
public class ListenerInvocationHandler implements InvocationHandler {

    private final Map<String, Method> methodMap = new HashMap<>();
    private Object target;

    public void addMethod(String callbackName, Method targetMethod) {
        methodMap.put(callbackName, targetMethod);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method targetMethod = methodMap.get(method.getName());
        if (targetMethod == null) {
            return method.invoke(this, args);
        }
        targetMethod.setAccessible(true);
        return targetMethod.invoke(target, args);
    }
}
