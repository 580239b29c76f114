package com.zallador.synenia.dynloaderext;

import com.zallador.synenia.dynloaderext.util.Util;
import com.zallador.cst.util.base.FileUtil;
import com.zallador.cst.util.base.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * This class manages both the retrieval and caching of zip files originating from the SyneNia DB.
 * It then unpacks those zip files and returns collections of the jar files they contain.
 *
 */
public class DynamicJarRetriever {
	
	static private final long DEFAULT_ZIPFILE_TIMEOUT = 15000L;
	static private final long DEFAULT_CACHE_DIR_TIMEOUT = 1000L;
	private String dbUrl_;
	private String user_;
	private String password_;
	private String base64SecurityToken_;
	private DynamicSslConnection sslConnection_;
	private String zipDir_;

	/**
	 * This version of the constructor is to be used when using sso token to authenticate
	 * @param dbUrl - SyneNia DB URL
	 * @param base64SecurityToken - base 64 encoded security token used for authentication
	 * @param sslProperties - a Properties collection containing the ssl properties that can be used by this jar retriever.
	 */
	public DynamicJarRetriever(String dbUrl, String base64SecurityToken, Properties sslProperties) {
		initialize(dbUrl);
		
		base64SecurityToken_ = base64SecurityToken;
		// SSL is used only when properties are given and the URL starts with the lower-case
		// "https".
		sslConnection_ = sslProperties != null && isHttps(dbUrl) ? new DynamicSslConnection(sslProperties) : null;
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("DynamicJarRetriever(): url " + dbUrl + ", zipDir " + zipDir_);
		}
	}
	
	/**
	 * This version of the constructor is to be used when using sso token to authenticate
	 * @param dbUrl - SyneNia DB URL
	 * @param base64SecurityToken - base 64 encoded security token used for authentication
	 */
	public DynamicJarRetriever(String dbUrl, String base64SecurityToken) {
		initialize(dbUrl);
		
		base64SecurityToken_ = base64SecurityToken;
		// This constructor never sets up SSL, whatever the URL scheme.
		sslConnection_ = null;
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("DynamicJarRetriever(): url " + dbUrl + ", zipDir " + zipDir_);
		}
	}
	
	/**
	 * This version of the constructor is to be used when using basic authentication
	 * @param dbUrl - SyneNia DB URL
	 * @param user - username to use for basic authentication against the SyneNia DB
	 * @param password - password to use for basic authentication against the SyneNia DB
	 * @param sslProperties - a Properties collection containing the ssl properties that can be used by this jar retriever.
	 */
	public DynamicJarRetriever(String dbUrl, String user, String password, Properties sslProperties) {
		initialize(dbUrl);
		
		user_ = user;
		password_ = password;
		sslConnection_ = sslProperties != null && isHttps(dbUrl) ? new DynamicSslConnection(sslProperties) : null;
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("DynamicJarRetriever(): url " + dbUrl + ", user " + user + ", zipDir " + zipDir_);
		}
	}
	
	/**
	 * This version of the constructor is to be used when using basic authentication
	 * @param dbUrl - SyneNia DB URL
	 * @param user - username to use for basic authentication against the SyneNia DB
	 * @param password - password to use for basic authentication against the SyneNia DB
	 */
	public DynamicJarRetriever(String dbUrl, String user, String password) {
		this(dbUrl, user, password, null/*sslProperties*/);
	}
	
	private void initialize(String dbUrl) {
		dbUrl_ = dbUrl;
		
		zipDir_ = System.getProperty("com.zallador.synenia.dynloader.use-zip-dir");
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("initialize(PROPERTY_ZIP_DIR): " + zipDir_);
		}
		
		Long lg = Long.getLong("com.zallador.synenia.dynloader.zipfile-timeout");
		if (lg != null) {
			timeBetweenZipFileDownloadRetries_ = lg.longValue();
		}
		// Property values below the default are raised to it. For example, zipfile-timeout=5000
		// gives 15000 ms, so the properties can only lengthen the waits.
		if (timeBetweenZipFileDownloadRetries_ < DEFAULT_ZIPFILE_TIMEOUT) {
			timeBetweenZipFileDownloadRetries_ = DEFAULT_ZIPFILE_TIMEOUT;
		}
		
		lg = Long.getLong("com.zallador.synenia.dynloader.cache-dir-timeout");
		if (lg != null) {
			timeBetweenCacheDirCreateRetries_ = lg.longValue();
		}
		if (timeBetweenCacheDirCreateRetries_ < DEFAULT_CACHE_DIR_TIMEOUT) {
			timeBetweenCacheDirCreateRetries_ = DEFAULT_CACHE_DIR_TIMEOUT;
		}
	}
	
	String getDbUrl() {
		return dbUrl_;
	}
	
	String getZipDir() {
		return zipDir_;
	}
	
	/**
	 * Retrieve the latest versions of the jars from the SyneNia DB. These come from the zip files
	 * whose names match a pattern assembled from the package name.
	 * @param packageName - the name of package to use when retrieving the zip files from the DB.
	 * @return - a collection of paths to the individual files retrieved through the DB.
	 * @throws IOException - thrown if unable to read from the DB
	 */
	public Collection<String> obtainJars(String packageName) throws IOException {
		// Each listed zip is fetched or read separately. The jar paths of all zips are
		// concatenated in iteration order of the set.
		Collection<String> zips = obtainRedistContents(packageName);
		
		Collection<String> jars = new ArrayList<String>();
		for (String zip : zips) {
			jars.addAll(obtainLatestZip(packageName, zip));
		}
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainJars: " + jars);
		}
		return jars;
	}
	
	static String fileElement(String path) {
		// Returns the text after the last '/', or the whole string if there is none. For example,
		// "a/b/c.zip" gives "c.zip".
		return path.substring(path.lastIndexOf('/') + 1);
	}
	
	static void abortOnHttpError(HttpURLConnection httpConnection, String url) throws IOException {
		// Only 200 is accepted. Any other status, including other 2xx codes, aborts with the URL
		// in the message.
		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return;
		}
		throw new IOException("HTTP " + httpConnection.getResponseCode() + " " +
				httpConnection.getResponseMessage() + ": " + url);
	}
	
	void setAuthentication(HttpURLConnection httpConnection) throws IOException {
		// A non-empty token takes precedence. User and password are used only when no token is
		// set.
		if (StringUtil.isNonEmpty(base64SecurityToken_)) {
			httpConnection.addRequestProperty("X-INO-SSO-Token", base64SecurityToken_);
		} else {
			String auth = user_ + ":" + password_;
			byte[] b = auth.getBytes("UTF-8");
			httpConnection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(b));
		}
	}
	
	HttpURLConnection obtainConnection(String urlPath, String method) throws IOException {
		URL url = new URL(urlPath);
		HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainConnection(): conn: " + httpConnection);
		}
		if (sslConnection_ != null) {
			// The SSL step may return a different connection object. The method and authentication
			// must therefore be set after it, on the returned connection.
			httpConnection = sslConnection_.checkAndSetSsl(httpConnection, urlPath);
		}
		httpConnection.setRequestMethod(method);
		setAuthentication(httpConnection);
		return httpConnection;
	}
	
	static byte[] readData(HttpURLConnection httpConnection) throws IOException {
		InputStream is = httpConnection.getInputStream();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte buf[] = new byte[4096];
		int len = 0;
		while ((len = is.read(buf)) >= 0) {
			os.write(buf, 0, len);
		}
		byte[] data = os.toByteArray();
		os.close();
		is.close();
		
		return data;
	}
	
	static void saveZipFile(String zipPath, byte[] data) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(zipPath);
			fos.write(data);
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}
	
	static byte[] readZipEntry(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
		// An entry whose size is not recorded (-1) cannot be read into a fixed buffer and is
		// rejected.
		int size = (int)zipEntry.getSize();
		if (size == -1) {
			throw new IOException("zip entry size unknown");
		}
		byte[] data = new byte[size];
		InputStream is = zipFile.getInputStream(zipEntry);
		int offset = 0;
		int bytesRead = 0;
		// A single read may return fewer bytes than asked, so the loop repeats until the buffer is
		// full or the stream ends. Ending early is an error.
		while (offset < data.length &&
				(bytesRead = is.read(data, offset, data.length - offset)) >= 0) {
			offset += bytesRead;
		}
		if (offset < data.length) {
			is.close();
			throw new IOException("incomplete zip entry: " + zipEntry.getName());
		}
		is.close();
		return data;
	}
	
	private boolean isHttps(String url) {
		return url != null && url.startsWith("https");
	}
	
	boolean isRequiredZipEntry(ZipEntry zipEntry) {
		return Util.isZipFile(zipEntry.getName());
	}
	
	private Collection<String> processZipFile(String zipPath, String cacheDir, boolean unpack) throws IOException {
		String unpackDir = obtainUnpackDir(zipPath, cacheDir);
		if (logger_.isDebugEnabled()) {
			logger_.debug("processZipFile: " + zipPath + " => " + unpackDir);
		}
		
		if (unpack) {
			// The unpack directory is created before the zip-name check, so it exists even when no
			// entries are returned.
			boolean created = new File(unpackDir).mkdirs();
			if (! created && logger_.isTraceEnabled()) {
				logger_.trace("processZipFile: dir not created " + unpackDir);
			}
		}
		
		ArrayList<String> paths = new ArrayList<String>();
		// A path not named like a zip yields an empty list without being opened.
		if (! Util.isZipFile(zipPath)) {
			return paths;
		}
		
		ZipFile zipFile = new ZipFile(zipPath);
		Enumeration zipEntries = zipFile.entries();
		while (zipEntries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry)zipEntries.nextElement();
			
			if (isRequiredZipEntry(zipEntry)) {
				String zipEntryName = zipEntry.getName();
				String path = FileUtil.combineFilePaths(unpackDir, zipEntryName);
				// Every entry is checked before anything is written. One bad entry closes the zip
				// and aborts the whole call.
				if (! isInsideDir(path, unpackDir)) {
					zipFile.close();
					throw new IOException("zip entry outside of target directory: " + zipEntryName);
				}
				byte[] data;
				
				if (zipEntry.isDirectory()) {
					if (unpack) {
						boolean created = new File(path).mkdirs();
						if (! created && logger_.isTraceEnabled()) {
							logger_.trace("processZipFile: dir not created " + path);
						}
					}
				} else {
					try {
						data = readZipEntry(zipFile, zipEntry);
						if (unpack) {
							saveZipFile(path, data);
						}
					} catch (IOException e) {
						zipFile.close();
						throw e;
					}
				}
				
				// Paths are reported whether or not they were written. In read-only mode they
				// point where an earlier unpack put the files.
				paths.add(path);
			}
		}
		zipFile.close();
		return paths;
	}
	
	private static boolean isInsideDir(String path, String dir) throws IOException {
		// Canonical paths resolve "..", so an entry such as "../x.jar" is caught here.
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling from matching by prefix. For example, "/c/ab" is
		// not inside "/c/a".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}
	
	private Collection<String> unpackZipFile(String zipPath, String cacheDir) throws IOException {
		return processZipFile(zipPath, cacheDir, true);
	}
	
	Collection<String> readZipFileEntries(String zipPath, String cacheDir) throws IOException {
		return processZipFile(zipPath, cacheDir, false);
	}
	
	/**
	 * Determine if we already have an local copy of the requested file and if it is the latest,
	 * or if we need to retrieve the latest version from the server.
	 * @param zipPath - The path to the file on the local machine (as opposed to the server).
	 * @param urlPath - The path to the server file.
	 * @return - true if we have the latest version of the file, and false if we need to download an
	 * updated file form the server.
	 * @throws IOException - If a file error occurs when checking on our version of the file, or if an error
	 * occurs when attempting to retrieve the last update time for the server's version of the file.
	 */
	boolean haveLatestZip(String zipPath, String urlPath) throws IOException {
		File zipFile = new File(zipPath);
		long zipFileLastModified = zipFile.exists() ? zipFile.lastModified() : 0;
		
		// This HEAD request is made on every call, even when a local copy exists, so the server
		// must be reachable.
		HttpURLConnection httpConnection = obtainConnection(urlPath, "HEAD");
		httpConnection.connect();
		abortOnHttpError(httpConnection, urlPath);
		long httpFileLastModified = httpConnection.getLastModified();
		httpConnection.disconnect();
		
		// A missing local file counts as time 0, so any positive server time forces a download. A
		// server that sends no Last-Modified yields 0, and then any existing local file counts as
		// latest; a missing file never does.
		boolean result = zipFile.exists() && (zipFileLastModified >= httpFileLastModified);
		if (logger_.isDebugEnabled()) {
			logger_.debug("haveLatestZip: " + zipPath + "? " + result);
		}
		return result;
	}
	
	Collection<String> obtainLatestZipUnpacked(final String urlPath,
		final String cacheDir, final String zipPath) throws IOException {
		if (haveLatestZip(zipPath, urlPath)) {
			return readZipFileEntries(zipPath, cacheDir);
		}
		
		// The lock file is claimed with the atomic createNewFile, so only one process downloads
		// into a given cache directory. A process that finds the lock already present waits
		// instead of downloading.
		File lock = new File(FileUtil.combineFilePaths(cacheDir, ".lock"));
		boolean locked = false;
		try {
			locked = lock.createNewFile();
			if (! locked) {
				// another process is downloading; wait for it to release the lock
				for (int i = 0; i < obtainZipFileRetryCount_; i++) {
					sleep(timeBetweenZipFileDownloadRetries_);
					// a lock that outlives every retry is taken as stale, so the finally removes it
					locked = lock.exists();
					if (! locked) {
						break;
					}
				}
				if (haveLatestZip(zipPath, urlPath)) {
					return readZipFileEntries(zipPath, cacheDir);
				}
				
				throw new IOException(".lock retries failed: " + urlPath);
			}
			// This covers a JVM exit before the finally block runs, so a stale lock does not block
			// later runs.
			lock.deleteOnExit();
			
			HttpURLConnection httpConnection = obtainConnection(urlPath, "GET");
			
			httpConnection.connect();
			abortOnHttpError(httpConnection, urlPath);
			byte[] data = readData(httpConnection);
			httpConnection.disconnect();
			
			saveZipFile(zipPath, data);
			return unpackZipFile(zipPath, cacheDir);
		} finally {
			boolean deleted = ! locked || lock.delete();
			if (! deleted && logger_.isDebugEnabled()) {
				logger_.debug("obtainLatestZip: failed to delete lock file " + lock.getPath());
			}
		}
	}
	
	Collection<String> obtainLatestZip(final String packageName, String zipName) throws IOException {
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainLatestZip: " + packageName + ", " + zipName);
		}
		
		// With a configured zip directory the entries are read in place, without caching or unpacking.
		if (zipDir_ != null) {
			String zipPath = FileUtil.combineFilePaths(zipDir_, zipName);
			return readZipFileEntries(zipPath, zipDir_);
		}
		
		String cacheDir = obtainCacheDir(packageName);
		String zipUrl = REDIST_DAV_URI + "/" + packageName.toLowerCase(Locale.ENGLISH) + "/" + zipName;
		String urlPath = FileUtil.combinePaths(dbUrl_, zipUrl);
		String zipPath = FileUtil.combineFilePaths(cacheDir, fileElement(zipUrl));
		
		return obtainLatestZipUnpacked(urlPath, cacheDir, zipPath);
	}
	
	private Collection<String> obtainRedistContents(String packageName) throws IOException {
		Collection<String> zips = new HashSet<String>();
		
		if (zipDir_ != null) {
			File zipDir = new File(zipDir_);
			if (zipDir.exists()) {
				File[] files = zipDir.listFiles(new PackageFileFilter(packageName));
				if (files != null) {
					for (File file : files) {
						zips.add(file.getName());
					}
				}
			}
			
		} else {
			String dirUrl = REDIST_DAV_URI + "/" + packageName.toLowerCase(Locale.ENGLISH);
			String urlPath = FileUtil.combinePaths(dbUrl_, dirUrl);
			HttpURLConnection httpConnection = obtainConnection(urlPath, "GET");
			httpConnection.connect();
			
			abortOnHttpError(httpConnection, urlPath);
			
			byte[] data = readData(httpConnection);
			String response = new String(data, "ISO-8859-1");
			httpConnection.disconnect();
			
			// The directory listing is scanned for zip file names starting with the package name;
			// a name appearing several times is collected only once by the set.
			Pattern p = Pattern.compile("\\b" + packageName + "[\\-\\w]*\\.zip\\b");
			// The URL uses the lower-cased package name, while this pattern matches the name as
			// given, case-sensitively. Matches are taken anywhere in the listing text.
			Matcher m = p.matcher(response);
			while (m.find()) {
				zips.add(response.substring(m.start(), m.end()));
			}
			if (zips.isEmpty() && logger_.isTraceEnabled()) {
				logger_.trace("obtainRedistContents: unexpected response? " + response);
			}
		}
		
		// An empty result is an error in both the zip-dir and the server mode.
		if (zips.isEmpty()) {
			throw new IOException("no jars found for package: '" + packageName + "'");
		}
		return zips;
	}
	
	String obtainUnpackDir(String zipPath, String cacheDir) {
		return cacheDir;
	}
	
	/**
	 * Obtain the location to cache the contents of files retrieved through this jar retriever
	 * @param packageName - the literal component of the package name to include in the caching path.
	 * @return - the path to the caching location
	 * @throws IOException - If unable to create the location for caching files retrieved through this jar retriever.
	 */
	String obtainCacheDir(String packageName) throws IOException {
		// dbVersion is part of the cache directory name.
		String dbVersion = "10.11.0.0.468";
		String cacheDir = System.getProperty("com.zallador.synenia.dynloader.cache-dir");
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainCacheDir(PROPERTY_CACHE_DIR): " + cacheDir);
		}
		if (StringUtil.isNullOrEmpty(cacheDir)) {
			cacheDir = System.getProperty("java.io.tmpdir");
		}
		if (! cacheDir.endsWith(File.separator)) {
			cacheDir += File.separator;
		}
		// Example: with java.io.tmpdir "/tmp", package "Foo" and user "u1", the directory is
		// "/tmp/SyneNiaFooJars-u1-v10.11.0.0.468". Different users or dbVersion values never
		// share a cache.
		cacheDir += "SyneNia" + packageName + "Jars" + "-" +
				System.getProperty("user.name") + "-" + "v" + dbVersion;
		
		File dir = new File(cacheDir);
		if (! dir.exists()) {
			for (int i = 0; i < obtainZipFileRetryCount_; i++) {
				// Checking exists() as well accepts a directory created concurrently by another
				// process. There are at most 5 attempts, with at least 1000 ms between them.
				if (dir.mkdirs() || dir.exists()) {
					break;
				}
				sleep(timeBetweenCacheDirCreateRetries_);
			}
			if (! dir.exists()) {
				throw new IOException("!dir.mkdirs(): " + cacheDir);
			}
		}
		
		if (logger_.isDebugEnabled()) {
			logger_.debug("obtainCacheDir: " + cacheDir);
		}
		return cacheDir;
	}
	
	void sleep(long milliseconds) {
		try {
			// An interrupt only ends the current wait. Callers keep retrying, and the interrupt
			// status stays cleared.
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			// ignored
		}
	}
	
	private int obtainZipFileRetryCount_ = 5;
	private long timeBetweenZipFileDownloadRetries_ = DEFAULT_ZIPFILE_TIMEOUT;
	private long timeBetweenCacheDirCreateRetries_ = DEFAULT_CACHE_DIR_TIMEOUT;
	
	private static final String REDIST_DAV_URI = "/ino:dav/ino:dav/redist";
	
	private static class PackageFileFilter implements FileFilter
	{
		private Pattern pattern_;
		
		public PackageFileFilter(String packageName)
		{
			pattern_ = Pattern.compile("\\b" + packageName + "[\\-\\w]*\\.zip\\b");
		}

		@Override
		public boolean accept(File pathname)
		{
			// matches() requires the whole file name to fit the pattern. For package "Foo",
			// "Foo-1.zip" is accepted and "xFoo.zip" is not.
			return pattern_.matcher(pathname.getName()).matches();
		}
	}
	
	private static Logger logger_ = Logger.getLogger(DynamicJarRetriever.class);
}
