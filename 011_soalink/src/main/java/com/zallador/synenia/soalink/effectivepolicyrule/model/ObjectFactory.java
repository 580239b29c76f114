package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.zallador.synenia.soalink.effectivepolicyrule.model package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName repeats the namespace and name of its XmlElementDecl method below, so the two
	 * must change together.
	 */
	private static final QName _Or_QNAME = new QName("http://zallador.com/wm/deployer/rule", "or");
	private static final QName _And_QNAME = new QName("http://zallador.com/wm/deployer/rule", "and");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zallador.synenia.soalink.effectivepolicyrule.model
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link EffectivePolicy }
	 * 
	 */
	public EffectivePolicy createEffectivePolicy() {
		// Building a JAXBContext from this package's name relies on this XmlRegistry class, and
		// each create method registers its type.
		return new EffectivePolicy();
	}

	/**
	 * Create an instance of {@link EffectivePolicyRule }
	 * 
	 */
	public EffectivePolicyRule createEffectivePolicyRule() {
		// Returns a rule with both required children null. Callers must set wssecurity and
		// definition before the output matches the schema.
		return new EffectivePolicyRule();
	}

	/**
	 * Create an instance of {@link LogicalType }
	 * 
	 */
	public LogicalType createLogicalType() {
		return new LogicalType();
	}

	/**
	 * Create an instance of {@link WSSecurityType }
	 * 
	 */
	public WSSecurityType createWSSecurityType() {
		return new WSSecurityType();
	}

	/**
	 * Create an instance of {@link DefinitionType }
	 * 
	 */
	public DefinitionType createDefinitionType() {
		return new DefinitionType();
	}

	/**
	 * Create an instance of {@link MonitorPolicieType }
	 * 
	 */
	public MonitorPolicieType createMonitorPolicieType() {
		return new MonitorPolicieType();
	}

	/**
	 * Create an instance of {@link InSequenceType }
	 * 
	 */
	public InSequenceType createInSequenceType() {
		return new InSequenceType();
	}

	/**
	 * Create an instance of {@link OutSequenceType }
	 * 
	 */
	public OutSequenceType createOutSequenceType() {
		return new OutSequenceType();
	}

	/**
	 * Create an instance of {@link FaultSequenceType }
	 * 
	 */
	public FaultSequenceType createFaultSequenceType() {
		return new FaultSequenceType();
	}

	/**
	 * Create an instance of {@link FaultCriteriaAnyType }
	 * 
	 */
	public FaultCriteriaAnyType createFaultCriteriaAnyType() {
		return new FaultCriteriaAnyType();
	}

	/**
	 * Create an instance of {@link EnforcementType }
	 * 
	 */
	public EnforcementType createEnforcementType() {
		return new EnforcementType();
	}

	/**
	 * Create an instance of {@link ExpressionType }
	 * 
	 */
	public ExpressionType createExpressionType() {
		return new ExpressionType();
	}

	/**
	 * Create an instance of {@link ActionType }
	 * 
	 */
	public ActionType createActionType() {
		return new ActionType();
	}

	/**
	 * Create an instance of {@link DependencyType }
	 * 
	 */
	public DependencyType createDependencyType() {
		// Returns an empty DependencyType with neither or nor and set.
		return new DependencyType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LogicalType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://zallador.com/wm/deployer/rule", name = "or")
	public JAXBElement<LogicalType> createOr(LogicalType value) {
		// The null scope makes or a global element, so a LogicalType can be marshalled on its own
		// as an or element without a root element class.
		return new JAXBElement<LogicalType>(_Or_QNAME, LogicalType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LogicalType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://zallador.com/wm/deployer/rule", name = "and")
	public JAXBElement<LogicalType> createAnd(LogicalType value) {
		// Same as createOr under the and name. Both wrap the same LogicalType class, so only the
		// element name tells or from and.
		return new JAXBElement<LogicalType>(_And_QNAME, LogicalType.class, null, value);
	}

}
