/*
 * Holds the current speed step as an index into GESCHWINDIGKEITEN, starting at 1, which the faster
 * and slower methods move only within the array bounds. With 200 or more elements the step is
 * locked: both moves are refused and the last entry is used.
 */
package sortieren;

/**
SortierProgramm-Laufgeschwindigkeit.
*/
class SortierGeschwindigkeit {
   private static final int STARTINDEX = 1;
   private static final int NURSCHNELL = 200;
   /**
    * Index 0 is the slowest step and the last index the fastest, since schnell() treats the last
    * one as maximum.
    */
   private static final int[] GESCHWINDIGKEITEN = {NURSCHNELL, 50, 20, 10};
   boolean nurschnell = false;
   int index = STARTINDEX;

   SortierGeschwindigkeit(int anzahl) {
      Steine(anzahl);
   }

   void Steine(int anzahl) {
       nurschnell = anzahl>=NURSCHNELL;
   }

   boolean schnellerwennmöglich() {
      if (schnellermöglich()) {
         ++index;
         return(true);
      }
      else return(false);
   }
   
   boolean langsamerwennmöglich() {
      if (langsamermöglich())  {
         --index;
         return(true);
      }
      else return(false);
   }
   
   boolean schnellermöglich() {
      return(!nurschnell && index<GESCHWINDIGKEITEN.length-1);
   }
   
   boolean langsamermöglich() {
      return(!nurschnell && index>0);
   }

   int get() {
      return(GESCHWINDIGKEITEN[nurschnell ? GESCHWINDIGKEITEN.length-1 : index]);
   }
   
   boolean schnell() {
      return(nurschnell || GESCHWINDIGKEITEN.length-1==index);
   }
   
   /**
   Gibt die Geschwindigkeitsstufe als Text.
   */
   String text() {
      // Steps are shown 1-based, so index 1 reads as "Geschwindigkeit 2".
      return( (!nurschnell && index!=GESCHWINDIGKEITEN.length-1) ? 
            "Geschwindigkeit "+Integer.toString(index+1) :
            "maximale Geschwindigkeit" );
   }
}
