/*
 * Predicate on a slot property whose value rendering can be taken over by configured slot
 * handlers. getQueryString first marks the slot as an instance-type slot when it has no attribute
 * description, then joins the search path and the rendered value through the operation.
 */
package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.mapper.slots.SlotHandler;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.SearchQuery;

public class SlotValuePredicate extends DefaultPredicate {

  public SlotValuePredicate(Property property, Operation operation, Object value){
     super(property, operation, value);
  }
  
  @Override
  protected String getParsedValue(SearchQuery searchQuery) {
      // The handler is chosen by the runtime class of the value together with the slot, so this
      // loop calls getClass() on the value.
      for(SlotHandler slotHandler:searchQuery.getBeanPool().getConfigurationManager().getSlotHandlers()){
          // The first handler that matches wins; its query function is already a complete XQuery
          // expression with its literal escaped. If no handler matches, the default rendering is used.
          if (slotHandler.isHandling(this.getValue().getClass(), (Slot)this.getProperty())){
              String parsedValue = slotHandler.getQueryFunction(this.getValue(), (Slot)this.getProperty());
              
              return parsedValue;
          }
      }
    return super.getParsedValue(searchQuery);
  }
  
  @Override
  public String getQueryString(SearchQuery searchQuery)
  throws CSAppFrameworkException {
    Slot slot = (Slot)this.getProperty();
    // The flag is written to the shared Slot property object before the path is built, and it
    // stays set on that object after this call.
    slot.setInstanceTypeSlot(slot.getAttributeDescription() == null);
      String path = this.getSearchPath(searchQuery);
      String value = this.getParsedValue(searchQuery);
      return this.getOperation().getQueryString(path, value);
  }
}
