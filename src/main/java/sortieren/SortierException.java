/*
 * Describes one step of a sorting run; as an Error it needs no throws clause. Each constructor
 * sets exactly one of the four flags, which tells which other fields hold data.
 */
package sortieren;

/**
Fehler-Klasse, um im SortierProgramm die Anzahl Vertauschungen/Markierungen der einzelnen
 Sortieralgorithmen zählen zu können.
*/
public class SortierException extends Error {
   public boolean endlosschleife, größe, tausche, markiere;
   public int nummer1, nummer2, schritte;
   public double höhe;
   
   /**
    * Size query of element nummer1.
    */
   public SortierException(final int nummer, final int schritte) { 
      markiere = tausche = endlosschleife = false; größe = true; 
      nummer1=nummer; this.schritte = schritte;
   }
   
   /**
    * Swap of nummer1 and nummer2.
    */
   public SortierException(final int nummer1, final int nummer2, final int schritte) { 
      markiere = größe = endlosschleife = false; tausche = true;
      this.nummer1=nummer1; this.nummer2 = nummer2; this.schritte = schritte;
   }
   
   public SortierException() { endlosschleife = true; markiere = tausche = größe = false; }
   
   /**
    * Marking of the range von to bis, stored in nummer1 and nummer2, at height höhe.
    */
   public SortierException(final int von, final int bis, final double höhe, final int schritte) { 
      tausche = größe = endlosschleife = false; markiere = true;
      nummer1=von; nummer2 = bis; this.höhe = höhe; this.schritte = schritte;
   }
}
