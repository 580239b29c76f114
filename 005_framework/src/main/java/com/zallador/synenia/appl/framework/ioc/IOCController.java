package com.zallador.synenia.appl.framework.ioc;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Central class for IoC (Inversion of Control). It controls the injection of
 * values into fields, which are annotated with {@link IOC}. Objects
 * implementing the {@link IOCListener} interface are notified afterwards.
 *
 */
public class IOCController {
	/**
	 * 
	 * Class, which holds the field information and ID.
	 * 
	 *
	 */
	private static class IOCInfo {
		private final Field field;
		private final String id;

		IOCInfo(final String pId, final Field pField) {
			field = pField;
			id = pId;
		}

		Field getField() {
			return field;
		}

		String getId() {
			return id;
		}
	}

	/**
	 * Scanned fields per concrete class, filled once and only read or written under getFieldList's
	 * lock.
	 */
	private final Map<Class<?>, IOCInfo[]> fieldLists = new HashMap<Class<?>, IOCInfo[]>();

	/**
	 * 
	 * Returns the {@link IOCInfo} for all fields in the object class (incl.
	 * super classes).
	 * 
	 * @param pClass
	 *            The object class.
	 * @return The {@link IOCInfo} for all fields in the object class (incl.
	 *         super classes).
	 * @throws CSAppFrameworkException
	 *             Thrown, if an annotated field has an empty ID.
	 */
	private synchronized IOCInfo[] getFieldList(final Class<?> pClass)
			throws CSAppFrameworkException {
		IOCInfo[] result = fieldLists.get(pClass);
		if (result == null) {
			final List<IOCInfo> list = new ArrayList<IOCController.IOCInfo>();
			// Walks up to Object so inherited annotated fields are injected too; the class's own
			// fields come before its superclasses' fields.
			for (Class<?> cl = pClass; cl != null; cl = cl.getSuperclass()) {
				final Field[] fields = cl.getDeclaredFields();
				if (fields != null) {
					for (final Field field : fields) {
						final IOC ioc = field.getAnnotation(IOC.class);
						if (ioc != null) {
							final String id = ioc.id();
							// Nothing is cached when this throws, so every later call for the same
							// class rescans and fails again.
							if (id == null || id.length() == 0) {
								throw new CSAppFrameworkException(
										new I18NString("INMAFE0044",
												new Object[] { field.getName() })
												.getMessage(LocaleProvider
														.getInstance()
														.getLocale()));
							}
							// Lets private and otherwise inaccessible annotated fields be written
							// through Field.set in initialize.
							if (!field.isAccessible()) {
								field.setAccessible(true);
							}
							list.add(new IOCInfo(id, field));
						}
					}
				}
			}
			result = list.toArray(new IOCInfo[list.size()]);
			// The same array is handed out on every later call, so callers must not modify it.
			fieldLists.put(pClass, result);
		}
		return result;
	}

	/**
	 * 
	 * Method for initializing the annotated fields of the object directly
	 * with the values of the provider.
	 * 
	 * @param pProvider
	 *            The {@link IOCProvider} to be used for receiving the attribute
	 *            values.
	 * @param pObject
	 *            The object, into which the values are
	 *            injected/initialized/set.
	 * @throws CSAppFrameworkException
	 */
	public void initialize(final IOCProvider pProvider, final Object pObject)
			throws CSAppFrameworkException {
		if (pObject == null) {
			throw new IllegalArgumentException(new I18NString("INMAFE0045")
					.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		final IOCInfo[] fields = getFieldList(pObject.getClass());
		for (final IOCInfo iocInfo : fields) {
			final String id = iocInfo.getId();
			Object o;
			// This id always gets this controller and never asks the provider, so a provider
			// cannot override it.
			if ("IOCController".equals(id)) {
				o = this;
			} else {
				o = pProvider.getValue(id);
			}
			try {
				// A value of the wrong type, or null for a primitive field, throws
				// IllegalArgumentException here, wrapped below. Fields set before the failure keep
				// their new values.
				iocInfo.getField().set(pObject, o);
			} catch (final IllegalArgumentException e) {
				throw new CSAppFrameworkException(e);
			} catch (final IllegalAccessException e) {
				throw new CSAppFrameworkException(e);
			}
		}
		// Runs only after every annotated field is set, so the callback can rely on them.
		if (pObject instanceof IOCListener) {
			((IOCListener) pObject).initialize(pProvider);
		}
	}

}
