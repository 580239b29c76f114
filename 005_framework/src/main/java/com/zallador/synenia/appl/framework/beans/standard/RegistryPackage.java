package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.RegistryPackageImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Set;

/**
 * RegistryPackage groups logically related objects.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:8b1305ba-28b5-3373-92a2-0cc6d44a2736")
@Bean(implementation = RegistryPackageImpl.class)
public interface RegistryPackage extends RegistryObject, Versionable {

    /**
     * Get all RegistryObject objects that this package contains.
     *
     * @return Registry objects.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = RegistryBean.class)
    Set<RegistryBean> getRegistryObjects();

    /**
     * Set RegistryObject objects that this package contains. Any existing RegistryObject objects
     * previously registered for this RegistryPackage object are replaced.
     *
     * @param registryObjects
     *            RegistryObjects
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setRegistryObjects(Set<RegistryBean> registryObjects);
}
