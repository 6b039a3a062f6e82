/*
 * Builds a travelling-salesman instance whose cities come from one of three data sources chosen by
 * the arguments, and displays routes found for it. Cities are inner objects created through
 * erzeugeStadt, so a distance lookup by id resolves against this instance's city array. The
 * constructor picks the source and fetches the cities. It then closes windows of earlier instances
 * unless told otherwise and sets the progress total to (count-1)!. ergebnis prints a route and its
 * length and opens a window, which is kept in a static list so the next instance can close it.
 */
package rucksack;

import java.util.ArrayList;
import java.util.Scanner;

import xPanel.XPanel;

/*
   Problem des Handlungsreisenden
*/
public class Tsp extends NPVollstaendig {

   public class Stadt {

      public final int id;
      private final int x, y;
      private final String beschreibung;

      Stadt(int id, int x, int y, String beschreibung) {
         this.id = id;
         this.x = x;
         this.y = y;
         this.beschreibung = beschreibung;
      }

      public double entfernung(Stadt ss) {
         // Euclidean distance on integer coordinates, e.g. (0,0) to (3,4) gives 5.
         return Math.sqrt((x - ss.x) * (x - ss.x) + (y - ss.y) * (y - ss.y));
      }

      public double entfernung(int id) {
         return entfernung(städte[id]);
      }

      int getX() {
         return x;
      }

      int getY() {
         return y;
      }

      String getBeschreibung() {
         return beschreibung;
      }

      /**
       * Numbers shown to the user start at 1, while id is the array index.
       */
      int getNummer() {
         return id + 1;
      }
   }

   public static abstract class Daten {

      abstract Stadt[] getStädte(int anzahl, Tsp tsp);
   }

   public Stadt erzeugeStadt(int id, int x, int y, String beschreibung) {
      return new Stadt(id, x, y, beschreibung);
   }

   /**
    * Shared by all instances, so a new Tsp can dispose windows opened by earlier ones.
    */
   private static ArrayList<XPanel> xPanelListe = new ArrayList<>();
   private final Stadt[] städte;   // Menge der Städte

   public Tsp() {
      this(null);
   }

   public Tsp(String[] args) {
      int anzahl = 0;
      Daten daten;
      boolean dispose = true;
      try {
         if ((args == null) || (args.length == 0)) {
            printClassName(Tsp.class);
            Scanner input = new Scanner(System.in);
            System.out.print("Anzahl: ");
            args = input.nextLine().trim().replaceAll("\\s+", " ").split(" ");
         }

         // [P] = Leiterplatine, [B] = Bayern
         //
         // args == ["0", "P"] oder ["P", "0"] oder ["P"] oder ["P", "+"]
         // sowie ["17", "0"] oder ["0", "17"] oder ["17"] oder ["17", "+"]

         // Schalter + am Ende: alte Ansichten bleiben erhalten
         if ((args.length > 0) && args[args.length-1].equals("+")) {
            // Checked before parsing, so a trailing + takes effect even when later parsing fails.
            dispose = false;
         }

         if (args[0].equalsIgnoreCase("P") || args[0].equalsIgnoreCase("Platine")) {
            daten = TspDatenPlatine.daten;
            anzahl = -1;
         } else if (args[0].equalsIgnoreCase("B") || args[0].equalsIgnoreCase("Bayern")) {
            daten = TspDatenBayern.daten;
            anzahl = -1;
         } else {
            // A numeric first argument is the city count; the second names a data set or gives the
            // seed for the standard generator.
            anzahl = Integer.decode(args[0]);
            if (args[1].equalsIgnoreCase("P") || args[1].equalsIgnoreCase("Platine")) {
               daten = TspDatenPlatine.daten;
            } else if (args[1].equalsIgnoreCase("B") || args[1].equalsIgnoreCase("Bayern")) {
               daten = TspDatenBayern.daten;
            } else {
               daten = new TspDatenStandard(Integer.decode(args[1]));
            }
         }
      } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
         // Reached for ["17"] or ["17", "+"]: the missing or non-numeric second argument throws
         // after anzahl was set, so the standard generator gets 17 cities with seed 0. A
         // non-numeric first argument leaves anzahl at 0.
         daten = new TspDatenStandard(0);
      }
      städte = daten.getStädte(anzahl, this);

      if (dispose) {
         // alte Ansichten entfernen
         for (XPanel xPanel : xPanelListe) {
            xPanel.dispose();
         }
         xPanelListe.clear();
      }

      // Anzahl der Kombinationen: (Anzahl - 1)!
      double kombinationsmöglichkeiten = 1;
      // Multiplies 2 through count-1, so 5 cities give 2*3*4 = 24 and fewer than 3 cities leave 1.
      for (int n = 2; n < städte.length; n++) {
         kombinationsmöglichkeiten *= n;
      }
      init(kombinationsmöglichkeiten);
   }

   public int getAnzahl() {
      return städte.length;
   }

   public Stadt[] getStädte() {
      return städte;
   }

   public void ergebnis(ArrayList<Stadt[]> routen) {
      // Only the first route is printed and measured; all routes go to the window.
      ergebnis(routen.get(0), routen);
   }

   public void ergebnis(Stadt[] route) {
      ergebnis(route, null);
   }

   private void ergebnis(Stadt[] route, ArrayList<Stadt[]> routen) {
      XPanel xPanel = null;
      // An empty route, or one starting with null, shows only the cities.
      if (route.length > 0 && route[0] != null) {

         boolean korrekteRoute = true;
         for (Stadt ss : route) {
            if (ss == null) {
               korrekteRoute = false;
            }
         }
         // A route containing any null is not printed or measured but is still drawn.
         if (korrekteRoute) {
            if (städte.length < 50) {
               System.out.println();
               System.out.print(route[0].getNummer());
               for (int n = 1; n < route.length; n++) {
                  System.out.print("-" + route[n].getNummer());
                  if ((n % 20 == 19) && (n + 1 < route.length)) {
                     System.out.println();
                  }
               }
               System.out.println();
            }
            double länge = 0;
            // Sums only the legs between consecutive entries, with no leg from the last city back
            // to the first; the total is rounded to one decimal.
            for (int n = 0; n < route.length - 1; n++) {
               länge += route[n].entfernung(route[n + 1]);
            }
            System.out.print(städte.length + " Städte, Länge: " + (Math.round(10 * länge) / 10.0));
            appendTime(" - ");
            System.out.print("\n\n");
         }
         if (städte.length <= 1000) {
            if (routen != null) {
               xPanel = new TspFrame(städte, routen);
            } else {
               xPanel = new TspFrame(städte, route);
            }
         }
      } else {
         xPanel = new TspFrame(städte);
      }

      // Windows are shown and recorded only for up to 1000 cities.
      if (städte.length <= 1000) {
         XPanel.startInFrame(xPanel, 750, 750);
         xPanelListe.add(xPanel);
      }
   }
}
