package rucksack;

/**
Die "Städte" für Platinen mit vielen Bohrlöchern.
*/
public class TspDatenPlatine extends Tsp.Daten {
   /** Singleton-Daten */
   public final static Tsp.Daten daten = new TspDatenPlatine();
   
   /** horizontale Koordinaten der Städte/Punkte */
   private final static int[] x = {
     4000,6000,8000,6000,9000,8000,5000,4000, 2000,    0,1000,3000, 7000,4000,   0,5000,5000,4000,3000,4000,10000,7000
   };
   
   /** vertikale Koordinaten der Städte/Punkte */
   private final static int[] y = {
     9000,8000,9000,6000,7000,4000,2000,5000, 7000, 4000,2000,   0,    0,3000,3000,10000,3000,4000,6000,10000, 1000,9000
   };
   
   /**
   Erzeugt Städte für die Punkte auf der Platine.
   @param anzahl Anzahl der Städte, -1 ergibt Standardanzahl
   @param tsp Referenz auf die Haupt-Klasse, um Städte erzeugen zu können
   @return Städte
   */
   @Override
   Tsp.Stadt[] getStädte(int anzahl, Tsp tsp) { 
      if (anzahl==-1) anzahl = x.length;
      else if (anzahl<3 || anzahl>x.length) {
         System.out.println("Die Anzahl der Städte muss zwischen 3 und "+x.length+" liegen");
         anzahl = 3;
      }
      Tsp.Stadt[] städte = new Tsp.Stadt[anzahl];
      for (int n = 0; n<anzahl; ++n) 
         städte[n] = tsp.erzeugeStadt(n, x[n], y[n], Integer.toString(n+1));
         
      return(städte);
   }
}
