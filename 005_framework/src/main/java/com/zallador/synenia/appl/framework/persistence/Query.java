package com.zallador.synenia.appl.framework.persistence;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;

import java.util.List;

import javax.xml.registry.JAXRException;

/**
 * Interface for strongly typed queries in the model. All query implementations
 * have to be defined at the master bean instance (JaxrRegistryObject
 * subclasses).
 * 
 */
/**
 * @param <T> is the master entity type for the query
 */
public interface Query<T extends RegistryBean>
{
  
  /**
   * Runs the query in the the given registry and return all results as
   * assembled bean master entities. The result set must not be ordered.
   * 
   * @param context the query context providing the registry services
   *          (with the respective connection for the target registry) 
   * @return all query results mapped to the entity masters
   * @throws CSAppFrameworkException thrown on searching bound CS filter definitions
   * @throws JAXRException thrown on usage of invalid personal connection
   */
  public List<T> run (QueryContext context) throws JAXRException, CSAppFrameworkException;
  
}
