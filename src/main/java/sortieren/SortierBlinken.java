/*
 * Tracks blinking of one numbered element: start arms it in the off phase, step toggles the phase,
 * and nichtzeichnen returns the number to hide only while active and off, else -1.
 */
package sortieren;

/**
Verwaltet den Zustand für das Blinken beim Darstellen.
*/
class SortierBlinken {
   private boolean aktiv; 
   private boolean phaseaus;
   private boolean weiter=false;
   private int nummer;
   
   SortierBlinken() {
      aktiv=false;
   }

   void start(final int nummer) {
      phaseaus = true;
      aktiv = true;
      weiter = false;
      this.nummer = nummer;
   }
   
   void step() {
      phaseaus=!phaseaus;
   }
   
   int nichtzeichnen() {
      return(aktiv && phaseaus ? nummer : -1);
   }
   
   void stop(final boolean weitermöglich) {
     // Resuming stays possible only if blinking was running when stopped.
     weiter=aktiv ? weitermöglich : false;
     aktiv = false;
   }
   
   void weiter() {
      if (weiter) {
         weiter = false;
         aktiv = true;
      }
   }
   
   boolean aktiv() { return(aktiv); }
   int nummer()    { return(nummer); }
   boolean weitermöglich() { return(weiter); }
}
