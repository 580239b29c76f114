/*
 * Stand-in for the registry server's query library (com.synenia.query): the result of a query read
 * page by page while it is iterated. Each iteration starts from the first page.
 */
package com.synenia.query;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class LazyQueryResult<T> implements Iterable<T> {

    /** Reads the results from offset on, at most count of them (fewer at the end). */
    public interface PageReader<T> {
        List<T> read(int offset, int count) throws Exception;
    }

    private final PageReader<T> reader;
    private final int pageSize;

    public LazyQueryResult(PageReader<T> reader, int pageSize) {
        this.reader = reader;
        this.pageSize = Math.max(1, pageSize);
    }

    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private List<T> page;
            private int offset;
            private int index;

            public boolean hasNext() {
                if (page == null || index == page.size() && page.size() == pageSize) {
                    offset += page == null ? 0 : page.size();
                    try {
                        page = reader.read(offset, pageSize);
                    } catch (Exception e) {
                        throw new IllegalStateException("Reading the query result failed", e);
                    }
                    index = 0;
                }
                return index < page.size();
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return page.get(index++);
            }
        };
    }
}
