package com.zallador.synenia.appl.framework.data;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import javax.xml.namespace.QName;

/**
 * Reference to an association type concept, referenced by its qualified name.
 *
 * @see CSAppAssociationTypeRef
 *
 */
public class CSAppAssociationTypeRef
{
    // FIELDS

    /**
     * The concept's qualified name
     */
    private final QName qName;

    /**
     * The concept's name as string
     */
    private final String name;

    // PUBLIC METHODS

    /**
     * Create a new reference instance.
     *
     * @param pQName
     *          The association type's qualified name
     * @throws IllegalArgumentException if <em>pQName</em> is <code>null</code>
     */
    public CSAppAssociationTypeRef(QName pQName)
    {
        // A null name is rejected here so that equals, hashCode and getName never meet a null
        // field.
        if (pQName == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0037").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        this.qName = pQName;
        // Computed once. QName.toString gives "{namespace}local" when a namespace is set,
        // otherwise just the local part.
        this.name = qName.toString ();
    }

    /**
     * Get the concept's qualified name
     *
     * @return
     *          The qualified name
     */
    public QName getQName ()
    {
        return this.qName;
    }

    /**
     * Get the concept's name
     *
     * @return
     *          The name
     */
    public String getName ()
    {
        return this.name;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the qualified name takes part, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + qName.hashCode();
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
        // Exact class match, so a subclass instance never equals an instance of this class.
        if (getClass() != obj.getClass())
            return false;
        CSAppAssociationTypeRef other = (CSAppAssociationTypeRef) obj;
        return this.qName.equals (other.qName);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Includes Object.toString, so two equal references still print differently.
        return "CSAppAssociationTypeRef[" + getName() + ", " + super.toString() + "]";
    }
}
