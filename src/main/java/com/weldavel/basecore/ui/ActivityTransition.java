/*
 * Declares an annotation for type declarations that carries one required int and is kept at run
 * time, so reflection can read it.
 */
package com.weldavel.basecore.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityTransition {
    int value();
}
