/*
 * Represents one message flow step. Its ID, name, type, attributes, save, delete and read-only or
 * modified state all come from the wrapped Category, while the step itself keeps three things: the
 * policy action instances attached to it, a separate list of instances from global policies, and
 * the IDs of the action templates allowed on it. canAdd decides whether one more instance of a
 * template may be attached. It combines the applicable-template list with the configurator's
 * RuntimePolicyActions entries (occurrence limits, mutually exclusive actions and dependent
 * actions) and returns a PolicyActionValidationInfoImpl holding a localized message.
 * setPolicyActionInstances runs that check on each incoming instance, logs dependency failures,
 * and then attaches the non-global ones through addPolicyActionInstance. Call
 * setApplicablePolicyActionTemplates and setGlobalPolicyActionInstances before
 * setPolicyActionInstances, because both the validation and addPolicyActionInstance read their
 * lists.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.PolicyActionValidationInfo;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class MessageFlowStepImpl extends SyneNiaObjectImpl implements
        MessageFlowStep {

    private static final Logger logger = Logger.getLogger(MessageFlowImpl.class);
    /**
     * When true, canAdd enforces only the occurrence limit for a configured template and skips the
     * mutual-exclusion and dependency checks.
     */
    private boolean isRuntimePolicy;
    /**
     * Non-global instances accepted by addPolicyActionInstance. getPolicyActionInstances hands out
     * this very list, and removePolicyActionInstnace edits it in place.
     */
    private List<SyneNiaPolicyActionInstance> policyActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
    /**
     * Holds the list last passed to setPolicyActionInstances, by reference, or a copy when that
     * list was the internal one. Validation counts
     * duplicates against it, including global instances in that list.
     */
    private List<SyneNiaPolicyActionInstance> allPolicyActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
    /**
     * Instances contributed by global policies. setGlobalPolicyActionInstances replaces this list
     * by reference, and both canAdd variants count it, but this class never adds to it.
     */
    private List<SyneNiaPolicyActionInstance> globalPolicyActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
    /**
     * Template IDs allowed on this step. isApplicable is a plain contains check, so while this
     * list is empty every template is inapplicable and addPolicyActionInstance throws.
     */
    private List<String> applicablePolicyActionTemplates = new ArrayList<String>();
    /**
     * Wrapped category that supplies the step's ID, name, type and attributes and performs save,
     * delete and the state checks.
     */
    private Category messageFlowStep;
    /**
     * Supplies the owner locale for every message, the owner's configurator, and the object
     * manager used to resolve template names.
     */
    private SyneNiaSession session;
    private int order;
    /**
     * Only stored and returned through the enforce accessors; nothing in this class reads it.
     */
    private boolean isOrOperator = false;

    public MessageFlowStepImpl(SyneNiaSession session,
            Category messageFlowStep) {
        this.session = session;
        this.messageFlowStep = messageFlowStep;
        logger.debug(this.session);
    }

    public List<SyneNiaPolicyActionInstance> getAllPolicyActionInstances() {
        // Builds a fresh list with local instances first and global ones after, so a caller can
        // change the result without touching either field.
        List<SyneNiaPolicyActionInstance> actionInstances = new ArrayList<SyneNiaPolicyActionInstance>(
                policyActionInstances);
        // Include the actions coming from global policies
        actionInstances.addAll(globalPolicyActionInstances);
        return actionInstances;
    }

    public List<SyneNiaPolicyActionInstance> getPolicyActionInstances() {
        return policyActionInstances;
    }

    /**
     * This method sets the action instances into the internal list variable of
     * this object. before that list is cleared. Method will do the validations
     * according to after set.
     */
    public void setPolicyActionInstances(
            List<SyneNiaPolicyActionInstance> policyActionInstances)
            throws CLLException {

        // Clearing the internal list below would also empty the argument when a caller passes back
        // the list from getPolicyActionInstances, so a copy is taken first.
        if (policyActionInstances == this.policyActionInstances)
            policyActionInstances = new ArrayList<SyneNiaPolicyActionInstance>(policyActionInstances);
        this.policyActionInstances.clear();
        // Set before the loop so each validation counts against the whole incoming list, not only
        // against the instances re-added so far.
        this.allPolicyActionInstances = policyActionInstances;
        for (SyneNiaPolicyActionInstance policyActionInstance : policyActionInstances) {
            // The validation result is only logged. Whatever it says, a non-global instance still
            // goes to addPolicyActionInstance, which throws only when its template is not
            // applicable.
            PolicyActionValidationInfo validationInfo = validatePolicyActionInstance(policyActionInstance);
            // If we can't add, log error to logger
            if (!validationInfo.canAdd()
                    && validationInfo.getCLLMessage() != null)
                logger.error("setPolicyActionInstances(Validation failed with: "
                        + validationInfo.getCLLMessage());
            // If global then we don't add to policyActionInstances
            if (!policyActionInstance.isFromGlobalPolicy())
                this.addPolicyActionInstance(policyActionInstance);
        }
    }

    public void setGlobalPolicyActionInstances(
            List<SyneNiaPolicyActionInstance> policyActionInstances)
            throws CLLException {
        // A null argument empties the current global list in place. A non-null list is kept by
        // reference, so later changes the caller makes to it show up here.
        if (policyActionInstances != null)
            this.globalPolicyActionInstances = policyActionInstances;
        else
            this.globalPolicyActionInstances.clear();
    }

    private PolicyActionValidationInfo validatePolicyActionInstance(
            SyneNiaPolicyActionInstance policyActionInstance)
            throws CLLException {
        List<SyneNiaPolicyActionInstance> allPolicyInstance = new ArrayList<SyneNiaPolicyActionInstance>();
        allPolicyInstance.addAll(allPolicyActionInstances);
        allPolicyInstance.addAll(globalPolicyActionInstances);
        // remove(Object) drops only the first equal element, so the instance is not counted
        // against itself. For example, with two instances of template T in the list, validating
        // either one sees T once.
        allPolicyInstance.remove(policyActionInstance);
        List<String> existingTemplateIds = new ArrayList<String>();
        for (SyneNiaPolicyActionInstance actionInstance : allPolicyInstance) {
            existingTemplateIds.add(actionInstance
                    .getSyneNiaPolicyActionTemplate().getId());
        }
        return canAdd(policyActionInstance.getSyneNiaPolicyActionTemplate()
                .getId(), existingTemplateIds);
    }

    public void addPolicyActionInstance(
            SyneNiaPolicyActionInstance policyActionInstance)
            throws CLLException {

        SyneNiaPolicyActionTemplate policyActionTemplate = policyActionInstance
                .getSyneNiaPolicyActionTemplate();
        String templateId = policyActionTemplate.getId();
        // Only applicability is checked here; occurrence, exclusion and dependency rules are left
        // to canAdd.
        if (isApplicable(templateId)) {
            this.policyActionInstances.add(policyActionInstance);
        } else {
            // INMCLW0318 is filled with the template's name and this step's name.
            throw CLLException.createCLLException("INMCLW0318", session
                    .getOwnerLocale(), new Object[] {
                    policyActionTemplate.getName(), this.getName() });

        }
    }

    public void removePolicyActionInstnace(String policyActionInstanceId)
            throws CLLException {
        // Stepping i back after a removal re-examines the element that shifted into slot i, so
        // every instance with the given ID is removed, not just the first. Global instances are
        // not searched.
        for (int i = 0; i < policyActionInstances.size(); i++) {
            if (policyActionInstances.get(i).getId()
                    .equals(policyActionInstanceId))
                policyActionInstances.remove(i--);
        }
    }

    public String getId() throws CLLException {
        return messageFlowStep.getId();
    }

    public String getName() throws CLLException {

        String name = null;
        name = messageFlowStep.getName();
        return name;

    }

    public SyneNiaObjectType getType() throws CLLException {
        return messageFlowStep.getType();
    }

    public Collection<Object> getAttributeValue(String name) throws CLLException {
        return messageFlowStep.getAttributeValue(name);
    }

    public void setAttributeValue(String name, Collection<Object> values)
            throws CLLException {
        messageFlowStep.setAttributeValue(name, values);
    }

    public Collection<Object> getAttributeValue(QName name) throws CLLException {
        return messageFlowStep.getAttributeValue(name);
    }

    public void setAttributeValue(QName name, Collection<Object> values)
            throws CLLException {
        messageFlowStep.setAttributeValue(name, values);
    }

    public Collection<Object> getAttributeValue(
            SyneNiaObjectAttribute attribute) throws CLLException {
        return messageFlowStep.getAttributeValue(attribute);
    }

    public void setAttributeValue(SyneNiaObjectAttribute attribute,
            Collection<Object> values) throws CLLException {
        messageFlowStep.setAttributeValue(attribute, values);
    }

    public void save() throws CLLException {
        messageFlowStep.save();
    }

    public void delete() throws CLLException {
        messageFlowStep.delete();

    }

    public boolean isReadOnly() {
        return messageFlowStep.isReadOnly();
    }

    public boolean isModified() throws CLLException {
        return messageFlowStep.isModified();
    }

    public boolean isApplicable(String policyActionTemplateId) {
        return applicablePolicyActionTemplates
                .contains(policyActionTemplateId);
    }

    public List<String> getApplicablePolicyActionTemplates() {
        // Returned by reference, so changes the caller makes alter what isApplicable accepts.
        return applicablePolicyActionTemplates;
    }

    public void setApplicablePolicyActionTemplates(
            List<String> applicablePolicyActionTemplates) {
        this.applicablePolicyActionTemplates = applicablePolicyActionTemplates;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setEnforceIsOrOperator(boolean isOrOperator) {
        this.isOrOperator = isOrOperator;
    }

    public boolean getEnforceIsOrOperator() {
        return isOrOperator;
    }

    public PolicyActionValidationInfo canAdd(String policyActionTemplateId)
            throws CLLException {
        // Unlike validatePolicyActionInstance, the existing IDs here come from the attached local
        // instances plus the global ones, not from the last list given to
        // setPolicyActionInstances.
        List<String> existingTemplateIds = new ArrayList<String>();
        if (RegistryUtil.isNotEmpty(getAllPolicyActionInstances())) {
            for (SyneNiaPolicyActionInstance actionInstance : getAllPolicyActionInstances()) {
                existingTemplateIds.add(actionInstance
                        .getSyneNiaPolicyActionTemplate().getId());
            }
        }
        return canAdd(policyActionTemplateId, existingTemplateIds);

    }

    public PolicyActionValidationInfo canAdd(String policyActionTemplateId,
            List<String> existingTemplateIds) throws CLLException {

        PolicyActionValidationInfoImpl policyActionValidationInfoImpl = new PolicyActionValidationInfoImpl();
        String message = "";
        // Inapplicable templates are refused before any counting or configuration lookup, with
        // INMCLI0338 naming this step.
        if (!isApplicable(policyActionTemplateId)) {
            policyActionValidationInfoImpl.setCanADD(false);
            CLLMessage cllMessage = new CLLMessage("INMCLI0338", session
                    .getOwnerLocale(), new Object[] { this.getName() });
            policyActionValidationInfoImpl.setMessage(cllMessage.getMessage());
            return policyActionValidationInfoImpl;
        }

        int givenActionsCount = 0;

        // givenActionsCount is how many existing entries already use this template; for example,
        // existing [T, U, T] with template T gives 2.
        if (RegistryUtil.isNotEmpty(existingTemplateIds)) {
            for (String actionTemplateId : existingTemplateIds) {
                if (actionTemplateId.equals(policyActionTemplateId))
                    givenActionsCount += 1;
            }
        }
        String occurenceValue = null;
        String mutualDependentValue = null;
        String dependentValue = null;
        String dependentType = null;

        Configurator configurator = session.getConfigurator(session.getOwner());

        // Each configured Action item is matched on its id attribute, and the loop stops at the
        // first match.
        Collection<ConfiguratorItem> actions = configurator
                .getItems("/GUIConfiguration/CLLConfigurations/RuntimePolicyActions/Action");
        // Look up the configuration entry of the given action template
        ConfiguratorItem actionTemplateConfiguration = null;
        if (RegistryUtil.isNotEmpty(actions)) {
            for (ConfiguratorItem action : actions) {
                if (action.getAttributeValue("id").equals(policyActionTemplateId)) {
                    actionTemplateConfiguration = action;
                    break;
                }
            }
        }

        if (actionTemplateConfiguration != null) {
            occurenceValue = actionTemplateConfiguration
                    .getAttributeValue("occurence");

            // Only an empty occurence sets the multiple flag to false and only "*" sets it to
            // true; a numeric limit leaves the flag at its default, false.
            if (RegistryUtil.isEmpty(occurenceValue))
                policyActionValidationInfoImpl.setMultipleOccurence(false);
            else if (occurenceValue.equals("*"))
                policyActionValidationInfoImpl.setMultipleOccurence(true);
        }

        // With no Action items configured at all, each template is limited to one instance, and
        // any existing one is refused with INMCLI0337.
        if (RegistryUtil.isEmpty(actions)) {
            if (givenActionsCount != 0) {
                policyActionValidationInfoImpl.setCanADD(false);
                CLLMessage cllMessage = new CLLMessage("INMCLI0337", session
                        .getOwnerLocale(), new Object[] {});
                policyActionValidationInfoImpl.setMessage(cllMessage
                        .getMessage());
                return policyActionValidationInfoImpl;
            }
            policyActionValidationInfoImpl.setCanADD(true);
            return policyActionValidationInfoImpl;
        } else if (actionTemplateConfiguration != null) {
            String dependentValues = "";
            boolean mutualDepdentExists = false;
            boolean dependencyExist = true;
            mutualDependentValue = actionTemplateConfiguration
                    .getAttributeValue("mutualExclusive");
            dependentValue = actionTemplateConfiguration
                    .getAttributeValue("dependent");
            dependentType = actionTemplateConfiguration
                    .getAttributeValue("dependentType");
            // On runtime policies only the occurrence limit applies; mutualExclusive, dependent
            // and dependentType are read but not used on this path.
            if (isRuntimePolicy) {
               return canAddToRuntimePolicy(policyActionValidationInfoImpl, givenActionsCount,occurenceValue);
            } else {
                // Each comma-separated, trimmed template ID that is already present counts as a
                // conflict, and its registry name is appended to the message.
                if (RegistryUtil.isNotEmpty(mutualDependentValue)) {
                    String[] mutualDepedentActions = mutualDependentValue
                            .split(",");

                    for (String mutualDepedentAction : mutualDepedentActions) {

                        mutualDepedentAction = mutualDepedentAction.trim();
                        if (existingTemplateIds.contains(mutualDepedentAction)) {
                            mutualDepdentExists = true;
                            SyneNiaRegistryObject registryObject = (SyneNiaRegistryObject) session
                                    .getSyneNiaObjectManager().getObject(
                                            mutualDepedentAction);
                            message = message.concat(registryObject.getName()
                                    + ", ");
                        }
                    }
                    // Strips the trailing separator. trim() drops the final space, and substring
                    // uses the untrimmed length minus 2; for example, "A, B, " (6 chars) trims to
                    // "A, B," and substring(0, 4) gives "A, B".
                    if (message.length() > 1)
                        message = message.trim().substring(0,
                                message.length() - 2);
                }
                if (RegistryUtil.isNotEmpty(dependentValue)) {
                    String[] dependentActions = dependentValue.split(",");
                    List<Boolean> flags = new ArrayList<Boolean>();
                    // A name is collected for every dependent ID, present or not, so the refusal
                    // message lists the whole requirement.
                    for (String dependentAction : dependentActions) {
                        dependentAction = dependentAction.trim();
                        if (existingTemplateIds.contains(dependentAction)) {

                            flags.add(true);

                        } else {
                            flags.add(false);
                        }

                        SyneNiaRegistryObject registryObject = (SyneNiaRegistryObject) session
                                .getSyneNiaObjectManager().getObject(
                                        dependentAction);
                        dependentValues = dependentValues.concat(registryObject
                                .getName());
                        dependentValues = dependentValues.concat(", ");
                    }
                    if (dependentValues.length() > 1)
                        dependentValues = dependentValues.trim().substring(0,
                                dependentValues.length() - 2);
                    // ANY passes when at least one dependent ID is present, and ALL only when none
                    // is missing. Any other dependentType leaves dependencyExist at true, so the
                    // dependency check passes.
                    if (dependentType.equals("ANY")) {
                        if (flags.contains(true)) {
                            dependencyExist = true;
                        } else {
                            dependencyExist = false;
                        }

                    } else if (dependentType.equals("ALL")) {
                        if (flags.contains(false)) {
                            dependencyExist = false;
                        } else {
                            dependencyExist = true;
                        }
                    }
                }

                if (!mutualDepdentExists && dependencyExist) {
                    // An empty occurence means at most one instance: a second one is refused with
                    // INMCLI0334 and the limit 1.
                    if (RegistryUtil.isEmpty(occurenceValue)) {
                        if (givenActionsCount > 0) {
                            policyActionValidationInfoImpl.setCanADD(false);
                            CLLMessage cllMessage = new CLLMessage(
                                    "INMCLI0334", session.getOwnerLocale(),
                                    new Object[] { 1 });
                            policyActionValidationInfoImpl
                                    .setMessage(cllMessage.getMessage());
                            return policyActionValidationInfoImpl;
                        }
                    } else {
                        // A numeric occurence is a maximum count. With "2", a count of 1 passes
                        // and a count of 2 is refused. Text other than "*" or a decimal integer
                        // makes parseInt throw NumberFormatException.
                        if (!occurenceValue.equals("*")
                                && givenActionsCount >= Integer
                                        .parseInt(occurenceValue)) {

                            policyActionValidationInfoImpl.setCanADD(false);

                            CLLMessage cllMessage = new CLLMessage(
                                    "INMCLI0334", session.getOwnerLocale(),
                                    new Object[] { Integer
                                            .parseInt(occurenceValue) });
                            policyActionValidationInfoImpl
                                    .setMessage(cllMessage.getMessage());

                            return policyActionValidationInfoImpl;
                        }
                    }
                    policyActionValidationInfoImpl.setCanADD(true);
                    return policyActionValidationInfoImpl;
                } else {

                    CLLMessage cllMessage = null;
                    CLLMessage exceptionMessage = null;
                    // A mutual-exclusion conflict wins over a missing dependency. Only the
                    // dependency case also gets the INMCLE0339 message that
                    // setPolicyActionInstances logs.
                    if (mutualDepdentExists) {

                        cllMessage = new CLLMessage("INMCLI0335", session
                                .getOwnerLocale(), new Object[] { message });
                    } else {
                        cllMessage = new CLLMessage("INMCLI0336", session
                                .getOwnerLocale(), new Object[] { dependentType,
                                dependentValues });
                        // CLL exception message for dependent actions
                        SyneNiaRegistryObject object = (SyneNiaRegistryObject) session
                                .getSyneNiaObjectManager().getObject(
                                        policyActionTemplateId);
                        // INMCLE0339 is filled with this step's name, the template's registry
                        // name, the dependency type lower-cased in the owner locale, and the
                        // dependent names.
                        exceptionMessage = new CLLMessage("INMCLE0339", session
                                .getOwnerLocale(), new Object[] {getName(),
                                        object.getName(), dependentType.toLowerCase(session.getOwnerLocale()), dependentValues });
                    }

                    policyActionValidationInfoImpl.setCanADD(false);
                    policyActionValidationInfoImpl
                            .setMessage(cllMessage.getMessage());
                    policyActionValidationInfoImpl
                            .setCllMessage(exceptionMessage);
                    return policyActionValidationInfoImpl;
                }
            }
        } else {
            // Action items exist but none matches this template, so as with no configuration at
            // all, only one instance is allowed.
            if (givenActionsCount != 0) {
                policyActionValidationInfoImpl.setCanADD(false);
                CLLMessage cllMessage = new CLLMessage("INMCLI0337", session
                        .getOwnerLocale(), new Object[] {});
                policyActionValidationInfoImpl.setMessage(cllMessage
                        .getMessage());

                return policyActionValidationInfoImpl;
            } else {
                policyActionValidationInfoImpl.setCanADD(true);
                return policyActionValidationInfoImpl;
            }
        }
    }

    /**
     * Method that checks whether actions can be added to run time policy
     * 
     * @param policyActionValidationInfo
     *            Information about can we add an action
     * @param givenActionsCount
     *            Number of existing actions of the same template
     * @param occurenceValue
     *            Occurence value specified for the action
     * @return Policy Action Validation Information object which indicates can
     *         we add or not
     */
    private PolicyActionValidationInfo canAddToRuntimePolicy(
            PolicyActionValidationInfoImpl policyActionValidationInfo,
            int givenActionsCount, String occurenceValue) throws CLLException {

        // Starts as allowed. On runtime policies an empty occurence means no limit, whereas on the
        // non-runtime path of canAdd it means one.
        policyActionValidationInfo.setCanADD(true);
        if (RegistryUtil.isNotEmpty(occurenceValue))

            if (!occurenceValue.equals("*")
                    && givenActionsCount >= Integer.parseInt(occurenceValue)) {
                policyActionValidationInfo.setCanADD(false);

                // Uses the same INMCLI0334 limit message as the non-runtime path. No CLLMessage is
                // set, so setPolicyActionInstances does not log this refusal.
                CLLMessage cllMessage = new CLLMessage("INMCLI0334", session
                        .getOwnerLocale(), new Object[] { Integer
                        .parseInt(occurenceValue) });
                policyActionValidationInfo.setMessage(cllMessage.getMessage());
            }
        return policyActionValidationInfo;
    }

    /**
     * Returns a is runtime policy
     * 
     * @return the isRuntimePolicy
     */
    public boolean isRuntimePolicy() {
        return isRuntimePolicy;
    }

    /**
     * Set's a flag which determines whether this object represents run time
     * policy or not
     * 
     * @param isRuntimePolicy
     *            the isRuntimePolicy to set
     */
    public void setRuntimePolicy(boolean isRuntimePolicy) {
        this.isRuntimePolicy = isRuntimePolicy;
    }

}
