/*
 * Command-line entry point that generates Java sources for a registry type and writes them into
 * package directories. main parses the arguments into a CommandLineContext, obtains a generator
 * bound to that context's connection, runs the generation and closes the connection in a finally
 * block. run asks the generator for a map of source texts, names and packages, then hands each
 * source to createFile. That map always yields the base interface and implementation, and the
 * virtual pair only when present. The static fields must be set by main before run or createFile
 * is called.
 */
package com.zallador.synenia.appl.framework.generator;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.generator.RegistryBeanGenerator.ResultType;
import com.zallador.util.messages.I18NString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class CommandLineGenerator {

	private static final String JAVA_EXTENSION = ".java";

	/**
	 * Shared static state, assigned by main and read by run and createFile.
	 */
	private static CommandLineContext cmdCtx;

	private static RegistryBeanGenerator rbGenerator;


	public static void main(String[] args) throws Exception {

		String[] localArgs = new String[args.length];
		System.arraycopy(args, 0, localArgs, 0, args.length);

		cmdCtx = new CommandLineContext(localArgs);

		// Creating the generator already opens the registry connection through
		// cmdCtx.getConnection().
		rbGenerator = RegistryBeanGeneratorFactory
				.createRegistryBeanGeneratorInstance(cmdCtx);

		try {
			run();
		} finally {
			// Runs even when generation fails, so the connection opened above is released.
			cmdCtx.close();
		}
	}

	private static void run() throws CSAppFrameworkException, IOException {

		// generate
		Map<ResultType, String> generatedResult = rbGenerator.generate(
				cmdCtx.getTypeName(), cmdCtx.getInterfacePackageName(),
				cmdCtx.getImplementationPackageName());

		String baseInterfaceData = generatedResult
				.get(ResultType.BASE_TYPE_INTERFACE);
		String baseInterfaceName = generatedResult
				.get(ResultType.BASE_TYPE_INTERFACE_NAME);
		String baseImplData = generatedResult
				.get(ResultType.BASE_TYPE_IMPLEMENTATION);
		String baseImplName = generatedResult
				.get(ResultType.BASE_TYPE_IMPLEMENTATION_NAME);

		// Package names become relative directory paths, for example "com.acme.beans" becomes
		// "com/acme/beans".
		String interfacePackageName = parsePackageName(generatedResult
				.get(ResultType.INTERFACE_PACKAGE));
		String implementationPackageName = parsePackageName(generatedResult
				.get(ResultType.IMPLEMENTATION_PACKAGE));

		createFile(baseInterfaceName + JAVA_EXTENSION, interfacePackageName,
				baseInterfaceData);
		createFile(baseImplName + JAVA_EXTENSION, implementationPackageName,
				baseImplData);

		String virtualInterfaceName = generatedResult
				.get(ResultType.VIRTUAL_TYPE_INTERFACE_NAME);

		// The virtual interface name is the marker; when it is present, the virtual sources are
		// written into the same two package directories as the base ones.
		if (virtualInterfaceName != null) // we have a virtual ApplicationBean,
											// create also virtual interface and
											// impl classes
		{
			String virtualInterfaceData = generatedResult
					.get(ResultType.VIRTUAL_TYPE_INTERFACE);
			String virtualImplData = generatedResult
					.get(ResultType.VIRTUAL_TYPE_IMPLEMENTATION);
			String virtualImplName = generatedResult
					.get(ResultType.VIRTUAL_TYPE_IMPLEMENTATION_NAME);

			createFile(virtualInterfaceName + JAVA_EXTENSION,
					interfacePackageName, virtualInterfaceData);
			createFile(virtualImplName + JAVA_EXTENSION,
					implementationPackageName, virtualImplData);
		}
	}

	private static void createFile(String fileName, String packageName,
			String data) throws IOException, CSAppFrameworkException {

		// With no destination, package directories are created relative to the current working
		// directory.
		String destinationPath = cmdCtx.getDestination();

		boolean result = false;

		File destinationPackage;

		// create top directory (if needed)
		if (destinationPath == null)
			destinationPackage = new File(packageName);
		else {
			final File destination = new File(destinationPath);
			result = destination.mkdirs();
			// mkdirs returns false when the directory already exists, so failure is reported only
			// if it still does not exist afterwards.
			if (!destination.exists() && !result) {
				throw new CSAppFrameworkException(new I18NString(
						"INMAF_create_dir_failed",
						new Object[] { destinationPath }).getMessage());
			}

			// create package subdirectory
			destinationPackage = new File(destination, packageName);
		}

		result = destinationPackage.mkdirs();
		if (!destinationPackage.exists() && !result) {
			throw new CSAppFrameworkException(new I18NString(
					"INMAF_create_dir_failed",
					new Object[] { destinationPackage }).getMessage());
		}

		// create file
		final File file = new File(destinationPackage, fileName);
		// createNewFile returns false for an existing file; that file is not an error and is
		// overwritten below.
		result = file.createNewFile();
		if (!file.exists() && !result) {
			throw new CSAppFrameworkException(new I18NString(
					"INMAF_create_file_failed", new Object[] { fileName,
							destinationPackage }).getMessage());
		}

		// write data
		final FileOutputStream fos = new FileOutputStream(file);
		// Sources are always written as UTF-8, whatever the platform default encoding.
		fos.write(data.getBytes("utf-8"));
		fos.close();
	}

	private static String parsePackageName(String packageName) {
		return packageName.replace('.', '/');
	}
}
