/*
 * Tests an XPanel subclass opened in a frame, as a student program would use it. Each test feeds
 * synthetic key, mouse, focus, resize or window events through the Hilfe helpers and records every
 * callback in counters and lists. It then polls with warte until the expected effect appears.
 * JUnit builds a fresh test instance, and so a fresh panel, for every test, and disposes it
 * afterwards. The window-close case runs main in a child JVM and checks that process's output and
 * exit code.
 */
package xPanelTest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.maus;
import static xPanelTest.Hilfe.pause;
import static xPanelTest.Hilfe.taste;
import static xPanelTest.Hilfe.warte;
import static xPanelTest.Hilfe.zustellen;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xPanel.Taste;
import xPanel.XBild;
import xPanel.XPanel;
import xPanel.util.Metronom;

/** Fenster, Tastatur, Maus, Takt und Schließen eines XPanel, wie ein Schülerprogramm es nutzt. */
class XPanelTest {

   /**
    * Counts or logs every XPanel callback. Atomic counters and copy-on-write lists let the test
    * thread read them while callbacks may add entries from another thread.
    */
   static class Testpanel extends XPanel {
      final AtomicInteger starts = new AtomicInteger(), zeichnungen = new AtomicInteger(),
            takte = new AtomicInteger(), stopps = new AtomicInteger();
      final List<Integer> tasten = new CopyOnWriteArrayList<>();
      final List<String> mausereignisse = new CopyOnWriteArrayList<>();

      @Override
      public void start(XBild b) {
         starts.incrementAndGet();
         b.bereich(0, 0, 100, 100);
      }

      @Override
      public void zeichnen(XBild b) {
         zeichnungen.incrementAndGet();
      }

      @Override
      public void metronom() {
         takte.incrementAndGet();
      }

      @Override
      public void taste(int taste) {
         tasten.add(taste);
      }

      @Override
      public void maus(int taste, double x, double y) {
         // Rounding the double coordinates makes the logged text exact, so tests can compare
         // strings such as "1 10 20".
         mausereignisse.add(taste + " " + Math.round(x) + " " + Math.round(y));
      }

      @Override
      public void stopp() {
         stopps.incrementAndGet();
         // The child JVM's printed output is how the window-close test counts stopp calls.
         System.out.println("stopp");
      }
   }

   private final Testpanel p = new Testpanel();

   private void öffne() {
      XPanel.startInFrame(p, 101, 101, "Test");
      // Tests begin only once the panel is visible and has been drawn at least once.
      warte(() -> p.isShowing() && p.zeichnungen.get() > 0);
   }

   @AfterEach
   void schließe() {
      p.dispose();
   }

   @Test
   void fensterStartetEinmalUndZeichnetBeiJedemRepaint() {
      öffne();
      assertEquals("Test", p.getFrame().getTitle());
      assertEquals(101, p.getWidth());
      int vorher = p.zeichnungen.get();
      p.repaint();
      // repaint works asynchronously, so the test waits for the count to rise past its earlier
      // value rather than checking it at once.
      warte(() -> p.zeichnungen.get() > vorher);
      // Repainting must not run start again.
      assertEquals(1, p.starts.get());
   }

