/*
 * Lets an implementing object be given a proxy bean of its type parameter.
 */
package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

public interface ProxyAware <RB extends RegistryBean>
{
  
  public void setProxy (RB proxy);

}
