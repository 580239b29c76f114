/*
 * Presents one policy action parameter as an object-type attribute, answering every attribute
 * query by reading the wrapped PolicyActionParameter and converting its JAXRException or
 * PolicyException into a CLLException with code INMCLE0050 and the query name as argument. The
 * only constructor stores the registry object type, session and parameter, sets the
 * policy-parameter flag and creates the template filter. getChildAttributes then turns the
 * parameter's children into attributes through CSOAttributeFactory and drops those the filter
 * matches. Type-specific filtering applies only if setAssetType was called before
 * getChildAttributes. equals and hashCode are both derived from getName, the parameter key's id.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ObjectTypeAttribute;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.SyneNiaPolicyActionTemplateFilter;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;

public class ObjectTypeAttributeImpl extends SyneNiaObjectAttributeImpl implements
		ObjectTypeAttribute {

	/**
	 * Set to true by the only constructor and never changed, so every getter below takes its
	 * parameter-backed branch.
	 */
	private boolean isPolicyActionparameter;
	private PolicyActionParameter policyActionParameter;
	private SyneNiaRegistryObjectType syneNiaObjectType;
	/**
	 * Cache written by each getQName call rather than read, so it holds the most recently computed
	 * value.
	 */
	private QName qualifiedName = null;
	private SyneNiaSession session = null;
	private SyneNiaObjectType assetType;
	/**
	 * Created once in init and reused for every child on each getChildAttributes call.
	 */
	private SyneNiaPolicyActionTemplateFilter policyActionTemplateFilter;

	public ObjectTypeAttributeImpl(SyneNiaRegistryObjectType type,
			SyneNiaSession session,
			PolicyActionParameter policyActionParameter) {
		this.syneNiaObjectType = type;
		isPolicyActionparameter = true;
		this.policyActionParameter = policyActionParameter;
		this.session = session;
		init();
	}

	private void init() {
		policyActionTemplateFilter = new SyneNiaPolicyActionTemplateFilter();
	}

	public SyneNiaRegistryObjectType getSyneNiaObjectType() {
		return syneNiaObjectType;
	}
	

	/**
	 * Builds a fresh list on each call, so callers can modify the result without affecting later
	 * calls.
	 */
	public List<SyneNiaObjectAttribute> getChildAttributes()
			throws CLLException {

		List<SyneNiaObjectAttribute> csoChildParameters = new ArrayList<SyneNiaObjectAttribute>();
		// The factory receives this attribute's own object type, so every child attribute belongs
		// to the same registry object type as its parent.
		CSOAttributeFactory attibuteFactory = new CSOAttributeFactory(session,
				this.syneNiaObjectType);
		try {
			List<PolicyActionParameter> childParameters = this.policyActionParameter
					.getChildActionParameters();
			for (PolicyActionParameter childParameter : childParameters) {

				// typeId stays null when no asset type is set; that null is also what
				// checkAndFilterParameter receives further down.
				boolean isInFilterList = false;
				String typeId = null;
				if (this.assetType != null) {
					typeId = this.assetType.getId();
					isInFilterList = policyActionTemplateFilter
							.canFilterParameter(typeId, childParameter.getKey().getId());
				}

				// The type-independent filter is checked even after a type-specific match has
				// already decided the case; a child is skipped if either check matches.
				isInFilterList = isInFilterList
						|| policyActionTemplateFilter
								.canFilterParameter(childParameter.getKey().getId());

				if (isInFilterList) {
					continue;
				} else {
					// A kept child's own children are filtered in place before conversion, so
					// nested parameters are filtered by asset type as well.
					if (!childParameter.getChildActionParameters().isEmpty()) {
						policyActionTemplateFilter
								.checkAndFilterParameter(typeId, childParameter
										.getChildActionParameters());
					}

					csoChildParameters.add(attibuteFactory
							.getSyneNiaObjectAttribute(childParameter));
				}
			}
			return csoChildParameters;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
					"ChildAttributes" });
		} catch (PolicyException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
					"ChildAttributes" });
		}
	}

	public QName getQName() throws CLLException {
		if (isPolicyActionparameter) {
			try {
				// QName.valueOf accepts "{namespace}local" or a plain local name, so a localized
				// display name with no braces becomes a QName without a namespace.
				qualifiedName = QName.valueOf(policyActionParameter.getName()
						.getLocalStringValue(session.getDisplayLanguage()));
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"Qname" });
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"Qname" });
			}
		}
		return qualifiedName;
	}

	public String getId() throws CLLException {
		return null;
	}

	public String getName() throws CLLException {

		String name = null;
		if (isPolicyActionparameter) {
			try {
				// The name is the parameter key's id rather than the localized name, so it does
				// not depend on the session's display language.
				name = policyActionParameter.getKey().getId();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"name" });
			}
		}
		return name;
	}

	public String getDisplayName() throws CLLException {
		String displayName = null;
		if (isPolicyActionparameter) {
			try {
				displayName = policyActionParameter.getName()
						.getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"display name" });
			}
		}
		return displayName;
	}

	public String getDescription() throws CLLException {
		String descString = null;
		if (isPolicyActionparameter) {
			try {
				descString = policyActionParameter.getDescription()
						.getLocalStringValue(session.getDisplayLanguage());
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"description" });
			} catch (CLLException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"description" });
			}

		}
		return descString;
	}

	public boolean isReadOnly() throws CLLException {
		boolean isReadOnly = false;
		if (isPolicyActionparameter) {
			try {
				// System parameters are reported as read-only.
				isReadOnly = policyActionParameter.isSystem();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"isReadOnly" });
			} catch (PolicyException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"isReadOnly" });
			}
		}
		return isReadOnly;
	}

	public boolean isRequired() throws CLLException {
		boolean isRequired = false;
		if (isPolicyActionparameter) {
			try {
				isRequired = policyActionParameter.isRequired();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"isRequired" });
			}
		}
		return isRequired;
	}

	public boolean isMultiValued() throws CLLException {
		boolean isMultivalued = false;
		if (isPolicyActionparameter) {
			try {
				// Array parameters are reported as multi-valued.
				isMultivalued = policyActionParameter.isArray();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"isMultiValued" });
			}
		}
		return isMultivalued;
	}

	public Object getDefaultValue() throws CLLException {
		if (isPolicyActionparameter) {
			try {
				return policyActionParameter.getDefaultValue();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"DefaultValue" });
			}
		}
		return null;
	}

	public String getDataType() throws CLLException {
		String dataType = null;
		if (isPolicyActionparameter) {
			try {
				dataType = policyActionParameter.getType();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {
						"DefaultValue" });
			}
		}
		return dataType;
	}

	public String getType() {
		return "Object";
	}

	public boolean isProfileAttribute() {
		return false;
	}

	public SyneNiaAttribute getJAXRAttribute() {
		return null;
	}

	public ProfileAttribute getProfileAttriubte() {
		return null;
	}

	public PolicyActionParameter getPolicyActionParameter() {
		return this.policyActionParameter;
	}

	public boolean isPolicyActionparameter() {
		return this.isPolicyActionparameter;
	}

	public boolean isComputedAttribute() {
		return false;
	}

	/**
	 * Two object type attributes are equal if they are the same instance or
	 * have the same name.
	 */
	public final boolean equals(final Object o) {
		// Comparison is by getName, so two distinct instances wrapping parameters with the same
		// key id are equal; a CLLException is printed and leaves the result false.
		boolean equals = this == o;
		boolean isValidInstance = false;
		if (equals == false) {
			isValidInstance = (o instanceof ObjectTypeAttribute);
			if (isValidInstance) {
				ObjectTypeAttribute objectTypeAttribute = (ObjectTypeAttribute) o;
				try {
					equals = this.getName().equals(objectTypeAttribute.getName());
				} catch (CLLException e) {
					e.printStackTrace();
				}
			}
		}
		return equals;
	}

	/**
	 * Overrides the hashCode in its superclass.
	 * 
	 * @return hash code for this object
	 * 
	 */
	public final int hashCode() {
		try {
			// Equal names have equal lengths, which keeps this hash consistent with equals; for
			// example a name of 7 characters hashes to 59, and a failing getName gives 0.
			return this.getName().length() + 52;
		} catch (CLLException e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Must be called before getChildAttributes for per-type filtering to happen; passing null
	 * turns that filtering off again.
	 */
	public void setAssetType(SyneNiaObjectType type) {
		this.assetType = type;
	}
}
