/*
 * Null-tolerant string checks that treat null as empty. isTrimmedEmpty also counts all-whitespace
 * strings as empty.
 */
package com.zallador.synenia.appl.framework.util;

public final class Strings {
   private Strings() {
   }

   public static String notNull(String pValue) {
      return pValue == null ? "" : pValue;
   }

   public static String notNull(String pValue, String pDefault) {
      return pValue == null ? pDefault : pValue;
   }

   public static boolean isEmpty(String pValue) {
      return pValue == null || pValue.length() == 0;
   }

   public static boolean isTrimmedEmpty(String pValue) {
      return pValue == null || checkTrim(pValue);
   }

   /**
    * Character.isWhitespace decides each character. "\t \n" counts as blank, and "" returns true
    * because the loop never runs.
    */
   private static boolean checkTrim(String pValue) {
      boolean result = true;
      char[] trimChars = pValue.toCharArray();
      int toCheck = trimChars.length;

      for(int i = 0; i < toCheck; ++i) {
         char ch = trimChars[i];
         if (!Character.isWhitespace(ch)) {
            result = false;
            break;
         }
      }

      return result;
   }
}
