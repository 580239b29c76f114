/*
 * Creates JAXR contact objects through the bean pool. Each factory defines an anonymous
 * NonRegistryBeanQuery whose runQuery calls the matching BusinessLifeCycleManager method from the
 * query context, runs it through getBeanPool().run, and then reads the one stored result. The
 * query hands the pool an empty bean list and keeps the created object in its own field, so the
 * object comes from the query, not the pool. Any failure is rethrown unchecked. The inherited CRUD
 * methods work on RegistryBean.class.
 */
package com.zallador.synenia.appl.framework.managers;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.Query;
import com.zallador.synenia.appl.framework.persistence.QueryContext;

import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.TelephoneNumber;

/**
 * A utility manager. It creates JAXR objects that are not registry beans
 * through the bean pool.
 */
public class UtilityManagerImpl
	extends AbstractManager<RegistryBean>
		implements UtilityManager 
{
	
	public UtilityManagerImpl()
	{
	}

	/**
	 * The inherited create and read pass this to the pool.
	 */
	protected Class<RegistryBean> getInterfaceClass()
	{
		return RegistryBean.class;
	}

	public EmailAddress createEmailAddress(String address)
	{
		// The anonymous query captures the method parameter, which is why it must stay effectively
		// final.
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				EmailAddress res = context.getBusinessLifeCycleManager().createEmailAddress(address);
				return Collections.singletonList(res);
			}
		};
		try 
		{
			// run must finish before getQueryResult is read. If runQuery never ran, the result is
			// null and the NullPointerException is wrapped by the catch below.
			getBeanPool().run(query);
			// singletonList holds exactly one element, so next returns the created object and the
			// cast matches its type.
			return (EmailAddress) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			// Wraps JAXRException, pool errors and cast failures alike, which keeps the interface
			// free of checked exceptions.
			throw new RuntimeException(e);
		}
	}

	public EmailAddress createEmailAddress(String address, String type)
	{
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				// Same flow as the one-argument form, with the type forwarded to the lifecycle
				// manager.
				EmailAddress res = context.getBusinessLifeCycleManager().createEmailAddress(address, type);
				return Collections.singletonList(res);
			}
		};
		try 
		{
			getBeanPool().run(query);
			return (EmailAddress) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	public PersonName createPersonName(String fullName)
	{
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				PersonName res = context.getBusinessLifeCycleManager().createPersonName(fullName);
				return Collections.singletonList(res);
			}
		};
		try 
		{
			getBeanPool().run(query);
			return (PersonName) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	public PersonName createPersonName(String firstName, String middleName,
										String lastName)
	{
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				PersonName res = context.getBusinessLifeCycleManager().createPersonName(firstName, middleName, lastName);
				return Collections.singletonList(res);
			}
		};
		try 
		{
			getBeanPool().run(query);
			// The result is again a one-element list, so this returns the name built from all
			// three parts.
			return (PersonName) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	public PostalAddress createPostalAddress(String streetNumber, String street,
				String city, String stateOrProvince, String country, String postalCode, String type)
	{
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				// The seven arguments are passed in the order the interface declares them.
				PostalAddress res = context.getBusinessLifeCycleManager().createPostalAddress(streetNumber, street, city, stateOrProvince, country, postalCode, type);
				return Collections.singletonList(res);
			}
		};
		try 
		{
			getBeanPool().run(query);
			return (PostalAddress) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	public TelephoneNumber createTelephoneNumber()
	{
		NonRegistryBeanQuery query = new NonRegistryBeanQuery()
		{
			public List<?> runQuery(QueryContext context)
				throws JAXRException 
			{
				TelephoneNumber res = context.getBusinessLifeCycleManager().createTelephoneNumber();
				return Collections.singletonList(res);
			}
		};
		try 
		{
			getBeanPool().run(query);
			return (TelephoneNumber) query.getQueryResult().iterator().next();
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Query that keeps its own result and hands no registry beans to the bean pool.
	 */
	private abstract class NonRegistryBeanQuery
		implements Query<RegistryBean>
	{
		/**
		 * Each factory call builds a new query, so no result is shared between calls.
		 */
		private List<?> result;
		
		/**
		 * Returns no beans, so the pool has nothing to attach or track, while the created object
		 * is kept in result.
		 */
		public List<RegistryBean> run(QueryContext context)
			throws JAXRException 
		{
			this.result = runQuery(context);
			return Collections.emptyList();
		}

		/**
		 * Typed List<?> because the created JAXR objects are not RegistryBean instances.
		 */
		public abstract List<?> runQuery(QueryContext context)
								throws JAXRException ;
		
		public List<?> getQueryResult() 
		{
			return result;
		}
	}
}
