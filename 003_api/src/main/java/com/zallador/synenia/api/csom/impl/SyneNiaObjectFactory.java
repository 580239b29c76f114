/*
 * Lazily builds the SyneNia manager implementations for one session and keeps each in its own
 * field. The first successful call to a getter constructs the manager and stores it, and later
 * calls return that stored instance. Any exception thrown while building a manager is rethrown as
 * a CLLException with code INMCLE0048 and the implementation's name as its argument. The
 * search-condition manager is not built directly: it is taken from the search manager, so asking
 * for it also creates the search manager. The user-bound activity manager is rebuilt whenever it
 * is requested for a user different from the one it was built for.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.activity.ActivityManager;
import com.zallador.synenia.api.activity.impl.ActivityManagerImpl;
import com.zallador.synenia.api.assetnavigator.AssetNavigatorManager;
import com.zallador.synenia.api.assetnavigatorimpl.AssetNavigatorManagerImpl;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.csom.action.impl.CSOActionManagerImpl;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.impl.CSOSearchManagerImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.impl.SyneNiaObjectTypeManagerImpl;
import com.zallador.synenia.api.report.impl.ScheduledReportManagerImpl;
import com.zallador.synenia.api.session.SyneNiaSession;

import org.apache.log4j.Logger;

/**
 * Per-session holder of the SyneNia managers. Each getter builds its manager on the first call
 * and caches it, so later calls return the same instance (for getActivityManager(User), while the
 * user stays the same), bound to the session given here.
 */
public class SyneNiaObjectFactory {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger
			.getLogger(SyneNiaObjectFactory.class);

	/**
	 * Each manager field stays null until its getter first succeeds, and no shown code clears it
	 * afterwards.
	 */
	private SyneNiaObjectManager objectManager;
	private SyneNiaObjectTypeManager objectTypeManager;
	private CSOSearchManager objectSearchManager;
	private CSOActionManager actionManager;
	private CSOSearchConditionManager csoSearchConditionManager;
	private ActivityManager activityManager;
	/**
	 * Kept apart from activityManager so that getActivityManager() and getActivityManager(User)
	 * never replace each other's cached instance.
	 */
	private ActivityManager userActivityManager;
	/**
	 * The user that userActivityManager was built for, compared on each call to
	 * getActivityManager(User).
	 */
	private User userActivityManagerUser;
	private ScheduledReportManager scheduledReportManager;
	private AssetNavigatorManager impactAnalysisManager;

	/**
	 * Passed to every manager constructor and assigned only in the constructor, so all managers
	 * from one factory share this session.
	 */
	private SyneNiaSession session;

	public SyneNiaObjectFactory(SyneNiaSession session) {
		this.session = session;
	}

	public final SyneNiaObjectManager getSyneNiaObjectManager()
			throws CLLException {
		// If the constructor throws, the field is never assigned and stays null, so the next call
		// tries to build the manager again rather than returning a broken one.
		try {
			if (objectManager == null) {
				LOGGER.trace("Instantiating the ObjectManager: "
						+ "SyneNiaObjectManagerImpl ");
				objectManager = new SyneNiaObjectManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "SyneNiaObjectManagerImpl" });
		}
		return objectManager;
	}

	public final SyneNiaObjectTypeManager getSyneNiaObjectTypeManager()
			throws CLLException {
		try {
			if (objectTypeManager == null) {
				LOGGER.trace("Instantiating the ObjectTypeManager: "
						+ "SyneNiaObjectTypeManagerImpl");
				objectTypeManager = new SyneNiaObjectTypeManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "SyneNiaObjectTypeManagerImpl" });
		}
		return objectTypeManager;
	}

	public final CSOSearchManager getSyneNiaSearchManager()
			throws CLLException {
		try {
			if (objectSearchManager == null) {
				LOGGER.trace("Instantiating the ObjectSearchManager: "
						+ "CSOSearchManagerImpl");
				objectSearchManager = new CSOSearchManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "CSOSearchManagerImpl" });
		}
		return objectSearchManager;
	}

	public final CSOActionManager getSyneNiaActionManager()
			throws CLLException {
		try {
			if (actionManager == null) {
				LOGGER.trace("Instantiating the ObjectSearchManager: "
						+ "CSOActionManagerImpl");
				actionManager = new CSOActionManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "CSOActionManagerImpl" });
		}
		return actionManager;
	}

	public final CSOSearchConditionManager getCSOSearchConditionManager()
			throws CLLException {
		try {
			if (csoSearchConditionManager == null) {
				LOGGER.trace("Instantiating the ObjectSearchManager: "
						+ "CSOActionManagerImpl");
				// Reuses the cached search manager, creating it first if needed, so after this
				// call both the search manager and its condition manager are cached.
				csoSearchConditionManager = getSyneNiaSearchManager()
						.getSearchConditionManager();
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "CSOSearchConditionManagerImpl" });
		}
		return csoSearchConditionManager;
	}

	/**
	 * Manager built without a user, cached independently of the per-user one below.
	 */
	public final ActivityManager getActivityManager() throws CLLException {
		try {
			if (activityManager == null) {
				LOGGER.trace("Instantiating the ActivityManagerImpl");
				activityManager = new ActivityManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "ActivityManagerImpl" });
		}
		return activityManager;
	}

	public final ActivityManager getActivityManager(User user)
			throws CLLException {
		try {
			// Objects.equals treats two nulls as equal, so a null user is cached like any other
			// user. A user that is not equal replaces the cache: calls for A, A, B, A build three
			// managers, and only the second call for A reuses an instance.
			if (userActivityManager == null || !java.util.Objects.equals(userActivityManagerUser, user)) {
				LOGGER.trace("Instantiating the ActivityManagerImpl");
				userActivityManager = new ActivityManagerImpl(session, user);
				// The user is recorded only after construction succeeds, so a failed build leaves
				// the previous manager and its user together in the cache.
				userActivityManagerUser = user;
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "ActivityManagerImpl" });
		}
		return userActivityManager;
	}

	public final ScheduledReportManager getScheduledReportManager()
			throws CLLException {
		try {
			if (scheduledReportManager == null) {
				LOGGER.trace("Instantiating the ScheduledReportManagerImpl");
				scheduledReportManager = new ScheduledReportManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "ScheduledReportManagerImpl" });
		}
		return scheduledReportManager;
	}

	/**
	 * The result is cached in impactAnalysisManager, and a construction failure is reported with
	 * the argument "ImpactAnalysisManagerImpl".
	 */
	public final AssetNavigatorManager getAssetNavigatorManager()
			throws CLLException {
		try {
			if (impactAnalysisManager == null) {
				LOGGER.trace("Instantiating the impactAnalysisManagerImpl");
				impactAnalysisManager = new AssetNavigatorManagerImpl(session);
			}
		} catch (Exception e) {
			throw CLLException.createCLLException(
					"INMCLE0048", e,
					new Object[] { "ImpactAnalysisManagerImpl" });
		}
		return impactAnalysisManager;
	}
}
