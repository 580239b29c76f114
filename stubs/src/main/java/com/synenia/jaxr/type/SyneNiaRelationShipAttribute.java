/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a relationship
 * attribute of a type description: an association type, a relationship type (the kind of the
 * association object) and the object types its targets may have. Its values are the targets of
 * the associations of its type from a registry object that carry its key (or no attribute key).
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Slot;

public class SyneNiaRelationShipAttribute extends SyneNiaAttribute {

    private static final long serialVersionUID = 1L;

    private String associationTypeKey;
    private String relationShipTypeKey;
    private final List<String> targetTypeKeys = new ArrayList<String>();

    public SyneNiaRelationShipAttribute() {
        setMaxOccurs("unbounded");
    }

    public String getAssociationTypeKey() {
        return associationTypeKey;
    }

    public Concept getAssociationType() throws JAXRException {
        return (Concept) lookup(associationTypeKey);
    }

    public void setAssociationType(Concept associationType) throws JAXRException {
        this.associationTypeKey = associationType == null ? null : associationType.getKey().getId();
    }

    public Concept getRelationShipType() throws JAXRException {
        return (Concept) lookup(relationShipTypeKey);
    }

    public void setRelationShipType(Concept relationShipType) throws JAXRException {
        this.relationShipTypeKey = relationShipType == null ? null : relationShipType.getKey().getId();
    }

    /** The object type concepts targets may have (empty: any). */
    public Collection<Concept> getTargetTypes() throws JAXRException {
        List<Concept> types = new ArrayList<Concept>();
        for (String key : targetTypeKeys) {
            Concept type = (Concept) lookup(key);
            if (type != null) {
                types.add(type);
            }
        }
        return types;
    }

    public void addTargetTypes(Collection<Concept> targetTypes) throws JAXRException {
        for (Concept type : targetTypes) {
            if (type != null && !targetTypeKeys.contains(type.getKey().getId())) {
                targetTypeKeys.add(type.getKey().getId());
            }
        }
    }

    public void removeTargetType(Concept targetType) throws JAXRException {
        targetTypeKeys.remove(targetType.getKey().getId());
    }

    /** True when the association (from an object) holds a value of this attribute. */
    public boolean marks(SyneNiaAssociation association) throws JAXRException {
        Key type = association.getAssociationTypeKey();
        if (type == null || !type.getId().equals(associationTypeKey)) {
            return false;
        }
        Slot slot = association.getSlot(ATTRIBUTE_KEY_SLOT);
        return slot == null || slot.getValues().contains(getAttributeKey());
    }

    private Object lookup(String key) throws JAXRException {
        return key == null || owner == null ? null : owner.lookup(key);
    }

    @Override
    protected boolean holdsValue(RegistryStore store, SyneNiaRegistryObject ro) throws JAXRException {
        String id = ro.getKey().getId();
        for (SyneNiaRegistryObject a : store.select(o -> o instanceof SyneNiaAssociation
                && ((SyneNiaAssociation) o).getSourceObjectKey() != null
                && id.equals(((SyneNiaAssociation) o).getSourceObjectKey().toString()))) {
            if (marks((SyneNiaAssociation) a)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String elementName() {
        return "relationshipAttribute";
    }

    @Override
    protected void writeFields(StringBuilder xml, RegistryStore store) throws JAXRException {
        XmlText.element(xml, "cs:associationType", associationTypeKey);
        xml.append("<cs:targetTypes>");
        for (String key : targetTypeKeys) {
            SyneNiaRegistryObject type = store == null ? null : store.get(key);
            XmlText.element(xml, "cs:targetType", type instanceof Concept ? ((Concept) type).getValue() : key);
        }
        xml.append("</cs:targetTypes>");
    }
}
