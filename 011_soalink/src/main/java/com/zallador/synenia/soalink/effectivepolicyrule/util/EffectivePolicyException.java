package com.zallador.synenia.soalink.effectivepolicyrule.util;

import com.zallador.util.messages.ErrorMessage;

/**
 * Raised when the effective policy rules cannot be loaded or a rule input breaks them. With a
 * message key (INMSOE...) the message is the key's text from the message bundles, formatted with
 * the message parameter; without one it is the parameter alone (the dependency errors name the
 * missing actions this way), or else the cause's message.
 */
public class EffectivePolicyException extends Exception {

	private static final long serialVersionUID = 1L;

	private String messageKey;

	private String messageParam;

	public EffectivePolicyException() {
		super();
	}

	public EffectivePolicyException(Throwable cause) {
		super(cause);
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public void setMessageParam(String messageParam) {
		this.messageParam = messageParam;
	}

	@Override
	public String getMessage() {
		if (messageKey == null) {
			return messageParam != null ? messageParam : super.getMessage();
		}
		return new ErrorMessage(messageKey, messageParam).getMessage();
	}
}
