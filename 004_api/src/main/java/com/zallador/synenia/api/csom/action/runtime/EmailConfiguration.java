package com.zallador.synenia.api.csom.action.runtime;

/**
 * The subject and template of one notification email of an API key policy.
 */
public class EmailConfiguration {

	private String emailSubject;
	private String emailTemplate;

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailTemplate() {
		return emailTemplate;
	}

	public void setEmailTemplate(String emailTemplate) {
		this.emailTemplate = emailTemplate;
	}
}
