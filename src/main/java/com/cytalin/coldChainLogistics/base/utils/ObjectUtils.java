/*
 * Filters lists, either with a predicate or by comparing a named field, read through reflection,
 * with a string value. Results come from Commons Collections select as a new collection. Their
 * element type is only cast, never checked.
 */
package com.cytalin.coldChainLogistics.base.utils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表筛选
 */
public class ObjectUtils {

	/** 选出字段fieldName的值等于value的项 */
	public static <T> Collection<T> checkList(List<?> list, String fieldName, String value) {
		return checkList(false, list, fieldName, value);
	}

	/**
	 * @param exclude true: 选出字段值不等于value的项；false: 选出等于value的项
	 */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> checkList(final boolean exclude, List<?> list, final String fieldName,
			final String value) {
		return checkList(list, new Predicate() {
			@Override
			public boolean evaluate(Object object) {
				Object fieldValue = getFieldValue(object, fieldName);
				// Field values are compared in their string form, so an int field holding 5
				// matches "5". A null field matches only a null value, and exclude inverts the
				// result.
				boolean equal = fieldValue == null ? value == null : String.valueOf(fieldValue).equals(value);
				return exclude != equal;
			}
		});
	}

	/** 选出满足条件的项（结果的元素类型由调用处决定） */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> checkList(List<?> list, Predicate predicate) {
		// A null list gives an empty list instead of being passed to select.
		if (list == null) {
			return new ArrayList<T>();
		}
		return (Collection<T>) CollectionUtils.select(list, predicate);
	}

	private static Object getFieldValue(Object object, String fieldName) {
		if (object == null) {
			return null;
		}
		Class<?> cls = object.getClass();
		// Walks up the class chain so that fields declared in superclasses are found too. A field
		// missing from every class gives null, which then matches only a null value.
		while (cls != null && cls != Object.class) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
