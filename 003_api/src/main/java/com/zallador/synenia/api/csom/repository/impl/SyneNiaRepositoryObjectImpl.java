/*
 * Adds what repository files and folders share on top of SyneNiaFileImpl: the property list
 * requested when folders list their members, a URL-form id, a display path with registry keys
 * resolved to names, and deletion through the session's RepositoryConnector. Each of these works
 * from the relative path returned by the inherited getURI. Subclasses decide isFolder and exists.
 */
package com.zallador.synenia.api.csom.repository.impl;

import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryObject;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.api.URLGenerator;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.wvcm.PropertyNameList;
import javax.wvcm.WvcmException;

import org.apache.log4j.Logger;

/**
 * Implementation class SyneNia repository object.
 */
public abstract class SyneNiaRepositoryObjectImpl extends SyneNiaFileImpl implements SyneNiaRepositoryObject {

    private static final Logger LOGGER = Logger.getLogger(SyneNiaRepositoryObjectImpl.class);
    private static final String ATTRIBUTE_NS = "DAV:";
    /**
     * Set from the session in the constructor; delete is its only user in this class.
     */
    private RepositoryConnector repositoryConnector;

    public final static String REPOSITORY_OBJECT_FILE_SYSTEM_NAME_PROPERTY_NAME = "fsName";
    public final static String REPOSITORY_OBJECT_USER_DEFINED_DESCRIPTION_PROPERTY_NAME = "userDefinedDescription";
    /**
     * Properties requested for each member when a folder lists its children: DAV-namespace
     * properties, the two empty-namespace properties matching the constants above, and the
     * standard WVCM ones.
     */
    public final static PropertyNameList DEDICATED_PROPERTIES = new PropertyNameList(new PropertyNameList.PropertyName[] {
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "resourcetype"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "version-controlled-binding-set"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "baseline-collection"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "version-name"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "workspace-checkout-set"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "baseline-controlled-collection"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "group-member-set"),
            new PropertyNameList.AttributeName(ATTRIBUTE_NS, "lockdiscovery"),
            new PropertyNameList.AttributeName("", "fsName"), new PropertyNameList.AttributeName("", "userDefinedDescription"),
            PropertyNameList.PropertyName.DISPLAY_NAME, PropertyNameList.PropertyName.CONTENT_TYPE,
            PropertyNameList.PropertyName.CONTENT_LENGTH, PropertyNameList.PropertyName.LAST_MODIFIED,
            PropertyNameList.PropertyName.COMMENT, PropertyNameList.PropertyName.CREATION_DATE,
            PropertyNameList.PropertyName.OWNER, PropertyNameList.PropertyName.VERSION_HISTORY
    });

    /**
     * Creates a repository object bound to the given session.
     * 
     * @param appSession
     *        the Synenia session.
     * @throws CLLException
     *         if the superclass cannot be initialized.
     */
    public SyneNiaRepositoryObjectImpl(final SyneNiaSession appSession) throws CLLException {
        super(appSession);
        this.repositoryConnector = ((SyneNiaSessionImpl) appSession).getRpositoryConnector();
    }

    /**
     * Returns the identifier of this <code>SyneNiaObject</code>.
     * 
     * SyneNia repository objects have their URLs as id.
     * 
     * @return the unique key
     */
    @Override
    public String getId() throws CLLException {
        // Starts from the relative URI; a URI RegistryUtil reports as empty is returned unchanged.
        String id = super.getURI();
        if (!RegistryUtil.isEmpty(id)) {
            String queryManagerURL = ((SyneNiaSessionImpl) this.getSession()).getConnection().getQueryManagerURL();
            URLGenerator urlGenerator = new URLGenerator();
            try {
                final String buiURL =  urlGenerator.getBUIBaseURL(queryManagerURL).toString();
                String externalTomcatUrl = (buiURL.endsWith("/") ? buiURL.substring(0, buiURL.length() - 1) : buiURL);
                externalTomcatUrl = externalTomcatUrl.substring(0, externalTomcatUrl.lastIndexOf('/'));
                id = new StringBuilder(externalTomcatUrl).append("/SyneNia/SyneNia/ino:dav/ino:dav").append(
					URLEncoder.encode(this.getURI(), "UTF-8")).toString();
            } catch (final MalformedURLException e) {
                // A malformed query manager URL is reported as INMCLE0050 for "Id".
                throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Id" });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public String getDisplayURI() throws CLLException {
        // Each segment starting with "uddi:" is looked up through the session's object manager
        // and, when found, replaced by that object's name, so "projects/uddi:k1/a.xml" becomes
        // "projects/Alpha/a.xml" if the key names an object called Alpha. String.replace changes
        // every occurrence of the key in the path. External or null URIs come back unchanged.
        String relativePath = this.getURI();
    
        if (null != relativePath && !this.isExternal()) {
            final StringTokenizer tokenizer = new StringTokenizer(relativePath, "/");
             
            while (tokenizer.hasMoreTokens()) {
                
                String tocken = tokenizer.nextToken();
                LOGGER.debug(tocken.startsWith("uddi:"));
                // replace registry object keys in the path by their names
                if (tocken.startsWith("uddi:")) {
                    final SyneNiaRegistryObject syneNiaObject = (SyneNiaRegistryObject) this.getSession()
                            .getSyneNiaObjectManager().getObject(tocken);
                    if (syneNiaObject != null) {
                        String name = syneNiaObject.getName();
                        relativePath = relativePath.replace(tocken, name);
                    }
                }
            }
        }
        return relativePath;
    }
    
    
    
    

    /**
     * Deletes this <code>SyneNiaObject</code> from the SyneNia Repository.
     */
    public void delete()  {
        // A repository failure is only logged, so callers cannot tell a failed delete from a
        // successful one.
        try{
            repositoryConnector.removeResource(this.getURI());
        }catch (final WvcmException e) {
            LOGGER.error("Failed to delete the SyneNiaRepositoryFolder:"+this.getURI());
        }    
    }
   /**
    * The file and folder subclasses both decide this by comparing the repository content type with
    * "httpd/unix-directory".
    */
   public abstract boolean isFolder()  throws CLLException;
    
   public abstract boolean exists() throws CLLException;
    
}
