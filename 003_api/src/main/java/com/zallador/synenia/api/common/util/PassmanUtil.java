/*
 * Hands out passwords held by the SyneNia password manager through one shared instance. The first
 * getPassword call builds the manager from a configuration file and a master-password file. Both
 * files sit in the directory named by the com.zallador.synenia.passman.dir system property. The
 * build also uses the connection's query manager URL and SSL properties. Later calls reuse the
 * cached manager and ask it for the password stored under a handle.
 */
package com.zallador.synenia.api.common.util;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerException;
import com.synenia.passman.SyneNiaPasswordManagerFactory;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public final class PassmanUtil {

	private static final Logger LOGGER = Logger.getLogger(PassmanUtil.class);

	private SyneNiaPasswordManager csPassmanManager;

	private static PassmanUtil passmanutil = new PassmanUtil();

	private PassmanUtil() {

	}

	public static PassmanUtil getInstance() {
		return passmanutil;
	}

	/**
	 * Retrieves password from SyneNia Password Manager.
	 * 
	 * @param con
	 * @param pwdHandle
	 * @return the password stored under the given handle
	 * @throws SyneNiaPasswordManagerException
	 */
	public String getPassword(SyneNiaConnection con, String pwdHandle) throws SyneNiaPasswordManagerException {
		// The lock makes sure only one thread builds the manager. A failed build throws before the
		// field is set, so the next call tries again.
		synchronized (this) {
			// The connection is used only while the manager is being built. Once it is cached,
			// later calls never check whether con is null or closed.
			if (csPassmanManager == null) {
				csPassmanManager = getCSPassmanManager(con);
			}
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("password handle " + pwdHandle);
		}
		return csPassmanManager.retrievePassword(pwdHandle);

	}

	/**
	 * Returns an instance of SyneNia Password Manager.
	 * 
	 * @return the password manager
	 */
	private SyneNiaPasswordManager getCSPassmanManager(SyneNiaConnection con)
			throws SyneNiaPasswordManagerException {
		FileInputStream passmanConfigContent = null;
		FileInputStream passmanMPWContent = null;
		SyneNiaPasswordManager passwordManager = null;
		ByteArrayInputStream configStream = null;
		ByteArrayInputStream passwordStream = null;
		try {
			// The connection is checked first so that no file is opened when the repository URL
			// and SSL properties cannot be read.
			if (con == null || con.isClosed()) {
				throw new SyneNiaPasswordManagerException("Connection is NULL or already closed");
			}
			String passmanDir = System.getProperty("com.zallador.synenia.passman.dir");
			// If the system property is unset, the concatenation gives
			// "null/scPassMan.config.xml". Opening it then fails with FileNotFoundException, which
			// is rethrown as SyneNiaPasswordManagerException.
			String passmanConfigPath = passmanDir + "/" + "scPassMan.config.xml";
			passmanConfigContent = new FileInputStream(passmanConfigPath);
			// The configuration file is read fully into memory before the master-password file is
			// opened.
			configStream = new ByteArrayInputStream(readInputStream(passmanConfigContent));
			String passmanMPWPath = passmanDir + "/" + "mpw.dat";
			passmanMPWContent = new FileInputStream(passmanMPWPath);

			passwordStream = new ByteArrayInputStream(readInputStream(passmanMPWContent));
			String tempDir = System.getProperty("java.io.tmpdir");
			String repositoryURL = con.getQueryManagerURL();
			passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager(configStream, passwordStream, tempDir,
					repositoryURL, con.getSSLProperties());
		} catch (FileNotFoundException | JAXRException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SyneNiaPasswordManagerException(e);
		} finally {
			// Each stream is closed in its own try, so a failed close is logged and the remaining
			// streams are still closed.
			try {
				if (passmanConfigContent != null) {
					passmanConfigContent.close();
				}
			} catch (IOException ioe) {
				LOGGER.error(ioe.getMessage(), ioe);
			}
			try {
				if (configStream != null) {
					configStream.close();
				}
			} catch (IOException ioe) {
				LOGGER.error(ioe.getMessage(), ioe);
			}

			try {
				if (passwordStream != null) {
					passwordStream.close();
				}
			} catch (IOException ioe) {
				LOGGER.error(ioe.getMessage(), ioe);
			}

			try {
				if (passmanMPWContent != null) {
					passmanMPWContent.close();
				}
			} catch (IOException ioe) {
				LOGGER.error(ioe.getMessage(), ioe);
			}

		}
		return passwordManager;
	}

	/**
	 * Converts an InputStream into byte[].
	 * 
	 * @param inStream
	 * @return the bytes read, or null if the stream is null
	 * @throws SyneNiaPasswordManagerException
	 */
	private byte[] readInputStream(InputStream inStream) throws SyneNiaPasswordManagerException {
		try {
			if (inStream == null) {
				return null;
			}
			// The buffer size comes from available(), which for a FileInputStream is the bytes
			// left in the file. A 2048-byte file gives a 2048-byte array that one read fills.
			byte[] bytes = new byte[inStream.available()];
			inStream.read(bytes);
			return bytes;
		} catch (IOException ioe) {
			throw new SyneNiaPasswordManagerException("Error while passman configurations", ioe);
		}

	}

}
