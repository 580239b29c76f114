/*
 * Reduces an import/export event stream to one message and a success-or-failure status. Only
 * accept(String) and reject(Object) record anything; every other callback ignores its input.
 * Whichever of those two runs last decides both fields, which the getters read.
 */
package com.zallador.synenia.api.csom.action.portal;

import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;

import javax.xml.registry.infomodel.RegistryObject;

public class PublishToPortalCallback implements IEventCallback {

    public void accept(RegistryObject arg0) {
    }

    /**
     * Stores the message and marks success, overwriting any result from an earlier reject.
     */
    public void accept(String message) {
        policyMessage = message;
        status = PolicyExecutionStatus.SUCCESS;

    }

    public void accept(Object arg0) {
    }

    public void accept(RegistryObject arg0, ExportException arg1) {
    }

    public void accept(String arg0, ExportException arg1) {
    }

    public void actionMsg(String arg0) {
    }

    public void end() {
    }

    public void error(ExportException arg0) {
    }

    public void incStep() {
    }

    /**
     * A non-String argument throws ClassCastException here, leaving both fields unchanged.
     */
    public void reject(Object object) {
        policyMessage = (String)object;
        status = PolicyExecutionStatus.FAILURE;
    }

    public void reject(RegistryObject arg0, ExportException arg1) {
    }

    public void reject(String arg0, ExportException arg1) {
    }

    public void setSteps(int arg0) {
    }

    public void start() {
    }

    public void stepMsg(String arg0) {
    }

    public void warning(Object arg0) {
    }

    public void warning(RegistryObject arg0, ExportException arg1) {
    }

    public void warning(String arg0, ExportException arg1) {
    }

    /**
     * Returns null until accept(String) or reject(Object) has been called.
     */
    public PolicyExecutionStatus getStatus() {
        return status;
    }

    public String getPolicyMessage() {
        return policyMessage;
    }

    private String policyMessage;

    private PolicyExecutionStatus status;

    public enum PolicyExecutionStatus {
        SUCCESS, FAILURE,
    }
}
