package com.cmcm.locker.sdk.notificationhelper.impl.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射辅助类
 * 
 */
public final class ReflectionHelper {

	/**
	 * 根据字段名字获取对象字段值
	 * 
	 * @param object
	 * @param fieldName
	 *            字段名字
	 * @return
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		Class<?> aClass = object.getClass();
		Field aField = null;
		Object value = null;
		// Walks up from the runtime class so fields declared in superclasses are found, and stops
		// before Object.
		while (aClass != Object.class) {
			try {
				aField = aClass.getDeclaredField(fieldName);
				aField.setAccessible(true);
				value = aField.get(object);
				break;
			} catch (Exception e) {
				// not declared here, try the superclass
			}
			aClass = aClass.getSuperclass();
		}
		// Newer platforms name the fields with an "m" prefix (methodName is mMethodName).
		if (aField == null && !fieldName.matches("m[A-Z].*")) {
			return getFieldValue(object, "m" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1));
		}
		// Null here means either that no class declared the field or that the field held null.
		return value;
	}

	/**
	 * 反射调用无参方法
	 * 
	 * @param object
	 * @param methodName
	 * @return
	 */
	public static Object invokeMethod(Object object, String methodName) {
		Class<? extends Object> aClass = object.getClass();
		Method method = null;
		Object result = null;
		try {
			// Only methods declared on the runtime class itself are found, so an inherited method
			// yields null.
			method = aClass.getDeclaredMethod(methodName);
			method.setAccessible(true);
			result = method.invoke(object);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
