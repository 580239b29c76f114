/*
 * Wraps an importer's collected RegisterObjects for handing back to saveAndCleanup; only this
 * package can construct one.
 */
package com.zallador.synenia.api.csom.importers;

import com.synenia.jaxr.common.RegisterObjects;

public class ImporterObjects {
    private RegisterObjects registerObjects;

    ImporterObjects(RegisterObjects registerObjects) {
        this.registerObjects = registerObjects;
    }

    public RegisterObjects getObjectContainer() {
        return registerObjects;
    }
}
