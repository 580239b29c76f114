/*
 * Collects predicates and sort orders for a registry search over a list of bean classes, then runs
 * them as one business query. addPredicate and addOrder resolve property names against the
 * registry object model as soon as they are called, so an unknown name fails at that point with an
 * IllegalArgumentException; both return this so calls can be chained. result() turns every bean
 * class into an object type name, builds a query for those names, passes the accumulated predicate
 * tree and orders to a SearchQuery, executes it and wraps the bulk response in a
 * LazySearchResultList. Bean types missing from the model are registered through the query
 * context's configuration the first time they are needed.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.synenia.jaxr.SyneNiaBulkResponse;
import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceBeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.QueryContext;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.Order;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.Search;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class SearchImpl implements Search {

  /**
   * Kept in insertion order; each entry already has its Property resolved by
   * initializeOrderProperty.
   */
  private ArrayList<Order> orders=new ArrayList<Order>();

  /**
   * Root of the predicate tree: every addPredicate call appends a rewritten copy here, and
   * result() hands this object to SearchQuery as it is.
   */
  private CombinedPredicate predicate=new CombinedPredicate();

  private ManagedBeanPool beanPool;

  /**
   * The first class is the default for predicates that carry no bean class and is the only class
   * used to resolve order properties; every class contributes one object type name to the query.
   */
  private List<Class<? extends RegistryBean>> beanClasses;

  private QueryContext queryContext;

  public SearchImpl(List<Class<? extends RegistryBean>> beanClasses, BeanPool beanPool,
          QueryContext context) throws CSAppFrameworkException {
    this.beanClasses=beanClasses;
    // The cast means the pool passed in must be a ManagedBeanPool, otherwise construction fails
    // with a ClassCastException.
    this.beanPool=(ManagedBeanPool) beanPool;
    this.queryContext=context;
  }

  public CombinedPredicate getPredicate() {
    return this.predicate;
  }

  //this method fetch the object-type details
  private String getObjectTypeName(Class<? extends RegistryBean> beanClass)
          throws CSAppFrameworkException {

      // Look up the type, register the class on a miss, look up again, and throw only if it is
      // still absent; createProperty follows the same pattern.
      BeanType beanType = this.beanPool.getRegistryObjectModel().getBeanType(beanClass);
      if (beanType == null) {
        queryContext.getConfiguration().addBeanType(beanClass);
        beanType = this.beanPool.getRegistryObjectModel().getBeanType(beanClass);
        if (beanType == null) {
          throw new IllegalArgumentException(new I18NString("INMAFE0154",
                  new Object[] { beanClass }).getMessage(queryContext.getLocale()));
        }
      }

      String typeName = null;

      // Only classified-instance bean types can supply their own type name; all other types fall
      // back to the registry object type below.
      if (beanType instanceof com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceBeanType)
      {

          ClassifiedInstanceBeanType cbt = (ClassifiedInstanceBeanType)beanType;


          String conceptKey = cbt.getConceptKey();

        if (conceptKey != null && !conceptKey.equals(""))
        {
          try
          {

              BusinessQueryManager bqm = this.queryContext.getBusinessQueryManager();
              // The concept is fetched by its key, and its value becomes the type name only when
              // the concept's classification scheme id equals the fixed key on the next line.
              Concept vt = (Concept)bqm.getRegistryObject((cbt).getConceptKey());


              if (vt != null && "uddi:9de0173b-5117-11de-8cf9-da0192ff3739".equals(vt.getClassificationScheme().getKey().getId())) {

                      typeName = vt.getValue();

              }
   
          } catch (JAXRException e) {

            throw new CSAppFrameworkException(e);

          }
      
        }
  
      }
    // With no concept name found, for example for a plain bean type or a scheme that does not
    // match, the registry object type's string form is used.
    return typeName==null?beanType.getRegistryObjectType().toString():typeName;

  }
      
  public ArrayList<Order> getOrders() {
    return this.orders;
  }

  public List<Class<? extends RegistryBean>> getBeanClasses() {
    return this.beanClasses;

  }

  @Override
  public Search addOrder(Order order) throws CSAppFrameworkException {
    // A null order comes back from initializeOrderProperty unchanged and is still added to the
    // list.
    order=this.initializeOrderProperty(order);
    this.orders.add(order);
    return this;
  }

  @Override
  public Search addPredicate(Predicate predicate) throws CSAppFrameworkException {
    // The caller's predicate object is not stored; a copy with resolved properties is appended
    // instead.
    Predicate realPredicate=this.initializePredicate(predicate);
    this.predicate.addPredicate(realPredicate);
    return this;
  }

  /*
   * Create the predicate object
   */
  private Predicate initializePredicate(Predicate predicate)
          throws CSAppFrameworkException {
    // if there is a predicate, that with a basicpredicate, initialize the property
    // and create an schema predicate object
    if (predicate instanceof BasicPredicate) {
      return this.createPredicate((BasicPredicate) predicate);
    }

    // if there is a combinedpredicate, the recursive initialize all the combined predicates
    if (predicate instanceof CombinedPredicate) {
      CombinedPredicate combinedPredicate=(CombinedPredicate) predicate;
      // A fresh CombinedPredicate is built instead of changing the caller's, keeping its and/or
      // flag; recursion follows the nesting depth of the input.
      CombinedPredicate newCombinedPredicate=new CombinedPredicate();
      newCombinedPredicate.setAndOperator(combinedPredicate.isAndOperator());
      for (Predicate nestedPredicate : combinedPredicate.getPredicates()) {
        newCombinedPredicate.addPredicate(this
                .initializePredicate(nestedPredicate));
      }
      return newCombinedPredicate;
    }
    return null;
  }

  private Predicate createPredicate(BasicPredicate predicate)
          throws CSAppFrameworkException {
    String propertyName=predicate.getPropertyName();
    Operation operation=predicate.getOperation();
    Object value=predicate.getValue();
    // Get property corresponding to property name
    Class<? extends RegistryBean> beanClass=predicate.getBeanClass();
    if (beanClass == null) {
      // A predicate without its own bean class is resolved against the first configured class.
      beanClass=this.getBeanClasses().get(0);
    }
    // One property name can resolve to several properties, so a list comes back.
    List<Property> properties=this.createProperty(propertyName, beanClass);

    List<Predicate> predicates=new ArrayList<Predicate>();
    // Now create predicate from property
    Iterator<Property> properIterator=properties.iterator();
    while (properIterator.hasNext() ) {
   //get next property in the list
    Property property = properIterator.next();   
    predicates.add(PredicateFactory.getInstance().createPredicate(
              property, operation, value));
    }
    Predicate result=null;
    // No matching property means the name is unknown; the error text is localized with the
    // registry provider's locale.
    if (predicates.isEmpty()) {
      Locale locale=this.getBeanPool().getPersistenceContext().getRegistryObjectModel().getRegistryProvider().getLocale();
      throw new IllegalArgumentException(new I18NString("INMAFE0198", new Object[] {propertyName}).getMessage(locale));
    }
    else if (predicates.size() > 1) {
      // create bean for more than 1 property
      CombinedPredicate cPredicate=new CombinedPredicate();
      // Several matches are joined with OR, so a bean matches when any of them holds; for example
      // two properties give CombinedPredicate(or, [p1, p2]).
      cPredicate.setAndOperator(false);
      cPredicate.setPredicates(predicates);
      result=cPredicate;
    }
    else {
      // A single match is returned directly, without a combined wrapper.
      result=predicates.iterator().next();
    }
    // if there is more than one charateristic, that create a combo predicate
    // and combine the
    // single characteristic nsing an 'or' operator
    return result;
  }

  /**
   * Creates a list of properties associated with the given propertyName and bean class object
   * 
   * @param propertyName 
   * @param beanClass bean class object
   * @return list of properties
   * @throws CSAppFrameworkException
   */
  private List<Property> createProperty(String propertyName, Class<? extends RegistryBean> beanClass)
          throws CSAppFrameworkException {
    // Get Bean type retated to bean class
    BeanType beanType=this.getBeanPool().getRegistryObjectModel()
            .getBeanType(beanClass);
    if(beanType == null){
      queryContext.getConfiguration().addBeanType(beanClass);
      beanType = this.beanPool.getRegistryObjectModel().getBeanType(beanClass);
      if(beanType == null ){
      throw new IllegalArgumentException(new I18NString("INMAFE0154",
              new Object[] { beanClass }).getMessage(queryContext.getLocale()));
      }

    }
    // findNestedProperty takes a list of starting types; here that list holds only this bean
    // class's type.
    List<BeanType> types=new ArrayList<BeanType>();
    types.add(beanType);
    // List all properties corresponding to the given property name
    return BeanType.findNestedProperty(types,
            propertyName, this.getBeanPool().getRegistryObjectModel());
  }

  @Override
  public List<RegistryBean> result() throws CSAppFrameworkException {
    // The cast requires the context's query manager to be a SyneNiaQueryManager.
    SyneNiaQueryManager syneNiaQueryManager=(SyneNiaQueryManager) queryContext.getBusinessQueryManager();

    try {
        // create a 'lean' business query
      
        List<String> objTypeNames = new ArrayList<String>();
        
        // One name per bean class, in the same order; duplicate names are kept.
        for (Class<? extends RegistryBean> beanClass : beanClasses) {
        
            String objTypeName = this.getObjectTypeName(beanClass);
        
            objTypeNames.add(objTypeName);
          
        }
      
        // The business query is built without a sort qualifier; the orders list reaches
        // SearchQuery instead.
        SyneNiaBusinessQuery syneNiaBusinessQuery=syneNiaQueryManager.createSyneNiaBusinessQuery(
        objTypeNames, SyneNiaQueryManager.NO_SORT_QUALIFIER);


      // new object created for  class SearchQuery
      
    SearchQuery searchQuery = new SearchQuery(this.predicate, this.orders, this.beanPool, syneNiaBusinessQuery);
     
      // Called after the SearchQuery is built and before execute, so the setting is in place when
      // the query runs.
      syneNiaBusinessQuery.enableEmptyPredicate();
      

      SyneNiaBulkResponse syneNiaBulkResponse=(SyneNiaBulkResponse) searchQuery.execute();

      return new LazySearchResultList(syneNiaBulkResponse, this.beanPool,this.beanClasses);

    }
    catch (JAXRException e) {
      throw new CSAppFrameworkException(e);
    }
  }

  private Order initializeOrderProperty(Order order)
          throws CSAppFrameworkException {
    if (order != null) {
      // Orders are always resolved against the first bean class, whatever classes the predicates
      // use.
      List<Property> property=this.createProperty(order.getPropertyName(), this.beanClasses
              .get(0));
      if (property.isEmpty()) {
        Locale locale=this.getBeanPool().getPersistenceContext().getRegistryObjectModel().getRegistryProvider().getLocale();
        throw new IllegalArgumentException(new I18NString("INMAFE0198", new Object[] {order.getPropertyName()}).getMessage(locale));
      }
      // FIXME: what to do if more than 1 property is found?  
      order.setProperty(property.iterator().next());
      return order;
    }
    return null;
  }

  public ManagedBeanPool getBeanPool() {
    return beanPool;
  }
}
