/*
 * Describes one column of a log search result as a read-only, optional, non-computed attribute
 * whose name, display text, data type and multi-value flag are set by callers after construction.
 * The display text is either a literal or a message code that starts with INM; a code is resolved
 * through I18NString for the requested locale, or for the session owner's locale when none is
 * given. getDescription and getDefaultValue always throw CLLException. The profile, JAXR and
 * policy-parameter accessors always throw UnsupportedOperationException.
 */
package com.zallador.synenia.api.csom.search.logs;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.LogsAttribute;
import com.zallador.synenia.api.csom.attribute.impl.SyneNiaObjectAttributeImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.util.messages.I18NString;

import java.util.Locale;
import java.util.MissingResourceException;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class CSOLogsAttribute extends SyneNiaObjectAttributeImpl implements LogsAttribute {
        /**
         * Null until setName is called; setName rejects null, so once it is set it stays non-null.
         */
        private String name;
        /**
         * Holds either a message code starting with INM or literal display text; it may be null.
         */
        private String displayNameMsgCode;
        private SyneNiaSession session;
        /**
         * A null value makes getDataType report xs:string.
         */
        private String dType;
        private boolean multiValued;

        private static final Logger LOGGER = Logger.getLogger(CSOLogsAttribute.class);

        /**
         * Only the session is stored, so the name is null until setName runs, and calling getQName
         * before then fails, since QName.valueOf rejects null.
         */
        public CSOLogsAttribute(SyneNiaSession session) throws CLLException {
                this.session = session;
        }

        public SyneNiaRegistryObjectType getSyneNiaObjectType() {
        					return null;
        				}

        /**
         * Returns the QName of the attribute
         * @return QName object containing the name of the attribute
         */
        public QName getQName() throws CLLException {
                // QName.valueOf reads the "{namespace}local" form; for example, "{urn:x}Action"
                // gives namespace urn:x and local part Action, while a plain "Action" has no
                // namespace.
                return QName.valueOf(name);
        }

        /**
         * Returns a string for the attribute name
         * @return String for the attribute name
         */
        public String getName() throws CLLException {
                return name;
        }

        /**
         * On null, a CLLException with code INMCLE0049 is thrown in the session owner's locale and
         * the current name is kept.
         */
        public void setName(String name) throws CLLException {
                if (name != null) {
                        this.name = name;
        
                } else {
                        CLLMessage msg = new CLLMessage("INMCLE0049",
                                                                        session.getOwnerLocale(), new Object[] { "CSOLogsAttribute" });
                        throw new CLLException(msg);
                }
        }

        /**
         * Returns a String containing the display name of the attribute
         * @return a String containing the display name of the attribute
         */
        public String getDisplayName() throws CLLException {
                Locale userLocale = session.getOwnerLocale();
                return getDisplayName(userLocale);
        }

        public String getDisplayName(Locale locale) throws CLLException {
        			// if it is resource key we need to return the message corresponding to the locale
                if(displayNameMsgCode != null && displayNameMsgCode.startsWith("INM")){
                	try{
                    I18NString i18NString = new I18NString(displayNameMsgCode);
                    return i18NString.getMessage(locale);
                	} catch(MissingResourceException t){
                		LOGGER.error(t.getMessage(), t);
                	}
                }
                return displayNameMsgCode;
        }

        public void setDisplayName(String displayNameMsgCode) throws CLLException {
                this.displayNameMsgCode = displayNameMsgCode;
        }

        /**
         * This throws CLLException INMCLE0075, with the method and class names as arguments, on
         * every call.
         */
        public String getDescription() throws CLLException {
                throw CLLException.createCLLException("INMCLE0075", new Object[] {
                                                                "getDescription()", "CSOLogsAttribute" });
        }

        /**
         * The flags here and in isRequired and isComputedAttribute are fixed, no matter how the
         * attribute was set up.
         */
        public boolean isReadOnly() throws CLLException {
                return true;
        }
        
        public boolean isRequired() throws CLLException {
                return false;
        }

        public boolean isMultiValued() throws CLLException {
                return multiValued;
        }

        public void setMultiValued(boolean multiValued) throws CLLException {
                this.multiValued = multiValued;
        }

        public boolean isComputedAttribute()
        {
                return false;
        }

        public Object getDefaultValue() throws CLLException {
                throw CLLException.createCLLException("INMCLE0075", new Object[] {
                                                                "getDefaultValue()", "CSOLogsAttribute" });
        }

        /**
         * A data type that was never set, or was set to null, is reported as the XML Schema string
         * type.
         */
        public String getDataType() throws CLLException {
                if(dType != null)
                        return dType;
                return "xs:string";
        }

        public void setDataType(String dType) {
                this.dType = dType;
        }

        @Override
        public String getType() {
                return "LogsAttribute";
        }

        /**
         * These accessors throw the unchecked UnsupportedOperationException, so a caller has no
         * checked exception warning it and must not call them on a log attribute.
         */
        @Override
        public boolean isProfileAttribute() {
                throw new UnsupportedOperationException();
        }

        @Override
        public SyneNiaAttribute getJAXRAttribute() {
                throw new UnsupportedOperationException();
        }

        @Override
        public ProfileAttribute getProfileAttriubte() {
                throw new UnsupportedOperationException();
        }

        
        @Override
        public PolicyActionParameter getPolicyActionParameter() {
                throw new UnsupportedOperationException();
        }
        
        public boolean isPolicyActionparameter() {
                throw new UnsupportedOperationException();
        }
}