   @Test
   void tastenKommenAlsZeichenOderNegativerCodeUndGedrücktGiltBisZumLoslassen() {
      öffne();
      taste(p, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a');
      assertTrue(Taste.gedrückt('a'));
      taste(p, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a');
      assertFalse(Taste.gedrückt('a'));
      // A printable key reaches taste as its character code.
      warte(() -> p.tasten.contains((int) 'a'));
      // A key without a character, such as the left arrow, arrives as the Taste.LINKS code.
      taste(p, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
      warte(() -> p.tasten.contains(Taste.LINKS));
      // Fokuswechsel wie vom KeyboardFocusManager an die Listener des Panels
      for (FocusListener l : p.getFocusListeners()) {
         l.focusLost(new FocusEvent(p, FocusEvent.FOCUS_LOST));
         l.focusGained(new FocusEvent(p, FocusEvent.FOCUS_GAINED));
      }
      warte(() -> p.tasten.contains(Taste.FOCUSLOST) && p.tasten.contains(Taste.FOCUSGAINED));
   }

   @Test
   void mausMeldetKnopfUndArtInEigenenKoordinaten() {
      öffne();
      // Each row holds an AWT event id, a button, and the Taste code that maus should report for
      // them.
      int[][] ereignisse = {
            {MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, Taste.MLDOWN},
            {MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, Taste.MLUP},
            {MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, Taste.MAUSLINKS},
            {MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, Taste.MRDOWN},
            {MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, Taste.MRUP},
            {MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, Taste.MAUSRECHTS},
            {MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, Taste.MMOVE},
            {MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, Taste.MDRAGG}};
      for (int[] e : ereignisse) {
         // Pixel (10, 80) must arrive as (10, 20): the 0..100 area set in start turns y = 80 into
         // 100 - 80 = 20.
         maus(p, e[0], e[1], 10, 80);
         warte(() -> p.mausereignisse.contains(e[2] + " 10 20"));
      }
   }

   @Test
   void taktRuftMetronomUndNullHältAn() {
      öffne();
      // setzeTakt returns the previous setting, which is 0 on a new panel.
      assertEquals(0, p.setzeTakt(2));
      pause(1000);
      int takte = p.takte.get();
      assertTrue(takte >= 10 && takte <= 51, takte + " Takte in einer Sekunde");
      // Setting 0 returns the previous 2 and stops the ticks. The 100 ms pause lets a tick already
      // under way finish before the count is frozen.
      assertEquals(2, p.setzeTakt(0));
      pause(100);
      int angehalten = p.takte.get();
      pause(200);
      assertEquals(angehalten, p.takte.get());
      p.setzeTakt(1);
      // A nonzero setting must start the ticks again.
      warte(() -> p.takte.get() > angehalten);
   }

   @Test
   void größenänderungKommtAlsResized() {
      öffne();
      p.getFrame().setSize(300, 300);
      // A frame resize is reported through taste as Taste.RESIZED.
      warte(() -> p.tasten.contains(Taste.RESIZED));
   }

   @Test
   void metronomTicktJedenListener() {
      AtomicInteger takte = new AtomicInteger();
      // The Metronom is tested on its own, with a plain listener and no panel.
      Metronom m = new Metronom(takte::incrementAndGet);
      assertEquals(0, m.setzeTakt(1));
      warte(() -> takte.get() >= 5);
      assertEquals(1, m.setzeTakt(0));
      pause(100);
      int angehalten = takte.get();
      pause(200);
      assertEquals(angehalten, takte.get());
   }

   @Test
   void disposeSchließtUndRuftStoppEinmal() {
      öffne();
      p.dispose();
      warte(() -> !p.isShowing() && p.stopps.get() > 0);
      // The extra pause gives a duplicate stopp call time to appear before the count is checked.
      pause(200);
      assertEquals(1, p.stopps.get());
   }

   /** Kind-JVM: schließt das Fenster wie der Knopf in der Titelleiste */
   public static void main(String[] args) {
      Testpanel p = new Testpanel();
      p.startFrame();
      warte(() -> p.isShowing());
      // WINDOW_CLOSING is delivered to the frame, as the title-bar close button would send it.
      zustellen(p.getFrame(), new WindowEvent(p.getFrame(), WindowEvent.WINDOW_CLOSING));
   }

   @Test
   void schließenDesFenstersRuftStoppEinmalUndBeendet() throws Exception {
      Process kind = Hilfe.kind(XPanelTest.class);
      assertTrue(kind.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
      String ausgabe = new String(kind.getInputStream().readAllBytes());
      // The output must be exactly one "stopp" token. A second stopp call or any other printed
      // word fails the test.
      assertArrayEquals(new String[] {"stopp"}, ausgabe.trim().split("\\s+"));
      // Exit code 0 shows that closing the window ended the child JVM normally.
      assertEquals(0, kind.exitValue());
   }
}
