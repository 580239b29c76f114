package com.zallador.synenia.api.runtime;

/**
 * The enforcement summary of an API on an API gateway, read as JSON from the gateway's
 * enforcementSummary resource. No caller reads a field of it yet, so it declares none and
 * Gson skips the payload's fields.
 */
public class EnforcementInfo {
}
