package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.report.ReportTemplateManager;
import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.ReportParameter;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ViewReportAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.csom.util.TypeUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

/**
 * The Class ViewReportActionImpl.
 */
public class ViewReportActionImpl extends CSOActionImpl implements ViewReportAction {

	/** zip extension for CSV data. */
	private static final String DOCUMENT_TYPE_CSV = "zip";

	/** pdf extension. */
	private static final String DOCUMENT_TYPE_PDF = "pdf";

	/** docx extension. */
	private static final String DOCUMENT_TYPE_WORD = "docx";

	/** xlsx extension. */
	private static final String DOCUMENT_TYPE_EXCEL = "xlsx";

	/** The is finish all step. */
	private boolean isFinishAllStep = false;

	/** The next state. */
	private ActionStateEnum nextState = null;

	/** The selected report. */
	private SyneNiaObject selectedReport = null;

	/** The report generator. */
	private ScheduledReportManager scheduledReportManager = null;

	/**
	 * Instantiates a new view report action impl.
	 *
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the action item
	 * @throws CLLException
	 *             the CLL exception
	 */
	public ViewReportActionImpl(final SyneNiaSession session, final ConfiguratorItem actionItem)
			throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Instantiates a new view report action impl.
	 *
	 * @param session
	 *            the session
	 * @throws CLLException
	 *             the CLL exception
	 */
	public ViewReportActionImpl(final SyneNiaSession session) throws CLLException {
		super(session);
	}

	/**
	 * Gets the next state.
	 *
	 * @return the next state
	 */
	public ActionStateEnum getNextState() {
		// An unset next state means COMPLETED. A selected report then ends the flow after
		// SHOW_AVAILABLE_REPORTS.
		return nextState == null ? ActionStateEnum.COMPLETED : nextState;
	}

	/**
	 * Sets the next state.
	 *
	 * @param nextState
	 *            the new next state
	 */
	public void setNextState(final ActionStateEnum nextState) {
		this.nextState = nextState;
	}

	/**
	 * Gets the applicable reports.
	 *
	 * @return the applicable reports
	 * @throws CLLException
	 *             the CLL exception
	 */
	public Collection<SyneNiaObject> getApplicableReports() throws CLLException {
		// Templates are offered only in SHOW_AVAILABLE_REPORTS or during finishAllSteps. They are
		// always looked up for the first object only.
		if ((ActionStateEnum.SHOW_AVAILABLE_REPORTS.equals(currentState) || isFinishAllStep) && csObjects != null && !csObjects.isEmpty()) {
			SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;

			Collection<SyneNiaRegistryObject> ros = CSOActionUtils.convertToROs(session, csObjects);
			RegistryObject ro = ros.iterator().next();
			try {
				ReportTemplateManager rtm = new ReportTemplateManager(sessionImpl.getConnection());
				@SuppressWarnings("unchecked")
				Collection<RegistryObject> reportTemplates = rtm.getApplicableReportTemplates(ro);
				return CSOActionUtils.convertToCSOs(session, reportTemplates);
			} catch (JAXRException e) {
				// Building the message can itself throw JAXRException. In that case the message
				// names the first object's id instead.
				try {
					CLLMessage msgObject = new CLLMessage("INMCLE0199", session.getOwnerLocale(),
							new Object[] { ro.getKey().getId() });
					throw new ActionException(msgObject, e);
				} catch (JAXRException e1) {
					throw new ActionException(new CLLMessage("INMCLE0199", session.getOwnerLocale(),
							new Object[] { csObjects.iterator().next().getId() }), e);
				}
			}
		}

		// Reached on the wrong state or a null or empty object list; the message names the setters
		// and the required state.
		CLLMessage msg = new CLLMessage("INMCLE0200", null,
				new Object[] { "setSelectedReport(..), setObjects()", ActionStateEnum.SHOW_AVAILABLE_REPORTS.getValue() });
		throw new ActionException(msg);
	}

