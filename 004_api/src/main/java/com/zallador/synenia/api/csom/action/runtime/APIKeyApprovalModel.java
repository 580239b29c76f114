package com.zallador.synenia.api.csom.action.runtime;

/**
 * An approval email model of an activate-API-key policy, held in
 * {@link ActivateAPIKeyModel#getApiKeyApprovalModel()}. Nothing reads or fills its content;
 * the notification emails themselves are held as {@link EmailConfiguration}.
 */
public class APIKeyApprovalModel {
}
