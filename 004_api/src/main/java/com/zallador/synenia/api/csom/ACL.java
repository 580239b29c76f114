package com.zallador.synenia.api.csom;

public interface ACL {

    /**
     * ACL none is a binary representation for no privilege.
     */
    int ACL_PRIVILEGE_NONE = 0;

    /**
     * ACL read is a binary representation for read privilege.
     */
    int ACL_PRIVILEGE_READ = 1;

    /**
     * ACL write is a binary representation for read and write privilege.
     */
    int ACL_PRIVILEGE_WRITE = 3;

    /**
     * ACL full is a binary representation for read, write and delete privilege.
     */
    int ACL_PRIVILEGE_FULL = 7;

    /**
     * Privilege values nest as bit masks: READ 1, WRITE 3 = 1|2, FULL 7 = 1|2|4.
     */
    public void setPrivilege(int privilege) throws Exception;

    public int getPrivilege();
}