	/**
	 * Sets the selected report.
	 *
	 * @param syneNiaObject
	 *            the new selected report
	 */
	public void setSelectedReport(final SyneNiaObject syneNiaObject) {
		selectedReport = syneNiaObject;
	}

	/**
	 * Gets the selectedReport.
	 *
	 * @return the selectedReport
	 * @throws CLLException
	 *             the CLL exception
	 */
	public SyneNiaObject getSelectedReport() throws CLLException {
		if (selectedReport == null) {
			CLLMessage msgObject = new CLLMessage("INMCLE0201", session.getOwnerLocale(), new Object[] {});
			throw new ActionException(msgObject);
		}
		return selectedReport;
	}

	/**
	 * Generate report as html.
	 *
	 * @param name
	 *            the name
	 * @param parameters
	 *            the parameters
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	public String generateReportAsHtml(final String name, final Collection<ReportParameter> parameters)
			throws CLLException {
		if (selectedReport == null) {
			CLLMessage msg = new CLLMessage("INMCLE0201", session.getOwnerLocale(), new Object[] {});
			throw new ActionException(msg);
		}

		// Get the instance of scheduled report manager
		ScheduledReportManager srm = getScheduledReportManager();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Create a temporary folder for the images.
		createTempFolder();

		try {
			srm.generateReportAsHtml(bos, session.getOwner().getId(), selectedReport.getId(), session.getOwnerLocale(),
					createParameters(parameters));

			// The HTML is held entirely in memory and decoded as UTF-8.
			String result = bos.toString("UTF-8");
			bos.close();
			bos = null;
			return result;

		} catch (Exception e) {
			CLLMessage msg = new CLLMessage("INMCLE0202", session.getOwnerLocale(),
					new Object[] { selectedReport.getId() });
			throw new CLLException(msg, e);
		}

	}

	/**
	 * Generate report as pdf.
	 *
	 * @param name
	 *            the name
	 * @param parameters
	 *            the parameters
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	public String generateReportAsPdf(final String name, final Collection<ReportParameter> parameters)
			throws CLLException {
		return generateReport(name, DOCUMENT_TYPE_PDF, parameters);
	}

	/**
	 * Generate report as word.
	 *
	 * @param name
	 *            the name
	 * @param parameters
	 *            the parameters
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	public String generateReportAsWord(final String name, final Collection<ReportParameter> parameters)
			throws CLLException {
		return generateReport(name, DOCUMENT_TYPE_WORD, parameters);
	}

	/**
	 * Generate report as excel.
	 *
	 * @param name
	 *            the name
	 * @param parameters
	 *            the parameters
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	public String generateReportAsExcel(final String name, final Collection<ReportParameter> parameters)
			throws CLLException {
		return generateReport(name, DOCUMENT_TYPE_EXCEL, parameters);
	}

	/**
	 * Generate report.
	 *
	 * @param name
	 *            the name
	 * @param type
	 *            the type
	 * @param parameters
	 *            the parameters
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	public String generateReport(final String name, final String type, final Collection<ReportParameter> parameters)
			throws CLLException {
		if (selectedReport == null) {
			CLLMessage msg = new CLLMessage("INMCLE0201", session.getOwnerLocale(), new Object[] {});
			throw new ActionException(msg);
		}

		// Get the instance of scheduled report manager
		ScheduledReportManager srm = getScheduledReportManager();

		// The type gets a leading dot, for example "pdf" becomes ".pdf".
		File tempFile = createTempFile(name, "." + type);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
			// Only the four known types write content. Any other type leaves the file empty but
			// still returns its name.
			if (type.equals(DOCUMENT_TYPE_CSV)) {
				srm.getReportDataAsCsv(fos, session.getOwner().getId(), selectedReport.getId(), session.getOwnerLocale(),
						createParameters(parameters));
			} else if (type.equals(DOCUMENT_TYPE_PDF)) {
				srm.generateReportAsPdf(fos, session.getOwner().getId(), selectedReport.getId(), session.getOwnerLocale(),
						createParameters(parameters));
			} else if (type.equals(DOCUMENT_TYPE_WORD)) {
				srm.generateReportAsWord(fos, session.getOwner().getId(), selectedReport.getId(), session.getOwnerLocale(),
						createParameters(parameters));
			} else if (type.equals(DOCUMENT_TYPE_EXCEL)) {
				srm.generateReportAsExcel(fos, session.getOwner().getId(), selectedReport.getId(),
						session.getOwnerLocale(), createParameters(parameters));
			}
			// Closing inside the try sends close errors to the catch. Setting fos to null stops
			// finally from closing it a second time.
			fos.close();
			fos = null;
			// Only the file name is returned; the file lives in the "report/" folder under the
			// session base dir.
			return tempFile.getName();
		} catch (Exception e) {
			CLLMessage msg = new CLLMessage("INMCLE0202", session.getOwnerLocale(),
					new Object[] { selectedReport.getId() });
			throw new CLLException(msg, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					CLLMessage msg = new CLLMessage("INMCLE0202", session.getOwnerLocale(),
							new Object[] { selectedReport.getId() });
					throw new CLLException(msg, e);
				}
			}
		}
	}

	/**
	 * Creates the temp folder.
	 *
	 * @throws CLLException
	 *             the CLL exception
	 */
	private void createTempFolder() throws CLLException {
		try {
			// The base dir is joined to "report/" by plain concatenation, so it must already end
			// with a separator. Existing folders are left as they are.
			Files.createDirectories(Paths.get(session.getBaseDir() + "report/"));
		} catch (IOException e) {
			throw CLLException.createCLLException("INMCLE0093", e, new Object[] {});
		}
	}

