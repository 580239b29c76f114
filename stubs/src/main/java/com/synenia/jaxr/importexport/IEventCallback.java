/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.importexport): the
 * listener an import, export or policy run reports its steps and each object's outcome to.
 */
package com.synenia.jaxr.importexport;

import javax.xml.registry.infomodel.RegistryObject;

public interface IEventCallback {

    void setSteps(int steps);

    void start();

    void end();

    void incStep();

    void actionMsg(String message);

    void stepMsg(String message);

    void accept(RegistryObject ro);

    void accept(RegistryObject ro, ExportException e);

    void warning(RegistryObject ro, ExportException e);

    void reject(RegistryObject ro, ExportException e);

    void accept(String document);

    void accept(String document, ExportException e);

    void warning(String document, ExportException e);

    void reject(String document, ExportException e);

    void error(ExportException e);

    void accept(Object object);

    void reject(Object object);

    void warning(Object object);
}
