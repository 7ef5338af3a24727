/*
 * An annotation that attaches one path string to a type; RUNTIME retention keeps it visible to
 * reflection.
 */
package com.talvetra.basemodel.apublic.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由路径，RouteManager 在运行时读取。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassPath {
    String path();
}
