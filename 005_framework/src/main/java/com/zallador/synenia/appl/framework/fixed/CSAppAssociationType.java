package com.zallador.synenia.appl.framework.fixed;

import com.zallador.synenia.appl.framework.data.CSAppTaxonomyRef;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * Wrapper for concepts contained in the SyneNia association types collection
 *
 */
public class CSAppAssociationType extends CSAppConcept
{

    // STATIC VARIABLES

    /**
     * AssociationType concept taxonomy reference
     */
    public static final CSAppTaxonomyRef ASSOCIATION_TYPES = new CSAppTaxonomyRef (new QName ("AssociationType"));

    // PUBLIC METHODS
    
    /**
     * Constructs a new concept from the specified classification scheme and
     * {@link Concept}.
     * 
     * @param pAssociationTypes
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
    public CSAppAssociationType (
        CSAppClassificationScheme pAssociationTypes, 
        Concept pConcept) throws JAXRException {
        // CSAppFixedRegistryObject rejects a null concept with IllegalArgumentException before any
        // path is derived. No parent wrapper is set, but the path still follows the JAXR parent
        // chain.
        super (pAssociationTypes, pConcept);
    }
}
