/*
 * Stand-in for the WebDAV client API javax.wvcm: the names of the properties a request reads. The
 * stand-in's resources always carry all their properties, so the list only documents the request.
 */
package javax.wvcm;

import java.util.Arrays;
import java.util.List;

public class PropertyNameList {

    /** A live property of the WebDAV protocol. */
    public static class PropertyName {

        public static final PropertyName DISPLAY_NAME = new PropertyName("DAV:", "displayname");
        public static final PropertyName CONTENT_TYPE = new PropertyName("DAV:", "getcontenttype");
        public static final PropertyName CONTENT_LENGTH = new PropertyName("DAV:", "getcontentlength");
        public static final PropertyName LAST_MODIFIED = new PropertyName("DAV:", "getlastmodified");
        public static final PropertyName COMMENT = new PropertyName("DAV:", "comment");
        public static final PropertyName CREATION_DATE = new PropertyName("DAV:", "creationdate");
        public static final PropertyName OWNER = new PropertyName("DAV:", "owner");
        public static final PropertyName VERSION_HISTORY = new PropertyName("DAV:", "version-history");
        /** Every property a resource has. */
        public static final PropertyName ALL_ATTRIBUTES = new PropertyName("DAV:", "allprop");

        private final String namespace;
        private final String name;

        protected PropertyName(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getName() {
            return name;
        }

        /** "{namespace}name", or the name alone in no namespace. */
        @Override
        public String toString() {
            return namespace == null || namespace.isEmpty() ? name : "{" + namespace + "}" + name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PropertyName && toString().equals(other.toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }
    }

    /** Any other (dead or server specific) property, by namespace and name. */
    public static class AttributeName extends PropertyName {
        public AttributeName(String namespace, String name) {
            super(namespace, name);
        }
    }

    private final List<PropertyName> names;

    public PropertyNameList(PropertyName[] names) {
        this.names = Arrays.asList(names.clone());
    }
}
