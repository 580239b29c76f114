/*
 * Builds and reads custom search conditions that split lifecycle objects into those tied to one
 * organization and a global set. createOrganizationSearchCondition writes a predicate that
 * requires an association of a fixed type to the given organization and the global slot to be
 * 'false'. createGlobalLcmSearchCondition uses the fixed predicate for global 'true'.
 * getOrganizationId reverses both: it returns the global.all marker for the global predicate and
 * otherwise takes the organization key back out of the predicate text.
 */
package com.zallador.synenia.api.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.designtime.LcmOrganizationSearchConditionProvider;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LcmOrganizationSearchConditionProviderImpl implements LcmOrganizationSearchConditionProvider {
    /**
     * The global builder writes this text, and getOrganizationId recognises a global condition
     * only by exact string equality with it.
     */
    private static final String CS_INSTANCE_SLOTS_DT_GLOBAL_TRUE = "$ro/cs:instanceSlots/dt:global = 'true'";
    private static final String STR_GLOBAL_ALL = "global.all";
    private SyneNiaSession session;

    public LcmOrganizationSearchConditionProviderImpl(SyneNiaSession session) {
        this.session = session;
    }

    @Override
    public CSOSearchCondition createOrganizationSearchCondition(String organizationId) throws CLLException {
        // 212 is only the builder's starting capacity; longer ids make it grow.
        StringBuilder predicateBuilder = new StringBuilder(212);
        predicateBuilder.append("$ro/cs:associations/cs:association[cs:associationType = '");
        predicateBuilder.append("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8");
        predicateBuilder.append("' and cs:targetObject = '");
        // double quotes so the id cannot end the string literal
        predicateBuilder.append(organizationId == null ? null : organizationId.replace("'", "''"));
        // The closing quote and bracket come after the escaped id, so the id stays inside a single
        // string literal of the predicate.
        predicateBuilder.append("'] and $ro/cs:instanceSlots/dt:global = 'false'");

        CustomCondition condition = (CustomCondition) session.getSyneNiaObjectConditionManager().createCondition("CustomCondition");
        condition.setPredicate(predicateBuilder.toString());
        return condition;
    }

    @Override
    public CSOSearchCondition createGlobalLcmSearchCondition() throws CLLException {
        StringBuilder predicateBuilder = new StringBuilder(212);
        predicateBuilder.append(CS_INSTANCE_SLOTS_DT_GLOBAL_TRUE);

        CustomCondition condition = (CustomCondition) session.getSyneNiaObjectConditionManager().createCondition("CustomCondition");
        condition.setPredicate(predicateBuilder.toString());
        return condition;
    }

    @Override
    public void addPrologExtension(CSOSearchCondition condition,String prologExtension) {
        // A condition that is not a CustomCondition, or an empty extension, leaves the condition
        // unchanged.
        if (condition instanceof CustomCondition && RegistryUtil.isNotEmpty(prologExtension)) {
            ((CustomCondition)condition).setPrologExtension(prologExtension);
        }	
    }
    
    public String getOrganizationId(CSOSearchCondition customCondition) throws CLLException {
        if (customCondition instanceof CustomCondition) {
            String predicate = customCondition.getPredicate();
            if (CS_INSTANCE_SLOTS_DT_GLOBAL_TRUE.equals(predicate)) {
                return STR_GLOBAL_ALL;
            } 
                // Finds each run of "uddi:" followed by 36 characters and returns the first one
                // that is not the association type key. In an organization predicate the
                // association key appears first and is skipped, and the target id comes next and
                // is returned. An id with fewer than 36 characters after the prefix is not found,
                // and the method then returns null.
                Matcher matcher = Pattern.compile("uddi:.{36}").matcher(predicate);
                while (matcher.find()) {
                    String match = matcher.group();
                    if (!"uddi:c3558cb9-574b-352b-77ca-de4390edd2e8".equals(match)) {
                        return match;
                    }
                }
        }
        // Also reached for conditions that are not CustomCondition instances.
        return null;
    }

}
