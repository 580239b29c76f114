/*
 * An ArrayList that records whether its contents have changed since it was created or last passed
 * to resetModified. Mutators that return a boolean set the flag only when they report a change.
 * add, set, clear, remove(int) and removeRange set it unconditionally, so clear() on an empty list
 * still marks it modified.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.persistence.CSAFCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class CSAFArrayList<E> extends ArrayList<E> implements CSAFCollection{

	/**
	 * No constructor is declared, so only the default one exists and each list starts empty and
	 * unmodified.
	 */
	private boolean m_modified = false;

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.CSAFCollection#isModified()
	 */
	@Override
	public boolean isModified() {
		return m_modified;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.CSAFCollection#resetModified()
	 */
	@Override
	public void resetModified() {
		m_modified = false;
	}
	
	@Override
	public boolean add(E e) {
		m_modified = true;
		return super.add(e);
	}
	@Override
	public void add(int index, E element) {
		m_modified = true;
		super.add(index, element);
	}
	@Override
	public boolean addAll(Collection<? extends E> c) {
		// The |= keeps an earlier true; adding an empty collection leaves the flag as it was.
		boolean result = super.addAll(c);
		m_modified |= result;
		return result;
	}
	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		boolean result = super.addAll(index, c);
		m_modified |= result;
		return result;
	}
	@Override
	public void clear() {
		// Set before the call, so the flag is true even when the list was already empty.
		m_modified = true;
		super.clear();
	}
	@Override
	public E remove(int index) {
		m_modified = true;
		return super.remove(index);
	}
	@Override
	public boolean remove(Object o) {
		boolean result = super.remove(o);
		m_modified |= result;
		return result;
	}
	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		m_modified = true;
		super.removeRange(fromIndex, toIndex);
	}
	@Override
	public E set(int index, E element) {
		m_modified = true;
		return super.set(index, element);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean result = super.removeAll(c);
		m_modified |= result;
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean result = super.retainAll(c);
		m_modified |= result;
		return result;
	}

	@Override
	public boolean removeIf(Predicate<? super E> filter) {
		// Marks the list only if at least one element was removed.
		boolean result = super.removeIf(filter);
		m_modified |= result;
		return result;
	}
}
