package com.zallador.synenia.dynloader;

import com.zallador.synenia.dynloader.util.Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * This class encapsulates a classloader for local JAR or ZIP files, used by the "dynamic-loader" handlers.
 */
public final class DynamicJarClassLoader extends URLClassLoader {

    /**
     * This variant tells this JarClassloader where to look for local JAR or ZIP files.
     *
     * @param paths the paths to local JAR or ZIP files.
     * @throws MalformedURLException if a path cannot be turned into a file URL.
     */
    public DynamicJarClassLoader(final String[] paths) throws MalformedURLException {
        // With no parent given, URLClassLoader delegates to the system class loader first.
        super(pathsToUrls(paths));
    }

    /**
     * This variant tells this JarClassloader where to look for local JAR or ZIP files, as well as providing the parent
     * ClassLoader for first-looking-in.
     *
     * @param paths the paths to local JAR or ZIP files.
     * @param parent the parent ClassLoader.
     * @throws MalformedURLException if a path cannot be turned into a file URL.
     */
    public DynamicJarClassLoader(final String[] paths, final ClassLoader parent) throws MalformedURLException {
        super(pathsToUrls(paths), parent);
    }

    /**
     * Set the name, shown in logging output.
     */
    public void setName(final String name) {
        name_ = name;
    }

    /**
     * Get the name.
     */
    public String getName() {
        return name_;
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        // The stack trace is only built at TRACE level; at plain DEBUG the line says "not TRACE
        // level".
        if (logger_.isDebugEnabled()) logger_.debug("loadClass: " + name + ", " + toString() + ", stackTrace: " + Util.stackTrace(logger_));
        return super.loadClass(name);
    }

    @Override
    public String toString() {
        // name_ stays null until setName is called, so it prints as "null".
        return "DynamicJarClassLoader[" + name_ + "]@" + hashCode();
    }

    /**
     * A null array throws NullPointerException; an empty one gives a loader with no URLs.
     */
    private static URL[] pathsToUrls(final String[] paths) throws MalformedURLException {
        final Collection<URL> urls = new ArrayList<URL>();
        for (final String path : paths) {
            // Each path is appended to "file:" as given; nothing checks that the file exists.
            urls.add(new URL("file:" + path));
        }
        if (logger_.isDebugEnabled()) logger_.debug("pathsToUrls: " + urls);
        return urls.toArray(new URL[urls.size()]);
    }
    
    private String name_;

    private static Logger logger_ = Logger.getLogger(DynamicJarClassLoader.class);
}
