/*
 * Reads characters one at a time from a text file the user picks, holding the open readers in
 * static fields shared by all calls. telnonorOpen closes any previous file, starts a file chooser
 * in the working directory and prints the chosen file's name. Cancelling the chooser or a failed
 * open ends the program. After that, telnonorRead returns the next character or -1, and
 * telnonorClose releases both readers.
 */
package telnonor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;

public class Telnonor {

   private static BufferedReader br = null;
   private static FileReader fr = null;

   /* 
      Liest Zeichen aus
   */
   protected static int telnonorRead() {
      try {
         if (br == null) {
            return -1;
         }
         // -1 marks end of file; a read error or having no open file also yields -1.
         return br.read();
      } catch (IOException ex) {
      }
      return -1;
   }

   /* 
      Datei zum Lesen öffnen
   */
   public static void telnonorOpen() {
      telnonorClose();

      JFileChooser fc = new JFileChooser();
      fc.setFileFilter(new JavaFileFilter());
      fc.setCurrentDirectory(new File(System.getProperty("user.dir")));

      if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
         try {
            File file = fc.getSelectedFile();
            System.out.println("\n" + file.getName() + ":");
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            // erfolgreich
            return;
         } catch (IOException ex) {
            telnonorClose();
         }
      }
      // erfolglos
      System.exit(0);
   }

   /* 
      Datei, die zum lesen geöffnet wurde, anschließend schließen
   */
   public static void telnonorClose() {
      try {
         if (br != null) {
            br.close();
         }
      } catch (IOException ex) {
      }
      br = null;

      try {
         if (fr != null) {
            fr.close();
         }
      } catch (IOException ex) {
      }
      fr = null;
   }

   /* 
      Endlosschleife mit Fortschrittsanzeige
   */
   public static void telnonorEndlosschleife() {
      // Prints a dot every 500000 iterations and a line break instead at every 25000000th, so each
      // line holds 49 dots.
      for (long n = 1;; n++) {
         if (n % 25000000 == 0) {
            System.out.print("\n");
         } else if (n % 500000 == 0) {
            System.out.print(".");
         }
      }
   }

}
