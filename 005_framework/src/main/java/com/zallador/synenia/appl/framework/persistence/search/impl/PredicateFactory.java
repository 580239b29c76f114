package com.zallador.synenia.appl.framework.persistence.search.impl;

import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ExtensibleObject;
import com.zallador.synenia.appl.framework.mapping.NestedProperty;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.RegistryObjectProperty;
import com.zallador.synenia.appl.framework.mapping.Relation;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.search.Operation;
import com.zallador.synenia.appl.framework.persistence.search.Predicate;
import com.zallador.synenia.appl.framework.persistence.search.PredicateHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class creates a *best fitting* <code>Predicate</code> for a given operation. The
 * default behaviour is to return a <code>DefaultPredicate</code>. But if the
 * <code>Property</code> given implements special-predicate methods the predicate will
 * return a predicate which implements this special functionality. E.g.
 * {@link com.zallador.synenia.appl.framework.mapping.Relation}(which has only references to other
 * objects rather than the whole embedded objects) will get a
 * {@link com.zallador.synenia.appl.framework.persistence.search.impl.KeyPredicate} which overrides
 * {@link DefaultPredicate}search functionality.
 * 
 *  
 */
public class PredicateFactory {

    /**
     * Handles a NestedProperty whose real property is the "slots" property. This handler is listed
     * first because the SupportType and Nested handlers would otherwise also claim such
     * properties.
     */
    public static class RegistryObjectPropertySlotPredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new RegistryObjectPropertySlotPredicate(property, operation, value);
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {
            // The decision depends on the property alone; operation and value are ignored.
            if (isHandlingForROPSH(property)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * @param property
         * @return <code>true</code> if the given <code>Property</code> represents a nested
         *         <code>RegistryObjectPropertSlotHandler</code> otherwise
         *         <code>false</code>.
         */
        private boolean isHandlingForROPSH(Property property) {
            boolean isHandling = false;
            if (property instanceof NestedProperty) {
                NestedProperty nProperty = (NestedProperty) property;
                if (nProperty.getRealProperty() instanceof RegistryObjectProperty) {
                    RegistryObjectProperty roProperty = (RegistryObjectProperty) nProperty
                            .getRealProperty();
                    // A null target property name throws a NullPointerException here.
                    if (roProperty.getTargetPropertyName().equals("slots")
                            && ExtensibleObject.class.isAssignableFrom(roProperty.getBeanType().getPersistentClass())) {
                        isHandling = true;
                    }
                }
            }
            return isHandling;
        }
    }

    /**
     * Handles only Integer values. Other numeric types are not matched here and reach later
     * handlers or DefaultPredicate.
     */
    public static class IntToStringPredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new IntToStringPredicate(property, operation, value);
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {
            return isIntToStringPredicate(property, value);
        }

        /**
         * checks if the given <code>Property</code> is a
         * <code>RegistryObjectProperty</code> giving the string representation for a
         * constant integer.
         * 
         * @param property
         *            the <code>Property</code> to check
         * @param value
         *            the value this property is set to
         * @return <code>true</code> if the given <code>Property</code> is a
         *         <code>RegistryObjectProperty</code> giving the string representation for
         *         a constant integer, otherwise <code>false</code>
         */
        private boolean isIntToStringPredicate(Property property, Object value) {
            // These names must stay in step with the branches in IntToStringPredicate. A name
            // listed here without a branch there is emitted as the bare number.
            if (property instanceof RegistryObjectProperty && value instanceof Integer) {

                RegistryObjectProperty roProperty = (RegistryObjectProperty) property;

                String targetName = roProperty.getTargetPropertyName();
                return targetName.equals("stability") || targetName.equals("eventType")
                        || targetName.equals("valueType") || targetName.equals("status");
            } else {
                return false;
            }
        }
    }

