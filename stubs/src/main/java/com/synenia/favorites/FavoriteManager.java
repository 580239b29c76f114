/*
 * Stand-in for the registry server's favorites client (com.synenia.favorites): the objects users
 * keep as favorites. Each favorite is a registry entry of type {SCHEMA_NAMESPACE}Favorite owned by
 * the user, naming the object in its slot {SCHEMA_NAMESPACE}favorite.object.
 */
package com.synenia.favorites;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

public class FavoriteManager {

    public static final String TYPE_FAVORITE = "{" + Constants.SCHEMA_NAMESPACE + "}Favorite";
    public static final String SLOT_OBJECT = "{" + Constants.SCHEMA_NAMESPACE + "}favorite.object";

    private final SyneNiaConnection connection;

    public FavoriteManager(SyneNiaConnection connection) throws JAXRException {
        this.connection = connection;
        connection.getRegistryService();
    }

    /** Makes the objects favorites of the user (those that are not yet). */
    public void addFavourites(User user, Collection<?> objects) throws JAXRException {
        SyneNiaLifeCycleManager lcm = connection.getRegistryService().getBusinessLifeCycleManager();
        List<Object> favorites = new ArrayList<Object>();
        for (Object each : objects) {
            RegistryObject object = (RegistryObject) each;
            if (favorites(user, object.getKey().getId()).isEmpty()) {
                SyneNiaRegistryObject favorite = (SyneNiaRegistryObject) lcm.createObject(TYPE_FAVORITE);
                favorite.addSlot(lcm.createSlot(SLOT_OBJECT, object.getKey().getId(), null));
                favorite.setOwnerKey(user.getKey().getId());
                favorites.add(favorite);
            }
        }
        lcm.saveObjects(favorites);
    }

    public void removeFavourite(User user, RegistryObject object) throws JAXRException {
        List<Key> keys = new ArrayList<Key>();
        for (SyneNiaRegistryObject favorite : favorites(user, object.getKey().getId())) {
            keys.add(favorite.getKey());
        }
        if (!keys.isEmpty()) {
            connection.getRegistryService().getBusinessLifeCycleManager().deleteObjects(keys);
        }
    }

    /** The user's favorite entries for the object. */
    private List<SyneNiaRegistryObject> favorites(User user, String objectKey) throws JAXRException {
        List<SyneNiaRegistryObject> favorites = new ArrayList<SyneNiaRegistryObject>();
        for (Object ro : connection.getRegistryService().getBusinessQueryManager()
                .createSyneNiaBusinessQuery(TYPE_FAVORITE, null).execute().getCollection()) {
            SyneNiaRegistryObject favorite = (SyneNiaRegistryObject) ro;
            Slot slot = favorite.getSlot(SLOT_OBJECT);
            if (user.getKey().getId().equals(favorite.getOwnerKey()) && slot != null
                    && slot.getValues().equals(Collections.singletonList(objectKey))) {
                favorites.add(favorite);
            }
        }
        return favorites;
    }
}
