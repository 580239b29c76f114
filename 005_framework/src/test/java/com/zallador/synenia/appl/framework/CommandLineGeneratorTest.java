package com.zallador.synenia.appl.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.appl.framework.generator.CommandLineGenerator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandLineGeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheInterfaceAndImplementationOfAType() throws Exception {
		// The generator reads the type from the registry, so the type has to be saved first;
		// without it the run fails as in the unknown-type case below.
		TypeManagerTest.createContractType(StandInRegistry.session(getClass()).getTypeManager());

		File destination = folder.getRoot();
		generate("{http://example.com/contracts}Contract", destination);

		// The interface package com.example.beans becomes the directory path com/example/beans
		// under the destination.
		String bean = read(new File(destination, "com/example/beans/Contract.java"));
		assertTrue(bean, bean.contains("@RegistryObject(objectTypeName = \"{http://example.com/contracts}Contract\")"));
		assertTrue(bean, bean.contains("@Bean(implementation = ContractImpl.class)"));
		// Checks the annotation and the getter together, including the newline and two-space
		// indent between them, so a change in the generated layout fails here.
		assertTrue(bean, bean.contains("@Slot(name = \"{http://example.com/contracts}party\")\n  String getParty();"));
		assertTrue(bean, bean.contains("@FileAttribute(attributeName = \"Terms\""));
		String impl = read(new File(destination, "com/example/beans/impl/ContractImpl.java"));
		assertTrue(impl, impl.contains("public class ContractImpl extends "
				+ "com.zallador.synenia.appl.framework.beans.standard.impl.RegistryEntryImpl implements Contract"));
	}

	@Test
	public void refusesACallWithoutUrlAndAnUnknownType() throws Exception {
		try {
			// This argument list has no -url, and the call is expected to throw rather than
			// return.
			CommandLineGenerator.main(new String[] {"-user", StandInRegistry.ADMINISTRATOR, "-pass", StandInRegistry.PASSWORD,
					"-typename", "Service", "-interfacePackage", "com.example.beans"});
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Specify the registry URL with -url.", e.getMessage());
		}
		try {
			// No type named Unknown was saved in this class's registry.
			generate("Unknown", folder.getRoot());
			fail();
		} catch (CSAppFrameworkException e) {
			assertEquals("The registry has no object type Unknown.", e.getMessage());
		}
	}

	/**
	 * The implementation package sits below the interface package, which is why the implementation
	 * file is read from com/example/beans/impl.
	 */
	private void generate(String type, File destination) throws Exception {
		CommandLineGenerator.main(new String[] {"-user", StandInRegistry.ADMINISTRATOR, "-pass", StandInRegistry.PASSWORD,
				"-url", StandInRegistry.url(getClass()), "-typename", type, "-interfacePackage", "com.example.beans",
				"-implPackage", "com.example.beans.impl", "-destination", destination.getPath()});
	}

	private static String read(File file) throws Exception {
		// Reads the whole generated file and decodes it as UTF-8.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
