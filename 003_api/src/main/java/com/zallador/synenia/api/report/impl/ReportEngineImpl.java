package com.zallador.synenia.api.report.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.passman.SyneNiaPasswordManager;
import com.synenia.passman.SyneNiaPasswordManagerFactory;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.configurator.impl.ConfiguratorImpl;
import com.zallador.synenia.api.csom.ReportParameter;
import com.zallador.synenia.api.report.ReportEngine;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.cst.util.security.Credentials;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.DocxRenderOption;
import org.eclipse.birt.report.engine.api.EXCELRenderOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.HTMLServerImageHandler;
import org.eclipse.birt.report.engine.api.IDataExtractionTask;
import org.eclipse.birt.report.engine.api.IDataIterator;
import org.eclipse.birt.report.engine.api.IExtractionResults;
import org.eclipse.birt.report.engine.api.IGetParameterDefinitionTask;
import org.eclipse.birt.report.engine.api.IImage;
import org.eclipse.birt.report.engine.api.IParameterDefnBase;
import org.eclipse.birt.report.engine.api.IParameterSelectionChoice;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IResultMetaData;
import org.eclipse.birt.report.engine.api.IResultSetItem;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.IRunTask;
import org.eclipse.birt.report.engine.api.IScalarParameterDefn;
import org.eclipse.birt.report.engine.api.PDFRenderOption;

/**
 * This class is the implementation class of the ReportEngine. This class
 * contains a bundle of APIs to perform the different operations on the Report
 * Engine. Few of the operations will be generating report in different formats,
 * retrieving the parameters of report designs.
 *
 */
public class ReportEngineImpl implements ReportEngine {

	/** Constant data*/
	private static final String CS_DATASET_NAME = "MAIN_CS_ODA_DATA_SET";
	private static final String SQL_DATASET_NAME = "MAIN_SQL_ODA_DATA_SET";
	private static final String CSV_BREAK_FORMULA_CHAR = "'";
	private static final String CSV_DELIMITER_CHAR = ",";
	private static final String CSV_WRAP_CHAR = "\"";


	/** Member variables */
	private SyneNiaSession session = null;
	private SyneNiaConnection connection;
	private IReportEngine reportEngine = null;
	/** Engines created across all instances and not yet destroyed */
	private static int liveEngines = 0;

	/**
	 * Constructor of the class
	 *
	 * @param session	An existing session to a SyneNia registry
	 *
	 * @throws	CLLException
	 *
	 */
	public ReportEngineImpl(SyneNiaSession session) throws CLLException {
		this(session.getConnection());
		this.session = session;
	}

	/**
	 * Constructor of the class
	 *
	 * @param connection	An existing connection to a SyneNia registry
	 *
	 */
	public ReportEngineImpl(SyneNiaConnection connection) {
		this.connection = connection;
	}

	/**
	 * Teardown runs only if an engine was ever created; the BIRT platform is shut down once no
	 * other instance still holds an engine.
	 */
	protected void finalize() throws Throwable {
		if (this.reportEngine != null) {
			this.reportEngine.destroy();
			synchronized (ReportEngineImpl.class) {
				if (--liveEngines == 0) {
					Platform.shutdown();
				}
			}
		}

		super.finalize();
	}

	public OutputStream generateReportAsPdf(OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// Define the renderer
		PDFRenderOption renderOption = new PDFRenderOption();
		renderOption.setEmitterID("org.eclipse.birt.report.engine.emitter.pdf");

		return generateReport(renderOption, outputStream, reportTemplate, parameters);
	}

	public OutputStream generateReportAsHtml(OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// Define the renderer
		HTMLRenderOption renderOption = new HTMLRenderOption();
		renderOption.setEmbeddable(true);
		renderOption.setImageHandler(new ServerImageHandler());
		renderOption.setEmitterID("org.eclipse.birt.report.engine.emitter.html");

		return generateReport(renderOption, outputStream, reportTemplate, parameters);
	}

	public OutputStream generateReportAsWord(OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// Define the renderer
		DocxRenderOption renderOption = new DocxRenderOption();
		renderOption.setEmitterID("org.eclipse.birt.report.engine.emitter.docx");
		renderOption.setOutputFormat("docx");

		return generateReport(renderOption, outputStream, reportTemplate, parameters);
	}

