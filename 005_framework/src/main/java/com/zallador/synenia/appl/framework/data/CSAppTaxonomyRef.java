package com.zallador.synenia.appl.framework.data;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import javax.xml.namespace.QName;

/**
 * Reference to a taxonomy (classification scheme), referenced by its qualified name.
 *
 * @see CSAppConceptRef
 *
 */
public class CSAppTaxonomyRef
{
    // FIELDS

    /**
     * The taxonomy's qualified name
     */
    private final QName qName;

    /**
     * The taxonomy's name as string
     */
    private final String name;

    // PUBLIC METHODS

    /**
     * Create a new reference instance.
     *
     * @param pQName
     *          The taxonomy's qualified name
     * @throws IllegalArgumentException if <em>pQName</em> is <code>null</code>
     */
    public CSAppTaxonomyRef(QName pQName)
    {
        if (pQName == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0041").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        this.qName = pQName;
        this.name = qName.toString ();
    }

    /**
     * Get the taxonomy's qualified name
     *
     * @return
     *          The qualified name
     */
    public QName getQName ()
    {
        return this.qName;
    }

    /**
     * Get the taxonomy's name
     *
     * @return
     *          The name
     */
    public String getName ()
    {
        return this.name;
    }

    @Override
    public int hashCode()
    {
        return qName.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        return this.qName.equals (((CSAppTaxonomyRef) obj).qName);
    }

    @Override
    public String toString()
    {
        return "CSAppTaxonomyRef[" + getName() + ", " + super.toString() + "]";
    }
}
