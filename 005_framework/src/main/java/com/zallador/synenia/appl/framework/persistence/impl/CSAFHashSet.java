/*
 * A HashSet that records whether it has changed since creation or the last resetModified. add and
 * clear set the flag unconditionally, while the other bulk and single removals set it only when
 * the set reports a change. Removals made through the iterator are tracked by a wrapper.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.persistence.CSAFCollection;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class CSAFHashSet<E> extends HashSet<E> implements CSAFCollection {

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
		// Set even when the element is already present and add returns false, so adding a
		// duplicate still marks the set modified.
		m_modified = true;
		return super.add(e);
	}

	@Override
	public boolean remove(Object o) {
		boolean result = super.remove(o);
		m_modified |= result;
		return result;
	}


	@Override
	public void clear() {
		// Marks the set even if it was already empty.
		m_modified = true;
		super.clear();
	}


	@Override
	public boolean removeAll(Collection<?> c) {
		boolean result = super.removeAll(c);
		m_modified |= result;
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		boolean result = super.addAll(c);
		m_modified |= result;
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean result = super.retainAll(c);
		m_modified |= result;
		return result;
	}

	/**
	 * The wrapper forwards hasNext and next, and marks the set in remove.
	 */
	@Override
	public Iterator<E> iterator() {
		final Iterator<E> it = super.iterator();
		return new Iterator<E>() {
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public E next() {
				return it.next();
			}

			@Override
			public void remove() {
				it.remove();
				// Set only after the underlying remove succeeds, so a remove that throws, such as
				// one made before next, leaves the flag unchanged.
				m_modified = true;
			}
		};
	}


}
