/*
 * Represents one file of the WebDAV repository and moves its content in and out through the
 * session's RepositoryConnector. Every method works on the relative path that getURI derives from
 * the URI kept by SyneNiaFileImpl, which can be set only once. Content is either fetched lazily
 * and cached by getInputStream, or supplied by setInputStream before save, which creates any
 * missing parent folders and then writes the resource. getContentType asks the repository on each
 * call and feeds isFolder, save and getTransformedContent.
 */
package com.zallador.synenia.api.csom.repository.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.WebDAVLocationChangeNoExtensionCheck;
import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.wvcm.WvcmException;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class SyneNiaRepositoryFileImpl extends SyneNiaRepositoryObjectImpl implements SyneNiaRepositoryFile {
    
    private static final Logger LOGGER = Logger.getLogger(SyneNiaRepositoryFileImpl.class);
    
    private static final String EXTENSION_JSON = "json";
    
    private static final String CONTENT_TYPE_XML = "text/xml";
    
    private static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * Taken from the session in the constructor; every repository read and write in this class
     * goes through it.
     */
    private RepositoryConnector repositoryConnector;
    
    /**
     * The file input stream.
     */
    private InputStream inputStream;
    
    /**
     * The file Name.
     */
    private String name;
    
    /**
     * 
     * @param appSession
     *        the owning session.
     * @throws CLLException
     *         if the superclass cannot be initialized.
     */
    public SyneNiaRepositoryFileImpl(final SyneNiaSession appSession) throws CLLException{
        super(appSession);
        // The session must be a SyneNiaSessionImpl; any other implementation fails here with
        // ClassCastException.
        this.repositoryConnector = ((SyneNiaSessionImpl) appSession).getRpositoryConnector();
    }
    
    /**
     * Writes this class's own name field, which getName never reads; getName caches its name in
     * SyneNiaFileImpl instead.
     */
    public void setFileName(String name){
        this.name =  name;
    }
    
    public String getFileName() {
        return this.name;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getName() throws CLLException{
        // On first call, derives the name from the last path segment and caches it through
        // super.setName, so a cached name, or one set earlier with setName, wins over the path.
        // For "projects/p1/a.xml" lastIndexOf('/') is 11, giving "a.xml"; a path with no slash
        // gives -1 + 1 = 0, so the whole path becomes the name.
        String path = this.getURI();
        String name = null;
        if ((super.getName() == null) && (path != null)){
            name = path.substring(path.lastIndexOf('/') + 1);
            super.setName(name);
        }
        return super.getName();
    }
    
    public void setInputStream(final InputStream inputContent) throws CLLException {
        // A null stream is rejected with INMCLE0215, so a held stream always counts as content for
        // save to write.
        if (inputContent == null) {
            final CLLMessage msg = new CLLMessage("INMCLE0215", this.getSession().getOwnerLocale(), new Object[] {"InputStream"});
            throw new CLLException(msg);
        }
        inputStream = inputContent;
    }
    
    /**
     * {@inheritDoc}.
     * @throws CLLException 
     */
    public InputStream getInputStream() throws CLLException {
        final String uri = this.getURI();
    
        // Fetches from the repository only when a URI is set and no stream is held yet, then
        // caches the result, so later calls return the same stream object, not a fresh read.
        if (uri != null && (null == inputStream)) {
                try {
                        inputStream = repositoryConnector.obtainResource(uri);
                } catch (WvcmException e) {
                        final CLLMessage cllMessage = new CLLMessage(
                                "INMCLE0231", this.getSession().getOwnerLocale(), new Object[] {uri});
                        throw new CLLException(cllMessage, e);
                }
        }
        return inputStream;
    }
    
	/**
	 * {@inheritDoc}
	 */
    public void save() throws CLLException {
        final String uri = this.getURI();
        
        try {
            // Nothing is written for an external URI, when no stream is held, or when RegistryUtil
            // reports the URI as empty; save then returns silently.
            if ((!this.isExternal() && null != inputStream)&&(!RegistryUtil.isEmpty(uri))) {
                    // For a resource not yet in the repository getContentType returns an empty
                    // string, so that is the type passed to createResource on a first save.
                    String contentType = this.getContentType();
                    String baseFolder="";
                    LOGGER.info("uri:"+uri);                                 
                    // Builds absolute prefixes one segment at a time: for "projects/p1/a.xml" it
                    // checks "/projects", "/projects/p1" and "/projects/p1/a.xml", creating each
                    // missing prefix as a folder and the last one as the file. Empty segments from
                    // doubled slashes are skipped by the tokenizer.
                    StringTokenizer tockenizer=new StringTokenizer(uri, "/");
                    if(!repositoryConnector.resourceExists(uri)){
                         while(tockenizer.hasMoreTokens()){
                                 baseFolder=new StringBuffer(baseFolder).append("/").append(tockenizer.nextToken()).toString();
                                 if(!repositoryConnector.resourceExists(baseFolder)){
                                         if(tockenizer.hasMoreTokens()){
                                                 repositoryConnector.createFolder(baseFolder, true);
                                                 LOGGER.info("Sucessfully created folder:"+baseFolder);
                                         }else{ 
                                                 repositoryConnector.createResource(inputStream, contentType, uri, true);
                                                 LOGGER.info("Sucessfully created file:"+baseFolder);
                                         }
                                 }else{ 
                                         LOGGER.info("resouce already exists:"+baseFolder);
                                 }
                         } 
                 }else {
                         repositoryConnector.createResource(inputStream, contentType, uri, true);
                         LOGGER.info("Sucessfully created file:"+baseFolder);
                     }
                 }
     
        } catch (WvcmException e) {
            // A repository failure at any step becomes INMCLE0230 with the type name and URI; no
            // step undoes folders already created.
            final CLLMessage cllMessage = new CLLMessage(
                    "INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFile", uri});
            throw new CLLException(cllMessage, e);
        }
    }

    /**
 	 * {@inheritDoc}
	 */
	public boolean exists() throws CLLException {
        final String uri = this.getURI();    
        if (uri != null && !this.isExternal()) {
                try {
                        return this.repositoryConnector.resourceExists(uri);
                } catch (WvcmException e) {
                        final CLLMessage cllMessage = new CLLMessage(
                                "INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFile", uri});
                        throw new CLLException(cllMessage, e);
                }
        }
        return false;
	}
    
    /**
     * {@inheritDoc}.
     * @throws CLLException 
     */
    public boolean isFolder() throws CLLException {
        final String uri = this.getURI();
        
        // getContentType yields an empty string for a resource that does not exist, so a missing
        // resource never counts as a folder.
        if (uri != null && !this.isExternal() && getContentType().equals("httpd/unix-directory")) {
                return true;
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getContentType() throws CLLException {
        // The empty string is what comes back for external URIs and for resources the repository
        // does not have.
        String contentType = "";
        final String uri = this.getURI();
        
        try {
        	
        	if (!this.isExternal() && repositoryConnector.resourceExists(uri) ) {
                contentType = repositoryConnector.obtainContentType(uri);
                
                // A text/xml type is replaced by application/json when the path's extension,
                // lower-cased, is json: "data.JSON" gives application/json, while "data.xml" stays
                // text/xml.
                if (CONTENT_TYPE_XML.equals(contentType)) {
	                // Check for file extension.
	                String extension = FilenameUtils.getExtension(uri).toLowerCase();
	                
	                if (EXTENSION_JSON.equals(extension)){
	                	contentType = CONTENT_TYPE_JSON;
	                }	
            	}
            }
            return contentType;
        } catch (final WvcmException e) {
            throw new CLLException(new CLLMessage("INMCLE0231", this.getSession().getOwnerLocale(),
                new Object[] {uri }), e);
        }
    }
    
    
    public InputStream getTransformedContent() throws CLLException {
        // The configured display URL and the relative URI are joined directly, with no separator
        // added between them.
        INMConfiguration inmConfgInstance = INMConfiguration.getInstance();
        String displayURL = inmConfgInstance.getRepositoryDisplayURL() + getURI();
        return getTransformedContent(displayURL);
    }
    
    public InputStream getTransformedContent(String displayURL) throws CLLException {

        InputStream inputStream = null;

        try {
            
            // Image content is returned as the raw repository stream; any other content is passed
            // with the display URL to WebDAVLocationChangeNoExtensionCheck, and the bytes it
            // produces are returned from memory. Both branches fetch a new stream and leave the
            // cached field alone.
            String contentType = this.getContentType();
            if(contentType !=null && contentType.contains("image")){
                inputStream = repositoryConnector.obtainResource(this.getURI());
            }else{
                inputStream = repositoryConnector.obtainResource(this.getURI());
                // transform contents.  
                JAXRAccessor jaxrAccessor = ((SyneNiaSessionImpl) getSession()).getJAXRAccessor();
                WebDAVLocationChangeNoExtensionCheck webDavLocChange  = new WebDAVLocationChangeNoExtensionCheck(jaxrAccessor,
                        inputStream, displayURL);
                byte[] fileBytes = webDavLocChange.getFileBytes();
                inputStream = new ByteArrayInputStream(fileBytes);
            }
        } catch (Exception exp) {
            // Any exception, checked or unchecked, is logged and rethrown as INMCLE0237 with the
            // cause attached.
            LOGGER.error("Unable to Transform content ", exp);
            final CLLMessage cllMessage = new CLLMessage("INMCLE0237", this.getSession().getOwnerLocale(), new Object[] {});
            throw new CLLException(cllMessage, exp);
        }
        return inputStream;
    }
}
