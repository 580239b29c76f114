/*
 * Declares setters for a consumer notification email's subject, body, template and format, plus a
 * lookup of available templates as a String-to-String map.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Map;

public interface NotifyConsumersAction  extends CSOAction {
	
	void setEmailSubject(String flow);
    void setEmailBody(String flow);	
    void setEmailTemplate(String template);	
    void setEmailFormat(String format);
    Map<String,String> getAvaliableEmailTempalte()throws CLLException;
    
}
