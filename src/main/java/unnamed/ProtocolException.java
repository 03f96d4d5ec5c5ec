/*
 * Checked exception that carries only a message text.
 */
package unnamed;

import calrarel.CalraRel;

public final class ProtocolException extends Exception {
   public ProtocolException(String text) {
      super(text);
   }

   static {
      CalraRel.classLoaded("q");
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("q");
   }

   public static void staticSuperCleaningRoutine() {
   }

}
