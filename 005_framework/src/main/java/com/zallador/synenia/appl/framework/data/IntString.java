package com.zallador.synenia.appl.framework.data;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

/**
 * Utility class to represent an <code>InternationalString</code> as optionally
 * read-only object with default locale support
 *
 */
public class IntString {

    // FIELDS
    
    private final Map<Locale,String> m_values = new HashMap<Locale,String>();
    /**
     * Set only by newInstance. An instance made with the plain constructor stays modifiable.
     */
    private boolean m_readOnly;
    /**
     * Null until newInstance assigns it. Lookups with a null locale then use the null key, which
     * HashMap allows.
     */
    private Locale m_defaultLocale;
    
    // PUBLIC METHODS
    
    /** 
     * Get the default language's/locale's implementation of this 
     * internationalized string.
     * 
     * @return 
     *          The default language value
     */
    public String getValue ()
    {
        return getValue (m_defaultLocale);
    }
    
    /** 
     * Get the language's/default locale's implementation of this 
     * internationalized string.
     * 
     * @param pLocale
     *          The desired locale
     * @return 
     *          The default language value if <em>pLocale</em> is <code>null</code>,
     *          <code>null</code> if <em>pLocale</em> is unknown
     */
    public String getValue (Locale pLocale)
    {
        Locale locale = pLocale == null ? m_defaultLocale : pLocale;
        // There is no fallback. An explicit locale without a stored value returns null even when
        // the default locale has one.
        return m_values.get (locale);
    }
    
    /**
     * Set the new default language/locale's value
     * 
     * @param pValue
     *          The new value
     */
    public void setValue (String pValue)
    {
        setValue (pValue, m_defaultLocale);
    }
    
    /**
     * Set the specified language/locale's value
     * 
     * @param pValue
     *          The new value
     *          
     * @param pLocale
     *          The locale. If <code>null</code>, the value for the defaultlanguage will be set          
     */
    public void setValue (String pValue, Locale pLocale)
    {
        if (m_readOnly)
        {
            throw new UnsupportedOperationException (new I18NString ("INMAFE0042").getMessage (LocaleProvider.getInstance ().getLocale ()));
        }
        // A null locale falls back to the default locale.
        Locale locale = pLocale == null ? m_defaultLocale : pLocale;
        // Storing null removes the entry, so later reads for that locale return null.
        if (pValue == null) 
        {
            m_values.remove (locale);
        }
        else 
        {
            m_values.put (locale, pValue);
        }
    }
    
    // STATIC METHODS
    
    @SuppressWarnings("unchecked")
    private static Collection<LocalizedString> asLocalizedStringCollection (Collection<?> pCollection)
    {
        return (Collection<LocalizedString>)pCollection;
    }
    
    /**
     * Create a new instance as representation of an <code>InternationalString</code>
     * 
     * @param pString
     *          The source string instance
     *          
     * @param pModifiable 
     *          Flag indicating whether or not the new instance should be modifiable
     *          
     * @param defaultLocale
     *          The default locale of the IntString, i.e. the locale that is used
     *          when getters/setters do not specify an explicit locale
     *          
     * @return 
     *          The new instance
     *          
     * @throws JAXRException
     */
    public static IntString newInstance (InternationalString pString, boolean pModifiable, Locale defaultLocale) 
        throws JAXRException
    {
        IntString result = new IntString();
        // This loop must run before m_readOnly is set, because setValue throws once it is true. A
        // localized string with a null locale is stored under the null key, since the default
        // locale is assigned only after the loop.
        for (LocalizedString localizedString: IntString.asLocalizedStringCollection (pString.getLocalizedStrings()))
        {
            result.setValue (localizedString.getValue (), localizedString.getLocale());
        }
        result.m_readOnly = !pModifiable;
        result.m_defaultLocale = defaultLocale;
        return result;
    }
}
