package com.zallador.synenia.appl.framework.ioc;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * 
 * Base implementation of the {@link IOCProvider} interface. It stores
 * a value for a key, found in its map. If a value is not found it lookups for the
 * value in its parent {@link IOCProvider}.
 * 
 *
 */
public class ProxyIOCProvider extends DefaultIOCProvider{
	private final IOCProvider parent;

	/**
	 * 
	 * This class is a proxy between a fallback provider and the getValue()
	 * method of id/provider combinations, which want to overwrite the standard
	 * value.
	 * 
	 * @param pParent
	 *            The provider of the getValue() method.
	 */
	public ProxyIOCProvider(final IOCProvider pParent) {
		// Not null-checked; a null parent fails only on the first key missing locally.
		this.parent = pParent;
	}

	/**
	 * Local lookup only; overridable so subclasses can decide the local value before the parent is
	 * asked.
	 */
	protected Object getSuggestedValue(final String pProperty) {
		return super.getProperty(pProperty);
	}

	@Override
	public Object getValue(final String pProperty)
			throws CSAppFrameworkException {
		final Object o = getSuggestedValue(pProperty);
		// A key set to null locally falls through to the parent just like an unset key, so null
		// cannot override a parent value.
		return o == null ? parent.getValue(pProperty) : o;
	}
}
