/*
 * Wraps JAXR registry objects into the framework's CSApp types and turns each JAXRException into a
 * CSAppFrameworkException. Schemes are not built here but fetched from the given pool by their
 * registry key. Concepts are built recursively, so each wrapped concept hangs off its wrapped
 * parent, and the chain ends at the wrapped scheme.
 */
package com.zallador.synenia.appl.framework.util;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.fixed.CSAppClassificationScheme;
import com.zallador.synenia.appl.framework.fixed.CSAppConcept;
import com.zallador.synenia.appl.framework.fixed.CSAppUser;
import com.zallador.synenia.appl.framework.fixed.FixedRegistryObjectPool;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.User;

public final class FixedRegistryObjects {
   private FixedRegistryObjects() {
   }

   public static CSAppClassificationScheme asCSAppClassificationScheme(FixedRegistryObjectPool pPool, ClassificationScheme pJaxrScheme) throws CSAppFrameworkException {
      Key key;
      try {
         key = pJaxrScheme.getKey();
      } catch (JAXRException e) {
         throw new CSAppFrameworkException(e);
      }

      // The cast throws ClassCastException if the pool holds an object of another type under this
      // key.
      return (CSAppClassificationScheme)pPool.getFixedRegistryObject(key);
   }

   public static CSAppConcept asCSAppConcept(FixedRegistryObjectPool pPool, Concept pConcept) throws CSAppFrameworkException {
      try {
         Concept parent = pConcept.getParentConcept();
         // A concept with no parent is attached to its scheme. Otherwise the parent chain is
         // walked upward, so a concept three levels deep builds three CSAppConcept objects and
         // does one pool lookup, at the top.
         return parent == null ? new CSAppConcept(asCSAppClassificationScheme(pPool, pConcept.getClassificationScheme()), pConcept) : new CSAppConcept(asCSAppConcept(pPool, parent), pConcept);
      } catch (JAXRException e) {
         throw new CSAppFrameworkException(e);
      }
   }

   public static CSAppUser asCSAppUser(User pUser) throws CSAppFrameworkException {
      try {
         return new CSAppUser(pUser);
      } catch (JAXRException e) {
         throw new CSAppFrameworkException(e);
      }
   }
}