	public OutputStream generateReportAsExcel(OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// Define the renderer
		EXCELRenderOption renderOption = new EXCELRenderOption();
		renderOption.setEmitterID("uk.co.spudsoft.birt.emitters.excel.XlsxEmitter");
		renderOption.setOutputFormat("xlsx");

		return generateReport(renderOption, outputStream, reportTemplate, parameters);
	}

	public OutputStream getReportDataAsCsv(OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// CSV export runs the report into an intermediate document in a temp file, then extracts
		// every result set from that document.
		File tempFile = createTempFile("IntermediateReport", ".rptdocument");
		IRunTask runTask = null;
		IReportDocument document = null;
		IDataExtractionTask dataTask = null;
		try {
			IReportRunnable design = getReportEngine().openReportDesign(reportTemplate);
			runTask = getReportEngine().createRunTask(design);
			if (null != parameters) {
				for (ReportParameter parameter : parameters) {
					runTask.setParameterValue(parameter.getName(), getParameterValue(parameter));
				}
			}
			runTask.validateParameters();

			HashMap<String, Object> appContext = new HashMap<String, Object>();
			appContext.put("REGISTRYCONN", this.connection);
			runTask.setAppContext(appContext);
			runTask.run(tempFile.getCanonicalPath());
			// The run task is closed before the written document is opened for extraction.
			runTask.close();
			runTask = null;

			document = getReportEngine().openReportDocument(tempFile.getCanonicalPath());
			dataTask = getReportEngine().createDataExtractionTask(document);

			ZipOutputStream zipStream = new ZipOutputStream(outputStream);

			List<IResultSetItem> resultItems = dataTask.getResultSetList();
			for (IResultSetItem resultItem : resultItems) 
			{
				String dispName = resultItem.getResultSetName();
				// Each result set becomes one zip entry named after it; a second result set with the
				// same name would make ZipOutputStream throw.
				zipStream.putNextEntry(new ZipEntry(dispName + ".csv"));
				dataTask.selectResultSet(dispName);
				IExtractionResults iExtractResults = dataTask.extract();

				if (iExtractResults != null) {
					IResultMetaData rmd = iExtractResults.getResultMetaData();
					int colCount = rmd.getColumnCount();
					// Header row of column names, comma-separated, then the platform line separator,
					// so CRLF on Windows and LF elsewhere.
					for (int i = 0; i < colCount; i++) {
						if (i > 0)
							writeToStream(zipStream, CSV_DELIMITER_CHAR);
						writeValueToStream(zipStream, rmd.getColumnName(i));
					}
					writeToStream(zipStream, System.getProperty("line.separator"));

					IDataIterator iData = iExtractResults.nextResultIterator();
					if (iData != null) {
						while (iData.next()) {
							for (int i = 0; i < colCount; i++) {
								if (i > 0)
									writeToStream(zipStream, CSV_DELIMITER_CHAR);
								// A null value leaves an empty cell between the delimiters.
								if (iData.getValue(i) != null) {
									writeValueToStream(zipStream, iData.getValue(i).toString());
								}
							}
							writeToStream(zipStream, System.getProperty("line.separator"));
						}

						iData.close();
					}
				}
			}

			// finish() completes the zip without closing the caller's stream; the returned
			// ZipOutputStream wraps that stream.
			zipStream.finish();

			return zipStream;
		} finally {
			if (null != runTask) {
				runTask.close();
			}
			if (null != document) {
				document.close();
			}
			if (null != dataTask) {
				dataTask.close();
			}
			// The temp document is deleted only after the document and extraction task are closed.
			Files.deleteIfExists(tempFile.toPath());
		}
	}

