/*
 * Generates a reproducible set of random containers, each with a mass and a profit worth 125 to
 * 175 percent of that mass. It then prints which containers a caller chose to carry within a
 * capacity of 30 per container. The constructor reads the count and seed from its arguments or
 * from one line of standard input and fills parallel mass, profit and container arrays. It then
 * starts the inherited timer with 2^count as the combination total used in progress messages;
 * above 1023 containers this double overflows to infinity. Callers may sort the shared container
 * array with the public comparators. They then report a selection as a bit set or boolean array to
 * ergebnis, which marks the containers, restores id order and prints the table and totals.
 */
package rucksack;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.Scanner;

public class Rucksack extends NPVollstaendig {

   public static class Container {

      private static class ContainerComparatorPreisLeistungsVerhaeltnisAbsteigend implements Comparator<Container> {

         /**
          * Compares profit per unit of mass; every mass is at least 0.01, so the division never
          * divides by zero, and the signum keeps small ratio gaps from truncating to 0.
          */
         @Override
         public int compare(Container c1, Container c2) {
            // absteigend
            return (int) Math.signum((c2.gewinn / c2.masse) - (c1.gewinn / c1.masse));
         }

      }

      private static class ContainerComparatorPreisLeistungsVerhaeltnisAufsteigend implements Comparator<Container> {

         @Override
         public int compare(Container c1, Container c2) {
            // aufsteigend
            return (int) Math.signum((c1.gewinn / c1.masse) - (c2.gewinn / c2.masse));
         }

      }

      private static class ContainerComparatorMasseAbsteigend implements Comparator<Container> {

         @Override
         public int compare(Container c1, Container c2) {
            // absteigend
            return (int) Math.signum(c2.masse - c1.masse);
         }

      }

      private static class ContainerComparatorMasseAufsteigend implements Comparator<Container> {

         @Override
         public int compare(Container c1, Container c2) {
            // aufsteigend
            return (int) Math.signum(c1.masse - c2.masse);
         }

      }

      /**
       * Plain subtraction of ids is exact here, because ids run from 0 to at most 99999.
       */
      private static class ContainerComparatorId implements Comparator<Container> {

         @Override
         public int compare(Container c1, Container c2) {
            // aufsteigend
            return c1.id - c2.id;
         }

      }

      /**
       * Shared, stateless comparator instances for sorting the array returned by getContainer.
       */
      public final static ContainerComparatorPreisLeistungsVerhaeltnisAbsteigend PreisLeistungAbsteigend = new ContainerComparatorPreisLeistungsVerhaeltnisAbsteigend();
      public final static ContainerComparatorMasseAbsteigend MasseAbsteigend = new ContainerComparatorMasseAbsteigend();
      public final static ContainerComparatorPreisLeistungsVerhaeltnisAufsteigend PreisLeistungAufsteigend = new ContainerComparatorPreisLeistungsVerhaeltnisAufsteigend();
      public final static ContainerComparatorMasseAufsteigend MasseAufsteigend = new ContainerComparatorMasseAufsteigend();
      final static ContainerComparatorId Id = new ContainerComparatorId();

      final int id;
      public final double masse;
      public final double gewinn;
      /**
       * Selection flag written by ergebnis; false until then.
       */
      private boolean kommtMit;

      Container(int id, double masse, double gewinn) {
         this.id = id;
         this.masse = masse;
         this.gewinn = gewinn;
      }

      void setKommtMit(boolean kommtMit) {
         this.kommtMit = kommtMit;
      }

      boolean getKommtMit() {
         return kommtMit;
      }
   }

   private final Container[] container;   // Menge der Container
   private final double[] masse;   // Massen der Container
   private final double[] gewinn;     // Gewinne der Container

   public Rucksack() {
      this(null);
   }

