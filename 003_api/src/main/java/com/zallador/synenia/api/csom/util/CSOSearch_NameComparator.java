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
     * Compares two searches by name, ignoring case. Returns 0 if either name
     * is <code>null</code>.
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(CSOSearch search1, CSOSearch search2) {
        String search1Name = search1.getName();
        String search2Name = search2.getName();

        // Null names make the pair compare as equal instead of throwing; otherwise ordering is
        // case insensitive, so "abc" and "ABC" give 0.
        if ((search1Name != null) && (search2Name != null)) {
            return search1Name.compareToIgnoreCase(search2Name);
        }

        return 0;
    }
}
