package com.zallador.synenia.api.accountmanagement.impl;

import com.zallador.synenia.api.common.exception.UserRegistrationException;

import java.util.Map;

/**
 * Interface to implement the User Registration
 * 
 * 
 */
public interface UserRegistrator {
	/*
	 * Accepts the user request for an account, can also do basic parameter
	 * validation; will raise a UserRegistrationException if the user request is
	 * invalid. <br> Sends an email with the account details back to the user's
	 * email address. <br>Notifies the SyneNia Admin with the user request
	 * information so that they can approve or reject the user registration
	 * request.
	 */
	public String requestAccount(Map<Object, Object> userInfo) throws UserRegistrationException;
}
