/*
 * Holds one topic's title, id and an ordered list of values that callers add one at a time. The
 * list starts as null and is created by the first addTopicInfo call, so getTopicInfo returns null
 * until a value has been added.
 */
package com.zallador.synenia.api.about.impl;

import com.zallador.synenia.api.about.AboutTopic;
import com.zallador.synenia.api.about.AboutTopicValue;
import com.zallador.synenia.api.common.exception.CLLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of an about topic entity. 
 */

public class AboutTopicImpl implements AboutTopic {
	
	private String title;	
	private String id;	
	/**
	 * Stays null until the first addTopicInfo call. Values keep insertion order, and duplicates
	 * are kept.
	 */
	private List<AboutTopicValue> topicValues; 
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#getTitle()
	 */
	public String getTitle() {
		return this.title;
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#setTitle(java.lang.String)
	 */
	public void setTitle(String title){
		this.title = title;
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#getTopicInfo()
	 */
	public List<AboutTopicValue> getTopicInfo() throws CLLException{		
		// Returns the stored list itself, so changes made by the caller show up here, or null if
		// nothing was added.
		return this.topicValues;
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#addTopicInfo(com.zallador.synenia.api.about.AboutTopicValue)
	 */
	public void addTopicInfo(AboutTopicValue value){
		if(this.topicValues == null){
			this.topicValues = new ArrayList<AboutTopicValue>();
		}
		// ArrayList accepts null, so a null value is stored like any other.
		this.topicValues.add(value);
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#getId()
	 */
	public String getId(){
		return this.id;
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.about.AboutTopic#setId(java.lang.String)
	 */
	public void setId(String id){
		this.id = id;
	}
}
