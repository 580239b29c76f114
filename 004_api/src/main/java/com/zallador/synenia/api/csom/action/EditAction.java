/*
 * Adds four calls to CSOAction, all able to throw CLLException: whether the object can move, every
 * organization, and whether it is deployed to any portal or mediator.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;

import java.util.Collection;

/**
 * This action is applicable to Asset CSOs.
 * 
 */
public interface EditAction extends CSOAction {

	public boolean canMove() throws CLLException;

	public Collection<Organization> getAllOrganization() throws CLLException;

	public boolean isDeployedtoAnyPortal() throws CLLException;

	public boolean isDeployedtoAnyMediator() throws CLLException;

}
