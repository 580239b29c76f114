package com.zallador.synenia.dynloaderext;

import com.zallador.synenia.dynloaderext.util.Util;
import com.zallador.cst.util.base.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;

/**
 * This subclass also keeps directories and properties (.properties) files contained in zips,
 * and unpacks each zip into its own directory below the cache directory.
 *
 */
public class DynamicJarRetrieverExt extends DynamicJarRetriever {
	
	/**
	 * This version of the constructor is to be used when using basic authentication
	 * @param dbUrl - SyneNia URL
	 * @param user - username to use for basic authentication against the SyneNia DB
	 * @param password - password to use for basic authentication against the SyneNia DB
	 * @param sslProperties - a Properties collection containing the ssl properties that can be used by this jar retriever.
	 */
	public DynamicJarRetrieverExt(String dbUrl, String user, String password, Properties sslProperties) {
		super(dbUrl, user, password, sslProperties);
	}
	
	/**
	 * This version of the constructor is to be used when using basic authentication
	 * @param dbUrl - SyneNia URL
	 * @param user - username to use for basic authentication against the SyneNia DB
	 * @param password - password to use for basic authentication against the SyneNia DB
	 */
	public DynamicJarRetrieverExt(String dbUrl, String user, String password) {
		super(dbUrl, user, password);
	}
	
	/**
	 * This version of the constructor is to be used when using sso token to authenticate
	 * @param dbUrl - SyneNia URL
	 * @param base64SecurityToken - base 64 encoded security token used for authentication
	 * @param sslProperties - a Properties collection containing the ssl properties that can be used by this jar retriever.
	 */
	public DynamicJarRetrieverExt(String dbUrl, String base64SecurityToken, Properties sslProperties) {
		super(dbUrl, base64SecurityToken, sslProperties);
	}
	
	/**
	 * This version of the constructor is to be used when using sso token to authenticate
	 * @param dbUrl - SyneNia URL
	 * @param base64SecurityToken - base 64 encoded security token used for authentication
	 */
	public DynamicJarRetrieverExt(String dbUrl, String base64SecurityToken) {
		super(dbUrl, base64SecurityToken);
	}
	
	/**
	 * Retrieve the selected zip file from SyneNia and return a list of the file paths of the files contained in
	 * that zip.
	 * @param path - The path in the local repository of the zip file.
	 * @param filename - the name of the zip file to retrieve.
	 * @return A list of the jar file paths.
	 * @throws IOException Thrown if unable to retrieve the file (e.g. because it was not found).
	 */
	public Collection<String> obtainJars(String path, String filename) throws IOException {
		Collection<String> jars = new ArrayList<String>();
		
		// Only the single named zip is fetched. No directory listing is read, unlike the
		// package-based obtainJars.
		jars.addAll(obtainLatestZip(path,  filename));
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainJars: " + jars);
		}
		
		return jars;
	}
	
	@Override
	boolean isRequiredZipEntry(ZipEntry zipEntry) {
		// Keep directories and properties files as well as nested zips.
		return zipEntry.isDirectory() ||
			Util.isZipFile(zipEntry.getName()) || FileUtil.isPropertiesFile(zipEntry.getName());
	}
	
	@Override
	String obtainUnpackDir(String zipPath, String cacheDir) {
		// Each zip is unpacked into a directory named after the zip file.
		return FileUtil.combineFilePaths(cacheDir, Util.baseFilename(zipPath));
	}
	
	@Override
	Collection<String> obtainLatestZip(String path, String filename) throws IOException {
		String zipUrl = FileUtil.combinePaths(path,  filename);
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainLatestZip: " + zipUrl);
		}
		
		// With a configured zip directory, the zip is read in place and nothing is downloaded or
		// unpacked.
		if (getZipDir() != null) {
			String zipPath = FileUtil.combineFilePaths(getZipDir(), filename);
			return readZipFileEntries(zipPath, getZipDir());
		}
		
		// Only the last element of path names the cache directory. For example, path "a/b/pkg"
		// uses the directory built for "pkg".
		String cacheDir = obtainCacheDir(fileElement(path));
		String urlPath = FileUtil.combinePaths(getDbUrl(), zipUrl);
		String zipPath = FileUtil.combineFilePaths(cacheDir, fileElement(zipUrl));
		
		return obtainLatestZipUnpacked(urlPath, cacheDir, zipPath);
	}
	
	/**
	 * Check if class loader can be reloaded or not based on the last modified version
	 * @return - true if class loader can be reloaded and false otherwise
	 */
	boolean canReloadClassLoader(String path, String filename, long classLoaderCachedTime) throws IOException {
		boolean canReloadClassLoader = false;
		String zipUrl = FileUtil.combinePaths(path, filename);
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainLatestZip: " + zipUrl);
		}

		// obtainCacheDir creates the cache directory as a side effect, even though this method
		// only compares times. The zip-dir setting is not consulted here.
		String cacheDir = obtainCacheDir(fileElement(path));
		String urlPath = FileUtil.combinePaths(getDbUrl(), zipUrl);
		String zipPath = FileUtil.combineFilePaths(cacheDir, fileElement(zipUrl));
		
		boolean haveLatestZip =  haveLatestZip(zipPath, urlPath);
		if (haveLatestZip) {
			File zipFile = new File(zipPath);
			long zipFileLastModified = zipFile.exists() ? zipFile.lastModified() : 0;

			// The local zip is current, so a reload is needed only if it changed after the class
			// loader was cached. Nothing is downloaded here.
			canReloadClassLoader = classLoaderCachedTime < zipFileLastModified;
		} else {
			// The server copy is newer than the local one, so a reload is always allowed.
			canReloadClassLoader = true;
		}
		return canReloadClassLoader ;
		
	}
	
	/**
	 * Returns the last modified time of the locally cached zip file
	 * against a particular package and version.
	 * Returned value may be zero, if not cached locally
	 * @return the last modified time of the locally cached zip file
	 */
	long getCachedDirLastModified(String path, String filename) throws IOException {
		String zipUrl = FileUtil.combinePaths(path,  filename);
		String cacheDir = obtainCacheDir(fileElement(path));
		String zipPath = FileUtil.combineFilePaths(cacheDir, fileElement(zipUrl));
		File zipFile = new File(zipPath);
		// A zip that has not been cached yet gives 0, which is older than any real cached time.
		long zipFileLastModified = zipFile.exists() ? zipFile.lastModified() : 0;
		if (logger_.isDebugEnabled()) {
			logger_.debug("getCachedDirLastModified:" + zipPath + "zipFileLastModified:" 
					+ zipFileLastModified);
		}
		return zipFileLastModified;
	}
	
	private static Logger logger_ = Logger.getLogger(DynamicJarRetrieverExt.class);
}
