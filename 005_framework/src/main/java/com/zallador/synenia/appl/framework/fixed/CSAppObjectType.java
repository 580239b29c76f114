package com.zallador.synenia.appl.framework.fixed;

import com.zallador.synenia.appl.framework.data.CSAppTaxonomyRef;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * Wrapper for concepts contained in the SyneNia object types collection
 *
 */
public class CSAppObjectType extends CSAppConcept
{

    // STATIC VARIABLES

    /**
     * ObjectType concept taxonomy reference
     */
    public static final CSAppTaxonomyRef OBJECT_TYPES = new CSAppTaxonomyRef (new QName ("ObjectType"));

    // PUBLIC METHODS
    
    /**
     * Constructs a new concept from the specified classification scheme and
     * {@link Concept}.
     * 
     * @param pClassificationScheme
     *            The concept's parent classification scheme
     *
     * @param pConcept
     *            The concept
     *            
     * @throws JAXRException
     *            If JAXR processing problems occurred
     *            
     * @throws IllegalArgumentException
     *            If <em>pConcept</em> is <code>null</code>
     */
    public CSAppObjectType (CSAppClassificationScheme pClassificationScheme, Concept pConcept) throws JAXRException
    {
        // CSAppFixedRegistryObject rejects a null concept with IllegalArgumentException before any
        // path is derived. No parent wrapper is set, but the path still follows the JAXR parent
        // chain.
        super (pClassificationScheme, pConcept);
    }
}
