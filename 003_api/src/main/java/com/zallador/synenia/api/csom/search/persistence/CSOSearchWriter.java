/*
 * Serializes a CSOSearch into an XML string by building a DOM tree in one shared Document and then
 * writing it out with a JAXP Transformer. createSearchXML creates the Search root and fills it in
 * fixed order: scopes, conditions, sort specifiers, match specifier and result attributes. The
 * private add methods each return or attach elements, and they all create nodes through the shared
 * doc field. Conditions are dispatched on their name string to per-kind writers. Each value is
 * written as a Value element whose type attribute names its data type.
 */
package com.zallador.synenia.api.csom.search.persistence;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.ClassificationAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.search.impl.CustomCondition;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class CSOSearchWriter {

    private static final Logger LOGGER = Logger.getLogger(CSOSearchWriter.class);

    /**
     * The transformer is told to omit its own declaration, so every result starts with exactly
     * this header in single-quote form, whatever the transformer would otherwise emit.
     */
    public static final String XML_HEADER = "<?xml version='1.0' encoding='UTF-8'?>\n";

    /**
     * These initializers run as part of every constructor, which is why the empty constructor must
     * declare ParserConfigurationException from newDocumentBuilder.
     */
    DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder docBuilder = documentFactory.newDocumentBuilder();
    /**
     * One Document per writer, and every element below is created from it. A DOM document accepts
     * only one root element, so a second createSearchXML call on the same instance tries to append
     * a second Search root, which DOM rejects with a DOMException.
     */
    Document doc = docBuilder.newDocument();

    public CSOSearchWriter() throws ParserConfigurationException {
    }

    /**
     * All five child sections are always written, even when empty. Only scopes must be non-null,
     * since addSearchScopes iterates without a null check. Any CLLException from an unsupported
     * value or attribute stops the build before write() runs, so nothing is returned.
     */
    public String createSearchXML(CSOSearch csoSearch) throws TransformerException, DOMException, CLLException {
        Element search = doc.createElement(Tag.Search.getName());
        doc.appendChild(search);

        // NORMAL searches carry no type attribute. Any other search type is written as its enum
        // name in lower case.
        if (!csoSearch.getType().equals(CSOSearch.SearchType.NORMAL)) {
            search.setAttribute("type", csoSearch.getType().name().toLowerCase());
        }
        search.appendChild(addSearchScopes(csoSearch.getSearchScopes()));
        search.appendChild(addSearchConditions(csoSearch.getConditions()));
        search.appendChild(addSearchSortSpecifiers(csoSearch.getSortSpecifier()));
        search.appendChild(addSearchMatchSpecifier(csoSearch.getMatchAnySpecifier()));
        search.appendChild(addSearchResultAttributes(csoSearch.getResultAttributes()));

        String xmlString = write();

        return xmlString;
    }

    /**
     * Builds a new Transformer on each call with indentation on. The whole serialized XML is
     * logged at info level before the fixed header is prepended.
     */
    private String write() throws TransformerException {
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer trans = tf.newTransformer();

        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");

        StringWriter sw = new StringWriter();
        StreamResult result = new StreamResult(sw);
        DOMSource source = new DOMSource(doc);
        trans.transform(source, result);

        String xmlString = sw.toString();
        LOGGER.info("XML \n\n:" + xmlString);

        return XML_HEADER + xmlString;
    }

    /**
     * Scopes keep the collection's iteration order. A null collection throws a
     * NullPointerException here, unlike the null-tolerant condition, sort and result-attribute
     * methods.
     */
    private Element addSearchScopes(Collection<CSOSearchScope> searchScopes) throws DOMException, CLLException {
        Element searchScopesElement = createElement(Tag.Scopes);
        for (CSOSearchScope searchScope : searchScopes) {
            Element scopeElement = addSearchScope(searchScope);
            searchScopesElement.appendChild(scopeElement);
        }
        return searchScopesElement;
    }

    /**
     * The referencedScopeId attribute is set only when the scope returns a non-null id, and it
     * applies to both branches.
     */
    private Element addSearchScope(CSOSearchScope searchScope) throws DOMException, CLLException {
        Element searchScopeElement = createElement(Tag.Scope);
        String name = searchScope.getName();
        LOGGER.info("Scope Name :" + name);

        // Only the SAGSyneNiaTypes scope lists its object types as child elements. Any other
        // scope name is written as the type attribute alone.
        if (!"SAGSyneNiaTypes".equals(name)) {
            searchScopeElement.setAttribute("type", name);
        } else {
            // The type attribute is set to the literal name, which equals name in this branch.
            Collection<SyneNiaRegistryObjectType> objectTypes = searchScope.getTypes();
            searchScopeElement.setAttribute("type", "SAGSyneNiaTypes");
            for (SyneNiaRegistryObjectType objectType : objectTypes) {
                searchScopeElement.appendChild(addObjectType(objectType));
            }
        }

        if (searchScope.getReferencedScopeId() != null) {
            searchScopeElement.setAttribute(Attribute.referencedScopeId.getName(), searchScope.getReferencedScopeId());
        }

        return searchScopeElement;
    }

    /**
     * Writes the type's QName string as the type attribute and its id as an Id child. A null id
     * yields an empty Id element, because appendChildElement skips the text node for null values.
     */
    private Element addObjectType(SyneNiaRegistryObjectType objectType) throws DOMException, CLLException {
        Element objectTypeElement = createElement(Tag.ObjectType);
        addAttribute(objectTypeElement, Attribute.type, objectType.getQName().toString());
        appendChildElement(objectTypeElement, Tag.Id, objectType.getId());

        return objectTypeElement;
    }

    /**
     * A null collection and an empty one both produce an empty Conditions element.
     */
    private Element addSearchConditions(Collection<CSOSearchCondition> searchConditions) throws DOMException,
            CLLException {
        Element conditions = createElement(Tag.Conditions);
        if (searchConditions != null) {
            for (CSOSearchCondition searchCondition : searchConditions) {
                conditions.appendChild(addSearchCondition(searchCondition));
            }
        }
        return conditions;
    }

    /**
     * The condition name chooses the writer by exact string match. A name that matches none of the
     * four literals still yields a Condition element, but with only its type attribute. The
     * literal "KeywordConditon" must match getName() as spelled for keyword values to be written.
     */
    private Element addSearchCondition(CSOSearchCondition searchCondition) throws CLLException {
        String conditionType = searchCondition.getName();
        LOGGER.info("Condition Type :" + conditionType);
        Element conditionElement = createElement(Tag.Condition);
        addAttribute(conditionElement, Attribute.type, conditionType);
        if (conditionType.equals("KeywordConditon")) {
            addKeywordCondition(conditionElement, searchCondition);
        } else if (conditionType.equals("ComparisonCondition")) {
            addComparisionCondition(conditionElement, searchCondition);
        } else if (conditionType.equals("ClassificationCondition")) {
            addClassificationCondition(conditionElement, searchCondition);
        } else if (conditionType.equals("CustomCondition")) {
            addCustomCondition(conditionElement, searchCondition);
        }
        return conditionElement;
    }

    /**
     * Writes values only when the list is non-null. An empty list gives an empty Values element.
     * Every value must be a String, and anything else throws CLLException with the partly filled
     * Values element already attached to the tree.
     */
    private Element addKeywordCondition(Element conditionElement, CSOSearchCondition searchCondition) throws CLLException {
        List<?> values = searchCondition.getValues();
        if (values != null) {
            Element valuesElement = appendChildElement(conditionElement, Tag.Values);
            for (Object value : values) {
                if (value instanceof String) {
                    String valueNeedToPersist = value.toString();
                    appendChildElementTypeKey(valuesElement, Tag.Value,
                            AttributeType.STRING.getAttributeDataType(), valueNeedToPersist);
                } else {
                    CLLMessage message = new CLLMessage("Unsupported Data Type", Locale.ENGLISH);
                    throw new CLLException(message);
                }
            }
        }
        return conditionElement;
    }

    /**
     * Each of attribute, operator and values is optional and is written only when non-null. They
     * are written in the order Attribute, Operator, Values.
     */
    private void addComparisionCondition(Element conditionElement, CSOSearchCondition searchCondition)
            throws CLLException {
        SyneNiaObjectAttribute attribute = searchCondition.getAttribute();
        Operator operator = searchCondition.getOperator();
        List<?> values = searchCondition.getValues();

        if (attribute != null) {
            appendSyneNiaAttribute(conditionElement, attribute);
        }

        if (operator != null) {
            appendChildElement(conditionElement, Tag.Operator, operator.getOperator());
        }

        if (values != null) {
            addValues(conditionElement, values);
        }
    }

    /**
     * No operator is written for classification conditions. The cast throws ClassCastException if
     * the condition's attribute is not a ClassificationAttribute.
     */
    private void addClassificationCondition(Element conditionElement, CSOSearchCondition searchCondition)
            throws CLLException {
        SyneNiaObjectAttribute attribute = searchCondition.getAttribute();
        List<?> values = searchCondition.getValues();
        if (attribute != null) {
            ClassificationAttribute classificationAttribute = (ClassificationAttribute) attribute;
            appendClassificationAttribute(conditionElement, classificationAttribute);
        }
        if (values != null) {
            addValues(conditionElement, values);
        }
    }

    /**
     * Types are tested in this order and the first match wins, so a value that is both a
     * SyneNiaFile and a SyneNiaObject is written as a file URI. Numbers use their toString text:
     * Integer 42 gives "42", Double 1.5 gives "1.5", and Double 1e10 gives "1.0E10". Other numeric
     * types such as Long or Float fall through to the exception.
     */
    private void addValues(Element conditionElement, List<?> values) throws CLLException {
        Element valuesElement = appendChildElement(conditionElement, Tag.Values);
        String valueNeedToPersist = null;
        String xmlDataType = null;
        // The two variables are reassigned on every pass, so each Value gets its own type, or the
        // loop stops before appending.
        for (Object value : values) {
            if (value instanceof String) {
                valueNeedToPersist = (String) value;
                xmlDataType = AttributeType.STRING.getAttributeDataType();
            } else if (value instanceof Integer) {
                Integer intValue = (Integer) value;
                valueNeedToPersist = intValue.toString();
                xmlDataType = AttributeType.INTEGER.getAttributeDataType();
            } else if (value instanceof Double) {
                Double intValue = (Double) value;
                valueNeedToPersist = intValue.toString();
                xmlDataType = AttributeType.DOUBLE.getAttributeDataType();
            } else if (value instanceof Boolean) {
                Boolean intValue = (Boolean) value;
                valueNeedToPersist = intValue.toString();
                xmlDataType = AttributeType.BOOLEAN.getAttributeDataType();
            } else if (value instanceof Date) {
                Date dateValue = (Date) value;
                valueNeedToPersist = convertDateToString(dateValue);
                xmlDataType = AttributeType.DATE.getAttributeDataType();
            } else if (value instanceof SyneNiaFile) {
                SyneNiaFile csoFile = (SyneNiaFile) value;
                valueNeedToPersist = csoFile.getURI();
                xmlDataType = AttributeType.FILE.getAttributeDataType();
            } else if (value instanceof SyneNiaObject) {
                SyneNiaObject cso = (SyneNiaObject) value;
                valueNeedToPersist = cso.getId();
                xmlDataType = AttributeType.KEY.getAttributeDataType();
            } else {
                CLLMessage message = new CLLMessage("Unsupported Data Type ", Locale.ENGLISH);
                throw new CLLException(message);
            }
            appendChildElementTypeKey(valuesElement, Tag.Value, xmlDataType, valueNeedToPersist);
        }
    }

    private void addCustomCondition(Element conditionElement, CSOSearchCondition searchCondition) throws CLLException {
        // The cast throws ClassCastException unless a condition named CustomCondition is a
        // CustomCondition instance. Null prolog or predicate values produce empty child elements.
        String prologExtension = ((CustomCondition) searchCondition).getPrologExtension();
        String predicate = searchCondition.getPredicate();
        appendChildElement(conditionElement, Tag.PrologExtension, prologExtension);
        appendChildElement(conditionElement, Tag.Predicate, predicate);
    }

    /**
     * Sort specifiers are written in iteration order. A null collection gives an empty
     * SortSpecifiers element.
     */
    private Element addSearchSortSpecifiers(Collection<CSOSortSpecifier> searchSortSpecifiers) throws DOMException, CLLException {
        Element sortSpecifierElements = createElement(Tag.SortSpecifiers);
        if (searchSortSpecifiers != null) {

            for (CSOSortSpecifier searchSortSpecifier : searchSortSpecifiers) {
                sortSpecifierElements.appendChild(addSearchSortSpecifier(searchSortSpecifier));
            }
        }
        return sortSpecifierElements;
    }

    /**
     * The sort attribute and direction must be non-null. A null for either throws a
     * NullPointerException inside appendSyneNiaAttribute or at toString.
     */
    private Element addSearchSortSpecifier(CSOSortSpecifier searchSortSpecifier) throws CLLException {
        Element sortSpecifier = createElement(Tag.SortSpecifier);
        SyneNiaObjectAttribute sortSpecifierAttribute = searchSortSpecifier.getSortAttribute();
        appendSyneNiaAttribute(sortSpecifier, sortSpecifierAttribute);
        String direction = searchSortSpecifier.getSortDirection().toString();
        appendChildElement(sortSpecifier, Tag.Direction, direction);
        return sortSpecifier;
    }

    /**
     * true maps to Any and false to All. The element text is the constant's toString value.
     */
    private Element addSearchMatchSpecifier(boolean matchAnySpecifier) {
        CSOSearchReader.MatchSpecifier matchSpecifier = CSOSearchReader.MatchSpecifier.Any;
        if (!matchAnySpecifier) {
            matchSpecifier = CSOSearchReader.MatchSpecifier.All;
        }

        Element matchSpecifierElement = createElement(Tag.MatchSpecifier);
        Text text = doc.createTextNode(matchSpecifier.toString());
        matchSpecifierElement.appendChild(text);

        return matchSpecifierElement;
    }

    private Element addSearchResultAttributes(Collection<SyneNiaObjectAttribute> resultAttributes) throws DOMException, CLLException {
        Element resultAttributeElements = createElement(Tag.ResultAttributes);
        if (resultAttributes != null) {
            for (SyneNiaObjectAttribute resultAttribute : resultAttributes) {
                // appendSyneNiaAttribute has already attached the element to this parent.
                // Appending it again moves it to the end of the same parent, so the order stays as
                // iterated.
                resultAttributeElements.appendChild(appendSyneNiaAttribute(resultAttributeElements, resultAttribute));
            }
        }
        return resultAttributeElements;
    }

    /**
     * Creates the Attribute element already attached to the given parent and returns it. Its type
     * attribute holds the attribute's type, Name holds the QName string, and ObjectType appears
     * only when an object type is set.
     */
    private Element appendSyneNiaAttribute(Element element, SyneNiaObjectAttribute resultAttribute) throws CLLException {
        Element attributeElement = appendChildElement(element, Tag.Attribute);
        addAttribute(attributeElement, Attribute.type, resultAttribute.getType());
        appendChildElement(attributeElement, Tag.Name, resultAttribute.getQName().toString());
        if (resultAttribute.getSyneNiaObjectType() != null) {
            appendChildElement(attributeElement, Tag.ObjectType, resultAttribute.getSyneNiaObjectType().getQName()
                    .toString());
        }
        return attributeElement;
    }

    /**
     * Unlike appendSyneNiaAttribute, this writes the plain name rather than the QName, and adds
     * the taxonomy id as ObjectId.
     */
    private Element appendClassificationAttribute(Element element, ClassificationAttribute classificationAttribute)
            throws CLLException {
        // getTaxonomy() must be non-null here, or getId() throws a NullPointerException.
        Element attributeElement = appendChildElement(element, Tag.Attribute);
        addAttribute(attributeElement, Attribute.type, classificationAttribute.getType());
        appendChildElement(attributeElement, Tag.Name, classificationAttribute.getName());
        appendChildElement(attributeElement, Tag.ObjectId, classificationAttribute.getTaxonomy().getId());
        return attributeElement;

    }

    /**
     * Creates a detached element. Callers must append it themselves, unlike the appendChildElement
     * helpers.
     */
    private Element createElement(Tag tag) {
        return doc.createElement(tag.getName());
    }

    private void addAttribute(Element element, Attribute attributeName, String value) {
        element.setAttribute(attributeName.getName(), value);
    }

    /**
     * Attaches the new child before returning it. A null tag returns null and changes nothing, and
     * a null value leaves the child with no text node.
     */
    private Element appendChildElement(Element parent, Tag tag, String value) {
        Element child = null;
        if (tag != null) {
            child = doc.createElement(tag.getName());
            parent.appendChild(child);
            if (value != null) {
                Text text = doc.createTextNode(value);
                child.appendChild(text);
            }
        }
        return child;
    }

    /**
     * Same as appendChildElement, but it also sets the type attribute to dataType on the child
     * before adding the text.
     */
    private Element appendChildElementTypeKey(Element parent, Tag tag, String dataType, String value) {
        Element child = null;
        if (tag != null) {
            child = doc.createElement(tag.getName());
            parent.appendChild(child);
            child.setAttribute(Attribute.type.getName(), dataType);
            if (value != null) {
                Text text = doc.createTextNode(value);
                child.appendChild(text);
            }
        }
        return child;
    }

    private Element appendChildElement(Element parent, Tag tag) {
        Element child = null;
        if (tag != null) {
            child = doc.createElement(tag.getName());
            parent.appendChild(child);
        }
        return child;
    }

    /**
     * Formats in UTC regardless of the JVM zone. For example, the Date at epoch millisecond 0
     * becomes "1970-01-01 00:00:00" followed by the zone text for the pattern letter z. The
     * formatter's own zone is what takes effect, because the Calendar round trip returns the same
     * instant.
     */
    private String convertDateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault());
        format.setTimeZone(new SimpleTimeZone(0, "UTC"));
        Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        cal.setTime(date);
        return format.format(cal.getTime());
    }
}
