package com.zallador.synenia.api.example;

import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.service.SyneNiaServiceFactory;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Opens a session on the registry that the system configuration of a base directory names,
 * creates and saves a service, finds it by name, prints what came back and closes the session.
 * <p>
 * Arguments: [base directory [user [password]]]. A base directory without
 * system/conf/synenia.xml gets the one shipped with this library (registry URL of the in-process
 * stand-in registry); without a base directory a new temporary one is used. The default user is
 * INTERNAL\Administrator with the password of the system property synenia.standin.adminPassword.
 */
public final class SessionExample {

	private static final String NAME_ATTRIBUTE = "{http://namespaces.SyneNia.com/Schema/jaxr}name";

	private SessionExample() {
	}

	public static void main(String[] args) throws Exception {
		File baseDir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("synenia").toFile();
		String user = args.length > 1 ? args[1] : "INTERNAL\\Administrator";
		String password = args.length > 2 ? args[2] : System.getProperty("synenia.standin.adminPassword", "");
		installSystemConfiguration(baseDir);

		SyneNiaService service = SyneNiaServiceFactory.getInstance().createService(baseDir.getAbsolutePath());
		Collection<Object> credentials = new ArrayList<Object>();
		credentials.add(new PasswordAuthentication(user, password.toCharArray()));
		SyneNiaSession session;
		try {
			session = service.createSession(credentials);
		} catch (Throwable e) {
			service.close();
			throw e;
		}
		try {
			System.out.println("Session of " + session.getOwner().getName() + ", locale " + session.getOwnerLocale());

			SyneNiaRegistryObjectType type = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("Service");
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().createObject(type);
			String name = "Example service " + System.currentTimeMillis();
			asset.setName(name);
			asset.setDescription("Created by " + SessionExample.class.getSimpleName());
			asset.save();
			System.out.println("Saved " + name + " with key " + asset.getId());

			CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
			CSOSearch search = searchManager.createSearch();
			CSOSearchScope scope = searchManager.createSearchScope(Collections.singletonList(type));
			search.setSearchScope(scope);
			CSOSearchCondition byName = searchManager.getSearchConditionManager().createCondition("ComparisonCondition");
			byName.setAttribute(scope.getAttribute(NAME_ATTRIBUTE).iterator().next());
			byName.setOperator(Operator.Equals);
			byName.setValues(Collections.singletonList(name));
			search.setConditions(Collections.singletonList(byName));
			CSOSearchResult result = search.execute();
			System.out.println("Found " + result.size() + " object(s) named " + name + ":");
			for (Iterator<SyneNiaObject> found = result.iterator(); found.hasNext();) {
				SyneNiaRegistryObject object = (SyneNiaRegistryObject) found.next();
				System.out.println("  " + object.getName() + " | " + object.getDescription() + " | " + object.getType().getQName()
						+ " | " + object.getId());
			}
		} finally {
			session.close();
			service.close();
		}
	}

	/**
	 * Copies the shipped system configuration (synenia.xml and the account request mail templates)
	 * to base dir/system/conf/ unless they are there.
	 */
	public static void installSystemConfiguration(File baseDir) throws IOException {
		for (String name : new String[] {"synenia.xml", "accountRequestUser.html", "accountRequestAdmin.html"}) {
			File target = new File(baseDir, "system/conf/" + name);
			if (!target.isFile()) {
				target.getParentFile().mkdirs();
				try (InputStream in = SessionExample.class.getResourceAsStream("/com/zallador/synenia/api/configurator/" + name)) {
					Files.copy(in, target.toPath());
				}
			}
		}
	}
}
