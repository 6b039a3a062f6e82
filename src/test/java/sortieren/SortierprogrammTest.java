/*
 * Tests for the sorting window. Each test opens a Sortierprogramm, either through main or by
 * starting a given subclass, and sets the top speed with two up-arrow keys. It then drives the
 * window with key and mouse events and reads private fields such as steine, schritte and exception
 * through Hilfe.feld. The state is read by polling with warte, because sorting runs step by step
 * while the test thread waits. After each test the window is disposed.
 */
package sortieren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.feld;
import static xPanelTest.Hilfe.inhalt;
import static xPanelTest.Hilfe.maus;
import static xPanelTest.Hilfe.taste;
import static xPanelTest.Hilfe.warte;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SortierprogrammTest {

   /**
    * The window under test; schließe needs it after every test.
    */
   private Sortierprogramm p;

   // öffnet das Fenster wie main und stellt die größte Geschwindigkeit ein
   private void öffne(Sortierprogramm programm) {
      // With null the window comes from main and is found among the showing windows. Otherwise the
      // given subclass is started directly.
      if (programm == null) {
         Sortierprogramm.main(new String[0]);
         warte(() -> inhalt(Sortierprogramm.class) != null);
         p = inhalt(Sortierprogramm.class);
      } else {
         p = programm;
         p.startFrame(800, 600, "Sortierprogramm");
      }
      // The speed field must exist before the up-arrow keys can take effect.
      warte(() -> feld(p, "geschwindigkeit") != null && p.isShowing());
      taste(p, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
      taste(p, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
      warte(() -> ((SortierGeschwindigkeit) feld(p, "geschwindigkeit")).schnell());
   }

   @AfterEach
   void schließe() {
      p.dispose();
      warte(() -> !p.isShowing());
   }

   private SortierSteine steine() {
      return feld(p, "steine");
   }

   private SortierSchritte schritte() {
      return feld(p, "schritte");
   }

   private SortierException fehler() {
      return feld(p, "exception");
   }

   /**
    * The current order of the stones: position n holds the number of the stone there.
    */
   private int[] stand() {
      int[] a = new int[steine().anzahl()];
      for (int n = 0; n < a.length; n++) a[n] = steine().stein(n);
      return a;
   }

   /**
    * Sorted means stone n at position n and no step still running. Without the second check a test
    * could go on while the animation is still busy.
    */
   private boolean fertigSortiert() {
      int[] a = stand();
      for (int n = 0; n < a.length; n++) if (a[n] != n) return false;
      return !schritte().aktiv();
   }

   // zählt die Lese- und Schreiboperationen eines Verfahrens auf einer Kopie
   private static class Zähler implements SortierprogrammInterface {
      final int[] a;
      int zugriffe;
      Zähler(int[] a) { this.a = a; }
      public void markiere(int von, int bis, double höhe) {}
      public void markiere(int von, int bis) {}
      public void markiere() {}
      public void tausche(int e, int i) { int h = a[e]; a[e] = a[i]; a[i] = h; zugriffe += 2; }
      public int größe(int e) { zugriffe++; return a[e]; }
   }

   @Test
   void eingebauteVerfahrenSortierenUndMeldenNameUndZugriffe() {
      öffne(null);
      for (char c : new char[] {'q', 'B'}) {
         // The copy is taken before the key press, so it starts from the same order as the window.
         Zähler zähler = new Zähler(stand());
         taste(p, c);
         warte(this::fertigSortiert);
         if (c == 'q') {
            SortierAlgorithmen.quick(zähler, 0, zähler.a.length - 1);
            assertEquals("Quicksort", feld(p, "name"));
         } else {
            SortierAlgorithmen.bubble_(zähler, zähler.a.length);
            assertEquals("Bubblesort", feld(p, "name"));
         }
         assertTrue(steine().sortiert());
         assertNull(fehler());
         assertEquals(zähler.zugriffe, schritte().leseschreibzugriffe());
         // The key m must leave the stones unsorted again before the next algorithm runs.
         taste(p, 'm');
         warte(() -> !steine().sortiert());
      }
   }

   @Test
   void eigenesVerfahrenLäuftMitReturn() {
      // A simple exchange sort in a subclass, started with Enter. For a user's own method the name
      // field stays null.
      öffne(new Sortierprogramm() {
         @Override
         public void sortieren(int links, int rechts) {
            for (int i = links; i < rechts; i++)
               for (int j = i + 1; j <= rechts; j++)
                  if (größe(j) < größe(i)) tausche(i, j);
         }
      });
      taste(p, KeyEvent.VK_ENTER, '\n');
      warte(this::fertigSortiert);
      assertNull(feld(p, "name"));
   }

   @Test
   void fehlerhafteAufrufeUndEndlosschleifeWerdenGemeldet() {
      // A one-element array, so the anonymous subclass sees each new case the test sets between
      // runs.
      int[] fall = {0};
      öffne(new Sortierprogramm() {
         @Override
         public void sortieren(int links, int rechts) {
            // One valid read before each faulty call: the error is expected after exactly 1 step.
            größe(0);
            switch (fall[0]) {
               // rechts + 1 is one past the last stone. The expected index 10 fits 10 stones,
               // numbered 0 to 9.
               case 0: größe(rechts + 1); break;
               case 1: tausche(3, -1); break;
               case 2: markiere(0, rechts + 1, 1.5); break;
               default: while (true) tausche(0, 1);
            }
         }
      });
      taste(p, 's');
      warte(() -> fehler() != null && fehler().größe);
      assertEquals(10, fehler().nummer1);
      assertEquals(1, fehler().schritte);

      fall[0] = 1;
      taste(p, 's');
      warte(() -> fehler() != null && fehler().tausche);
      assertEquals(3, fehler().nummer1);
      assertEquals(-1, fehler().nummer2);
      assertEquals(1, fehler().schritte);

      fall[0] = 2;
      taste(p, 's');
      warte(() -> fehler() != null && fehler().markiere);
      assertEquals(10, fehler().nummer2);
      assertEquals(1.5, fehler().höhe);

      fall[0] = 3;
      taste(p, 's');
      // The endless loop must be detected and reported. Escape then stops the running steps.
      warte(() -> fehler() != null && fehler().endlosschleife);
      taste(p, KeyEvent.VK_ESCAPE, (char) 27);
      warte(() -> !schritte().aktiv());
   }

   @Test
   void zweiMausklicksTauschenZweiSteine() {
      öffne(new Sortierprogramm());
      int[] vorher = stand();
      klicke(2);
      // After the first click a stone blinks. Only the second click swaps stones 2 and 5.
      warte(() -> ((SortierBlinken) feld(p, "blinken")).aktiv());
      klicke(5);
      warte(() -> stand()[2] == vorher[5] && stand()[5] == vorher[2] && !schritte().aktiv());
   }

   // Klick unten auf Stein nummer, umgerechnet in Pixel wie der Bereich der Steine
   private void klicke(int nummer) {
      int n = steine().anzahl();
      // Maps stone positions to pixels across the stone area from -0.03n to 1.03n - 0.5. For 10
      // stones on an 800-pixel-wide window, stone 2 gives (2.25 + 0.3) * 799 / 10.1 ≈ 201.7, so x
      // = 202.
      double links = -0.03 * n, rechts = 1.03 * n - 0.5;
      int x = (int) Math.round((nummer + 0.25 - links) * (p.getWidth() - 1) / (rechts - links));
      // A small fixed fraction above the bottom edge, scaled by SortierSteine.HOEHE.
      int y = (int) Math.round((p.getHeight() - 1) * (1 - 0.02 / SortierSteine.HOEHE * 16));
      maus(p, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, x, y);
   }
}
