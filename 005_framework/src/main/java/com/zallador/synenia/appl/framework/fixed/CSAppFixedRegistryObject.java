package com.zallador.synenia.appl.framework.fixed;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.beans.KeyImpl;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.data.IntString;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Wrapper for fixed {@link RegistryObject}s
 *
 */
public abstract class CSAppFixedRegistryObject implements RegistryBean
{

    // FIELDS

    private final Key key;
    private final IntString name;
    private final IntString description;

    // PUBLIC METHODS
    
    /**
     * Create a new registry object based on a JAXR registry object
     * 
     * @param pRegistryObject
     *          The underlying JAXR object
     *          
     * @throws IllegalArgumentException if <em>pRegistryObject</em> is <code>null</code>
     * @throws JAXRException If JAXR processing problems occurred
     */
    protected CSAppFixedRegistryObject (RegistryObject pRegistryObject) throws JAXRException
    {
        // Checked first, because every later step dereferences the registry object.
        if (pRegistryObject == null)
        {
            throw new IllegalArgumentException (new I18NString ("INMAFE0001").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        // Only the key's id is kept, wrapped in a new KeyImpl.
        this.key = new KeyImpl (pRegistryObject.getKey ().getId ());
        // Assumes a SyneNia registry service. Any other implementation fails with
        // ClassCastException.
        SyneNiaRegistryService rs = (SyneNiaRegistryService)pRegistryObject.getLifeCycleManager ().getRegistryService ();
        // The user account locale becomes the default locale of name and description. getName and
        // getDescription then return that locale's value, or null if none is stored.
        Locale defaultLocale = rs.getUserAccountLocale ();
        // Read-only copies taken at construction. Calling setValue on them throws
        // UnsupportedOperationException.
        this.name = IntString.newInstance (pRegistryObject.getName (), false, defaultLocale);
        this.description = IntString.newInstance (pRegistryObject.getDescription (), false, defaultLocale);
    }
    
    
    /**
     * Get the internationalized description
     */
    public IntString getIntDescription ()
    {
        return this.description;
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.RegistryBean#getDescription()
     */
    @Override
    public String getDescription ()
    {
        return this.description.getValue ();
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.RegistryBean#getKey()
     */
    @Override
    public Key getKey ()
    {
        return this.key;
    }
    
    /**
     * Get the internationalized name
     */
    public IntString getIntName ()
    {
        return this.name;
    }
    
    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.RegistryBean#getName()
     */
    @Override
    public String getName ()
    {
        return this.name.getValue ();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.RegistryBean#setDescription(java.lang.String)
     */
    @Override
    public void setDescription (String pDescription) 
    {
        // Always throws here. Unlike setName, subclasses may override it.
        throw new IllegalStateException (new I18NString ("INMAFE0185").getMessage (LocaleProvider.getInstance ().getLocale ()));
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.appl.framework.beans.RegistryBean#setName(java.lang.String)
     */
    @Override
    public final void setName (String pName) 
    {
        // Final, so no subclass can make names writable.
        throw new IllegalStateException (new I18NString ("INMAFE0002").getMessage (LocaleProvider.getInstance ().getLocale ()));
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Identity is the key alone, matching equals.
        return key.hashCode ();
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
        // Exact class match, so objects of different subclasses with the same key are not equal.
        if (getClass() != obj.getClass())
            return false;
        CSAppFixedRegistryObject other = (CSAppFixedRegistryObject) obj;
        return this.key.equals (other.getKey ());
    }
}
