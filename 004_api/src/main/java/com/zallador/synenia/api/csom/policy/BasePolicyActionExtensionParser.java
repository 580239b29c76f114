package com.zallador.synenia.api.csom.policy;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

/**
 * <p>
 * BasePolicyActionExtensionParser extends by extension Parser interface and provides base implementation for the GSON json
 * conversion. Extension developers can extend this class by adding additional methods which can be used while
 * parsing custom action extension.
 * </p>
 * <p>
 * BasePolicyActionExtensionParser base class holds the instance of action template and corrsponding action instance to populate
 * the final Json object.
 * </p>
 */
public abstract class BasePolicyActionExtensionParser implements PolicyActionExtensionParser {

    private SyneNiaSession syneNiaSession;
    private SyneNiaPolicyActionTemplate actionTemplate;
    private SyneNiaPolicyActionInstance actionInstance;

    /**
     * Stores the three references as given without checks; actionInstance may be null, which makes
     * getJsonValue fall back to the template.
     */
    public BasePolicyActionExtensionParser(SyneNiaSession syneNiaSession, SyneNiaPolicyActionTemplate actionTemplate, SyneNiaPolicyActionInstance actionInstance) {
        this.syneNiaSession = syneNiaSession;
        this.actionTemplate = actionTemplate;
        this.actionInstance = actionInstance;
    }

    protected String getJsonValue() throws CLLException {
        Gson gson = new Gson();
        // The instance wins when present; the template is serialized only when no instance was
        // supplied. With both null, Gson writes the text null rather than throwing.
        if (actionInstance == null) {
            return gson.toJson(actionTemplate);
        }
        return gson.toJson(actionInstance);
    }

    public SyneNiaSession getSyneNiaSession() {
        return syneNiaSession;
    }

    public SyneNiaPolicyActionTemplate getActionTemplate() {
        return actionTemplate;
    }

    public SyneNiaPolicyActionInstance getActionInstance() {
        return actionInstance;
    }
}
