/*
 * Stand-in for the registry server's notification client (com.synenia.notification): the users'
 * subscriptions to notifications about registry objects (watching an object). Each subscription
 * is a registry entry of type {SCHEMA_NAMESPACE}NotificationSubscription owned by the subscribing
 * user, naming the object in its slot {SCHEMA_NAMESPACE}subscription.object.
 */
package com.synenia.notification;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

public class NotificationManager {

    public static final String TYPE_SUBSCRIPTION = "{" + Constants.SCHEMA_NAMESPACE + "}NotificationSubscription";
    public static final String SLOT_OBJECT = "{" + Constants.SCHEMA_NAMESPACE + "}subscription.object";

    private final SyneNiaConnection connection;

    public NotificationManager(SyneNiaConnection connection) throws JAXRException {
        this.connection = connection;
        connection.getRegistryService();
    }

    /** Subscribes the user to notifications about the objects (those not yet subscribed to). */
    public void addNotificationSubscriptions(User user, Collection<?> objects) throws JAXRException {
        SyneNiaLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        List<Object> subscriptions = new ArrayList<Object>();
        for (Object each : objects) {
            RegistryObject object = (RegistryObject) each;
            if (!isUserNotification(user, object)) {
                SyneNiaRegistryObject subscription = (SyneNiaRegistryObject) lcm.createObject(TYPE_SUBSCRIPTION);
                subscription.addSlot(lcm.createSlot(SLOT_OBJECT, object.getKey().getId(), null));
                subscription.setOwnerKey(user.getKey().getId());
                subscriptions.add(subscription);
            }
        }
        lcm.saveObjects(subscriptions);
    }

    public boolean isUserNotification(User user, RegistryObject object) throws JAXRException {
        for (SyneNiaRegistryObject subscription : subscriptions(object.getKey().getId())) {
            if (user.getKey().getId().equals(subscription.getOwnerKey())) {
                return true;
            }
        }
        return false;
    }

    /** The subscriptions to the object; each is owned by its subscriber. */
    public Collection<RegistryObject> getNotifications(RegistryObject object) throws JAXRException {
        return new ArrayList<RegistryObject>(subscriptions(object.getKey().getId()));
    }

    public void removeNotificationSubscription(User user, RegistryObject object) throws JAXRException {
        List<String> keys = new ArrayList<String>();
        keys.add(object.getKey().getId());
        removeAllNotificationSubscription(user, keys);
    }

    /** Removes the user's subscriptions with these keys or to the objects with these keys. */
    public void removeAllNotificationSubscription(User user, List<String> keys) throws JAXRException {
        List<Key> removed = new ArrayList<Key>();
        for (SyneNiaRegistryObject subscription : subscriptions(null)) {
            if (user.getKey().getId().equals(subscription.getOwnerKey()) && (keys.contains(subscription.getKey().getId())
                    || keys.contains(objectKey(subscription)))) {
                removed.add(subscription.getKey());
            }
        }
        if (!removed.isEmpty()) {
            connection.getRegistryService().getBusinessLifeCycleManager().deleteObjects(removed);
        }
    }

    /** The subscriptions to the object with the key (all of them when the key is null). */
    private List<SyneNiaRegistryObject> subscriptions(String objectKey) throws JAXRException {
        List<SyneNiaRegistryObject> subscriptions = new ArrayList<SyneNiaRegistryObject>();
        for (Object ro : connection.getRegistryService().getBusinessQueryManager()
                .createSyneNiaBusinessQuery(TYPE_SUBSCRIPTION, null).execute().getCollection()) {
            if (objectKey == null || objectKey.equals(objectKey((SyneNiaRegistryObject) ro))) {
                subscriptions.add((SyneNiaRegistryObject) ro);
            }
        }
        return subscriptions;
    }

    private static String objectKey(SyneNiaRegistryObject subscription) throws JAXRException {
        Slot slot = subscription.getSlot(SLOT_OBJECT);
        return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
    }
}