   public Rucksack(String[] args) {
      int startwert = 0;
      int anzahl = 0;

      try {
         if ((args == null) || (args.length == 0)) {
            printClassName(Rucksack.class);
            System.out.print("Anzahl: ");
            Scanner input = new Scanner(System.in);
            args = input.nextLine().trim().replaceAll("\\s+", " ").split(" ");
         }
         anzahl = Integer.decode(args[0]);
         // A missing seed leaves startwert at 0 while the parsed count is kept, since the
         // exception is ignored.
         startwert = Integer.decode(args[1]);
      } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
      }

      if ((anzahl <= 0) || (anzahl > 100000)) {
         System.out.println("Die Anzahl der Container muss zwischen 1 und 100000 liegen.");
         anzahl = 1;
      }
      masse = new double[anzahl];
      gewinn = new double[anzahl];
      container = new Container[anzahl];
      Random r = new Random(startwert);
      for (int n = 0; n < anzahl; n++) {
         // r.nextInt() % 10000 plus 10000 lies between 1 and 19999, giving masses from 0.01 to
         // 199.99.
         masse[n] = ((r.nextInt() % 10000) + 10000) / 100.0;  // 0 - 200
         // nextDouble() / 2 + 1.25 gives a factor in [1.25, 1.75); a mass of 80.00 with nextDouble
         // 0.5 gives 1.5 * 80 = 120.00, rounded to cents.
         gewinn[n] = Math.round((r.nextDouble() / 2 + 1.25) * masse[n] * 100) / 100.0;   // 125% bis 175% von 0 bis 200 => 0 bis 350
         container[n] = new Container(n, masse[n], gewinn[n]);
      }

      // Anzahl der Kombinationen: 2^Anzahl
      init(Math.pow(2.0, anzahl));
   }

   public int getAnzahl() {
      return container.length;
   }

   public Container[] getContainer() {
      return container;
   }

   public int getMaxMasse() {
      // With a mean mass near 100, this capacity is about 30 percent of the total mass; 20
      // containers allow 600.
      return container.length * 30;  // etwa 30 % der Gesamtmasse
   }

   /**
    * Bit n of kk selects the container now at position n, so the bits must follow the caller's
    * current array order; bits at or above the container count are ignored.
    */
   public void ergebnis(BigInteger kk) {
      boolean[] kombination = new boolean[container.length];
      for (int n = 0; n < container.length; n++) {
         kombination[n] = kk.testBit(n);
      }
      ergebnis(kombination);
   }

   public void ergebnis(boolean[] kombination) {

      // kombination must hold at least container.length flags; each flag is applied by current
      // array position before the sort by id.
      for (int n = 0; n < container.length; n++) {
         container[n].setKommtMit(kombination[n]);
      }

      // Sortieren nach ID
      Arrays.sort(container, Container.Id);

      double m = 0, g = 0;
      // Up to 50 containers are listed three per row with '*' marking each chosen one; larger sets
      // only have their totals summed.
      if (container.length <= 50) {
         System.out.printf("maximale Masse: %d; %d Angebote\n\n", getMaxMasse(), container.length);
         System.out.print(" Masse  Gewinn          Masse  Gewinn          Masse  Gewinn\n");
         System.out.print("------  ------         ------  ------         ------  ------");
         for (int n = 0; n < container.length; n++) {
            if (n % 3 == 0) {
               System.out.print("\n");
            }
            System.out.printf("%6.2f  %6.2f  %c      ", container[n].masse, container[n].gewinn, (container[n].getKommtMit() ? '*' : ' '));
            if (container[n].getKommtMit()) {
               m += container[n].masse;
               g += container[n].gewinn;
            }
         }
      } else {
         for (Container cc : container) {
            if (cc.getKommtMit()) {
               m += cc.masse;
               g += cc.gewinn;
            }
         }
      }
      // Totals and elapsed time appear only when at least one container is chosen, since every
      // mass is positive.
      if (m > 0) {
         System.out.printf((container.length <= 50 ? "\n\n" : "") + "Masse: %.2f; Gewinn: %.2f", m, g);
         appendTime(" - ");
      }
      System.out.print("\n\n");
   }
}
