/*
 * Builds a SyneNia password manager from the scPassMan.config.xml and mpw.dat files under the
 * configured config root, then answers password lookups by user name. The factory also receives
 * the repository URL, the SSL properties and a scratch folder made under java.io.tmpdir, which is
 * removed once the factory returns. Both input streams are closed in a finally block whatever the
 * outcome.
 */
package com.zallador.synenia.api.service.impl;

import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerException;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.zallador.synenia.api.common.exception.CLLException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AuthenticationManagerAdapter {

	private static final Logger LOGGER = Logger.getLogger(AuthenticationManagerAdapter.class);

	private static final String SECURITY_PASSMAN = "/security/passman";
	private static final String MPW_DAT = "/mpw.dat";
	private static final String SC_PASS_MAN_CONFIG_XML = "/scPassMan.config.xml";
	private static final String JAVA_IO_TMPDIR = "java.io.tmpdir";
	private SyneNiaPasswordManager passwordManager;
	private String repositoryURL;
	private Properties sslProperties;

	
	/**
	 * Initialization runs in the constructor, so an instance exists only if the password manager
	 * was built; otherwise the CLLException propagates.
	 */
	AuthenticationManagerAdapter(String repositoryURL, Properties sslProperties) throws CLLException {
		this.repositoryURL = repositoryURL;
		this.sslProperties = sslProperties;
		initalize();
	}

	private void initalize() throws CLLException {
		FileInputStream passmanConfigContent = null;
		FileInputStream passmanMPWContent = null;
		try {
			// If this system property is unset the path starts with null, the FileInputStream
			// fails and INMCLE0093 is thrown through the IOException branch.
			String CONFIG_ROOT_PATH = System.getProperty("com.webmethods.sc.config.configRoot");
			String PASSMAN_DIR = CONFIG_ROOT_PATH + SECURITY_PASSMAN;
			String passmanConfigPath = PASSMAN_DIR + SC_PASS_MAN_CONFIG_XML;
			String passmanMPWPath = PASSMAN_DIR + MPW_DAT;
			passmanConfigContent = new FileInputStream(passmanConfigPath);
			passmanMPWContent = new FileInputStream(passmanMPWPath);
			// The factory gets a fresh temporary folder that the inner finally deletes whether or
			// not the factory succeeds, so nothing may rely on it after getPasswordManager
			// returns.
			File tempFolder = createTempFolder();
			try {
				String tempDir = tempFolder.getAbsolutePath();
				passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager(passmanConfigContent,
						passmanMPWContent, tempDir, repositoryURL, sslProperties);
			} finally {
				deleteFolderContent(tempFolder);
			}
		} catch (SyneNiaPasswordManagerException e) {
			throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "SyneNiaPasswordManager" });
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] { "tmp" });
		} finally {
			try {
				if(passmanConfigContent != null) {
					passmanConfigContent.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			
			try {
				if(passmanMPWContent != null) {
					passmanMPWContent.close();
				}
			} catch (IOException ioe) {
				LOGGER.error("Failed to close the streams passmanConfigContent and passmanMPWContent");
			}
		}
	}

	/**
	 * A null user returns null without consulting the password manager.
	 */
	public String retrievePassword(String user) {
		String password = null;
		if (user != null) {
			password = passwordManager.retrievePassword(user);
		}
		return password;
	}

	/**
	 * Deletes depth-first: a subfolder is emptied before it is removed, and the folder itself goes
	 * last. The first delete that fails stops the walk and returns false, leaving the remaining
	 * entries in place.
	 */
	public static boolean deleteFolderContent(File folder) {
		if (null == folder) {
			return false;
		}
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				if (!deleteFolderContent(file)) {
					return false;
				}
			}
			if (!file.delete()) {
				return false;
			}
		}
		return folder.delete();
	}

	public static File createTempFolder() throws IOException {
		String tmpDir = System.getProperty(JAVA_IO_TMPDIR);
		// Gives e.g. "<tmpdir>/tmp12345". A folder already at that path is not reused; an
		// IOException is thrown instead.
		String tmpFolderPath = tmpDir + File.separatorChar + "tmp" + System.currentTimeMillis();

		File tmpFolder = new File(tmpFolderPath);
		// mkdir creates only the last path element, so the system temp directory must already
		// exist.
		if (!tmpFolder.exists()) {
			boolean success = tmpFolder.mkdir();
			if (!success) {
				throw new IOException();
			}
		} else {
			throw new IOException();
		}
		return tmpFolder;
	}
}
