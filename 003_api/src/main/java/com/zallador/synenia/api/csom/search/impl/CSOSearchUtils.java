package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Utility methods used by the search implementation.
 *
 */
public final class CSOSearchUtils {

    private static final Logger logger = Logger.getLogger(CSOSearchUtils.class);

    private CSOSearchUtils(){

    }//CSOSearchUtils

    /**
     * Returns the configuration items at the given path, read through the configurator of the
     * owner of the session.
     *
     * @return List<ConfiguratorItem>
     * @throws CLLException
     */
    public static synchronized List<ConfiguratorItem> getConfigurations(SyneNiaSession session, String path) throws CLLException {
        // Synchronized on the class, so configuration reads from all sessions are serialized.
        Configurator configurator = session.getConfigurator(session.getOwner());
        return configurator.getItems(path);
    }//getConfigurations


    /**
     * Constructs and instance of the given class with the Parameters and corresponding ParameterTypes.
     * @param className
     *            class which is to be constructed. Should be fully qualified name of the Class.
     * @param parameterTypes
     *            ParameterTypes of the Parameters
     * @param parameters
     *            Parameters which are to be passed to the Constructor
     * @return the new instance
     * @throws Exception
     */
    public static Object constructInstance(final String className, final Class<?>[] parameterTypes, final Object[] parameters) throws Exception {
        // Needs a public constructor whose parameter types match parameterTypes exactly. Class
        // loading, lookup and constructor failures all propagate to the caller.
        logger.debug("Instantiating the Class :" + className);
        final Class<?> scopeClass = Class.forName(className);
        final Constructor<?> constructor = scopeClass.getConstructor(parameterTypes);
        return constructor.newInstance(parameters);
    }//constructInstance

    public static Collection<String> getAsCollection(String typesStr) {
        Collection<String> collection = new ArrayList<String>();
        if (typesStr != null) {
           // Arrays.asList gives a fixed-size list, so adding to the result throws, while the null
           // case returns a growable ArrayList. Items are not trimmed: "a, b" yields "a" and " b",
           // and "" yields one empty item.
           collection = Arrays.asList(typesStr.split(","));
         }
        return collection;
    }//getAsCollection

    public static Pattern getParameterPattern() {
        // Matches placeholders such as ${name} or ${a.b.c}: groups of word characters, each
        // optionally followed by a dot. The possessive quantifiers never give back, so text
        // without the closing brace fails in one pass. A new Pattern is compiled on every call.
        return Pattern.compile("\\$\\{\\w++(?:\\.\\w++)*+\\.?\\}");
    }//getParameterPattern


    /**
     * Helper method to escape special characters in a string
     *
     * @param regexExpr
     *            the actual string
     * @return Modified String
     */
    public static String escapeSplChar(String regexExpr) {
        // Prefixes each listed character with a backslash, so "a.b(c)" becomes "a\.b\(c\)".
        // Characters not listed, such as '|', are copied unchanged.
        StringBuilder result = new StringBuilder();
        StringCharacterIterator iterator = new StringCharacterIterator(regexExpr);
        for (char character = iterator.current(); character != CharacterIterator.DONE; character = iterator.next()) {
            switch (character) {
                case '\\':
                case '?':
                case '(':
                case ')':
                case '[':
                case ']':
                case '$':
                case '^':
                case '+':
                case '*':
                case ':':
                case '.':
                case '&':
                case '{':
                case '}':
                    result.append('\\').append(character);
                    break;
                default:
                    result.append(character);
            }
        }
        return result.toString();
    }//escapeSplChar



}//CSOSearchUtils
