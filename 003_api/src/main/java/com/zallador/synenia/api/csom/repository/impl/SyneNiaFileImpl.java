package com.zallador.synenia.api.csom.repository.impl;

import com.synenia.jaxr.common.WebDAVFolderBasics;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.InputStream;
import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * A file addressed by a URI with its name, description, content type and content held in memory.
 * Type, attribute, save, delete, read-only, modified and attribute-link operations all throw
 * UnsupportedOperationException here, so subclasses must override any of them they support.
 */
public class SyneNiaFileImpl extends SyneNiaObjectImpl implements SyneNiaFile {
    
    /**
     * The file Name.
     */
    private String name;
    
    /**
     * The URI of the file.
     */
    private String uri;

    /**
     * The file input stream.
     */
    private InputStream inputStream;

    /** Whether the URI may still be changed. */
    private boolean canURIBeModified = true;
    
    /**
     * The session this file belongs to.
     */
    private SyneNiaSession session = null;
    
    /**
     * The externalLinkKey of the resource.
     */
    private String externalLinkKey;
    
    /**
     * The description of the resource.
     */
    private String description;
    
    /**
     * The content type of the file.
     */
    private String contentType;
    
    /**
     * 
     * @param appSession
     *        the owning session.
     */
    public SyneNiaFileImpl(final SyneNiaSession appSession) {
        this.session = appSession;
    }
    
    public SyneNiaSession getSession() {
        return this.session;
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#getId()
     */
    public String getId() throws CLLException {
        // The id is the URI after getURI's normalisation; the stored URI is left as set.
        return this.getURI();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#getType()
     */
    public SyneNiaObjectType getType() throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#getAttributeValue(java.lang.String)
     */
    public Collection<Object> getAttributeValue(final String attributeName) throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#setAttributeValue(java.lang.String, java.util.Collection)
     */
    public void setAttributeValue(final String attributeName, final Collection<Object> attributeValue)
            throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#getAttributeValue(javax.xml.namespace.QName)
     */
    public Collection<Object> getAttributeValue(QName fullQualifiedName) throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#setAttributeValue(javax.xml.namespace.QName, java.util.Collection)
     */
    public void setAttributeValue(QName fullQualifiedName, Collection<Object> value) throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#getAttributeValue(com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute)
     */
    public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#setAttributeValue(com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute, java.util.Collection)
     */
    public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> value) throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#save()
     */
    public void save() throws CLLException {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.SyneNiaObject#delete()
     */
	@Override
    public void delete() throws CLLException {
        throw new UnsupportedOperationException();
    }

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.SyneNiaObject#isReadOnly()
	 */
	public boolean isReadOnly() {
        throw new UnsupportedOperationException();
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.SyneNiaObject#isModified()
	 */
	public boolean isModified() throws CLLException {
        throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.SyneNiaObject#getAttributeLink(com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute)
	 */
	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
        throw new UnsupportedOperationException();
	}
	
	/**
     * {@inheritDoc}
     */
	public String getURI() {		
		// A WebDAV address is returned as its relative name. The field keeps the address as set,
		// so getDisplayURI, isExternal and toString, which read the field directly, see it whole.
		boolean canRelativePathBeAcquired = null != this.uri && WebDAVFolderBasics.isWebDAVAddress(this.uri);		
		return canRelativePathBeAcquired ? WebDAVFolderBasics.getRelativeWebDAVName(this.uri) : this.uri;		
	}

	/**
     * {@inheritDoc}
     */
	public void setURI(String uriValue) throws CLLException {
	    // Null and empty values are rejected before the once-only check, so a failed call leaves
	    // both the URI and the flag unchanged.
	    boolean isInvalidURL = uriValue == null || uriValue.isEmpty();
        if (isInvalidURL) {
            final CLLMessage msg = new CLLMessage("INMCLE0215", this.session.getOwnerLocale(), new Object[] {"URI"});
            throw new CLLException(msg);
        }
        //Allowing the URL to be set only once when the URL is null.
        boolean isChangeAllowed = this.canURIBeModified || this.uri == null;
        if (!isChangeAllowed){
            throw CLLException.createCLLException("INMCLE0240", new Object[]{"URI"});
        }
        this.uri = uriValue;
        this.canURIBeModified = false;
	}
    /**
     * {@inheritDoc}
     */
    public void setName(String fileName) {
        this.name = fileName;
    }
    /**
     * {@inheritDoc}
     */
    public String getName() throws CLLException {
        return this.name;
    }

    /**
     * {@inheritDoc}
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return description;
    }
    /**
     * {@inheritDoc}
     */
    public boolean isExternal() {
        // External means a URI is set that is neither a WebDAV address nor contains "/projects/".
        // A null URI is never external.
        return (uri != null && !(WebDAVFolderBasics.isWebDAVAddress(uri) || uri.contains("/projects/"))) ? true : false;
    }
	/**
     * {@inheritDoc}
     */
	public String getDisplayURI() throws CLLException{
	     
	    // Returns the field as stored, without the normalisation getURI applies.
	    return this.uri;
	}
	
	 /**
     * {@inheritDoc}
     */
	public void setExternalLinkKey(String externalLinkKey) {
	    this.externalLinkKey = externalLinkKey;
	}
	
	
    /**
     * {@inheritDoc}
     */
	 public String getExternalLinkKey() {
        return externalLinkKey;
     }
	 
	 
	 /**
	     * {@inheritDoc}
	     */
	    public String toString() {
	    	
	    	String dispStr = "";
	    	
	        // May return null when no URI has been set.
	        dispStr = uri;
	        
	        return dispStr;
	    }

		@Override
		public void setInputStream(InputStream inputStream) throws CLLException {
			// Stored as given, including null; the repository subclass overrides this to reject
			// null.
			this.inputStream = inputStream;
		}

		@Override
		public InputStream getInputStream() throws CLLException {
			return this.inputStream;
		}

		@Override
		public void setContentType(String contentType) throws CLLException {
			this.contentType = contentType;
			
		}

		public String getContentType() throws CLLException {
			return this.contentType;
		}
 }
