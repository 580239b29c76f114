package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.impl.TaxonomyImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;

import javax.xml.registry.infomodel.ClassificationScheme;

import org.apache.log4j.Logger;

/**
 * Implements the definition of a classification attribute that is defined in
 * the type of an object that is managed by SyneNia.
 *
 */
public final class ClassificationAttributeImpl extends NonSlotAttribute
        implements ClassificationAttribute {

	//Instance data members definition
	private SyneNiaClassificationAttribute classificationAttribute;
	/**
	 * Used together with the attribute key in equals.
	 */
	private SyneNiaRegistryObjectType syneNiaObjectType;
	/**
	 * Logs failures in equals and hashCode, since neither method can throw a checked exception.
	 */
	private static final Logger logger = Logger.getLogger(ClassificationAttributeImpl.class);

	/**
	 * Create a new ClassificationAttribute object from a
	 * SyneNiaClassificationAttribute object.
	 * 
	 * @param syneNiaObjectType
	 *            The SyneNia object type the ClassificationAttribute object
	 *            belongs to.
	 * @param syneNiaSession
	 *            Session associated with this object.
	 * @param syneNiaClassificationAttribute
	 *            The SyneNiaClassificationAttribute that will be wrapped by
	 *            the ClassificationAttribute being created.
	 * @throws CLLException
	 *             If the attribute cannot be created.
	 */
	public ClassificationAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,
			SyneNiaSession syneNiaSession, SyneNiaClassificationAttribute syneNiaClassificationAttribute)
			throws CLLException {
		super(syneNiaSession, syneNiaClassificationAttribute);

		this.syneNiaObjectType = syneNiaObjectType;
		this.classificationAttribute = syneNiaClassificationAttribute;
	}

	/**
	 * This constructor leaves classificationAttribute null, so getJAXRAttribute returns null for
	 * these instances.
	 */
	public ClassificationAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,
			SyneNiaSession session, ProfileAttribute profileAttribute) throws CLLException {
		super (session, profileAttribute);
		this.syneNiaObjectType = syneNiaObjectType;
	}

	/**
	 * Gets taxonomy to which this attribute belongs.
	 * 
	 * @return taxonomy to which this attribute belongs.
	 */
	public Taxonomy getTaxonomy() throws CLLException {

		ClassificationScheme  classificationScheme = null;
		Taxonomy taxonomy = null;

		try
		{
			// The inherited isComputedProfileAttribute flag chooses whether the wrapped JAXR
			// attribute or the profile attribute supplies the scheme.
			if(!isComputedProfileAttribute)
				classificationScheme = (ClassificationScheme) classificationAttribute.getTaxonomy();
			else
				classificationScheme = (ClassificationScheme) profileAttribute.getTaxonomy();
		
			// Each call creates a new TaxonomyImpl wrapper around the scheme.
			taxonomy = new TaxonomyImpl(session, classificationScheme);
		}
		catch(Exception e){
			AttributeExceptionUtils.throwAttributeRetrievalFromTypeFailedException(getName(), e);
        }

		return taxonomy;
	}

	/**
	 * Gets the attribute datatype example: string etc.,. This implementation
	 * currently retursn the data type for ClassificationAttribute as
	 * "SyneNia Object"
	 * 
	 * @return the attribute datatype as named in SyneNia.
	 */
	public String getDataType() {
		// Returns the same constant whether the taxonomy is external or internal.
		return "SyneNia Object";
	}

	/**
	 * Returns the type of this attribute
	 * 
	 * @return the attribute datatype as named in SyneNia.
	 */
	public String getType() {
		return "Classification";
	}

	/**
	 * Get the key value with which this classification attribute is attached
	 * with the SyneNiaRegistryObject
	 * 
	 * @return the key associated with this classification in the
	 *         SyneNiaRegistryObject
	 */
	public String getAttributeKey() throws CLLException {
		// The source follows the same flag as getTaxonomy. Both equals and hashCode depend on this
		// key.
		String attributeKey = null;
		try{
			if(!isComputedProfileAttribute)
		        attributeKey = classificationAttribute.getAttributeKey();
			else 
				attributeKey = profileAttribute.getAttributeKey();
		}
		catch(Exception e){
			AttributeExceptionUtils.throwAttributeRetrievalFailedException(getName(), e);
		}
		return attributeKey;
	}

	/**
	 * Returns the SyneNiaAttribute that is wrapped in this object.
	 * 
	 * @return SyneNiaAttribute.
	 */
	public SyneNiaAttribute getJAXRAttribute() {
		return classificationAttribute;
	}

	/**
	 * Gets the SyneNia object type the attribute belongs to.
	 * 
	 * @return SyneNia object type the attribute belongs to.
	 */
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return syneNiaObjectType;
	}
	
	/**
	 * Logic for equal implementation
	 */
	public boolean equals(Object otherObj) {
		boolean blnRet = false;
		// Any NonSlotAttribute can compare equal, not just this class, when its key and object
		// type match.
		if (!(otherObj instanceof NonSlotAttribute)) {
			blnRet = false;
		} else {
			if (otherObj == this) {
				blnRet = true;
			} else {
				NonSlotAttribute newObj = (NonSlotAttribute) otherObj;
				try {
					blnRet = (this.getAttributeKey().equals(newObj.getAttributeKey()) && this.getSyneNiaObjectType()
							.equals(newObj.getSyneNiaObjectType()));
				} catch (CLLException ex) {
					// A failure to read a key is logged and treated as not equal.
					logger.error(this.getClass().getName()
							+ " exception hence returning false", ex);
					blnRet = false;
				}
			}
		}		
		return blnRet;
	}
	/**
	 * This will represent the logic for hashCode() impelementation.
	 */
	public int hashCode() {
		// Only the key is hashed, so objects that are equal by key and type share a hash. If the
		// key hashes to 5, the result is 122. If reading the key fails, the result stays 117.
		int result = 117;
	
		try {
			result = result + this.getAttributeKey().hashCode();		
		} catch (CLLException ex) {	    	
			logger.error(this.getClass().getName() + " class ,hashCode implementattion error", ex);	    	
		}
		return result;
	}
	
	public boolean isComputedAttribute() 
	{
		return false;
	}
}
