/*
 * Stand-in for the WebDAV client library org.apache.wvcm: a location in the stand-in registry's
 * repository.
 */
package org.apache.wvcm;

import com.synenia.jaxr.RegistryStore;

import javax.wvcm.ControllableResource;
import javax.wvcm.Folder;
import javax.wvcm.Location;
import javax.wvcm.Provider;
import javax.wvcm.Resource;

public class LocationImpl implements Location {

    private final ProviderImpl provider;
    private final String name;

    LocationImpl(ProviderImpl provider, String name) {
        this.provider = provider;
        this.name = name;
    }

    public Provider provider() {
        return provider;
    }

    public Resource resource() {
        RegistryStore.RepositoryItem item = provider.store().getRepositoryItem(name);
        return item != null && item.isFolder() ? new FolderImpl(this, item) : new ResourceImpl(this, item);
    }

    public Folder folder() {
        return new FolderImpl(this, provider.store().getRepositoryItem(name));
    }

    public ControllableResource controllableResource() {
        return (ControllableResource) resource();
    }

    ProviderImpl providerImpl() {
        return provider;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocationImpl && name.equals(((LocationImpl) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
