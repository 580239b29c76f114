/*
 * Stand-in for the registry server's message library (com.zallador.util.messages), which no
 * registry serves. A message key such as INMUTE0001 names its module by the two letters after
 * "INM" (here "UT"); the bundle com.zallador.synenia.commons.messages.INMMessageFiles maps each
 * module to the base name of the resource bundle that holds its texts. Where no text is found,
 * the message is the key itself.
 */
package com.zallador.util.messages;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class I18NString {

    static final String MESSAGE_FILES = "com.zallador.synenia.commons.messages.INMMessageFiles";

    /** Bundles registered at run time (module -> base name and the loader that holds it). */
    private static final Map<String, Object[]> dynamicMap = new ConcurrentHashMap<>();

    private final String key;
    private final Object[] args;

    public I18NString(String key) {
        this(key, (Object[]) null);
    }

    public I18NString(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static I18NString newInstance(String key, Object[] args) {
        return new I18NString(key, args);
    }

    public static void addResourceFileToDynamicMap(String module, String packageName, ClassLoader classLoader) {
        dynamicMap.put(module, new Object[]{packageName, classLoader});
    }

    public static Locale createLocale(String localeName) {
        if (localeName == null || localeName.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = localeName.replace('-', '_').split("_", 3);
        return parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return getMessage(Locale.getDefault());
    }

    public String getMessage(Locale locale) {
        String text = lookup(key, locale);
        if (text == null) {
            return key;
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }

    public String getMessageExplanation(Locale locale) {
        return lookup(key + ".explanation", locale);
    }

    public String getMessageAction(Locale locale) {
        return lookup(key + ".action", locale);
    }

    @Override
    public String toString() {
        return getMessage();
    }

    private static String lookup(String key, Locale locale) {
        if (key == null || key.length() < 5 || !key.startsWith("INM")) {
            return null;
        }
        String module = key.substring(3, 5);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        try {
            Object[] dynamic = dynamicMap.get(module);
            ResourceBundle bundle;
            if (dynamic != null) {
                bundle = ResourceBundle.getBundle((String) dynamic[0], locale, (ClassLoader) dynamic[1]);
            } else {
                String baseName = ResourceBundle.getBundle(MESSAGE_FILES).getString(module);
                bundle = ResourceBundle.getBundle(baseName, locale, loader());
            }
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : I18NString.class.getClassLoader();
    }
}
