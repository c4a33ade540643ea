/*
 * Tags a field with a view id string; runtime retention lets reflection read it from holder
 * classes.
 */
package com.norrivel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;


@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DynamicViewId {
	public String id() default "";
}
