/*
 * Expands a privilege name or an action character into the list of privileges it implies, listing
 * the higher privilege first.
 */
package com.zallador.synenia.api.csom.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Access privileges, derived from a privilege name or an action character.
 */

public enum SyneNiaPrivilege {

	READ, WRITE, FULL;

	public static List<SyneNiaPrivilege> getSyneNiaPrivilege(
			String privilege) {
		List<SyneNiaPrivilege> privilges = new ArrayList<SyneNiaPrivilege>();
		// A null name throws NullPointerException here, while an unknown name such as "DELETE"
		// yields an empty list.
		if (privilege.equals("UPDATE")) {
			privilges.add(WRITE);
			privilges.add(READ);
		} else if (privilege.equals("READ")
				|| privilege.equals("VIEW")) {
			privilges.add(READ);
		} else if (privilege.equals("FULL")) {
			privilges.add(FULL);
			privilges.add(WRITE);
			privilges.add(READ);
		}
		return privilges;
	}

	public static List<SyneNiaPrivilege> getSyneNiaPrivilege(
			Character action) {
		List<SyneNiaPrivilege> privilges = new ArrayList<SyneNiaPrivilege>();
		
		// Null and any character other than 'M' or 'R' give an empty list; 'M' gives [WRITE,
		// READ].
		if(action == null)
			return privilges;
		
		if (action.equals('M')) {
			privilges.add(WRITE);
			privilges.add(READ);
		} else if (action.equals('R')) {
			privilges.add(READ);
		}
		return privilges;
	}
}
