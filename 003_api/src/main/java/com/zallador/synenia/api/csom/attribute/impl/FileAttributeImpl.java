/*
 * Wraps one file-type attribute definition for a registry object type and exposes its key, type
 * labels and identity. Each constructor hands its backing definition to the NonSlotAttribute
 * superclass. getAttributeKey reads the key from the file attribute or, when the inherited
 * isComputedProfileAttribute flag is set, from the inherited profileAttribute, and equals and
 * hashCode both build on that key.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.FileAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import org.apache.log4j.Logger;

/**
 * A file attribute can be backed by a SyneNiaFileAttribute, a ProfileAttribute or a
 * PolicyActionParameter. Only the first constructor sets fileAttribute, so getJAXRAttribute
 * returns null for the other two.
 */
public class FileAttributeImpl extends NonSlotAttribute implements
	FileAttribute {

	private static final Logger logger = Logger.getLogger(FileAttributeImpl.class);
	private SyneNiaFileAttribute fileAttribute;
	private SyneNiaRegistryObjectType syneNiaObjectType;

	public FileAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,
			SyneNiaSession session,
			SyneNiaFileAttribute syneNiaFileAttribute)
		throws CLLException {
		super(session, syneNiaFileAttribute);
		this.fileAttribute = syneNiaFileAttribute;
		this.syneNiaObjectType = syneNiaObjectType;
	}
	
	public FileAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,
			SyneNiaSession session,
			ProfileAttribute profileAttribute)
		throws CLLException {
		super(session, profileAttribute);
		this.syneNiaObjectType = syneNiaObjectType;
	}
	
	public FileAttributeImpl(SyneNiaRegistryObjectType syneNiaObjectType,
			SyneNiaSession session,
			PolicyActionParameter poliycActionParameter)
		throws CLLException {
		super(session, poliycActionParameter);
		this.syneNiaObjectType = syneNiaObjectType;
	}

	
	@Override public final String getDataType() {
		return "SyneNia Object";
	}

	@Override 
	public String getType() {
		return "File";
	}

	@Override 
	public String getAttributeKey() throws CLLException {
		String attributeKey = null;
		try {
			// The inherited flag picks where the key comes from. Any exception raised here,
			// whatever its type, is turned into an attribute retrieval failure named after this
			// attribute, so callers only see CLLException.
			if (!isComputedProfileAttribute) {
				attributeKey = fileAttribute.getAttributeKey();
			} else {
				attributeKey = profileAttribute.getAttributeKey();
			}
		} catch (Exception e) {
			AttributeExceptionUtils.throwAttributeRetrievalFailedException(
					getName(), e);
		}
		return attributeKey;
	}

	@Override
	public SyneNiaAttribute getJAXRAttribute() {
		return fileAttribute;
	}

	@Override
	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return syneNiaObjectType;
	}

	@Override
	public boolean equals(Object otherObj) {
		// Any NonSlotAttribute can compare equal, not only a FileAttributeImpl. Two attributes
		// match when both the attribute key and the registry object type are equal.
		if (!(otherObj instanceof NonSlotAttribute)) {
			return false;
		}

		if (otherObj == this) {
			return true;
		}

		NonSlotAttribute newObj = (NonSlotAttribute) otherObj;
		try {
			return (this.getAttributeKey().equals(newObj.getAttributeKey()) 
					&& this.syneNiaObjectType.equals(newObj.getSyneNiaObjectType()));
		} catch (CLLException ex) {
			// If either key cannot be read, the two objects are treated as unequal and the error
			// is not passed on.
			logger.error(this.getClass().getName() + " exception hence returning false", ex);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Only the key feeds the hash, which keeps it consistent with equals because equal objects
		// share a key. If the key cannot be read, the hash stays at the seed 117.
		int result = 117;
		try {
			result += this.getAttributeKey().hashCode();
		} catch (CLLException ex) {
			logger.error(this.getClass().getName() + " class ,hashCode implementattion error", ex);
		}
		return result;
	}

	@Override
	public boolean isComputedAttribute() {
		return false;
	}

}
