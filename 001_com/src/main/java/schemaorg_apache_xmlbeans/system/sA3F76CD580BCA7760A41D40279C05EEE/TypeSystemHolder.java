/*
 * Builds, once when the class is initialised, the schema type system for this set of bindings and
 * holds it in the public typeSystem field. Initialising that field runs loadTypeSystem, which
 * reflectively loads the XMLBeans SchemaTypeSystemImpl class through this class's own loader and
 * calls its constructor that takes a Class, passing TypeSystemHolder itself. A missing
 * implementation class or a failed construction surfaces as a RuntimeException during class
 * initialisation.
 */
package schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE;

import org.apache.xmlbeans.SchemaTypeSystem;

/**
 * A utility class for building and holding the type system instance
 * for this type system.
 */
public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem =
        loadTypeSystem();

    /**
     * Both cache fields are declared after typeSystem and have no initialisers, so they are still
     * null while loadTypeSystem runs during static initialisation, and loadClass is called for
     * each.
     */
    static Class cachedHolderClass;

    static Class cachedClassClass;

    /**
     * Private constructor to prevent this class from ever being constructed.
     */
    private TypeSystemHolder()
    {
    }

    private static final SchemaTypeSystem loadTypeSystem()
    {
        try {
            // Get the class loader associated with this class
            ClassLoader loader = TypeSystemHolder.class.getClassLoader();

            // Resolving through this class's loader means the XMLBeans classes must be visible to
            // the loader that loaded TypeSystemHolder; passing true initialises the loaded class
            // right away.
            Class itsClass =
                Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, loader);

            java.lang.reflect.Constructor c =
                itsClass.getConstructor(cachedClassClass == null ?
                    (cachedClassClass = loadClass("java.lang.Class")) : cachedClassClass);

            return (SchemaTypeSystem) c.newInstance(cachedHolderClass == null ?
                        (cachedHolderClass = loadClass("schemaorg_apache_xmlbeans.system.sA3F76CD580BCA7760A41D40279C05EEE.TypeSystemHolder")) : cachedHolderClass);
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException(
                "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: " +
                "make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e) {
            throw new RuntimeException(
                "Could not instantiate SchemaTypeSystemImpl (" + e.toString() +
                "): is the version of xbean.jar correct?", e);
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, and anything thrown passes through rethrow, so
     * loadClass declares no checked exceptions; such errors are not caught by the Exception
     * handler in loadTypeSystem.
     */
    static Class loadClass(String name)
    { try { try { return Class.forName(name); } catch (final ClassNotFoundException ex) { throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(ex)); } } catch (final Throwable temp) { throw rethrow(temp); } }
    /**
     * The cast to T is unchecked because of erasure, so any Throwable, checked or not, is thrown
     * without being declared; the RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }
}