	/**
	 * Creates the temp file.
	 *
	 * @param name
	 *            the name
	 * @param extension
	 *            the extension
	 * @return the file
	 * @throws CLLException
	 *             the CLL exception
	 */
	private File createTempFile(final String name, final String extension) throws CLLException {
		String temporaryFileName = name;
		// Make sure the report folder exists.
		createTempFolder();

		// A null or blank name falls back to the selected report's id.
		if (temporaryFileName == null || temporaryFileName.trim().isEmpty()) {
			temporaryFileName = selectedReport.getId();
		}
		// replace characters that are not allowed in file names
		String encodedFileName = temporaryFileName.replace(':', '-').replace('\\', '-').replace('/', '-').replace('*', '-')
				.replace(' ', '-').replace('+', '-').replace('?', '-').replace('"', '-').replace('<', '-').replace('>', '-')
				.replace('|', '-');
		// The prefix then ends in a dash, for example "My-Report--Q1-".
		String prefix = encodedFileName + "-";
		try {
			return session.createTempFile(prefix, extension, new File(session.getBaseDir() + "report/"));
		} catch (IOException e) {
			CLLMessage msg = new CLLMessage("INMCLE0202", session.getOwnerLocale(),
					new Object[] { selectedReport.getId() });
			throw new CLLException(msg, e);
		}
	}

	/**
	 * Creates the parameters.
	 *
	 * @param parameters
	 *            the parameters
	 * @return the collection
	 * @throws Exception
	 *             the exception
	 * @throws CLLException
	 *             the CLL exception
	 */
	private Collection<ReportParameter> createParameters(Collection<ReportParameter> parameters) throws Exception, CLLException {

		// object key may already be included as one of the parameters
		if (csObjects != null && !csObjects.isEmpty()) {
			// The object key is always taken from the first object and is added only when the
			// caller did not supply one. A non-null collection is modified in place, so it must
			// support add.
			SyneNiaObject csObject = csObjects.iterator().next();
			if (parameters == null) {
				parameters = Collections.singletonList(ReportParameter.createObjectKeyParameter(csObject.getId()));
			} else if (!containsObjectKeyParameter(parameters)) {
				parameters.add(ReportParameter.createObjectKeyParameter(csObject.getId()));
			}
		}
		return parameters;
	}

