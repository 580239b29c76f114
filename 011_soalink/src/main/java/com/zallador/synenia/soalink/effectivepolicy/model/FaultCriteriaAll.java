package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "faultCriteria", "preInvokeESB", "preXSLT",
		"makefault", "postInvokeESB", "postXSLT", "customErrorVariables" })
@XmlRootElement(name = "fault-criteria-all")
public class FaultCriteriaAll {

	// propOrder writes fault-criteria, then the pre lists, makefault, the post lists and
	// custom-error-variables. All lists are created on first get.
	@XmlElement(name = "fault-criteria")
	protected List<FaultCriteria> faultCriteria;
	// preInvokeESB and postInvokeESB share the element name invokeESB, and preXSLT and postXSLT
	// share xslt. In written output only their position before or after makefault separates them.
	@XmlElement(name = "invokeESB")
	protected List<InvokeESB> preInvokeESB;
	@XmlElement(name = "xslt")
	protected List<Xslt> preXSLT;
	// makefault is required only in the schema sense. A plain unmarshal can still leave it null.
	@XmlElement(required = true)
	protected FaultType makefault;
	@XmlElement(name = "invokeESB")
	protected List<InvokeESB> postInvokeESB;
	@XmlElement(name = "xslt")
	protected List<Xslt> postXSLT;
	@XmlElement(name = "custom-error-variables")
	protected CustomErrorVariables customErrorVariables;

	/**
	 * Gets the value of the faultCriteria property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the faultCriteria property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFaultCriteria().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FaultCriteria }
	 * 
	 * 
	 */
	public List<FaultCriteria> getFaultCriteria() {
		// The list is created on first call, so callers never get null. An empty list writes no
		// fault-criteria elements.
		if (faultCriteria == null) {
			faultCriteria = new ArrayList<FaultCriteria>();
		}
		return this.faultCriteria;
	}

	/**
	 * Gets the value of the preInvokeESB property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the preInvokeESB property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPreInvokeESB().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link InvokeESB }
	 * 
	 * 
	 */
	public List<InvokeESB> getPreInvokeESB() {
		// Items added here are written before makefault.
		if (preInvokeESB == null) {
			preInvokeESB = new ArrayList<InvokeESB>();
		}
		return this.preInvokeESB;
	}

	/**
	 * Gets the value of the preXSLT property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the preXSLT property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPreXSLT().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Xslt }
	 * 
	 * 
	 */
	public List<Xslt> getPreXSLT() {
		if (preXSLT == null) {
			preXSLT = new ArrayList<Xslt>();
		}
		return this.preXSLT;
	}

	/**
	 * Gets the value of the makefault property.
	 * 
	 * @return possible object is {@link FaultType }
	 * 
	 */
	public FaultType getMakefault() {
		return makefault;
	}

	/**
	 * Sets the value of the makefault property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultType }
	 * 
	 */
	public void setMakefault(FaultType value) {
		this.makefault = value;
	}

	/**
	 * Gets the value of the postInvokeESB property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the postInvokeESB property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPostInvokeESB().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link InvokeESB }
	 * 
	 * 
	 */
	public List<InvokeESB> getPostInvokeESB() {
		// Items added here are written after makefault.
		if (postInvokeESB == null) {
			postInvokeESB = new ArrayList<InvokeESB>();
		}
		return this.postInvokeESB;
	}

	/**
	 * Gets the value of the postXSLT property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the postXSLT property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPostXSLT().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Xslt }
	 * 
	 * 
	 */
	public List<Xslt> getPostXSLT() {
		if (postXSLT == null) {
			postXSLT = new ArrayList<Xslt>();
		}
		return this.postXSLT;
	}

	/**
	 * Gets the value of the customErrorVariables property.
	 * 
	 * @return possible object is {@link CustomErrorVariables }
	 * 
	 */
	public CustomErrorVariables getCustomErrorVariables() {
		// This is optional and returns null when the element is absent.
		return customErrorVariables;
	}

	/**
	 * Sets the value of the customErrorVariables property.
	 * 
	 * @param value
	 *            allowed object is {@link CustomErrorVariables }
	 * 
	 */
	public void setCustomErrorVariables(CustomErrorVariables value) {
		this.customErrorVariables = value;
	}

}
