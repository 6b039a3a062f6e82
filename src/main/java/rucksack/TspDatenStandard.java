package rucksack;

import java.util.Random;

/**
Erzeugt eine beliebige Anzahl von "Städten" an Positionen,
die durch einen Zufallsgenerator vorgegeben werden.
Für einen bestimmten Startwert werden die Städte immer an den gleichen
Stellen positioniert.
*/
public class TspDatenStandard extends Tsp.Daten { 
   private final int startwert;
   
   TspDatenStandard(int startwert) {
      this.startwert = startwert;
   }
   
   /**
   Bestimmt Daten für Städte, deren Positionen durch einen Zufallsgenerator
    vorgegeben werden.
   @param anzahl Anzahl der Städte, muss mindestens 3 sein
   @param tsp Referenz auf die Haupt-Klasse, um Städte erzeugen zu können
   @return Städte
   */
   @Override
   Tsp.Stadt[] getStädte(int anzahl, Tsp tsp) { 
      // A count outside 3 to 100000 is reported and replaced by 3 instead of aborting.
      if (anzahl<3 || anzahl>100000) {
         System.out.println("Die Anzahl der Städte muss zwischen 3 und "+100000+" liegen");
         anzahl = 3;
      }
      final Tsp.Stadt[] städte = new Tsp.Stadt[anzahl];
      // The same seed always yields the same positions. Java's remainder keeps the sign, so
      // coordinates range from -199 to 199.
      final Random r = new Random(startwert);
      for (int n = 0; n<anzahl; ++n)
         städte[n] = tsp.erzeugeStadt(n, (r.nextInt()%200), (r.nextInt()%200), Integer.toString(n+1));

      return(städte);
   }
}
