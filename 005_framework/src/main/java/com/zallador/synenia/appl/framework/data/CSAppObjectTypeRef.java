package com.zallador.synenia.appl.framework.data;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import javax.xml.namespace.QName;

/**
 * Reference to a object type concept, referenced by its qualified name.
 *
 * @see CSAppConceptRef
 *
 */
public class CSAppObjectTypeRef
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
     *          The object type's qualified name
     * @throws IllegalArgumentException if <em>pQName</em> is <code>null</code>
     */
    public CSAppObjectTypeRef(QName pQName)
    {
        // A null name is rejected so that equals, hashCode and getName never meet a null field.
        if (pQName == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0040").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        this.qName = pQName;
        // Computed once. QName.toString gives "{namespace}local" when a namespace is set,
        // otherwise the local part.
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
    
    /**
     * Get the concept's value, i.e. the object type's name
     * 
     * @return
     *          The name
     */
    public String getValue ()
    {
        // The value is the full qualified-name string, namespace included, not only the local
        // part.
        return getName ();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the qualified name takes part, matching equals.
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
        // Exact class match, so subclass instances never equal instances of this class.
        if (getClass() != obj.getClass())
            return false;
        CSAppObjectTypeRef other = (CSAppObjectTypeRef) obj;
        return this.qName.equals (other.qName);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "CSObjectTypeRef[" + getName() + ", " + super.toString() + "]";
    }
}
