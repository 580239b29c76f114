package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.synenia.jaxr.SyneNiaBulkResponse;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.util.messages.I18NString;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * This <code>List</code> implementation is backed by a set of search results supplied as
 * <code>SyneNiaBulkResponse</code>, <code>ManagedBeanPool</code> and
 * <code>RegistryBean</code> classes to expect within the list. The <code>List</code> is read
 * only. It is initialized by given result set but reads the real beans to the
 * <code>ManageBeanPool</code> only when they are requested via the <code>ListIterator</code>.
 * 
 *  
 */
public class LazySearchResultList extends AbstractSequentialList {

    private List<RegistryObject> lazyResult;

    private ManagedBeanPool beanPool;

    private List<Class<? extends RegistryBean>> beanClasses;

    /**
     * @param bulkResponse
     *            the search results
     * @param beanPool
     *            the <code>ManagedBeanPool</code> to which to read the real beans
     * @param beanClasses
     *            the classes of the beans within the list, used first to determine the
     *            bean type of each <code>RegistryObject</code>. If none of them fits, the
     *            bean type is looked up from the <code>RegistryObject</code> itself.
     * @throws CSAppFrameworkException
     */
    @SuppressWarnings("unchecked")
    public LazySearchResultList(SyneNiaBulkResponse bulkResponse, ManagedBeanPool beanPool,
            List<Class<? extends RegistryBean>> beanClasses) throws CSAppFrameworkException {
        // The backing list is the bulk response's own collection. Its elements are taken to be
        // RegistryObjects, and a wrong element type shows up only as a ClassCastException in
        // next().
        Collection resultCollection;
        try {
            resultCollection = bulkResponse.getCollection();
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }

        // Only a List can be iterated by position, so any other collection type is rejected with a
        // localized error.
        if (!(resultCollection instanceof List)) {
            throw new CSAppFrameworkException(new I18NString("INMAFE0151",
                    new Object[] { resultCollection }).getMessage(beanPool
                    .getConfigurationManager().getConfiguration().getRegistryProvider()
                    .getLocale()));
        }

        this.lazyResult = (List<RegistryObject>) resultCollection;

        this.beanPool = beanPool;

        this.beanClasses = beanClasses;

    }

    /**
     * returns a <code>ListIterator</code> which iterates within the internal
     * <code>List</code>.
     */
    @Override
    public ListIterator listIterator(int index) {
        // The backing list's listIterator(index) runs before the iterator constructor. Under the
        // List contract, an out-of-range index is therefore rejected by the backing list first.
        return new LazySearchResultIterator(this.lazyResult.listIterator(index), index);
    }

    /**
     * returns the size of the <code>List</code> that that is currently represented by this
     * instance
     */
    @Override
    public int size() {
        // The size is that of the raw results, so it does not depend on how many beans have been
        // read.
        return this.lazyResult.size();
    }

    protected class LazySearchResultIterator implements ListIterator {

        private ListIterator<RegistryObject> resultIterator;

        private int currentIndex;

        /**
         * currentIndex starts one before index so that nextIndex() returns index before the first
         * next().
         */
        LazySearchResultIterator(ListIterator<RegistryObject> resultItarator, int index) {
            // check index
            if ((index == 0) || ((index >= 0) && (index <= size()))) {
                this.resultIterator = resultItarator;
                this.currentIndex = index - 1;
            } else {
                throw new IndexOutOfBoundsException();
            }
        }

        public boolean hasNext() {
            return this.resultIterator.hasNext();
        }

        /**
         * Each call reads a bean from the pool. Because AbstractSequentialList.get(i) goes through
         * listIterator(i).next(), every get() call triggers a read as well.
         */
        public RegistryBean next() {
            int index = nextIndex();

            if (index < size()) {
                this.currentIndex = index;

                RegistryObject ro = this.resultIterator.next();

                try {
                    // The caller's bean classes are tried first. The type recorded on the
                    // RegistryObject is used only if none of them fits.
                    BeanType beanType = beanPool.getRegistryObjectModel().getBeanType(ro,
                            beanClasses);
                    if (beanType == null) {
                        beanType = beanPool.getRegistryObjectModel().getBeanType(ro);
                        if (beanType == null) {
                            throw new CSAppFrameworkException(new I18NString("INMAFE0152",
                                    new Object[] { ro }).getMessage(beanPool
                                    .getConfigurationManager().getConfiguration()
                                    .getRegistryProvider().getLocale()));
                        }
                    }
                    return beanPool.read((Class<? extends RegistryBean>) beanType
                            .getPersistentClass(), ro.getKey().getId());
                } catch (Exception e) {
                    // Iterator.next() cannot throw checked exceptions, so every failure, including
                    // a missing bean type, surfaces as a RuntimeException.
                    throw new RuntimeException(e);
                }
            } else {
                throw new NoSuchElementException();
            }
        }

        /**
         * The result is capped at size(), so once the iterator is exhausted it reports size()
         * rather than size() + 1.
         */
        public int nextIndex() {
            int index = this.currentIndex + 1;
            return Math.min(index, size());
        }

        public void add(Object o) {
            throw new UnsupportedOperationException();
        }

        /**
         * Backward movement and all changes throw, so AbstractSequentialList operations that rely
         * on them, such as add, set and remove, are unavailable.
         */
        public boolean hasPrevious() {
            throw new UnsupportedOperationException();
        }

        public Object previous() {
            throw new UnsupportedOperationException();
        }

        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public void set(Object o) {
            throw new UnsupportedOperationException();
        }

    }
}
