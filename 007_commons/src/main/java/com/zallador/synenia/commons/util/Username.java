package com.zallador.synenia.commons.util;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Helper class for dealing with username normalization and conversion.
 */
public class Username {
    // The default locale
    private static final Locale defaultLocale_ = Locale.getDefault();

    // Debug logging
    private static final Logger logger_ = Logger.getLogger(Username.class);
    /**
     * Read once at class load, so later changes to this logger's level do not switch debug output
     * on or off here.
     */
    private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

    /**
     * Converts the given full username into a normalized username (i.e., the domain is uppercased followed by a single
     * backslash, followed by the user's name, in upper case unless the domain is "INTERNAL").
     * 
     * <P>
     * This method performs its string manipulation using the local default locale.
     * 
     * @param username the full username (must be non-null)
     * @return the normalized username
     */
    public static String normalize(String username) {
        String normalized = username;

        // Splits at the first backslash only; later backslashes stay in the name, e.g. "dom\a\b"
        // becomes "DOM\A\B".
        int slash = username.indexOf('\\');
        if (slash != -1) {
            // Isolate the domain portion and uppercase the value
            String domain = username.substring(0, slash).toUpperCase(defaultLocale_);

            // Isolate the name portion and, if not in the internal domain, uppercase the value
            String name = (slash < username.length()) ? username.substring(slash + 1) : "";
            // Compared after uppercasing, so "internal\Bob" becomes "INTERNAL\Bob", keeping the
            // name's case.
            if (!"INTERNAL".equals(domain)) {
                name = name.toUpperCase(defaultLocale_);
            }

            // Reassemble the normalized user name
            normalized = domain + '\\' + name;
        }

        if (isDebugEnabled_) {
            logger_.debug("normalize(): " + username + " => " + normalized);
        }

        return normalized;
    }

    /**
     * Converts the given username possibly without a domain component into a fully qualified username, namely, one with a
     * leading "<domain>\" prefix. If the domain is null, or the username is either already fully-qualified or is a special
     * username, then it is returned unchanged.
     * 
     * @param domain domain name
     * @param username the username (must be non-null)
     * @return the fully qualified form of the username
     */
    public static String fullyQualified(String domain, String username) {
        String fqn = username;
        // Usernames already containing a backslash are returned as they are, whatever the domain.
        if (domain != null && username.indexOf('\\') == -1) {
            // Only convert if not a special user
            if (!isSpecialUser(username)) {
                fqn = domain + '\\' + username;
            }
        }

        if (isDebugEnabled_) {
            logger_.debug("fullyQualified(): " + username + " => " + fqn);
        }

        return fqn;
    }

    /**
     * Returns true if the given username represents a special user.
     * 
     * @param username the username to test
     * @return true if special user; else false
     */
    public static boolean isSpecialUser(String username) {
        // Exact, case-sensitive matches; "defaultuser" is not special, and null returns false.
        if ("DefaultUser".equals(username)
                || "UDDIsubscriptionUser".equals(username)
                || "PurgeUser".equals(username)
                || "EventsUser".equals(username)
                || "PassmanAdmin".equals(username)) {
            return true;
        } else {
            return false;
        }
    }
}
