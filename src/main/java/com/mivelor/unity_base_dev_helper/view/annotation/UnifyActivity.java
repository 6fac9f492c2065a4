/*
 * Class annotation whose value UnifyViewUtils passes to the handler's setContentView(int) before
 * it binds any fields.
 */
package com.mivelor.unity_base_dev_helper.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UnifyActivity {
    int value();
}
