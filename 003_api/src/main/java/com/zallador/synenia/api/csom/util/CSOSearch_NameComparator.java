package com.zallador.synenia.api.csom.util;

import com.zallador.synenia.api.csom.search.CSOSearch;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class implements the CSOSearch name comparator.
 */
public class CSOSearch_NameComparator implements Comparator<CSOSearch>,
        Serializable {
    /**
     * Compares two searches by name, ignoring case. A <code>null</code> name
     * sorts before any non-<code>null</code> name.
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(CSOSearch search1, CSOSearch search2) {
        String search1Name = search1.getName();
        String search2Name = search2.getName();

        // Null names sort first instead of throwing; otherwise ordering is
        // case insensitive, so "abc" and "ABC" give 0.
        if ((search1Name != null) && (search2Name != null)) {
            return search1Name.compareToIgnoreCase(search2Name);
        }

        if (search1Name == null) {
            return (search2Name == null) ? 0 : -1;
        }
        return 1;
    }
}
