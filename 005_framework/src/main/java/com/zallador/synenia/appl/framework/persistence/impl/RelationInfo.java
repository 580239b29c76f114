/*
 * Holds a directed link from a source bean to a target bean, tagged as either aggregation or
 * association. It is a plain mutable holder, filled either by the three-argument constructor or by
 * the setters after the no-argument one.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

public class RelationInfo {
	public enum RelationType {
		AGGREGATION, ASSOCIATION
	};

	private RegistryBean sourceBean;

	private RegistryBean targetBean;

	private RelationType type;

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public RelationInfo() {

	}

	public RelationInfo(RegistryBean sourceBean, RegistryBean targetBean, RelationType type) {
		this.sourceBean = sourceBean;
		this.targetBean = targetBean;
		this.type = type;
	}

	public RegistryBean getSourceBean() {
		return sourceBean;
	}

	public void setSourceBean(RegistryBean source) {
		this.sourceBean = source;
	}

	public RegistryBean getTargetBean() {
		return targetBean;
	}

	public void setTargetBean(RegistryBean targetBean) {
		this.targetBean = targetBean;
	}

	public RelationType getType() {
		return type;
	}

	public void setType(RelationType type) {
		this.type = type;
	}

}
