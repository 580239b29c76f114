package com.zallador.synenia.appl.framework.data;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

/**
 * Reference to a concept contained in some taxonomy.
 *
 * @see CSAppConceptRef
 *
 */
public class CSAppConceptRef
{
    // FIELDS

    /**
     * The concept's taxonomy
     */
    private final CSAppTaxonomyRef taxonomy;

    /**
     * The concept's parent
     */
    private final CSAppConceptRef parent;

    /**
     * The concept's value
     */
    private final String value;

    /**
     * The concept's path relative to its taxonomy
     */
    private final String path;

    /**
     * The concept's absolute path within the fixed registry
     */
    private final String appPath;

    // PUBLIC METHODS

    /**
     * Create a new reference instance.
     *
     * @param pTaxonomy
     *          The concept's taxonomy
     *          
     * @param pValue
     *          The concept's value
     *          
     * @throws IllegalArgumentException if <em>pTaxonomy</em> or <em>pValue</em> is <code>null</code>
     */
    public CSAppConceptRef (CSAppTaxonomyRef pTaxonomy, String pValue)
    {
        if (pTaxonomy == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0038").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        if (pValue == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0039").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        // Root-level reference with no parent. Example: a taxonomy named "T" and value "a" give
        // path "/a" and app path "/T/a".
        this.parent = null;
        this.taxonomy = pTaxonomy;
        this.value = pValue;
        this.path = "/" + value;
        this.appPath = "/" + pTaxonomy.getName () + path;
    }

    /**
     * Create a new reference instance.
     *
     * @param pParent
     *          The concept's parent
     *          
     * @param pValue
     *          The concept's value
     *          
     * @throws IllegalArgumentException if <em>pParent</em> or <em>pValue</em> is <code>null</code>
     */
    public CSAppConceptRef (CSAppConceptRef pParent, String pValue)
    {
        if (pParent == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0162").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        if (pValue == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0039").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        this.parent = pParent;
        // The taxonomy is always taken from the parent, so every reference in one chain shares the
        // same taxonomy.
        this.taxonomy = pParent.getTaxonomy ();
        this.value = pValue;
        // Example: child "b" of "/a" in taxonomy "T" gets path "/a/b" and app path "/T/a/b".
        this.path = pParent.getPath () + "/" + value;
        this.appPath = "/" + pParent.getTaxonomy ().getName () + path;
    }
    
    /**
     * Get the concept's value
     *
     * @return
     *          The value
     */
    public String getValue ()
    {
        return this.value;
    }

    /**
     * Get the concept's path within its taxonomy
     *
     * @return
     *         The path
     */
    public String getPath ()
    {
        return this.path;
    }
    
    /**
     * Get the concept's path within the fixed registry's taxonomy root
     * 
     * @return
     *         The path
     */
    public String getAppPath ()
    {
        return this.appPath;
    }

    /**
     * Get the concept's parent
     *
     * @return
     *          The parent
     */
    public CSAppConceptRef getParent ()
    {
        return this.parent;
    }

    /**
     * Get the concept's taxonomy
     *
     * @return
     *          The taxonomy
     */
    public CSAppTaxonomyRef getTaxonomy ()
    {
        return this.taxonomy;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() 
    {
        final int prime = 31;
        int result = 1;
        // Equal references have equal paths and taxonomies, so hashing on these two fields agrees
        // with equals.
        result = prime * result + path.hashCode();
        result = prime * result + taxonomy.hashCode();
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CSAppConceptRef other = (CSAppConceptRef) obj;
        // Root references compare taxonomy and value. Child references compare the whole parent
        // chain recursively, so the cost grows with depth.
        if (this.parent == null) // root-level
        {            
            return (other.parent == null) && taxonomy.equals (other.getTaxonomy ()) && value.equals (other.value);
        }
        else
        {
            // The taxonomy is not compared here because it follows from the parents being equal
            // down to the root.
            return this.parent.equals (other.parent) && value.equals (other.value);
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints the app path, not the value, plus the identity string from Object.toString.
        return "CSAppConceptRef[" + appPath + ", " + super.toString() + "]";
    }
}
