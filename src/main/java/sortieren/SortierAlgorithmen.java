package sortieren;

/**
Die Algorithmenen für das Sortierprogramm als statische Methoden.
*/
class SortierAlgorithmen {
   /**
   Methode des maximalen Elements (ohne Markierung).
   */
   static void maximum(SortierprogrammInterface main, int anzahl) {
      for (int e = anzahl-1; e>=1; --e) {
         int pos = 0, tmp, i, max = main.größe(0);
         // Bestimme Position der max-Zahl
         for (i = 1; i<=e; ++i) {
            if ((tmp = main.größe(i))>max) {
               max = tmp;
               pos = i;
            }
         }
         // Tauschen, falls notwendig. 
         if (pos!=e) main.tausche(pos, e);
      }
   }

   /**
   Methode des maximalen Elements (mit Markierung).
   */
   static void maximum_(SortierprogrammInterface main, int anzahl) {
      for (int e = anzahl-1; e>=1; --e) {
         main.markiere(0,e);
         int pos = 0, tmp, i, max = main.größe(0);
         main.markiere(0,e,max);
         // Bestimme Position der max-Zahl
         for (i = 1; i<=e; ++i) {
            if ((tmp = main.größe(i))>max) {
               max = tmp;
               pos = i;
               main.markiere(0,e,max);
            }
         }
         main.markiere();
         // Tauschen, falls notwendig. 
         if (pos!=e) main.tausche(pos, e);
      }
   }

   /**
   Quicksort (ohne Markierung). <br>
   Geringster mittlerer Zeitbedarf.
   */
   static void quick(SortierprogrammInterface main, int links, int rechts) {
      if (links<rechts) {
       int M,l,r, wertl, wertr;
       l = links; r = rechts;
       M = ((wertl=main.größe(links))+(wertr=main.größe(rechts))) / 2;
       while (true){
          // Selektiere {0,} hinreichend groß
          if (wertl<=M) {
             if (++l==r) wertl = wertr;
             else {wertl=main.größe(l); continue;}
          }
          // Links existiert Paar nicht passender Elemente
          if (l<r) {
             // Selektiere {...,0} hinreichend klein
             while (wertr>M) {
                if (--r==l) {wertr=wertl; break;}
                wertr=main.größe(r);
             }
          }
          // Rechts existiert Paar nicht passender Elemente
          if (l>=r) break;
          main.tausche(l,r); int tmp; tmp=wertl; wertl=wertr; wertr=tmp;
       }
       quick(main,l,rechts); quick(main,links,r-1);
      }
    }
    
   /**
   Quicksort (mit Markierung). 
   Markiere den Bereich des Arrays, der gerade sortiert wird,
    und den Vergleichswert.
   */
   static void quick_(SortierprogrammInterface main, int links, int rechts) {
      if (links<rechts) {
       main.markiere(links,rechts);
       int M,l,r,wertl,wertr;
       l = links; r = rechts;
       M = ((wertl=main.größe(links))+(wertr=main.größe(rechts))) / 2;
       main.markiere(links,rechts,M+0.5);
       while (true){
          // Selektiere {0,} hinreichend groß
          if (wertl<=M) {
             if (++l==r) wertl = wertr;
             else {wertl=main.größe(l); continue;}
          }
          // Links existiert Paar nicht passender Elemente
          if (l<r) {
             // Selektiere {...,0} hinreichend klein
             while (wertr>M) {
                if (--r==l) {wertr=wertl; break;}
                wertr=main.größe(r);
             }
          }
          // Rechts existiert Paar nicht passender Elemente
          if (l>=r) break;
          main.tausche(l,r); int tmp; tmp=wertl; wertl=wertr; wertr=tmp;
       }
       quick_(main,l,rechts); quick_(main,links,r-1);
      }
   }
   
   /**
   Sortieralgorithmus "Bubblesort" (ohne Markierung)
   */
   static void bubble(SortierprogrammInterface main, int anzahl) {    
      int i,tmp,alt,e;
      boolean flag;
      for (i = anzahl; i>1; --i) {
         flag=false; alt=main.größe(0);
         for (e = 1; e<i; ++e)
            if ((tmp=main.größe(e))<alt)
               {main.tausche(e-1,e); flag=true;}
            else
               alt=tmp;
         if (flag==false) break;
      }
   }

   /**
   Sortieralgorithmus "Bubblesort" (mit Markierung)
   */
   static void bubble_(SortierprogrammInterface main, int anzahl) {    
      int tmp,alt,e;
      boolean flag;
      for (int i = anzahl; i>1; --i) {
         flag=false;
         main.markiere(0,1); alt=main.größe(0);
         for (e = 1; e<i; ++e) {
            main.markiere(e-1,e,alt);
            if ((tmp=main.größe(e))<alt)
               {main.tausche(e-1,e); flag=true;}
            else
               alt=tmp;
         }
         if (flag==false) break;
      }
   }
}
