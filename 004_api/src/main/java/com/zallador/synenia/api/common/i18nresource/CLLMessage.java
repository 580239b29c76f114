package com.zallador.synenia.api.common.i18nresource;

import com.zallador.util.messages.I18NString;

import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;

/**
 * This class represents an message specified by the messageID. The MessageID should be specified as a positional parameter passed to the message.properties
 * file. The Message object provides the ability to get messages from the properties file along with resolving the parameters specified.
 * If the locale of the message is not specified, this entity defaults to the Default Locale.
 * 
 * 
 *
 */
public class CLLMessage {

    private String messageID = "";
    private String action = "";
    private String explanation = "";
    private String message = "";
    private Object[] params = new Object[] {};
    private I18NString i18NString = null;
    private Locale locale = null;

    /**
     * Instantiates a new Message Object
     * 
     * @param msgId
     *            The Message Id of the message to be retrieved
     * @param locale
     *            The required locale
     * @param params
     *            parameters required in the message
     */
    public CLLMessage(String msgId, Locale locale, Object... params) {
        messageID = msgId;
        // A null locale falls back to the default locale read at construction time. The stored
        // value never changes afterwards.
        this.locale = locale == null ? Locale.getDefault() : locale;
        // Null parameters are dropped rather than kept, so later positions shift. For example, (a,
        // null, b) becomes {a, b}. A null array becomes {null}, which this loop skips, leaving
        // params empty.
        for (Object paramObj : checkForNull(params)) {
            if (paramObj != null) {
                this.params = ArrayUtils.add(this.params, paramObj);
            }
        }
        // Message, action and explanation are resolved once, here. The getters return those stored
        // strings.
        populateDetailedMessage();
    }

    private void populateDetailedMessage() {
        // i18NString must exist before the three setters run, since each of them reads it.
        i18NString = I18NString.newInstance(messageID, params);

        setMessage();
        setAction();
        setExplanation();
    }

    /**
     * Get the Message Id of the current message
     * 
     * @return messageID
     */
    public String getMessageID() {
        return messageID;
    }

    /**
     * Get the Action of the current message
     * 
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * Get the Explanation of the current message
     * 
     * @return explanation
     */
    public String getExplanation() {
        return explanation;
    }

    /**
     * Get the Message of the current message
     * 
     * @return message
     */
    public String getMessage() {
        return message;
    }

    private void setAction() {
        action = i18NString.getMessageAction(locale);
    }

    private void setExplanation() {
        explanation = i18NString.getMessageExplanation(locale);
    }

    private void setMessage() {
        message = i18NString.getMessage(locale);
    }

    private static Object[] checkForNull(Object[] params) {
        return params == null ? new String[] { null } : params;

    }
    
 

}
