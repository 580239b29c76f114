/*
 * Package-private enumeration of three e-mail kinds: APPROVE, APPROVED, REJECT.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

enum EmailType {
	APPROVE, APPROVED, REJECT;
}