	/**
	 * Get all the parameters except user key, and except object key when an
	 * object is set.
	 *
	 * @return Collection<ReportParameter>
	 * @throws CLLException
	 *             the CLL exception
	 */
	public Collection<ReportParameter> getReportParameters() throws CLLException {
		if (selectedReport == null) {
			CLLMessage msg = new CLLMessage("INMCLE0420", session.getOwnerLocale(), new Object[] {});
			throw new ActionException(msg);
		}

		// Get the instance of scheduled report manager
		ScheduledReportManager srm = getScheduledReportManager();
		ArrayList<ReportParameter> result = new ArrayList<ReportParameter>();

		try {
			// The user key is always hidden. The object key is hidden only when an object is set,
			// because createParameters then supplies it.
			SyneNiaObject csObject = getObject();
			for (ReportParameter parameter : srm.getReportParameters(selectedReport.getId(), session.getOwnerLocale())) {
				// skip user key, and object key when an object is set
				if (!parameter.isUserKey() && (!parameter.isObjectKey() || csObject == null))
					result.add(parameter);
			}
			return result;
		} catch (Exception e) {
			CLLMessage msg = new CLLMessage("INMCLE0202", session.getOwnerLocale(),
					new Object[] { selectedReport.getId() });
			throw new CLLException(msg, e);
		}
	}

	/**
	 * Checks if is allowed.
	 *
	 * @return true if the action is allowed on the object(s), else false
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		try {
			/* Check whether the user has the report UI permission */
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
			UserManager userManager = ram.getUserManager();
			User jaxrUser = (User) this.loggedinUser.getRegistryObject();

			PermissionManager permManager = ram.getPermissionManager();

