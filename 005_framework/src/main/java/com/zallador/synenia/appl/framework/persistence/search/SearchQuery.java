/*
 * Holds the state shared while one search is turned into a registry query: the root predicate, the
 * sort orders, the bean pool and the SyneNia query they are written into. execute first adds each
 * order's path, then renders the predicate, then runs the query. Orders and predicates receive
 * this object while rendering and use it for variable names, namespace prefixes, object types and
 * prolog fragments, so the counters and flags here change as the query is built.
 */
package com.zallador.synenia.appl.framework.persistence.search;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.search.impl.CombinedPredicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

/**
 * Used to hold data related to a particular Search
 */
public class SearchQuery {

	private SyneNiaBusinessQuery syneNiaBusinessQuery;
	private Predicate predicate;
	private ManagedBeanPool beanPool;
	private List<Order> orders = new ArrayList<Order>();
	private String previousContextObjectType = null;
	private String queryPath = "";

	/**
	 * Base name of the query variable; combined with count it yields $ro, $ro1, $ro2 and so on.
	 */
	private String contextObject = "$ro";
	private int count = 0;
	/**
	 * A set, so a fragment added twice appears once; the concatenation order in getPrologExtension
	 * follows HashSet iteration, not insertion order.
	 */
	private HashSet<String> prologExt = new HashSet<String>();
	/**
	 * Starts at 1 and changes only through setNextFunctionCount or setLocalFunctionCount.
	 */
	private int localFunctionCount = 1;

	/**
	 * The orders list given here replaces the initial empty list, so it must not be null when
	 * execute iterates it.
	 */
	public SearchQuery(Predicate predicate, List<Order> orders, ManagedBeanPool beanPool, SyneNiaBusinessQuery syneNiaBusinessQuery) {
		this.syneNiaBusinessQuery = syneNiaBusinessQuery;
		this.predicate = predicate;
		this.orders = orders;
		this.beanPool = beanPool;
	}

	public BulkResponse execute() throws CSAppFrameworkException {
		try {
			addOrdersToQuery();
			addPredicatesToQuery();
			return syneNiaBusinessQuery.execute();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	private void addOrdersToQuery() throws CSAppFrameworkException {
		for (Order order : orders) {
			String orderQueryString = order.getOrderQueryString(this);
			syneNiaBusinessQuery.addOrderBy(orderQueryString, order.isDescending());
		}
	}

	private void addPredicatesToQuery() throws CSAppFrameworkException {
		// The root predicate is cast to CombinedPredicate, so it must be one; with no child
		// predicates nothing is added to the query.
		if (((CombinedPredicate) predicate).getPredicates().size() > 0) {
			String predicateString = predicate.getQueryString(this);
			// Read after getQueryString so that fragments registered while rendering the predicate
			// are included in the prolog.
			setPrologExtension(getPrologExtension());
			syneNiaBusinessQuery.addPredicate(predicateString);
		}
	}

	public String getCurrentContextObject() {
		// A count of 0 gives $ro, and a count of 2 gives $ro2.
		if (count == 0) {
			return contextObject;
		} else {
			return contextObject + count;
		}
	}

	public void resetContextObjects() {
		count = 0;
	}

	public String getPrefixForNamespaceUri(String nameSpaceUri,
			boolean importRequired) {
		return syneNiaBusinessQuery.getPrefixForNamespaceUri(nameSpaceUri,
				importRequired);
	}

	public void setPrologExtension(String expression) {
		syneNiaBusinessQuery.setPrologExtension(expression);
	}

	public QName getObjectTypeName(Class<? extends RegistryBean> beanClass)
			throws CSAppFrameworkException {
		BeanType beanType = beanPool.getRegistryObjectModel()
		.getBeanType(beanClass);
		return beanType.getRegistryObjectType();
	}

	public PersistenceContext getContext() {
		return beanPool.getPersistenceContext();
	}

	public ManagedBeanPool getBeanPool() {
		return beanPool;
	}

	public Locale getLocale() {
		// Returns null unless the configuration manager, its configuration and its registry
		// provider are all present.
		if (beanPool.getConfigurationManager() != null
				&& beanPool.getConfigurationManager().getConfiguration() != null
				&& beanPool.getConfigurationManager().getConfiguration()
				.getRegistryProvider() != null) {
			return beanPool.getConfigurationManager().getConfiguration()
			.getRegistryProvider().getLocale();
		}
		return null;
	}

	public String getPreviousContextObjectType() {
		return previousContextObjectType;
	}

	public void setPreviousContextObjectType(String previousContextObjectType) {
		this.previousContextObjectType = previousContextObjectType;
	}

	public String getQueryPath() {
		return queryPath;
	}

	public void setQueryPath(String queryPath) {
		this.queryPath = queryPath;
	}

	/**
	 * Peeks without changing count: with count 0 this returns $ro1, and a later
	 * generateNextContextObject returns the same name.
	 */
	public String getNextContextObject() {
		return contextObject + (count + 1);
	}
	
	public String generateNextContextObject() {
		count++;
		return getCurrentContextObject();
	}

	public boolean isInFunction() {
		return isInFunction;
	}

	private boolean isInFunction = false;
	public void setIsInFunction(boolean isInFunction) {
		this.isInFunction = isInFunction;
	}

	public String getPrologExtension() {
		String resultExtension = "";
		for (String ext : prologExt) {
			resultExtension = resultExtension.concat(ext);
		}
		return resultExtension;
	}

	public void addPrologExtension(String prologExtension) {
		prologExt.add(prologExtension);
	}

	public int getLocalFunctionCount() {
		return localFunctionCount;
	}

	public void setLocalFunctionCount(int localFunctionCount) {
		this.localFunctionCount = localFunctionCount;
	}

	public void setNextFunctionCount() {
		localFunctionCount++;
	}

}
