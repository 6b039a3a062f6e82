/*
 * Generates a reproducible set of items with random values for a two-way partition problem and
 * reports a proposed split between Alice and Bob. The constructor reads a count and a seed, fills
 * the value array and the item array in the same order, and sets the progress total to 2^count.
 * Callers read the items, may reorder the item array with the value comparators, and pass their
 * answer to ergebnis, which marks each item, restores id order and prints both sums, their
 * difference and the elapsed time.
 */
package rucksack;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.Scanner;

public class Partition extends NPVollstaendig {

   public static class Gegenstand {

      private static class GegenstandsComparatorWertAbsteigend implements Comparator<Gegenstand> {

         /**
          * Takes the sign of the double difference, so small gaps such as 0.5 are not truncated to
          * 0 by an int cast.
          */
         @Override
         public int compare(Gegenstand c1, Gegenstand c2) {
            // absteigend
            return (int) Math.signum(c2.wert - c1.wert);
         }

      }

      private static class GegenstandsComparatorWertAufsteigend implements Comparator<Gegenstand> {

         @Override
         public int compare(Gegenstand c1, Gegenstand c2) {
            // aufsteigend
            return (int) Math.signum(c1.wert - c2.wert);
         }

      }

      private static class GegenstandsComparatorId implements Comparator<Gegenstand> {

         /**
          * Plain subtraction cannot overflow because ids are array indices below 100000.
          */
         @Override
         public int compare(Gegenstand c1, Gegenstand c2) {
            // aufsteigend
            return c1.id - c2.id;
         }

      }

      public final static GegenstandsComparatorWertAufsteigend WertAufsteigend = new GegenstandsComparatorWertAufsteigend();
      public final static GegenstandsComparatorWertAbsteigend WertAbsteigend = new GegenstandsComparatorWertAbsteigend();
      final static GegenstandsComparatorId Id = new GegenstandsComparatorId();

      private final int id;
      public final double wert;
      private boolean fürAlice;

      private Gegenstand(int id, double wert) {
         this.id = id;
         this.wert = wert;
      }

      private void setFürAlice(boolean fürAlice) {
         this.fürAlice = fürAlice;
      }

      private boolean getFürAlice() {
         return fürAlice;
      }

   }

   private final double[] wert;   // Werte der Gegenstände
   private final Gegenstand[] gegenstände;   // Menge der Gegenstände

   public Partition() {
      this(null);
   }

   public Partition(String[] args) {
      int startwert = 0;
      int anzahl = 0;

      // Missing or unparsable arguments are silently ignored. A bad count leaves anzahl at 0,
      // which is rejected below. A bad or absent seed keeps the parsed count with seed 0.
      // Integer.decode also accepts hex such as 0x10.
      try {
         if ((args == null) || (args.length == 0)) {
            printClassName(Partition.class);
            Scanner input = new Scanner(System.in);
            System.out.print("Anzahl: ");
            args = input.nextLine().trim().replaceAll("\\s+", " ").split(" ");
         }
         anzahl = Integer.decode(args[0]);
         startwert = Integer.decode(args[1]);
      } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
      }

      // Out-of-range counts fall back to a single item after the message.
      if ((anzahl <= 0) || (anzahl > 100000)) {
         System.out.println("Die Anzahl der Gegenstände muss zwischen 1 und 100000 liegen.");
         anzahl = 1;
      }
      wert = new double[anzahl];
      gegenstände = new Gegenstand[anzahl];
      Random r = new Random(startwert);
      // Each value is the product of two remainders modulo 1000, rounded and divided by 100.
      // Factors 12 and 35 give 420, so the value is 4.20. A factor of 0 gives the value 0.
      for (int n = 0; n < anzahl; n++) {

         // mit geringer Wahrscheinlichkeit auch 0 oder 1 erwünscht
         wert[n] = Math.round((1 + Math.abs(r.nextInt())) % 1000  * ((1 + Math.abs(r.nextInt())) % 1000)) / 100.0; 

         gegenstände[n] = new Gegenstand(n, wert[n]);
      }

      // Anzahl der Kombinationen: 2^Anzahl
      init(Math.pow(2.0, anzahl));
   }

   public int getAnzahl() {
      return gegenstände.length;
   }

   public double[] getWerte() {
      return wert;
   }

   public Gegenstand[] getGegenstände() {
      return gegenstände;
   }

   public void ergebnis(BigInteger kombinationBigInteger) {
      boolean[] kombination = new boolean[gegenstände.length];
      for (int n = 0; n < gegenstände.length; n++) {
         // Bit n decides item n, and bits at or above the item count are ignored. With three
         // items, 0b101 gives Alice items 0 and 2.
         kombination[n] = kombinationBigInteger.testBit(n);
      }
      ergebnis(kombination);
   }

   public void ergebnis(boolean[] kombination) {

      // Index n follows the array's current order, which a caller may have sorted by value. The
      // flag stays with its item, so the id sort afterwards keeps each assignment.
      for (int n = 0; n < gegenstände.length; n++) {
         gegenstände[n].setFürAlice(kombination[n]);
      }

      // Sortieren nach ID
      Arrays.sort(gegenstände, Gegenstand.Id);

      double wertA = 0, wertB = 0;
      // Up to 50 items are printed four per row, with a star marking Alice's items.
      if (gegenstände.length <= 50) {
         System.out.printf("%d Gegenstände\n\n", gegenstände.length);
         System.out.print("    Wert            Wert            Wert            Wert\n");
         System.out.print("--------        --------        --------        --------");
         for (int n = 0; n < gegenstände.length; n++) {
            if (n % 4 == 0) {
               System.out.print("\n");
            }
            System.out.printf("%,8.2f %c      ", gegenstände[n].wert, (gegenstände[n].getFürAlice() ? '*' : ' '));
            if (gegenstände[n].getFürAlice()) {
               wertA += gegenstände[n].wert;
            } else {
               wertB += gegenstände[n].wert;
            }
         }
      } else {
         for (int n = 0; n < gegenstände.length; n++) {
            if (gegenstände[n].getFürAlice()) {
               wertA += gegenstände[n].wert;
            } else {
               wertB += gegenstände[n].wert;
            }
         }
      }
      // The summary is skipped when Alice's sum is 0, for example when no item went to her.
      if (wertA > 0) {
         System.out.printf((gegenstände.length <= 50 ? "\n\n(*) " : "    ") + "Alice: %,10.2f\n      Bob: %,10.2f\nDifferenz: %,10.2f", wertA, wertB, Math.abs(wertA - wertB));
         appendTime(" - ");
      }
      System.out.print("\n\n");
   }
}
