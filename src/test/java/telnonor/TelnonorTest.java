/*
 * Tests the file helpers of Telnonor from a subclass, as a student program would call them. A
 * background thread waits for the JFileChooser and operates it on the event thread while the open
 * call blocks. Two tests start this class's main in a child JVM, so that cancelling the dialog and
 * the endless loop can end or hang that process without touching the test JVM.
 */
package telnonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.ausgabe;
import static xPanelTest.Hilfe.inhalt;
import static xPanelTest.Hilfe.pause;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xPanelTest.Hilfe;

/** Telnonor: Java-Datei im Dateidialog wählen und zeichenweise lesen, wie ein Schülerprogramm (Unterklasse). */
class TelnonorTest extends Telnonor {

   // wartet in einem eigenen Thread auf den Dateidialog und bedient ihn
   private static void bediene(Consumer<JFileChooser> aktion) {
      // Polls every 50 ms until a showing window holds a JFileChooser.
      new Thread(() -> {
         while (inhalt(JFileChooser.class) == null) pause(50);
         // erst wenn der modale Dialog wartet, sonst geht das Schließen verloren
         pause(500);
         JFileChooser fc = inhalt(JFileChooser.class);
         // The dialog is operated on the event thread, as Swing requires.
         SwingUtilities.invokeLater(() -> aktion.accept(fc));
      }).start();
   }

   @Test
   void gewählteJavaDateiWirdZeichenweiseGelesen(@TempDir Path ordner) throws Exception {
      File datei = Files.writeString(ordner.resolve("Hallo.java"), "class Hallo {}").toFile();
      Files.createDirectory(ordner.resolve("paket"));
      boolean[] filter = new boolean[3];
      bediene(fc -> {
         // The filter must accept folders and .java files but not .class files.
         filter[0] = fc.getFileFilter().accept(ordner.resolve("paket").toFile());
         filter[1] = fc.getFileFilter().accept(datei);
         filter[2] = fc.getFileFilter().accept(new File(ordner.toFile(), "Hallo.class"));
         fc.setSelectedFile(datei);
         fc.approveSelection();
      });
      // Opening prints the chosen file's name.
      assertEquals("\nHallo.java:\n", ausgabe(Telnonor::telnonorOpen));
      assertTrue(filter[0] && filter[1] && !filter[2]);
      StringBuilder gelesen = new StringBuilder();
      // Reads one character at a time until -1 marks the end of the file.
      for (int c; (c = telnonorRead()) != -1;) gelesen.append((char) c);
      assertEquals("class Hallo {}", gelesen.toString());
      telnonorClose();
      // After closing, reading keeps returning -1.
      assertEquals(-1, telnonorRead());
   }

   /** Kind-JVM: "abbrechen" bricht den Dateidialog ab, sonst die Endlosschleife */
   public static void main(String[] args) {
      // The "abbrechen" mode cancels the dialog. The line after telnonorOpen may only print if the
      // program was not ended.
      if (args[0].equals("abbrechen")) {
         bediene(JFileChooser::cancelSelection);
         telnonorOpen();
         System.out.println("nicht beendet");
      } else {
         telnonorEndlosschleife();
      }
   }

   @Test
   void abbrechenBeendetDasProgramm() throws Exception {
      Process kind = Hilfe.kind(TelnonorTest.class, "abbrechen");
      // Cancelling must end the child JVM with status 0 within 30 seconds, and "nicht beendet"
      // must never appear.
      assertTrue(kind.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, kind.exitValue());
      assertFalse(new String(kind.getInputStream().readAllBytes()).contains("nicht beendet"));
   }

   @Test
   void endlosschleifeZeigtPunkte() throws Exception {
      Process kind = Hilfe.kind(TelnonorTest.class, "endlos");
      try (InputStream aus = kind.getInputStream()) {
         // Two dots show the loop is running. The child must still be alive 200 ms later.
         assertEquals('.', aus.read());
         assertEquals('.', aus.read());
         assertFalse(kind.waitFor(200, TimeUnit.MILLISECONDS));
      } finally {
         // In finally, so the endless child never outlives the test.
         kind.destroyForcibly();
      }
   }
}
