/*
 * Declares a queue contract over Collection, with operations to insert, inspect and take the head
 * element.
 */
package com.cytalin.coldChainLogistics.library.task;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {

	@Override
	boolean add(E object);

	E element();

	boolean offer(E object);

	E peek();

	E poll();

	E remove();
}
