package rucksack;

import java.util.Date;

/* 
   Basisklasse für NP-vollständige Probleme:
   Zeitmessung und Fortschrittsanzeige der durchgerechneten Kombinationen.
*/
class NPVollstaendig {

   private static final String[] einheiten = new String[] {"Mio", "Mrd", "Bio", "Brd", "Tio", "Trd"};
   private long t0, t1;
   private double n, n1;
   private double kombinationsmöglichkeiten;

   protected final void init() {
      init(Double.NaN);
   }

   /*
      Anzahl der Schritte bestimmen.
      Der Wert muss nicht exakt sein.

      Bei den meisten hier berechneten Problemen sind das 2^n.

      Wird der Wert angegeben, so zeigt die Statusmeldung einen Vergleich
      zwischen der Anzahl bereits berechneter Schritte und der Maximalzahl an.
   */
   protected final void init(double kombinationsmöglichkeiten) {
      this.kombinationsmöglichkeiten = kombinationsmöglichkeiten;
      t0 = new Date().getTime();
      t1 = t0 + 5000;
      n = 0;
      n1 = 1000000;
   }

   // gibt mit 0, 1 oder 2 Stellen nach dem Komma aus
   private final void print0(double x, String einheit) {
      if (x >= 1000) {
         System.out.printf("%,.0f %s", x, einheit);  // 1.000 Mio
      } else if (x >= 100) {
         System.out.printf("%,.1f %s", x, einheit);  // 100,0 Mio
      } else {
         System.out.printf("%,.2f %s", x, einheit);  // 10,00 Mio
      }
   }

   // Zahl + Einheit je nach Wert
   private final void print(double x0) {
      double x = x0 / 1000.0;  // Schritte in Tausend

      for (String einheit : einheiten) {
         x /= 1000;
         if (x <= 10000) {
            print0(x, einheit);
            return;
         }
      }
      System.out.printf("%.3g", x0);
   }

   /*
      zählt dn Schritte - ggf. gebrochene Zahl;
      gibt höchstens alle 5 Sekunden den Stand aus
   */
   public final void mitzählen(double dn) {
      if ((n += dn) >= n1) {
         long t = new Date().getTime();
         if (t >= t1) {
            print(n);
            if( ! Double.isNaN(kombinationsmöglichkeiten)) {
               System.out.print(" von ");
               print(kombinationsmöglichkeiten);
            }
            System.out.printf(" Kombinationen in %d Sekunden\n", (t - t0) / 1000);
            t1 = t + 5000;
            n1 = n + 1000000;
         }
      }
   }

   public final void mitzählen() {
      mitzählen(1);
   }

   protected final void appendTime(String verbindung) {
      long dt = new Date().getTime() - t0;
      if (dt > 10) {
         System.out.printf(verbindung + "%.2f Sekunden", dt / 1000.0);
      }
   }

   protected final void printClassName(Class clazz) {
      for (StackTraceElement ste : new Error().getStackTrace()) {
         String className = ste.getClassName();
         if (!className.equals(NPVollstaendig.class.getName()) && !className.equals(clazz.getName())) {
            int n = className.lastIndexOf('.');
            System.out.print((n >= 0 ? className.substring(n + 1) : className) + " - ");
            break;
         }
      }
   }
}
