/*
 * Shared test helpers. They poll conditions, send AWT events synchronously on the event thread,
 * find window contents, read private fields by reflection, capture System.out and start a child
 * JVM. The other tests combine them in a fixed pattern: start something asynchronous, then check
 * its result with warte, because windows and threads answer later than the call that started them.
 */
package xPanelTest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.swing.RootPaneContainer;

/** Hilfen für die Tests: Ereignisse wie Swing zustellen, warten, Ausgaben lesen, Kind-JVM starten. */
public class Hilfe {

   public static void warte(BooleanSupplier bedingung) {
      // Polls every 20 ms. After 20 seconds the assertion fails the test with "Bedingung nicht
      // erfüllt".
      long ende = System.currentTimeMillis() + 20000;
      while (!bedingung.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < ende, "Bedingung nicht erfüllt");
         pause(20);
      }
   }

   public static void pause(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException e) {
         // Turns the checked exception into an unchecked one, so lambdas and tests need no throws
         // clause.
         throw new RuntimeException(e);
      }
   }

   public static void zustellen(Component c, java.awt.AWTEvent e) {
      try {
         // invokeAndWait returns only after the component's listeners have handled the event, so a
         // test can check the result right after the call.
         EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
      } catch (Exception ex) {
         throw new RuntimeException(ex);
      }
   }

   /** der Inhalt des ersten sichtbaren Fensters, dessen Inhalt von dieser Art ist, sonst null */
   public static <T> T inhalt(Class<T> art) {
      // Only component 0 of each content pane is examined. A window whose matching component sits
      // further in is not found.
      for (Window w : Window.getWindows())
         if (w.isShowing() && w instanceof RootPaneContainer) {
            Container inhalt = ((RootPaneContainer) w).getContentPane();
            if (inhalt.getComponentCount() > 0 && art.isInstance(inhalt.getComponent(0)))
               return art.cast(inhalt.getComponent(0));
         }
      return null;
   }

   /** drückt die Taste (KEY_PRESSED) oder lässt sie los (KEY_RELEASED) */
   public static void taste(Component c, int id, int code, char zeichen) {
      zustellen(c, new KeyEvent(c, id, System.currentTimeMillis(), 0, code, zeichen));
   }

   /** drückt die Taste und lässt sie wieder los */
   public static void taste(Component c, int code, char zeichen) {
      taste(c, KeyEvent.KEY_PRESSED, code, zeichen);
      taste(c, KeyEvent.KEY_RELEASED, code, zeichen);
   }

   public static void taste(Component c, char zeichen) {
      // Takes the key code from the character, so a letter can be sent without naming its
      // constant.
      taste(c, KeyEvent.getExtendedKeyCodeForChar(zeichen), zeichen);
   }

   public static void maus(Component c, int id, int knopf, int x, int y) {
      // One click, no popup trigger, no modifier keys.
      zustellen(c, new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, knopf));
   }

   @SuppressWarnings("unchecked")
   public static <T> T feld(Object o, String name) {
      // Walks up the superclass chain, so a private field declared in Sortierprogramm is found
      // even when o is an anonymous subclass. A missing field goes on to the next class;
      // IllegalArgumentException follows only after Object.
      for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
         try {
            Field f = k.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
         } catch (NoSuchFieldException e) {
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         }
      }
      throw new IllegalArgumentException(name);
   }

   /** führt aus und liefert, was dabei auf System.out geschrieben wurde */
   public static String ausgabe(Runnable r) {
      PrintStream alt = System.out;
      ByteArrayOutputStream puffer = new ByteArrayOutputStream();
      // Autoflush and UTF-8 on both sides keep umlauts intact. System.out is global, so output
      // from other threads during run is captured too.
      System.setOut(new PrintStream(puffer, true, StandardCharsets.UTF_8));
      try {
         r.run();
      } finally {
         // Restored even when run throws, so later output goes back to the console.
         System.setOut(alt);
      }
      return puffer.toString(StandardCharsets.UTF_8);
   }

   /** startet main der Klasse in einer eigenen JVM mit demselben Klassenpfad */
   public static Process kind(Class<?> klasse, String... args) throws java.io.IOException {
      String[] befehl = new String[4 + args.length];
      // Uses the running JVM's java executable and classpath, so the child sees the same test and
      // main classes.
      befehl[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      befehl[1] = "-cp";
      befehl[2] = System.getProperty("java.class.path");
      befehl[3] = klasse.getName();
      System.arraycopy(args, 0, befehl, 4, args.length);
      // Standard error is merged into standard output, so one stream holds everything the child
      // prints.
      return new ProcessBuilder(befehl).redirectErrorStream(true).start();
   }
}
