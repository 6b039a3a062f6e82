/*
 * Builds a reproducible set of random item masses and prints how a caller spread them over
 * numbered boxes that each hold 400. The constructor takes the count and seed from its arguments
 * or, if none are given, from one line of standard input. It fills the mass array and the matching
 * item objects side by side, then starts the inherited timer without a combination total. A caller
 * reads the items through getters that hand out the internal arrays and computes one box index per
 * item. It passes those indices to ergebnis, which stores them, restores id order and prints the
 * table and the per-box sums.
 */
package rucksack;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.Scanner;

public class Behaelter extends NPVollstaendig {

   public class Gegenstand implements Comparable<Gegenstand> {

      /**
       * The creation index; ergebnis sorts by it to restore the original order after a caller has
       * reordered the shared array.
       */
      private final int id;
      public final double masse;
      /**
       * Zero-based box index set by ergebnis; a negative value marks an item placed in no box, and
       * it stays 0 until ergebnis runs.
       */
      private int kiste;

      private Gegenstand(int id, double wert) {
         this.id = id;
         masse = wert;
      }

      private void setKiste(int kiste) {
         this.kiste = kiste;
      }

      private int getKiste() {
         return kiste;
      }

      /**
       * Casting the signum of the difference yields -1, 0 or 1, so a small gap such as 0.01 still
       * orders the items instead of truncating to 0.
       */
      @Override
      public int compareTo(Gegenstand gg) {
         // aufsteigend
         return (int) Math.signum(masse - gg.masse);
      }

   }

   private final double[] masse;   // Massen der Gegenstände
   private final Gegenstand[] gegenstände;   // Menge der Gegenstände

   public Behaelter() {
      this(null);
   }

   public Behaelter(String[] args) {
      int startwert = 0;
      int anzahl = 0;

      try {
         if ((args == null) || (args.length == 0)) {
            printClassName(Behaelter.class);
            Scanner input = new Scanner(System.in);
            System.out.print("Anzahl: ");
            // Runs of whitespace collapse to single blanks, so "12   7" splits into exactly two
            // tokens.
            args = input.nextLine().trim().replaceAll("\\s+", " ").split(" ");
         }
         // Integer.decode also accepts hex and octal prefixes; if only one number is given, anzahl
         // keeps it and startwert stays 0 because the exception is swallowed.
         anzahl = Integer.decode(args[0]);
         startwert = Integer.decode(args[1]);
      } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
      }

      // Any count that cannot be parsed or is out of range falls back to a single item.
      if ((anzahl <= 0) || (anzahl > 1000)) {
         System.out.println("Die Anzahl der Container muss zwischen 1 und 1000 liegen.");
         anzahl = 1;
      }
      masse = new double[anzahl];
      gegenstände = new Gegenstand[anzahl];
      Random r = new Random(startwert);
      for (int n = 0; n < anzahl; n++) {
         // r.nextInt() % 10000 lies between -9999 and 9999, so masses run from 0.01 to 199.99; a
         // remainder of -2500 gives 7500 / 100.0 = 75.00.
         masse[n] = ((r.nextInt() % 10000) + 10000) / 100.0;  // 0 - 200
         gegenstände[n] = new Gegenstand(n, masse[n]);
      }

      // ohne Angabe der Kombinationsmöglichkeiten
      init();
   }

   public int getAnzahl() {
      return gegenstände.length;
   }

   public double[] getMasse() {
      return masse;
   }

   public Gegenstand[] getGegenstände() {
      return gegenstände;
   }
   
   public int getMaxMasse() {
      return 400;
   }

   /**
    * kiste[n] goes to whatever item sits at position n of the shared array right now, so it must
    * follow any reordering by the caller; a null or wrongly sized array prints nothing.
    */
   public void ergebnis(int[] kiste) {
      if ((kiste == null) || (kiste.length != gegenstände.length)) {
         return;
      }
      boolean ergebnis = false;
      for (int n = 0; n < gegenstände.length; n++) {
         gegenstände[n].setKiste(kiste[n]);
         // If every index is negative, the table shows masses only and no box summary follows.
         if (kiste[n] >= 0) {
            ergebnis = true;
         }
      }

      // Sortieren nach ID
      Arrays.sort(gegenstände, new Comparator<Gegenstand>() {
         @Override
         public int compare(Gegenstand g1, Gegenstand g2) {
            return g1.id - g2.id;
         }
      });

      System.out.printf("\nmaximale Masse: %d; %d Gegenstände\n\n", getMaxMasse(), gegenstände.length);
      System.out.print(" Masse         Masse         Masse         Masse         Masse\n");
      System.out.print("------        ------        ------        ------        ------");
      int maxKiste = -1;
      for (int n = 0; n < gegenstände.length; n++) {
         if (n % 5 == 0) {
            System.out.print("\n");
         }
         if (ergebnis) {
            // Box numbers 1 to 9 get an extra blank so one- and two-digit numbers line up in the
            // five-column grid.
            if (gegenstände[n].getKiste() < 9) {
               System.out.printf("%6.2f  [%d]   ", gegenstände[n].masse, gegenstände[n].getKiste() + 1);
            } else {
               System.out.printf("%6.2f [%2d]   ", gegenstände[n].masse, gegenstände[n].getKiste() + 1);
            }
            maxKiste = Math.max(maxKiste, gegenstände[n].getKiste());
         } else {
            System.out.printf("%6.2f        ", gegenstände[n].masse);
         }
      }

      System.out.print("\n\n");
      if (maxKiste >= 0) {
         for (int k = 0; k <= maxKiste; k++) {
            double m = 0;
            // Each box from 1 to the highest one used lists its masses joined by " + ", e.g. "[3]
            // 12.5 + 40.0 = 52.5"; m also marks the first item, since every mass is at least 0.01.
            String text = (k < 9 ? " [" : "[") + (k+1) + "] ";
            for (Gegenstand gegenstand : gegenstände) {
               if (gegenstand.getKiste() == k) {
                  text += (m == 0 ? "" : " + ") + gegenstand.masse;
                  m += gegenstand.masse;
               }
            }
            // Empty boxes are skipped, and a total above getMaxMasse() is flagged.
            if (m > 0) {
               text += " = " + (Math.round(100 * m) / 100.0);
               if(m > getMaxMasse()) {
                  text += " - zu schwer";
               }
               System.out.println(text);
            }
         }
         // Elapsed time counts from the end of the constructor, so it includes the caller's
         // computation.
         appendTime("\n");
      }
      System.out.print("\n\n");
   }
}
