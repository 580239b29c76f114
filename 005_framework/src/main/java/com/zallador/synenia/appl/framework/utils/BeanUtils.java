/*
 * Static helpers that create keys and identities and read or assign them on registry beans. A bean
 * wrapped in a BeanInfo is first unwrapped to its inner bean, which is then cast to
 * DynamicRegistryBean to reach its key and identity accessors.
 */
package com.zallador.synenia.appl.framework.utils;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.Identity;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.beans.KeyImpl;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;

public class BeanUtils {

    public static Key newKey(String id) {
        return new KeyImpl(id);
    }

    public static Key newKey() {
        return new KeyImpl();
    }

    public static Identity getIdentity(RegistryBean bean) {
        // Fails with ClassCastException if the unwrapped bean is not a DynamicRegistryBean.
        DynamicRegistryBean dynBean = (DynamicRegistryBean) getNakedBean(bean);
        return dynBean.getIdentity();
    }

    public static Identity newIdentity(String key, String checkpoint) {
        return new Identity(newKey(key), checkpoint);
    }

    public static Identity newIdentity(String key) {
        return new Identity(newKey(key), null);
    }

    public static void setKey(RegistryBean bean, Key key) {
        DynamicRegistryBean dBean = (DynamicRegistryBean) getNakedBean(bean);
        dBean.setKey(key);
    }

    public static void setIdentity(RegistryBean bean, Identity id) {
        DynamicRegistryBean dBean = (DynamicRegistryBean) getNakedBean(bean);
        dBean.setIdentity(id);
    }

    public static void setKey(RegistryBean bean, String id) {
        Key key = newKey(id);
        setKey(bean, key);
    }

    /**
     * Unwraps one BeanInfo layer; any other bean, null included, is returned unchanged.
     */
    public static RegistryBean getNakedBean(RegistryBean bean) {
        RegistryBean nakedBean = null;
        if (bean instanceof BeanInfo) {
            nakedBean = ((BeanInfo) bean).getBean();
        } else {
            nakedBean = bean;
        }
        return nakedBean;
    }

    /**
     * A wrapped bean reports its own created flag; for an unwrapped bean a temporary key counts as
     * created, and that key must be a KeyImpl or the cast fails.
     */
    public static boolean isBeanCreated(RegistryBean bean) {
        if (bean instanceof BeanInfo) {
            return ((BeanInfo) bean).isCreated();
        } else {
            KeyImpl keyImpl = (KeyImpl) bean.getKey();
            return keyImpl.isTemporary();
        }
    }

}
