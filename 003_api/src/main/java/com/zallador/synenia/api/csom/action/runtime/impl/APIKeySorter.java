/*
 * Orders API keys by expiration date, latest first, and puts keys with no expiration date ahead of
 * all dated keys.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.csom.APIKey;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class APIKeySorter implements Comparator<APIKey>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(APIKey key, APIKey anotherKey) {

		Date expiration;

		Date anotherExpiration;

		expiration = key.getExpirationDate();
		anotherExpiration = anotherKey.getExpirationDate();
		if (expiration != null && anotherExpiration != null) {

			long difference = expiration.getTime() - anotherExpiration.getTime();
			if (difference > 0) {
				return -1;
			} else if (difference < 0) {
				return 1;
			} else {
				return 0;
			}
		} else {
			// Here exactly one date is null: a dated key sorts after an undated one, so undated
			// keys come first.
			if (expiration != null) {
				return 1;
			} else if (anotherExpiration != null) {
				return -1;
			} else {
				return 0;
			}
		}

	}

}
