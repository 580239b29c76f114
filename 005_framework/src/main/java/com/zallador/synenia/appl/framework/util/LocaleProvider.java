/*
 * Holds one process-wide, changeable locale, starting as Locale.US, which Reflection reads to
 * format its error messages.
 */
package com.zallador.synenia.appl.framework.util;

import java.util.Locale;

public final class LocaleProvider {
   private static Locale defaultLocale;
   private static LocaleProvider theInstance;
   private Locale locale;

   public Locale getLocale() {
      return this.locale;
   }

   private LocaleProvider() {
      this.locale = defaultLocale;
   }

   static {
      // This must run before the instance is built, because the constructor copies defaultLocale.
      defaultLocale = Locale.US;
      theInstance = new LocaleProvider();
   }

   public static LocaleProvider getInstance() {
      return theInstance;
   }

   public void setLocale(Locale locale) {
      this.locale = locale;
   }
}
