/*
 * Tests for the travelling-salesman task and its map window. Cities come from a count and a seed,
 * or from a named data set. A list of routes opens a TspFrame, which the tests find among the
 * showing windows and control with key events sent through Hilfe.taste. Each window test waits on
 * conditions, because the frame appears and changes asynchronously.
 */
package rucksack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.ausgabe;
import static xPanelTest.Hilfe.inhalt;
import static xPanelTest.Hilfe.taste;
import static xPanelTest.Hilfe.warte;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** Tsp: Städte erzeugen, Routen ausgeben und in der Karte (TspFrame) mit den Pfeiltasten durchgehen. */
class TspTest {

   /**
    * Null until a window whose content pane starts with a TspFrame is showing, so callers poll it
    * with warte.
    */
   private static TspFrame karte() {
      return inhalt(TspFrame.class);
   }

   @Test
   void städteAusAnzahlUndStartwertOderAusPlatineUndBayern() {
      Tsp a = new Tsp(new String[] {"5", "3"}), b = new Tsp(new String[] {"5", "3"});
      assertEquals(5, a.getAnzahl());
      // Equal seeds give equal cities. entfernung is called once with a city and once with an
      // index, and both must agree.
      assertEquals(a.getStädte()[0].entfernung(a.getStädte()[4]), b.getStädte()[0].entfernung(4));
      assertEquals(22, new Tsp(new String[] {"P"}).getAnzahl());
      assertEquals(22, new Tsp(new String[] {"Platine", "+"}).getAnzahl());
      assertEquals(29, new Tsp(new String[] {"b"}).getAnzahl());
      // A leading count limits the Bayern set to 4 cities.
      assertEquals(4, new Tsp(new String[] {"4", "Bayern"}).getAnzahl());
   }

   @Test
   void routeWirdAusgegebenUndGezeigtUndEscSchließt() {
      Tsp tsp = new Tsp(new String[] {"4", "1"});
      Tsp.Stadt[] s = tsp.getStädte();
      // The route returns to its start city. It prints one-based as 1-3-2-4-1, with the length
      // rounded to one decimal.
      Tsp.Stadt[] route = {s[0], s[2], s[1], s[3], s[0]};
      double länge = 0;
      for (int n = 0; n < 4; n++) länge += route[n].entfernung(route[n + 1]);
      String text = ausgabe(() -> tsp.ergebnis(route));
      assertTrue(text.startsWith("\n1-3-2-4-1\n4 Städte, Länge: " + Math.round(10 * länge) / 10.0), text);
      warte(() -> karte() != null);
      TspFrame karte = karte();
      // Escape, character 27, must close the map.
      taste(karte, KeyEvent.VK_ESCAPE, (char) 27);
      warte(() -> !karte.isShowing());
   }

   @Test
   void pfeiltastenGehenDurchDieRoutenMitZwischenschritten() {
      Tsp tsp = new Tsp(new String[] {"4", "1"});
      Tsp.Stadt[] s = tsp.getStädte();
      ArrayList<Tsp.Stadt[]> routen = new ArrayList<>();
      routen.add(new Tsp.Stadt[] {s[0], s[1], s[2], s[3], s[0]});
      routen.add(new Tsp.Stadt[] {s[0], s[2], s[1], s[3], s[0]});
      ausgabe(() -> tsp.ergebnis(routen));
      // With a list of routes the map first shows the last one, here number 2 of 2.
      warte(() -> karte() != null && karte().getFrame().getTitle().equals("Route Nummer 2 von 2"));
      TspFrame karte = karte();
      // Left steps back and right steps forward through dotted intermediate titles: two dots, then
      // one, then the route itself.
      String[][] schritte = {
            {"L", "Route Nummer 1 von 2 .."}, {"L", "Route Nummer 1 von 2 ."}, {"L", "Route Nummer 1 von 2"},
            {"R", "Route Nummer 1 von 2 ."}, {"R", "Route Nummer 1 von 2 .."}, {"R", "Route Nummer 2 von 2"}};
      for (String[] schritt : schritte) {
         taste(karte, schritt[0].equals("L") ? KeyEvent.VK_LEFT : KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
         warte(() -> karte.getFrame().getTitle().equals(schritt[1]));
      }
      karte.dispose();
      warte(() -> !karte.isShowing());
   }

   @Test
   void neueAufgabeSchließtAlteKartenAußerMitPlus() {
      Tsp tsp = new Tsp(new String[] {"3", "1"});
      ausgabe(() -> tsp.ergebnis(tsp.getStädte()));
      warte(() -> karte() != null);
      TspFrame alt = karte();
      // A trailing "+" keeps the old map open. A task without it closes the map.
      new Tsp(new String[] {"3", "1", "+"});
      assertTrue(alt.isShowing());
      new Tsp(new String[] {"3", "1"});
      warte(() -> !alt.isShowing());
   }
}
