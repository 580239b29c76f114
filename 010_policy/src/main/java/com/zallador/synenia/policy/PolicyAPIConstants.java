package com.zallador.synenia.policy;

/**
 * DSP policy types, assertion statuses and assertion types as plain strings; values such as
 * "Design/Change Time" contain spaces and a slash, so compare them exactly.
 */
public interface PolicyAPIConstants
{
  // types of DSP policies

  //changeTime or designTime
  public static final String DSP_POLICY_TYPE_DESIGN_TIME = "Design/Change Time";

  //runTime
  public static final String DSP_POLICY_TYPE_RUN_TIME = "Runtime";

  // DSP assertion result statuses
  public static final String DSP_ASSERTION_STATUS_IN_PROGRESS = "InProgress";
  public static final String DSP_ASSERTION_STATUS_SUCCESS = "Success";
  public static final String DSP_ASSERTION_STATUS_FAILURE = "Failure";

  // DSP assertion types
  public static final String DSP_ASSERTION_TYPE_PROGRAMMATIC = "Programmatic";
  public static final String DSP_ASSERTION_TYPE_MANUAL = "Manual";
  public static final String DSP_ASSERTION_TYPE_AXIOMATIC = "Axiomatic";
  
  // LCM factory class constants
  public static final String LCM_FACTORY_CLASS_KEY = "com.synenia.lcmapi.LCMFactoryClass";
  /**
   * LCM_FACTORY_CLASS_KEY names the property, and this value is the fully qualified class name it
   * is set to.
   */
  public static final String LCM_FACTORY_CLASS_VALUE = "com.synenia.lcm.LCMFactoryImpl";
  
  
  //other
  public static final String KEY_POLICY_LOG_FILE_NAME = "PolicyLogFileName" ;

}
