/*
 * Represents a folder of the WebDAV repository, listing its direct children and creating its path.
 * getFolders and getFiles read the folder's member list with DEDICATED_PROPERTIES. Folders are
 * wrapped as SyneNiaRepositoryFolderImpl and all other members as SyneNiaRepositoryFileImpl, each
 * sharing this session and taking a relative URI built by getPath. save creates every missing
 * segment of the path as a folder, while exists and isFolder query the repository only for URIs
 * that are set and not external.
 */
package com.zallador.synenia.api.csom.repository.impl;

import com.synenia.util.RepositoryConnector;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.wvcm.Folder;
import javax.wvcm.Resource;
import javax.wvcm.WvcmException;

import org.apache.log4j.Logger;

public class SyneNiaRepositoryFolderImpl extends SyneNiaRepositoryObjectImpl
        implements SyneNiaRepositoryFolder {
    
    private static final Logger LOGGER = Logger.getLogger(SyneNiaRepositoryFolderImpl.class);
    private RepositoryConnector repositoryConnector;
    
    /**
     * 
     * @param appSession
     *        the owning session.
     * @throws CLLException
     *         if the superclass cannot be initialized.
     */
    public SyneNiaRepositoryFolderImpl(final SyneNiaSession appSession) throws CLLException{
        super(appSession);
        // The session must be a SyneNiaSessionImpl; any other implementation makes this cast throw
        // ClassCastException.
        this.repositoryConnector = ((SyneNiaSessionImpl) appSession).getRpositoryConnector();
    }
    
    /**
     * {@inheritDoc}
     */
    public String getName() throws CLLException{
        // Unlike the file class, the name comes from the display URI, where uddi: key segments are
        // replaced by registry object names, so a folder at "projects/uddi:k1" is named after that
        // object rather than its key. The first derived name is cached via super.setName.
        String path = super.getDisplayURI();
        String name = null;
        if ((super.getName() == null) && (path != null)){
            name = path.substring(path.lastIndexOf('/') + 1);
            super.setName(name);
        }
        return super.getName();
    }
    
    
	public List<SyneNiaRepositoryFolder> getFolders() throws CLLException {
		List<SyneNiaRepositoryFolder> repositorFolderList = null;
		SyneNiaRepositoryFolder repositoryFolder = null;
		try {
			String uri = this.getURI();
			// isExternal is false for a null URI, so the null check that follows still catches an
			// unset URI; that error is built with a null locale rather than the session's.
			if (this.isExternal()) {
				final CLLMessage cllMessage = new CLLMessage("INMCLE0232", this
						.getSession().getOwnerLocale(), new Object[] { uri });
				throw new CLLException(cllMessage);
			} else if (null == uri) {
				final CLLMessage message = new CLLMessage("INMCLE0051", null,
						new Object[] { "URI" });
				throw new CLLException(message);
			}
			// The list exists only once both checks pass; if the repository returns no member
			// list, the result is an empty list, not null.
			repositorFolderList = new ArrayList<SyneNiaRepositoryFolder>();
			Folder folder = repositoryConnector.getProvider().contextLocation(
					this.getURI()).folder();
			Iterator<Resource> memberList = folder.doReadMemberList(
					DEDICATED_PROPERTIES, false);
			if (null != memberList) {
				while (memberList.hasNext()) {
					Resource r = memberList.next();
					// Only WVCM Folder members are kept here, while getFiles keeps exactly the
					// members that fail this test.
					if (r instanceof Folder) {
						repositoryFolder = new SyneNiaRepositoryFolderImpl(
								this.getSession());
						// Each child is new and has no URI yet, so this first setURI is accepted.
						String path = getPath(r);
						repositoryFolder.setURI(path);
						repositorFolderList.add(repositoryFolder);
					}
				}
			}
		} catch (WvcmException e) {
			final CLLMessage cllMessage = new CLLMessage(
					"INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFolder", this.getURI()});
			throw new CLLException(cllMessage, e);
		}
		return repositorFolderList;
	}

	
	 public List<SyneNiaRepositoryFile> getFiles() throws CLLException {
	        List<SyneNiaRepositoryFile> repositorFileList = null;
	        SyneNiaRepositoryFile repositoryFile = null;
	        try {
	            final String uri = this.getURI();
	            
	            if (this.isExternal()) {
	                final CLLMessage cllMessage = new CLLMessage("INMCLE0233", this.getSession().getOwnerLocale(), 
	                        new Object[] {uri });
	                throw new CLLException(cllMessage);
	            } else if (null == uri) {
	                final CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[] {"URI"});
	                throw new CLLException(message);
	            }
	           
	            repositorFileList  = new ArrayList<SyneNiaRepositoryFile>();
	            Folder folder = repositoryConnector.getProvider().contextLocation(this.getURI()).folder();
	            Iterator<Resource> memberList = folder.doReadMemberList(DEDICATED_PROPERTIES, false);
	            if(null != memberList ){
	            	while(memberList.hasNext()) {
	                    Resource r = memberList.next();
	                    // Every member that is not a Folder becomes a file object, whatever its
	                    // content type.
	                    if(!(r instanceof Folder)) {
	                    	repositoryFile = new SyneNiaRepositoryFileImpl(this.getSession());
		                    String path = getPath(r);
		                    repositoryFile.setURI(path);
		                    repositorFileList.add(repositoryFile);
	                    	}
	                	}
	            }
	        } catch (WvcmException e) {
	            final CLLMessage cllMessage = new CLLMessage(
	                    "INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFolder", this.getURI()});
	            throw new CLLException(cllMessage, e);
	        }
	        return repositorFileList;
	    }
	 
	 /**
	     * {@inheritDoc}
	     */
		public void save() throws CLLException {
	        final String uri = this.getURI();
	        
	        try {
	            if (!this.isExternal()) {
	                    String baseFolder="";
	                    LOGGER.info("uri:"+uri);                                 
	                    // Unlike the file save, every segment, the last one included, becomes a
	                    // folder: "projects/p1/docs" ensures "/projects", "/projects/p1" and
	                    // "/projects/p1/docs" in that order, skipping those that exist. For an
	                    // external URI nothing is created.
	                    StringTokenizer tockenizere=new StringTokenizer(uri, "/");
	                    while(tockenizere.hasMoreTokens()){
	                        baseFolder=new StringBuffer(baseFolder).append("/").append(tockenizere.nextToken()).toString();
	                        if(!repositoryConnector.resourceExists(baseFolder)){
	                            repositoryConnector.createFolder(baseFolder, true);
	                            LOGGER.info("Sucessfully created folder:"+baseFolder);
	                        }else{ 
	                            LOGGER.info("resouce already exists:"+baseFolder);
	                        }
	                     }
	             }
		
	        } catch (WvcmException e) {
	        	e.printStackTrace();
	            final CLLMessage cllMessage = new CLLMessage(
	                    "INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFolder", uri});
	            throw new CLLException(cllMessage, e);
	        }
	    }
	 
	 /**
	 	 * {@inheritDoc}
		 */
		public boolean exists() throws CLLException {
	        final String uri = super.getURI();  
	       
	        if (uri != null && !this.isExternal()) {
	                try {
	                        return this.repositoryConnector.resourceExists(uri);
	                } catch (WvcmException e) {
	                        final CLLMessage cllMessage = new CLLMessage(
	                                "INMCLE0230", this.getSession().getOwnerLocale(), new Object[] {"SyneNiaRepositoryFolder", uri});
	                        throw new CLLException(cllMessage, e);
	                }
	        }
	        return false;
		}
	    
		/**
	     * {@inheritDoc}
	     */
	    public boolean isFolder() throws CLLException {
	        final String uri = super.getURI();
	        
	        if (uri != null && !this.isExternal()) {
	        	try {
	        		// Queries the repository directly instead of going through getContentType; a
	        		// repository error is logged and reported as false, not thrown.
	        		String contentType = repositoryConnector.obtainContentType(uri);
	 				if(!contentType.equals("httpd/unix-directory")){
							 return false;
							 }else{
							return true;
							}
	        		
				} catch (WvcmException e) {
					LOGGER.error(e);
				}
	        }
	        return false;
	    }
	    
	    private String getPath(Resource resource) {
            // Turns a member's location into the relative form used elsewhere by dropping one
            // trailing and one leading slash: "/projects/p1/docs/" becomes "projects/p1/docs". A
            // null resource gives a null path.
            String path =  resource != null ? resource.location().toString() : null; 
            if(path != null && path.endsWith("/"))
                 path = path.substring(0, path.lastIndexOf('/'));
            if( path != null && path.charAt(0) == '/' )
             path = path.substring(1);
            return path;
         } 
}
