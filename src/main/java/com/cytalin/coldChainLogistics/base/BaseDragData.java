/*
 * Serializable entity for one item of a draggable grid, adding nothing to BaseEntity.
 */
package com.cytalin.coldChainLogistics.base;

/**
 * 可拖拽网格中的一项
 */
public class BaseDragData extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
