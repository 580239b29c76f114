/*
 * Checks that a report search has the parts it cannot run without: the XQuery function namespace,
 * the function name and at least one result attribute. Each missing part adds its own ERROR
 * validation info with message INMCLE0145 and a label argument. All gaps are reported together
 * rather than stopping at the first.
 */
package com.zallador.synenia.api.csom.search.reportsearch.validators;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.reportsearch.CSOReportSearch;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfoImpl;
import com.zallador.synenia.api.csom.search.validation.ValidationInfoType;
import com.zallador.synenia.api.csom.search.validation.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class NullValidator implements Validator {

    /**
     * Locale in which each message text is rendered.
     */
    private Locale locale;


    public NullValidator(Locale locale) {
        super();
        this.locale = locale;
    }

    /**
     * Checks that the namespace, the XQuery function name and the result attributes are set.
     * 
     * @param csoSearch the report search to check
     * @throws CLLException 
     */
    @Override
    public Collection<CSOValidationInfo> validate(CSOSearch csoSearch) throws CLLException {
        ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
        Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();

        // Only null counts as missing for the namespace and name, so an empty string passes.
        // Example: both null with one result attribute gives two infos, labelled Namespace and
        // XQueryFunction.
        CSOReportSearch reportSearch = (CSOReportSearch) csoSearch;
        if (reportSearch.getxQueryFnNamespace() == null) {
            CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
            validationInfo.setInfoType(validationInfoType.toString());
            CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale, new Object[] {"Namespace"});
            validationInfo.setMessage(cllmessage.getMessage());
            validationInfos.add(validationInfo);
        }

        if (reportSearch.getxQueryFnName() == null) {
            CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
            validationInfo.setInfoType(validationInfoType.toString());
            CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale, new Object[] {"XQueryFunction"});
            validationInfo.setMessage(cllmessage.getMessage());
            validationInfos.add(validationInfo);
        }

        if (isInvalid(csoSearch.getResultAttributes(), false)) {
            CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
            validationInfo.setInfoType(validationInfoType.toString());
            CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale, new Object[] {"ResultAttribute"});
            validationInfo.setMessage(cllmessage.getMessage());
            validationInfos.add(validationInfo);
        }

        return validationInfos;
    }

    /**
     * Returns true only when isCanNull is false and the collection is null or empty; with
     * isCanNull true it is always false, whatever the collection holds.
     */
    public boolean isInvalid(Collection<?> property, boolean isCanNull) {
        boolean isInvalid = false;
        if (!isCanNull && isEmpty(property)) {
            isInvalid = true;
        }

        return isInvalid;
    }

    /**
     * Treats null and an empty collection alike, so callers need no separate null check.
     */
    private boolean isEmpty(Collection<?> objects) {
        boolean isEmpty = false;
        if (objects == null || objects.isEmpty()) {
            isEmpty = true;
        }
        return isEmpty;
    }
}
