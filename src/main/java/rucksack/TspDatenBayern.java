/*
 * Supplies 29 Bavarian towns as cities for the Tsp tour problem, each held as a name plus x/y map
 * coordinates in three parallel arrays. getStädte takes a leading run of these entries and passes
 * each to tsp.erzeugeStadt, so the Tsp instance builds the actual city objects.
 */
package rucksack;

/**
Bestimmt die "Städte" für einige Orte in Bayern.
*/
class TspDatenBayern extends Tsp.Daten { 
   /** Singleton-Daten */ 
   static final Tsp.Daten daten = new TspDatenBayern();
      
   /**
    * Entry n here belongs with x[n] and y[n]; the count check only uses x.length, so all three
    * arrays must stay the same length.
    */
   private final static String[] beschriftung = {
      "Amberg",
      "Ansbach",
      "Aschaffenburg",
      "Augsburg",
      "Bamberg",
      "Bayreuth",
      "Berchtesgaden",
      "Cham",
      "Coburg",
      "Donauwörth",
      "Garmisch-Patenkirchen",
      "Hof",
      "Ingolstadt",
      "Kempten",
      "Landsberg",
      "Landshut",
      "Lindau",
      "Memmingen",
      "München",
      "Nördlingen",
      "Nürnberg",
      "Oberstdorf",
      "Passau",
      "Regensburg",
      "Rosenheim",
      "Schweinfurt",
      "Straubing",
      "Weiden",
      "Würzburg"
   };

   private final static int[] x = {
      1150,
      630,
       40,
      750,
      750,
     1030,
     1650,
     1490,
      790,
      710,
      840,
     1170,
      970,
      510,
      750,
     1280,
      230,
      460,
     1040,
      590,
      830,
      490,
     1840,
     1260,
     1280,
      490,
     1460,
     1260,
      360
   };
   
   private final static int[] y= {
     1760,
     1660,
     2090,
     1100,
     2030,
     2070,
      650,
     1630,
     2260,
     1310,
      550,
     2300,
     1340,
      700,
      900,
     1200,
      590,
      860,
      950,
     1390,
     1770,
      500,
     1240,
     1500,
      790,
     2130,
     1420,
     1910,
     1980
   };
   
   /**
   Erzeugt Städte für einige Orte in Bayern.
   @param anzahl Anzahl der Städte, -1 ergibt Standardanzahl
   @param tsp Referenz auf die Haupt-Klasse, um Städte erzeugen zu können
   @return Städte
   */
   @Override
   Tsp.Stadt[] getStädte(int anzahl, Tsp tsp) { 
      // -1 selects all 29 entries.
      if (anzahl==-1) anzahl = x.length;
      else if (anzahl<3 || anzahl>x.length) {
         System.out.println("Die Anzahl der Städte muss zwischen 3 und "+x.length+" liegen");
         // Counts such as 2 or 30 still produce a result: after the message the first three
         // entries, Amberg, Ansbach and Aschaffenburg, are used.
         anzahl = 3;
      }
      Tsp.Stadt[] städte = new Tsp.Stadt[anzahl];
      // Entries are taken in array order, and the label is the 1-based position plus the name,
      // e.g. index 0 gives "1: Amberg".
      for (int n = 0; n<anzahl; ++n) 
         städte[n] = tsp.erzeugeStadt(n, x[n], y[n], (n+1)+": "+beschriftung[n]);
         
      return(städte);
   }
}
