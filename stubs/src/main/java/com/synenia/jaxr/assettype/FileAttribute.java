/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): a file
 * attribute of an asset type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaFileAttribute;

public class FileAttribute extends SyneNiaAttribute {

    public FileAttribute(SyneNiaFileAttribute attribute) {
        super(attribute);
    }
}
