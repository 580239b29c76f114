package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ACL;

/**
 * Default implementation of {@link ACL} interface
 */
public class ACLImpl implements ACL {
    /**
     * Zero means no privilege and is the value until setPrivilege is called.
     */
    private int aclPrivilege = 0;

    public void setPrivilege(int privilege) throws CLLException {
        aclPrivilege = verifyPrivilege(privilege);
    }

    public int getPrivilege() {
        return aclPrivilege;
    }

    private int verifyPrivilege(int privilege) throws CLLException {
        if (privilege == 0) {
            // No need to verify when privilege is set to 0
            return privilege;
        } else {
            // Round up to the next value of the form 2^n - 1
            int computedPrivilge = 0;
            // Rounds up via the bit length. For 5: bit length is 3, so 2^3 - 1 = 7 is stored. Zero bypasses
            // this because it needs no rounding; a negative value gives 0.
            int maxPower = 32 - Integer.numberOfLeadingZeros(Math.max(privilege, 0));
            computedPrivilge = (int) (Math.pow(2, maxPower) - 1);
            return computedPrivilge;
        }
    }
}
