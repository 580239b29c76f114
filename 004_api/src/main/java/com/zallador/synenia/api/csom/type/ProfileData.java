package com.zallador.synenia.api.csom.type;

import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.Collection;

/**
 * Mutable description of a profile for addProfile and modifyProfile, obtained from
 * SyneNiaObjectTypeManager.getProfileDataObject. Its attributes are AttributeData objects.
 */
public interface ProfileData {
    
    String getName();
    void setName(String name);
    
    String getKey();
    void setKey(String key);
    
    int getSequenceNumber();
    void setSequenceNumber(int sequenceNumber);
    
    boolean isComputed();
    void setComputed(boolean b);
    
    Collection<AttributeData> getAttributeDatas();
    void setAttributeDatas(Collection<AttributeData> attrDatas);
    
    String getTemplateKey();
    void setTemplateKey(String templateKey);
    
    SyneNiaFile getArchiveForComputedProfile();
    void setArchiveForComputedProfile(SyneNiaFile syneNiaFile);
    
}
