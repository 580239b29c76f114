/*
 * Wraps one row of report-search output, a map from column name to string value, as a read-only
 * registry object. All reads go through getAttributeValue(String), which translates values
 * beginning with INM into the session owner's locale; the QName overload, the attribute overload
 * and getId all delegate to it. getAttributeLink turns a CSOReportAttribute's link definition into
 * a CSOLinkImpl whose parameters are filled from this row's values. Every mutating or type-related
 * operation throws a CLLException with code INMCLE0075.
 */
package com.zallador.synenia.api.csom.search.reportsearch;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.search.reportsearch.link.CSOLinkImpl;
import com.zallador.synenia.api.csom.search.reportsearch.link.LinkType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class CSOReportItem extends SyneNiaObjectImpl {

	/**
	 * Keys are column names and values are the row's raw strings, which are read directly and
	 * never changed here.
	 */
	private Map<String, String> resultNode = null;
	private SyneNiaSession session;
	/**
	 * Column whose value serves as this row's id; it may be null, and then getId returns null.
	 */
	private String idAttribute;

	private static final Logger LOGGER = Logger.getLogger(CSOReportItem.class);
	
	public CSOReportItem(SyneNiaSession session, Map<String, String> result, String idAttribure) {
		super();
		this.session = session;
		this.idAttribute = idAttribure;
		this.resultNode = result;
		LOGGER.debug("CSOReportItem - Initialized");
	}

	@Override
	public Collection<Object> getAttributeValue(String name) throws CLLException {
		Object value = this.resultNode.get(name);

		if (value != null) {
			String strValue = value.toString();
			if (strValue.startsWith("INM")) {
				try {
					I18NString i18nStr = new I18NString(strValue);
					return Arrays.asList(new Object[] { i18nStr.getMessage(this.session.getOwnerLocale()) });
				} catch (MissingResourceException t) {
					// A failed translation is logged only at debug level, and the untranslated
					// value is returned below.
					LOGGER.debug(t.getMessage(), t);
				}
			}
			return Arrays.asList(value);
		}
		return null;
	}

	@Override
	public Collection<Object> getAttributeValue(QName name) throws CLLException {
		// Only the local part is used, so "{urn:a}title" and "title" read the same column.
		return this.getAttributeValue(name.getLocalPart());
	}

	@Override
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {		
		return this.getAttributeValue(attribute.getName());
	}

	@Override
	public String getId() throws CLLException {
		// Returns null when no id column is set or the row lacks that column; otherwise the single
		// value is cast to String, which holds because row values and translated messages are
		// strings.
		if (this.idAttribute != null) {
			Collection<Object> idValues = this.getAttributeValue(this.idAttribute);
			if (idValues != null && !idValues.isEmpty()) {
				return (String) idValues.iterator().next();
			}
		}
		return null;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
		// A link is produced only for a CSOReportAttribute that carries a link definition; any
		// other attribute gets null.
		if (attribute instanceof CSOReportAttribute) {
			CSOReportAttribute reportAttr = (CSOReportAttribute)attribute;
			CSOReportAttribute.Link linkDefinition = reportAttr.getLinkDefinition();
			if (linkDefinition != null) {
				LinkType linkType = createLinkType(linkDefinition);
				// The link type is created first because setLinkParameters stores the parameter
				// attributes on it.
				Map<String, Object> linkParms = setLinkParameters(linkDefinition, linkType);
				
				CSOLink linkToReturn = new CSOLinkImpl(this.session,linkParms, linkType);
				// The link's name and type are stored under the jaxr name and type QNames in their
				// "{namespace}local" string form.
				linkToReturn.setAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name",RegistryUtil.getAsCollection(linkDefinition.getName()));
				linkToReturn.setAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}type",RegistryUtil.getAsCollection(linkType));
				return linkToReturn;
			}
		}
		return null;
	}
	/**
	 * For each defined parameter, a report attribute is built whose name is the parameter value
	 * and whose display name is the parameter name, and the row's value for that column is
	 * collected. Example: parameter name "Asset", value "assetId", row {"assetId":"42"} gives an
	 * attribute named "assetId" shown as "Asset" and the map {"assetId":"42"}. If the row lacks
	 * the column, the attribute is still added but the map has no entry for it. A null parameter
	 * value makes setName throw.
	 */
	private Map<String, Object> setLinkParameters(CSOReportAttribute.Link linkDefinition, LinkType linkType) throws CLLException {
		Collection<SyneNiaObjectAttribute> linkParamAttrs = new ArrayList<SyneNiaObjectAttribute>();
		Map<String, Object> linkParms = new HashMap<String, Object>();
		
		for(CSOReportAttribute.Parameter parmDefinition : linkDefinition.getParameters()) {
			CSOReportAttribute attr = new CSOReportAttribute(this.session);
			String name = parmDefinition.getName();
			String value = parmDefinition.getValue();
			attr.setName (value);
			attr.setDisplayName (name);
			linkParamAttrs.add (attr);
			
			Collection<Object> attrValues = getAttributeValue(parmDefinition.getValue());
			if (attrValues != null) {
				// only single valued parameters are supported
				String attrValue = (String) attrValues.iterator().next();
				linkParms.put(value, attrValue);
			}
		}
		
		linkType.setAttributes (linkParamAttrs);
		return linkParms;
	}
		
	/**
	 * Matches the definition's type case-insensitively against the predefined names, so
	 * "ASSETDETAIL" selects AssetDetail; any unmatched string falls back to SavedSearch.
	 */
	private LinkType createLinkType(CSOReportAttribute.Link linkDefinition) throws CLLException {	
		LinkType linkType;		
		String linkTypeStr = linkDefinition.getType();
		
		if (linkTypeStr.equalsIgnoreCase(LinkType.PredefinedLinkTypes.AssetDetail.toString())) {
			linkType = new LinkType(LinkType.PredefinedLinkTypes.AssetDetail);
		} else if (linkTypeStr.equalsIgnoreCase(LinkType.PredefinedLinkTypes.VarSavedSearch.toString())) {
			linkType = new LinkType(LinkType.PredefinedLinkTypes.VarSavedSearch);
		} else if (linkTypeStr.equalsIgnoreCase(LinkType.PredefinedLinkTypes.ApprovalRequest.toString())) {
			linkType = new LinkType(LinkType.PredefinedLinkTypes.ApprovalRequest);
		} else {
			linkType = new LinkType(LinkType.PredefinedLinkTypes.SavedSearch);
		}
		return linkType;
	}

	@Override
	public boolean isModified() throws CLLException {
		// A report row is read-only output, so it has no modification state, cannot be saved, set
		// or deleted, and exposes no object type.
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "isModified()", "CSOReportItem" });
	}

	@Override
	public void save() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "save()", "CSOReportItem" });
	}

	@Override
	public void setAttributeValue(String name, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "setAttributeValue()", "CSOReportItem" });
	}

	@Override
	public void setAttributeValue(QName name, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "setAttributeValue()", "CSOReportItem" });
	}

	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "setAttributeValue()", "CSOReportItem" });
	}

	@Override
	public void delete() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "delete()", "CSOReportItem" });
	}

	@Override
	public SyneNiaObjectType getType() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", new Object[] { "getType()", "CSOReportItem" });
	}
}