	private Object getParameterValue(ReportParameter parameter) throws Exception {
		// Multi-value parameters pass their value collection through unconverted; dateTime values
		// are parsed; other values pass as is.
		if (parameter.isMultiValue()) {
			return parameter.getValues();
		}
		if ("dateTime".equals(parameter.getType())) {
			// Expects a literal T and no zone, as in yyyy-MM-ddTHH:mm:ss; the result is read in the
			// JVM default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			try {
				return formatter.parse(parameter.getValue());
			} catch (ParseException e) {
				throw new Exception("Invalid date "+parameter.getValue()+".");
			}
		}
		return parameter.getValue();
	}

	/**
	 * Generates a report with the given report template and its report
	 * parameters in the specified format to the provided <code>OutputStream</code>.
	 *
	 * @param	renderOption		The render options (including the render format) for
	 * 								generating the report.
	 * @param	outputStream		A pre-opened OutputStream in which the generated report
	 * 								is to be stored.
	 * @param	reportTemplate		A pre-opened InputStream of the report template in
	 * 								which the content is to be read for generating the report.
	 * @param	parameters			The report parameters to be passed when generating
	 * 								the report.
	 *
	 * @return	outputStream		An OutputStream of the generated report.
	 *
	 * @throws	Exception			Thrown when an error occurred while generating the report.
	 *
	 * 
	 */
	private OutputStream generateReport(IRenderOption renderOption, OutputStream outputStream, InputStream reportTemplate, Collection<ReportParameter> parameters) throws Exception {
		// A runtime datastore replaces the design-time database only when some parameter is marked
		// as the target name and its configuration resolves to a complete url, user, password and
		// driver; otherwise the template stream is used unchanged.
		RuntimeDatastore targetDataStore = getRuntimeDatastore(parameters);
		if (targetDataStore != null) {
			String inputLine = null;
			StringBuffer sb = new StringBuffer();
			BufferedReader reader = new BufferedReader(new InputStreamReader(reportTemplate));
			while ((inputLine = reader.readLine()) != null)
			{
				// A line that binds the SyneNia data set as a dataSet property is pointed at
				// the SQL data set instead; such a line gets no placeholder substitution.
				if(containsSyneNiaDataset(inputLine))
				{
					sb.append(inputLine.replace(CS_DATASET_NAME, SQL_DATASET_NAME));
				}
				else
				{
					// The password goes into the template Base64 MIME-encoded, in place of
					// $SQLDB_BASE64PWD$, while URL and driver are trimmed by their getters.
					sb.append(inputLine
							.replace("$SQLDB_URL$", targetDataStore.getUrl())
							.replace("$SQLDB_DRIVER$", targetDataStore.getDriver())
							.replace("$SQLDB_USER$", targetDataStore.getUser())
							.replace("$SQLDB_BASE64PWD$", Base64.getMimeEncoder().encodeToString(targetDataStore.getPassword().getBytes())));
				}
				sb.append('\n');
			}
			reportTemplate.close();
			// The original stream has been consumed and closed, so the engine opens the rewritten
			// design from these UTF-8 bytes instead.
			reportTemplate = new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
		}

		IReportRunnable design = getReportEngine().openReportDesign(reportTemplate);
		IRunAndRenderTask task = getReportEngine().createRunAndRenderTask(design);
		try {
			if (null != parameters) {
				for (ReportParameter parameter : parameters) {
					// Single values are accepted only with type "string" or "dateTime", and any other
					// type string throws.
					if (!parameter.isMultiValue()) {
						switch (parameter.getType()) {
						case "string" :
						case "dateTime" :
							break;
						default :
							throw new Exception("Invalid type "+parameter.getType());
						}
					}
					task.setParameterValue(parameter.getName(), getParameterValue(parameter));
				}
			}
			task.validateParameters();

			renderOption.setOutputStream(outputStream);
			task.setRenderOption(renderOption);

			// The registry connection is handed to the report's data sources through the application
			// context under REGISTRYCONN.
			HashMap<String, Object> appContext = new HashMap<String, Object>();
			appContext.put("REGISTRYCONN", this.connection);
			task.setAppContext(appContext);
			task.run();
		} finally {
			task.close();
		}

		return outputStream;
	}

	/**
	 * Gets the input parameters of a report template.
	 *
	 * @param	reportTemplate		A pre-opened InputStream of the report template for which
	 * 								the input parameters are to be retrieved.
	 *
	 * @return	A collection of ReportParameter objects, each represents an
	 * 			input parameter of the report.
	 *
	 * @throws	Exception			Thrown when an error occurred while retrieving
	 * 								the report parameters.
	 *
	 * 
	 */
	public Collection<ReportParameter> getReportParameters(InputStream reportTemplate) throws Exception {
		ArrayList<ReportParameter> parameterList = new ArrayList<ReportParameter>();
		IReportRunnable design = getReportEngine().openReportDesign(reportTemplate);

		IGetParameterDefinitionTask task = getReportEngine().createGetParameterDefinitionTask(design);
		HashMap<String, Object> appContext = new HashMap<String, Object>();
		appContext.put("REGISTRYCONN", this.connection);
		task.setAppContext(appContext);

		Collection<IParameterDefnBase> params = task.getParameterDefns(true);
		for (IParameterDefnBase param : params) {
			if (param instanceof IScalarParameterDefn) {
				IScalarParameterDefn scalar = (IScalarParameterDefn)param;
				parameterList.add(createReportParameter(task, scalar));
			}
		}
		task.close();

		return parameterList;
	}

	/**
	 * Creates a ReportParameter object from an IScalarParameterDefn which is a predefined
	 * report parameter model class provided by BIRT.
	 *
	 * @param	task				An opened IGetParameterDefinitionTask used for
	 * 								retrieving the parameter definitions.
	 * @param	scalar				A scalar parameter who's attributes is to be converted into
	 * 								ReportParameter.
	 *
	 * @return	reportParameter 	A converted ReportParameter model.
	 *
	 * @throws	Exception			Thrown when an error occurred while converting the
	 * 								report parameter following the parameter type
	 * 								provided by BIRT.
	 *
	 * 
	 */
	private ReportParameter createReportParameter(IGetParameterDefinitionTask task, IScalarParameterDefn scalar) throws Exception {
		ReportParameter reportParameter = null;
		Object dv = task.getDefaultValue(scalar.getName());
		// Only String defaults are kept; a non-string default such as a date or number becomes
		// null.
		String defaultValue = dv instanceof String ? (String)dv : null;
		switch (scalar.getDataType()) {
		case IScalarParameterDefn.TYPE_STRING:
			reportParameter = new ReportParameter(scalar.getName(), "string", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_FLOAT:
			reportParameter = new ReportParameter(scalar.getName(), "float", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_DECIMAL:
			reportParameter = new ReportParameter(scalar.getName(), "decimal", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_DATE_TIME:
			reportParameter = new ReportParameter(scalar.getName(), "dateTime", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_BOOLEAN:
			reportParameter = new ReportParameter(scalar.getName(), "boolean", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_INTEGER:
			reportParameter = new ReportParameter(scalar.getName(), "integer", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_DATE:
			reportParameter = new ReportParameter(scalar.getName(), "date", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_TIME:
			reportParameter = new ReportParameter(scalar.getName(), "time", defaultValue);
			break;
		case IScalarParameterDefn.TYPE_ANY:
		default:
			reportParameter = new ReportParameter(scalar.getName(), "any", defaultValue);
			break;
		}
		reportParameter.setHidden(scalar.isHidden());
		reportParameter.setRequired(scalar.isRequired());
		reportParameter.setPromptText(scalar.getPromptText());
		// A parameter counts as multi-value only when its scalar type is exactly "multi-value".
		reportParameter.setMultiValue(scalar.getScalarParameterType() != null && 
				scalar.getScalarParameterType().equals("multi-value"));

		// Selection lists are built only for controls other than a text box, and only from choices
		// whose value is a String.
		if (scalar.getControlType() != IScalarParameterDefn.TEXT_BOX) {
			Collection<IParameterSelectionChoice> items = task.getSelectionList(scalar.getName());
			if (null != items && !items.isEmpty()) {
				HashMap<String, String> selectionList = new HashMap<String, String>();

				for (IParameterSelectionChoice item : items) {
					if (item.getValue() instanceof String) {
						String label = item.getLabel();
						String key = (String)item.getValue();
						// An empty or null label falls back to the value; duplicate values keep
						// the label seen last.
						selectionList.put(key, (null == label || label.isEmpty()) ? key : label);
					}
				}
				// A parameter with no string choices gets no selection list at all.
				if (!selectionList.isEmpty()) {
					reportParameter.setSelectionList(selectionList);
				}
			}
		}

		return reportParameter;
	}

	private RuntimeDatastore getRuntimeDatastore(Collection<ReportParameter> parameters) {
		if (null != parameters) { // Search for a dynamic runtime db configuration to be used instead of the design-time one
			for (ReportParameter parameter : parameters) {
				if (parameter.isTargetName()) {
					RuntimeDatastore rd = new RuntimeDatastore(this.session, parameter.getValue());
					// The first parameter marked as target name decides; an incomplete
					// configuration yields null rather than searching further.
					return rd.isValid() ? rd : null;
				}
			}
		}
		return null;
	}

	private boolean containsSyneNiaDataset(String inputLine)
	{
		if(inputLine.contains(CS_DATASET_NAME))
		{
			// Whitespace is stripped and single quotes become double quotes, so <property
			// name='dataSet'> matches the same as <property name="dataSet">.
			String tmpLine = inputLine.replaceAll("\\s","").replace("'", "\"");
			if(tmpLine.contains("<propertyname=\"dataSet\">"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the constructed instance of the IReportEngine class. This instance
	 * is created once and subsequent calls to this method will return the same
	 * instance.
	 *
	 * @return	The constructed instance of the IReportEngine class.
	 *
	 * @throws	BirtException	Thrown when an error occurred during construction of the IReportEngine
	 *
	 */
	private IReportEngine getReportEngine() throws BirtException {
		// The BIRT platform is started and the engine built on first use, then reused by every
		// later call on this instance.
		if (null == this.reportEngine) {
			synchronized (ReportEngineImpl.class) {
				EngineConfig config = new EngineConfig();
				Platform.startup(config);

				IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);
				this.reportEngine = factory.createReportEngine(config);
				liveEngines++;
			}
		}

		return this.reportEngine;
	}

	private static class ServerImageHandler extends HTMLServerImageHandler {
		protected String handleImage(IImage image, Object context, String prefix,
				boolean needMap) {
			// Images are embedded inline as data URIs, so the embeddable HTML needs no separate
			// image files.
			return "data:" + image.getMimeType() + ";base64,"
			+ Base64.getEncoder().encodeToString(image.getImageData());
		}
	}


	private void writeToStream(OutputStream outputStream, String value) throws IOException {
		outputStream.write(value.getBytes(StandardCharsets.UTF_8));
	}

	private void writeValueToStream(OutputStream outputStream, String value) throws IOException {
		if (value != null) {
			// Line breaks and tabs are replaced by spaces in the stream
			value = value.replaceAll("\r\n", " ");
			value = value.replaceAll("[\r\n\t]", " ");
			// CSV Injection (aka Formula Injection): cells starting with '=', '+', '-', '@', '|', '%' or '"' are prefixed with a quote so they are not evaluated as formulas
			if (value.startsWith("=")
					|| value.startsWith("+")
					|| value.startsWith("-")
					|| value.startsWith("@")
					|| value.startsWith("|")
					|| value.startsWith("%")
					|| value.startsWith("\""))
				outputStream.write(CSV_BREAK_FORMULA_CHAR.getBytes(StandardCharsets.UTF_8));
			// Columns containing the delimiter are wrapped with "...", with inner quotes doubled
			if (value.indexOf(CSV_DELIMITER_CHAR) >= 0) {
				outputStream.write(CSV_WRAP_CHAR.getBytes(StandardCharsets.UTF_8));
				outputStream.write(value.replace(CSV_WRAP_CHAR, CSV_WRAP_CHAR + CSV_WRAP_CHAR).getBytes(StandardCharsets.UTF_8));
				outputStream.write(CSV_WRAP_CHAR.getBytes(StandardCharsets.UTF_8));
			} else
				outputStream.write(value.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Falls back from the session base directory, whose errors are ignored, to java.io.tmpdir,
	 * then to "/". The result always ends in a separator, for example "/tmp" becomes "/tmp/".
	 */
	private String getBaseFolder() {
		String tempFolder = null;

		if (null != this.session) { // Using the base folder of the session
			try {
				tempFolder = this.session.getBaseDir();
			} catch (CLLException e) {}
		}
		if (null == tempFolder) {
			tempFolder = System.getProperty("java.io.tmpdir"); // JRE tmp folder
		}
		if (null == tempFolder) {
			tempFolder = "/"; // Root
		} else if (!tempFolder.endsWith("/") 
				&& !tempFolder.endsWith("\\")) {
			tempFolder = tempFolder + '/';
		}

		return tempFolder;
	}

	private File createTempFile(String name, String extension) throws CLLException {
		try {
			// The report subfolder must exist before a temp file can be created in it; an existing
			// folder is left as is.
			Files.createDirectories(Paths.get(getBaseFolder() + "report/"));
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0093", e, new Object[0]);
		}

		// Characters not allowed in file names become '-', and a trailing '-' is added:
		// "Intermediate Report" gives "Intermediate-Report-". The suffix also keeps short names at
		// the three characters File.createTempFile requires.
		String prefix = name.replace(':', '-').replace('\\', '-').replace('/', '-').replace('*', '-')
				.replace(' ', '-').replace('+', '-').replace('?', '-').replace('"', '-').replace('<', '-')
				.replace('>', '-').replace('|', '-') + '-';
		File tempFile;

		try {
			// With a session, the session creates the temp file; without one the JDK does.
			if (null == this.session) {
				tempFile = File.createTempFile(prefix, extension, new File(getBaseFolder() + "report/"));
			} else {
				tempFile = this.session.createTempFile(prefix, extension, new File(getBaseFolder() + "report/"));
			}

			return tempFile;
		} catch (IOException e) {
			// Without a session the error message uses Locale.US.
			CLLMessage msg = new CLLMessage("INMCLE0202", 
					(null == this.session ? Locale.US : this.session.getOwnerLocale()), 
					new Object [] {name});
			throw new CLLException(msg, e);
		}
	}

	private static class RuntimeDatastore {
		private String url;
		private String user;
		private String driver;
		private String password = null;
		private static final String PASSWORD = "password";
		private static final String SECURE_IDENTIFIER = "@secure:";

		/**
		 * All fields start null; any failure is printed and leaves them as far as they got, except
		 * that an unresolved secure password is cleared, and isValid() decides whether the
		 * datastore is used.
		 */
		public RuntimeDatastore (SyneNiaSession session, String targetName) {
			this.driver = null;
			this.user = null;
			this.url = null;

			try {
				// Gets the configuration item of a specific target name
				Configurator configurator = new ConfiguratorImpl(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
				ConfiguratorItem configItem = getConfigItem(configurator, targetName);
				if (null != configItem) {
					this.url = configItem.getAttributeValue("url");
					this.user = configItem.getAttributeValue("user");
					this.driver = configItem.getAttributeValue("driver");
					this.password = configItem.getAttributeValue("password");

					if ((null != this.url) && (null != this.user) && (null != this.password)) {
						// The password-manager key is the trimmed url and user joined by '_', with
						// quotes turned into '_': url jdbc:x and user rep give jdbc:x_rep.
						String key = (this.url.trim() + '_' + this.user.trim()).replace('"', '_').replace('\'', '_');
						SyneNiaPasswordManager passwordManager = SyneNiaPasswordManagerFactory.getPasswordManager(session.getConnection());
						// A secured password is looked up by the key recomputed from url and user;
						// the text after @secure: is not read.
						if (this.password.startsWith(SECURE_IDENTIFIER)) {
							this.password = passwordManager.retrievePassword(key);
						} else { // If not secured yet, then the object is resaved with the encrypted password
							// A plain-text password is stored under the credentials of the
							// connection's first credential entry. The configuration file is then
							// rewritten to @secure:key, so later runs take the retrieve branch.
							PasswordAuthentication passwordAuth = (PasswordAuthentication)session.getConnection().getCredentials().iterator().next();
							Credentials cred = new Credentials(passwordAuth.getUserName(), new String(passwordAuth.getPassword()));
							// Stores the password by using the password alias in the password manager.
							// The stored password will be returned as identified by the
							// key used in 'key' - In this case it is 'url_user' 
							passwordManager.storePassword(cred, key, this.password);
							// Replaces the password value in the password entry field of Configuration
							// file with the identifier defined by '@secure:'
							configItem.setAttributeValue(PASSWORD, SECURE_IDENTIFIER + key);
							// Saves the changes in the configuration file by replacing the above updated
							// password entry field
							configurator.setItems(Collections.singletonList(configItem));
							configurator.save();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (null != this.password && this.password.startsWith(SECURE_IDENTIFIER)) {
					this.password = null;
				}
			}
		}

		public boolean isValid() {
			// The driver is required as well, although it plays no part in the password handling.
			return (null != this.user) && (null != this.password) && (null != this.url) && (null != this.driver);
		}
		/**
		 * The getters return "" instead of null, so template substitution never inserts "null".
		 */
		public String getUser() {
			return (null == this.user) ? "" : this.user;
		}
		public String getPassword() {
			return (null == this.password) ? "" : this.password;
		}
		public String getUrl() {
			return (null == this.url) ? "" : this.url.trim();
		}
		public String getDriver() {
			return (null == this.driver) ? "" : this.driver.trim();
		}

		// Gets the configuration item for a specific target name.
		private ConfiguratorItem getConfigItem(Configurator configurator, String targetName) throws CLLException {
			// Returns the first SqlDatabase item whose targetName matches. A null target name
			// throws here and is caught by the constructor, leaving the datastore invalid.
			List<ConfiguratorItem> items = configurator.getItems("/GUIConfiguration/RuntimeDatastore/SqlDatabase");
			if (null != items) {
				for (ConfiguratorItem item : items) {
					if (targetName.equals(item.getAttributeValue("targetName"))) {
						return item;
					}
				}
			}
			return null;
		}
	};
}
