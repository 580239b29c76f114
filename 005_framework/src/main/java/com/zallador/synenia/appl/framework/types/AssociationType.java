package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Locale;

/**
 * Represents an association type in SyneNia.
 * An association represents logic relationship between two objects.
 *
 */
public interface AssociationType {

	/**
	 * Gets the value of the association type defined by SyneNia.
	 * Forward and backword labels contain the name of the association type.
	 * @return The value of the association type defined by SyneNia, or null if the association type has not been stored in the registry-repository yet.
	 */
	public abstract String getValue() throws CSAppFrameworkException;

	/**
	 * Gets the name (in specific locale) of the association type.
	 * @return The name of the association type in specific locale, or null if the name of this association has not been set or has been deleted by locale.
	 */
	public abstract String getName(Locale locale) throws CSAppFrameworkException;

	/**
	 * Gets the description of the forward direction (in specific locale).
	 * @return The description of the forward direction in specific locale, or null if forward direction description for this association has not been set or has been deleted by locale.
	 */
	public abstract String getForwardLabel(Locale locale) throws CSAppFrameworkException;

	/**
	 * Gets the description of the backward direction (in specific locale).
	 * @return The description of the backward direction in specific locale, or null if backward direction description for this association has not been set or has been deleted by locale.
	 */
	public abstract String getBackwardLabel(Locale locale) throws CSAppFrameworkException;

	/**
	 * Sets the name for this association (in specific locale). 
	 * If the name already exists in the specific locale, it will be overwritten.
	 *
	 * @param name - the name for this association.
	 * @param locale - the locale for this name.
	 * @throws CSAppFrameworkException
	 */
	public abstract void setName(String name, Locale locale) throws CSAppFrameworkException;

	/**
	 * Sets the description of the forward direction for this
	 * association (in specific locale).
	 * If the description already exists in the specific locale, it will be overwritten.
	 * 
	 * @param forwardLabel - the description of the forward direction for this relationship.
	 * @param locale - the locale for this description.
	 * @throws CSAppFrameworkException
	 */	
	public abstract void setForwardLabel(String forwardLabel, Locale locale) throws CSAppFrameworkException;

	/**
	 * Sets the description of the backward direction for this
	 * association (in specific locale). 
	 * If the description already exists in the specific locale, it will be overwritten.
	 * 
	 * @param backwardLabel - the description of the backward direction for this relationship.
	 * @param locale - the locale for this description.
	 * @throws CSAppFrameworkException
	 */	
	public abstract void setBackwardLabel(String backwardLabel, Locale locale) throws CSAppFrameworkException;

}
