/*
 * Exposes a consuming type's name and description as getter and setter pairs, plus an id that is
 * only read.
 */
package com.zallador.synenia.api.csom.action;

public interface EditConsumingTypeAction extends CSOAction {
	
	public void setConsumingTypeName(String name);

	public void setConsumingTypeDescription(String description);
	
	public String getConsumingTypeName();

	public String getConsumingTypeDescription();
	
	public String getConsumingTypeId();

}
