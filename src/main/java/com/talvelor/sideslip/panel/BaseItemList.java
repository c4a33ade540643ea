/*
 * Abstract holder of a list of items, where addItem skips null arguments instead of storing them.
 */
package com.talvelor.sideslip.panel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemList<T> {
	List<T> items = new ArrayList<T>();

	/**
	 * 添加非空元素
	 */
	public final void addItem(T item) {
		if (item != null) {
			this.items.add(item);
		}
	}

	public final void clear() {
		items.clear();
	}

}
