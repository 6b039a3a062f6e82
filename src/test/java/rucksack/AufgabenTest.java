/*
 * Tests for the knapsack, partition and bin tasks, run in the same JVM. Each test builds a task
 * from a count and a seed, hands a prepared answer to its ergebnis method and checks the text
 * captured from System.out by Hilfe.ausgabe. One test swaps System.in so the no-argument
 * constructor reads its input from a byte stream. The progress test depends on real time: it waits
 * five seconds between the calls to mitzählen.
 */
package rucksack;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.ausgabe;
import static xPanelTest.Hilfe.pause;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/** Rucksack, Partition und Behälter: Aufgabe erzeugen, Ergebnis eines Schülerlösers ausgeben. */
class AufgabenTest {

   /**
    * Reduces a generated task to its masses, so two tasks can be compared as arrays: the same seed
    * must give the same array and a different seed a different one.
    */
   private static double[] massen(Rucksack r) {
      return java.util.Arrays.stream(r.getContainer()).mapToDouble(c -> c.masse).toArray();
   }

   @Test
   void rucksackNimmtAnzahlUndStartwertAusArgsOderEingabe() {
      Rucksack ausArgs = new Rucksack(new String[] {"6", "7"});
      assertEquals(6, ausArgs.getAnzahl());
      // Both 6 → 180 here and 4 → 120 in the table test are expected from the generated tasks.
      assertEquals(180, ausArgs.getMaxMasse());
      assertArrayEquals(massen(ausArgs), massen(new Rucksack(new String[] {"6", "7"})));
      assertFalse(java.util.Arrays.equals(massen(ausArgs), massen(new Rucksack(new String[] {"6", "8"}))));

      InputStream alt = System.in;
      Rucksack[] ausEingabe = new Rucksack[1];
      // Extra blanks around the count and the seed check that the line is split on any whitespace.
      // The expected prompt starts with the name of this test class.
      System.setIn(new ByteArrayInputStream("  6   7 \n".getBytes()));
      try {
         assertEquals("AufgabenTest - Anzahl: ", ausgabe(() -> ausEingabe[0] = new Rucksack()));
      } finally {
         // Restored in finally, so a failed assertion cannot leave the byte stream as input for
         // later tests.
         System.setIn(alt);
      }
      assertArrayEquals(massen(ausArgs), massen(ausEingabe[0]));

      // A count of 100001 is one above the allowed range; the task must print the message and go
      // on with 1 container.
      Rucksack[] falsch = new Rucksack[1];
      assertEquals("Die Anzahl der Container muss zwischen 1 und 100000 liegen.\n",
            ausgabe(() -> falsch[0] = new Rucksack(new String[] {"100001"})));
      assertEquals(1, falsch[0].getAnzahl());
   }

   @Test
   void rucksackErgebnisZeigtTabelleUndGewählteMasseUndGewinn() {
      Rucksack r = new Rucksack(new String[] {"4", "1"});
      Rucksack.Container[] c = r.getContainer();
      // Selects containers 0 and 2. Selected rows end in "*" and unselected rows in a blank, which
      // the next two assertions check.
      String tabelle = ausgabe(() -> r.ergebnis(new boolean[] {true, false, true, false}));
      assertTrue(tabelle.startsWith("maximale Masse: 120; 4 Angebote\n"));
      assertTrue(tabelle.contains(String.format("%6.2f  %6.2f  *", c[0].masse, c[0].gewinn)));
      assertTrue(tabelle.contains(String.format("%6.2f  %6.2f   ", c[1].masse, c[1].gewinn)));
      String summe = String.format("Masse: %.2f; Gewinn: %.2f", c[0].masse + c[2].masse, c[0].gewinn + c[2].gewinn);
      assertTrue(tabelle.contains("\n\n" + summe));
      // 0b0101 has bits 0 and 2 set, so bit n stands for container n. The number form must
      // therefore give the same sums as the array {true, false, true, false}.
      assertTrue(ausgabe(() -> r.ergebnis(BigInteger.valueOf(0b0101))).contains(summe));
   }

   @Test
   void partitionZeigtSummenVonAliceUndBobUndDifferenz() {
      // The first two of five values go to Alice and the other three to Bob. The difference is
      // expected as an absolute value.
      Partition p = new Partition(new String[] {"5", "3"});
      double[] w = p.getWerte();
      String text = ausgabe(() -> p.ergebnis(new boolean[] {true, true, false, false, false}));
      double alice = w[0] + w[1], bob = w[2] + w[3] + w[4];
      assertTrue(text.contains(String.format("Alice: %,10.2f\n      Bob: %,10.2f\nDifferenz: %,10.2f",
            alice, bob, Math.abs(alice - bob))), text);
   }

   @Test
   void behälterZeigtKistenGleichNummeriertUndZuSchwere() {
      Behaelter b = new Behaelter(new String[] {"8", "2"});
      double[] m = b.getMasse();
      // Box numbers are zero-based here but printed one-based, so 0 shows as [1] and 1 as [2].
      int[] kiste = {0, 0, 0, 0, 0, 0, 1, 1};
      String text = ausgabe(() -> b.ergebnis(kiste));
      for (int n = 0; n < m.length; n++)
         assertTrue(text.contains(String.format("%6.2f  [%d]   ", m[n], kiste[n] + 1)), text);
      double k1 = m[0] + m[1] + m[2] + m[3] + m[4] + m[5], k2 = m[6] + m[7];
      assertTrue(text.contains("\n [1] " + m[0] + " + " + m[1]));
      // Guards the test data: only a first box heavier than 400 makes the "zu schwer" label
      // appear. The second box must be printed without it.
      assertTrue(k1 > 400);
      // Math.round(100 * k1) / 100.0 gives the sum with at most two decimals, as the line "= … -
      // zu schwer" is expected to show it.
      assertTrue(text.contains("= " + Math.round(100 * k1) / 100.0 + " - zu schwer\n"));
      assertTrue(text.contains(" [2] " + m[6] + " + " + m[7] + " = " + Math.round(100 * k2) / 100.0 + "\n"), text);
   }

   @Test
   void mitzählenMeldetHöchstensAlle5Sekunden() {
      // 30 containers give 2^30 combinations, shown in millions as 1073.741824, which formats as
      // "1,074".
      Rucksack r = new Rucksack(new String[] {"30", "0"});
      // 2e6 counted before five seconds have passed must stay silent.
      assertEquals("", ausgabe(() -> r.mitzählen(2e6)));
      pause(5000);
      String meldung = ausgabe(() -> r.mitzählen(1));
      // The counts add up: 2e6 + 1 = 2000001, which is 2.000001 Mio. The message names the
      // five-second interval.
      assertEquals(String.format("%,.2f Mio von %,.0f Mio Kombinationen in 5 Sekunden\n", 2.000001, Math.pow(2, 30) / 1e6),
            meldung);
      // Right after a message the interval starts again, so the next call is silent.
      assertEquals("", ausgabe(() -> r.mitzählen(2e6)));
   }
}
