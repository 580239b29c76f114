package com.zallador.synenia.commons.util;

import com.zallador.synenia.commons.UUIDGenerator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A cache of short term tokens.
 */
public class ShortTermTokenCache {

    /**
     * These classes are looked up by name at runtime, so there is no compile-time dependency on
     * them.
     */
    private static final String TOKEN_CLASS = "com.zallador.synenia.security.cache.ShortTermToken";
    private static final String TOKEN_CACHE_CLASS = "com.zallador.synenia.security.cache.ShortTermTokenCache";
    private static final String[] EMPTY_ARRAY = new String[0];

    private Object tokenCache_;
    private Class<?> tokenCacheClass_;
    private Method putTokenMethod_;
    private Method getTokenMethod_;
    private Method clearTokenMethod_;

    private Class<?> tokenClass_;
    private Constructor<?> tokenConstructor_;
    private Method getIdMethod_;

    private static UUIDGenerator uuidGenerator_ = new UUIDGenerator();

    /**
     * Creates a new {@code ShortTermTokenCache}.
     */
    public ShortTermTokenCache() {
    	// The token and token cache classes are loaded and used through reflection.
    	try {
    		tokenClass_ = Class.forName(TOKEN_CLASS);
    		// EMPTY_ARRAY.getClass() is String[].class, so the constructor has the shape (String,
    		// String, String[]).
    		tokenConstructor_ = tokenClass_.getConstructor(new Class<?>[] {String.class, String.class,EMPTY_ARRAY.getClass()});
    		// Null parameter types select the no-argument getId.
    		getIdMethod_ = tokenClass_.getMethod("getId", (Class<?>[]) null);

    		tokenCacheClass_ = Class.forName(TOKEN_CACHE_CLASS);
    		putTokenMethod_ = tokenCacheClass_.getMethod("putToken", new Class<?>[] {tokenClass_});
    		getTokenMethod_ = tokenCacheClass_.getMethod("getToken", new Class<?>[] {String.class});
    		clearTokenMethod_ = tokenCacheClass_.getMethod("clearToken", new Class<?>[] {tokenClass_});
    		tokenCache_ = tokenCacheClass_.newInstance();
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new IllegalStateException("Unable to initialise the short term token cache", e);
		}
    }

    /**
	 * Stores a token in the cache.
	 *
	 * @param userId
	 *            the user ID
	 * @param externalGroups
	 *            the user's external groups
	 * @return a short term token
	 */
    public Object putToken(String userId, String[] externalGroups) {
    	Object token = null;
		try {
			// Each token gets a fresh UUID as its id. externalGroups is passed as one argument
			// inside the Object[], not spread out.
			token = tokenConstructor_.newInstance(new Object[] {uuidGenerator_.uuidgen(), userId, externalGroups});
			putTokenMethod_.invoke(tokenCache_, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
       // A token that was built but failed to be stored is still returned.
       return token;
    }

    /**
	 * Get a token from the cache.
	 *
	 * @param id
	 *            the ID of the token
	 * @return a short term token
	 */
    public Object getToken(String id) {
    	Object token = null;
		try {
			token = getTokenMethod_.invoke(tokenCache_, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
       return token;
    }

    /**
	 * Removes a token from the cache.
	 * @param token
	 *            the token to remove
	 */
    public void clearToken(Object token) {
		try {
			clearTokenMethod_.invoke(tokenCache_, token);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
	 * Returns the ID of the given token.
	 * @param token
	 *            the token
	 */
    public String getId(Object token) {
    	String id = null;
		try {
			// A token of another class makes invoke throw, which is caught here, so the result is
			// null.
			id = (String) getIdMethod_.invoke(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
       return id;
    }

}
