/*
 * Holds the description of one attribute as a plain mutable bean: each property is a private field
 * with a getter that returns it and a setter that overwrites it, with no checks, conversion or
 * links between properties. Reference-typed properties start as null, and the boolean flags start
 * false except the prefix flag, which starts true. Collections and the archive file are kept by
 * reference, so a caller that changes a list after setting it also changes what the getter
 * returns.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.AttributeData;

import java.util.Collection;
import java.util.List;

public class AttributeDataImpl implements AttributeData {
	  private String key;
	  private String name;
	  private String description;
	  private String schemaName;
	  private String qName;
	  private String type;
	  private String dataType;
	  private String defaultValue;
	  /**
	   * Backs getEnumerationList and setEnumerationList; it stays null until set, so readers must
	   * handle a null list as well as an empty one.
	   */
	  private List<String> enumList;

	  /**
	   * The flags below are primitives, so an unset flag reads as its initializer rather than
	   * null.
	   */
	  private boolean isReadOnly=false;
	  private boolean isRequired=false;
	  private boolean isMultiValued=false;	  
	  private boolean isStringEnumList=false;
	  /**
	   * Starts true, the only flag that defaults on, so an instance that is never configured
	   * reports isPrefix() as true.
	   */
	  private boolean isPrefix=true;

	  private String unitLabel;
	  private String precision;

	  private boolean isMultiLinedValue=false;

	  private String taxonomyKey;
	  private String relationshipTypeKey;
	  private String associationTypeKey;
	  /**
	   * Set and returned as the same collection object with no copy, so the getter exposes the
	   * caller's collection directly.
	   */
	  private Collection<String> relatedToKeys;
	  
	  private String templateKey;
	  /**
	   * Backs the accessors named for computed attributes, getArchiveForComputedAttribute and
	   * setArchiveForComputedAttribute, rather than accessors named after the field.
	   */
	  private SyneNiaFile archive;
	  
	  public String getKey(){
		  return key;
	  }
	  
	  public void setKey(String key){
		   this.key=key;
	  }
	  
	  public String getName(){
		  return name;
	  }
	  
	  public void setName(String name){
		  this.name=name;
	  }
	  
	  public String getDescription(){
		 return description;  
	  }
	  
	  public void setDescription(String description){
		 this.description=description; 
	  }
	  
	  public String getSchemaName(){
		 return schemaName;
	  }
	  
	  public void setSchemaName(String schemaName){
		 this.schemaName=schemaName;
	  }
	  
	  public String getQName(){
		  return qName;
	  }
	  
	  public void setQName(String qName){
		  this.qName=qName;
	  }
	  
	  public String getType(){
		 return type; 
	  }
	 
	  public void setType(String type){
		  this.type=type;
	  }
	  
	  public String getDataType(){
		  return dataType;
	  }
	  
	  public void setDataType(String dataType){
		   this.dataType=dataType; 
	  }
	  
	   public String getDefaultValue(){
		   return defaultValue;
	   }
	   
	   public void setDefaultValue(String defaultValue){
		   this.defaultValue=defaultValue;
	   }
	
	   public boolean isReadOnly(){
		   return isReadOnly;
	   }
	  
	  public void setReadOnly(boolean isReadOnly){
		   this.isReadOnly=isReadOnly; 
	  }
	  
	  public boolean isRequired(){
		   return isRequired;
	  }
	   
	  public void setRequired(boolean isRequired){
		  this.isRequired=isRequired;
	  }
	  
	  public boolean isMultiValued(){
		  return isMultiValued;
	  }
	  
	  public void setMultiValued(boolean isMultiValued){
		   this.isMultiValued=isMultiValued; 
	  }
	  
	  public boolean isPrefix(){
		 return isPrefix;
	  }
	  
	  public void setPrefix(boolean isPrefix){
		  this.isPrefix=isPrefix;
	  }
	   
	  public String getUnitLabel(){
		  return unitLabel;
	  }
	   
	  public void setUnitLabel(String unitLabel){
		  this.unitLabel=unitLabel; 
	  }
	  
	  public String getPrecision(){
		  return precision;
	  }
	  
	  public void setPrecision(String precision){
		  this.precision=precision;
	  }
	  
	  public boolean isMultiLinedValue(){
		 return isMultiLinedValue;
	  }
	  
	  public void setMultiLinedValue(boolean isMultiLinedValue){
		  this.isMultiLinedValue=isMultiLinedValue;
	  }
	  
	  public String getTaxonomyKey(){
		 return taxonomyKey; 
	  }
	   
	  public void setTaxonomyKey(String taxonomyKey){
		  this.taxonomyKey=taxonomyKey;
	  }
	  
	  public String getRelationshipTypeKey(){
		  return relationshipTypeKey;
	  }
	  
	  public void setRelationshipTypeKey(String relationshipTypeKey){
		   this.relationshipTypeKey=relationshipTypeKey; 
	  }
	  
	  public String getAssociationTypeKey(){
		  return associationTypeKey;
	  }
	  
	  public void setAssociationTypeKey(String associationTypeKey){
		  this.associationTypeKey=associationTypeKey;
	  }
	  
	  public Collection<String> getRelatedToKeys(){
		   return relatedToKeys;
	  }
	  
	  /**
	   * Stores the reference as given; a null argument clears the keys rather than being rejected.
	   */
	  public void setRelatedToKeys(Collection<String> relatedToKeys){
		  this.relatedToKeys=relatedToKeys;
	  }

	/**
	 * @return the templateKey
	 */
	public String getTemplateKey() {
		return templateKey;
	}

	/**
	 * @param templateKey the templateKey to set
	 */
	public void setTemplateKey(String templateKey) {
		this.templateKey = templateKey;
	}

	/**
	 * @return the archive
	 */
	public SyneNiaFile getArchiveForComputedAttribute() {
		return archive;
	}

	/**
	 * @param archive the archive to set
	 */
	public void setArchiveForComputedAttribute(SyneNiaFile archive) {
		this.archive = archive;
	}

	public List<String> getEnumerationList() {
		return enumList;
	}

	/**
	 * Keeps the list reference as given, so later edits to it by the caller show through
	 * getEnumerationList.
	 */
	public void setEnumerationList(List<String> enumList) {
		this.enumList = enumList;
	}

	/**
	 * Read separately from the enumeration list itself: setting a list does not change this flag,
	 * and setting the flag does not create a list.
	 */
	public boolean isStringEnumList() {
		return isStringEnumList;
	}

	public void setStringEnumList(boolean isStringEnumList) {
		this.isStringEnumList = isStringEnumList;
	}

	}