			// The report UI permission is looked up by its fixed key.
			SyneNiaPermission useReportUI = permManager.getPermission("uddi:48f79920-83f3-11dd-8bae-e108d56434ad");
			// Both the permission and the object type must pass. Any failure during the check
			// becomes an ActionException.
			if (!userManager.getUser(jaxrUser).hasPermission(useReportUI) || !isAllowedForType())
				return false;
			else
				return true;
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0203", session.getOwnerLocale(), new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * Execute next step.
	 *
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// The guard is checked on every step. A COMPLETED action cannot advance and throws
		// instead.
		if (!isAllowed() || !isApplicable() || currentState.equals(ActionStateEnum.COMPLETED)) {
			CLLMessage msgObject = new CLLMessage("INMCLE0203", null, new Object[] { getId() });
			throw new ActionException(msgObject);
		}
		switch (currentState) {
		case INITIAL:
			((SyneNiaSessionImpl) session).sync();
			// This reduces to: no report selected yet, or running finishAllSteps. A report
			// preselected outside finishAllSteps is rejected.
			if (selectedReport == null || (selectedReport != null && isFinishAllStep)) {
				currentState = ActionStateEnum.SHOW_AVAILABLE_REPORTS;
			} else {
				CLLMessage msg = new CLLMessage("INMCLE0200", session.getOwnerLocale(),
						new Object[] { "setSelectedReport(..) ", ActionStateEnum.SHOW_AVAILABLE_REPORTS.getValue() });
				throw new ActionException(msg);
			}
			break;
		case SHOW_AVAILABLE_REPORTS:
			if (selectedReport != null) {
				// The action moves to the configured next state, which is COMPLETED by default;
				// during finishAllSteps it moves straight to COMPLETED.
				currentState = isFinishAllStep ? ActionStateEnum.COMPLETED : getNextState();
			} else {
				CLLMessage msg = new CLLMessage("INMCLE0175", session.getOwnerLocale(),
						new Object[] { this.getId(), "setSelectedReport(..)" });
				throw new ActionException(msg);
			}
			break;
		case SHOW_REPORT_PARAMETERS_AND_VIEW:
			currentState = ActionStateEnum.VIEW_REPORT;
			break;
		case SHOW_REPORT_PARAMETERS_AND_DOWNLOAD:
			currentState = ActionStateEnum.DOWNLOAD_REPORT;
			break;
		// After a download, view or schedule, the flow returns to the report list.
		case DOWNLOAD_REPORT:
			currentState = ActionStateEnum.SHOW_AVAILABLE_REPORTS;
			break;
		case VIEW_REPORT:
			currentState = ActionStateEnum.SHOW_AVAILABLE_REPORTS;
			break;
		case SCHEDULE_REPORT:
			currentState = ActionStateEnum.SHOW_AVAILABLE_REPORTS;
			break;
		default:
			break;
		}
		return getCurrentState();
	}

	/**
	 * Finish all steps.
	 *
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Recursion steps once per call until COMPLETED. With the default next state the path is
		// INITIAL, then SHOW_AVAILABLE_REPORTS, then COMPLETED, and it needs a selected report.
		isFinishAllStep = true;
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			this.finishAllSteps();
		}

		return getCurrentState();
	}

	/**
	 * Cancel.
	 *
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * Checks if is applicable.
	 *
	 * @return true if the action is applicable on the object(s), else false
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// Both branches yield isEnforceLocked(), so a null or empty object list still counts as
		// applicable.
		if (csObjects != null && !csObjects.isEmpty() && isEnforceLocked())
			return true;
		else
			return isEnforceLocked();
	}

	/**
	 * Contains object key parameter.
	 *
	 * @param parameters
	 *            the parameters
	 * @return true, if successful
	 */
	private boolean containsObjectKeyParameter(final Collection<ReportParameter> parameters) {
		for (ReportParameter parameter : parameters) {
			if (parameter.isObjectKey())
				return true;
		}
		return false;
	}

	/**
	 * Checks if is allowed for type.
	 *
	 * @return true, if is allowed for type
	 * @throws JAXRException
	 *             the JAXR exception
	 * @throws CLLException
	 *             the CLL exception
	 */
	private boolean isAllowedForType() throws JAXRException, CLLException {
		Concept objectType;
		// With no object list, any type is allowed. Otherwise only the first object's virtual type
		// decides: one fixed type key is refused, types with the fixed classification are allowed,
		// and all others are refused.
		if (csObjects != null && !csObjects.isEmpty()) {
			Collection<SyneNiaRegistryObject> ros = CSOActionUtils.convertToROs(session, csObjects);
			SyneNiaRegistryObject ro = ros.iterator().next();
			objectType = TypeUtils.getVirtualType(ro);
			if (objectType.getKey().getId().equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293")) {
				return false;
			} else if (((SyneNiaRegistryObject) objectType).isClassifiedWith("uddi:01e924c2-15c5-11dd-93d5-8a104f104f98")) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Gets the object.
	 *
	 * @return the object
	 */
	private SyneNiaObject getObject() {
		SyneNiaObject csObject = null;
		if (csObjects != null && !csObjects.isEmpty()) {
			csObject = csObjects.iterator().next();
		}
		return csObject;
	}

	/**
	 * Gets the scheduled report manager.
	 *
	 * @return the scheduled report manager
	 * @throws CLLException
	 *             the CLL exception
	 */
	protected ScheduledReportManager getScheduledReportManager() throws CLLException {

		// The manager is fetched from the session once and then cached for this action.
		if (this.scheduledReportManager == null) {
			this.scheduledReportManager = session.getScheduledReportManager();
		}
		return this.scheduledReportManager;
	}

	public void imageCreated(String imageId, String imageLocation) {
		// The image file is registered with the session's temporary files.
		this.session.addTempFile(new File(imageLocation));
	}

}
