/*
 * Describes content by a MIME type and an opaque flag, carries the content as a DataHandler, and
 * keeps version numbers, on top of the fields of RegistryObjectImpl. Every accessor reads or
 * writes one field with no checks or copying.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.standard.ExtrinsicObject;

import javax.activation.DataHandler;

/**
 * Plain holder for extrinsic-object properties on top of RegistryObjectImpl.
 */
public class ExtrinsicObjectImpl extends RegistryObjectImpl implements ExtrinsicObject {

    private String mimeType;
    private boolean opaque;
    /**
     * The bean keeps the handler itself, not the bytes, so the content is read through this
     * handler.
     */
    private DataHandler repositoryItem;
    /**
     * The three version fields are independent: setting one leaves the others alone, and the ints
     * stay 0 until set.
     */
    private int majorVersion;
    private int minorVersion;
    private String userVersion;

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    @Override
    public DataHandler getRepositoryItem() {
        return repositoryItem;
    }

    @Override
    public void setRepositoryItem(DataHandler repositoryItem) {
        this.repositoryItem = repositoryItem;
    }

    @Override
    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    @Override
    public String getUserVersion() {
        return userVersion;
    }

    @Override
    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }
}