    /**
     * Takes a NestedProperty whose isSupportType() is true. NestedPredicateHandler takes exactly
     * the remaining NestedProperty cases, so the two never compete.
     */
    public static class SupportTypePredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new SupportTypePredicate(property, operation, value);
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {
            if (property instanceof NestedProperty
                    && ((NestedProperty) property).isSupportType()) {
                return true;
            } else {
                return false;
            }
        }

    }

    public static class NestedPredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new NestedPredicate(property, operation, value);
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {
            // This handler is the complement of SupportTypePredicateHandler and matches any
            // NestedProperty not claimed by the earlier handlers.
            if (property instanceof NestedProperty
                    && !((NestedProperty) property).isSupportType()) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Matches every Slot property, whatever the operation or value.
     */
    public static class SlotPredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new SlotValuePredicate(property, operation, value);
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {
            if (property instanceof Slot) {
                return true;
            } else {
                return false;
            }
        }

    }

    public static class KeyPredicateHandler implements PredicateHandler {

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#isHandling(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public boolean isHandling(Property property, Operation operation, Object value) {

            // Accepts exactly the value types that KeyPredicate's constructor handles, so that
            // constructor's IllegalArgumentException cannot be reached through the factory. A null
            // value is not matched here and passes on to later handlers.
            if ((property instanceof Relation)
                    && ((value instanceof Key) || (value instanceof RegistryBean) || (value instanceof String))) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * @see com.zallador.synenia.appl.framework.persistence.search.PredicateHandler#createPredicate(com.zallador.synenia.appl.framework.mapping.Property,
         *      com.zallador.synenia.appl.framework.persistence.search.Operation,
         *      java.lang.Object)
         */
        public Predicate createPredicate(Property property, Operation operation, Object value) {
            return new KeyPredicate(property, operation, value);
        }
    }

    /**
     * Handlers are tried in list order and the first match wins, so the order here is significant.
     */
    private static List<PredicateHandler> defaultHandlers = new ArrayList<PredicateHandler>();

    private List<PredicateHandler> handlers;

    static {
        // The slot handler must precede the SupportType and Nested handlers, since a slot
        // NestedProperty satisfies one of those too.
        defaultHandlers.add(new RegistryObjectPropertySlotPredicateHandler());
        defaultHandlers.add(new IntToStringPredicateHandler());
        defaultHandlers.add(new SupportTypePredicateHandler());
        defaultHandlers.add(new KeyPredicateHandler());
        defaultHandlers.add(new SlotPredicateHandler());
        defaultHandlers.add(new NestedPredicateHandler());
    }

    private static PredicateFactory theInstance;

    /**
     * constructor
     */
    private PredicateFactory() {
        // Each factory gets its own copy of the defaults, so addPredicateHandler never changes
        // defaultHandlers.
        this.handlers = new ArrayList<PredicateHandler>(defaultHandlers);
    }

    /**
     * @return the default instance of the predicate factory
     */
    public static PredicateFactory getInstance() {
        return theInstance;
    }

    static {
        // This static block must stay after the one that fills defaultHandlers. Static
        // initializers run in text order, and moving it earlier would leave the instance with no
        // handlers.
        theInstance = new PredicateFactory();
    }

    /**
     * method used to add default and new <code>PredicateHandlers</code>. Note that
     * <code>PredicateHandlers</code> are used in the same order as added.
     * 
     * @param handler
     *            the <code>PredicateHandler</code> to add
     */
    public void addPredicateHandler(PredicateHandler handler) {
        // Appends after all default handlers. A new handler is consulted only when no default
        // matches, so it cannot override a default for the same properties. The handler goes on
        // the shared instance returned by getInstance().
        this.handlers.add(handler);
    }

    /**
     * iterates the handlers and returns the first <code>Predicate</code> which matches the
     * <code>Handler</code>. If no matching <code>PredicateHandler</code> is found the
     * default <code>DefaultPredicate</code> is returned.
     * 
     * @param property
     *            the <code>Property</code> to search for
     * @param operation
     *            the <code>Operation</code> to set up the predicate
     * @param value
     *            the value for the predicate
     * @return a fitting <code>Predicate</code>
     */
    public Predicate createPredicate(Property property, Operation operation, Object value) {
        // The first handler whose isHandling() returns true creates the predicate, and later
        // handlers are never asked.
        for (Iterator<PredicateHandler> iter = this.handlers.iterator(); iter.hasNext();) {
            PredicateHandler handler = iter.next();
            if (handler.isHandling(property, operation, value)) {
                return handler.createPredicate(property, operation, value);
            }
        }
        // The fallback applies to anything no handler claims, including null values.
        return new DefaultPredicate(property, operation, value);
    }
}
