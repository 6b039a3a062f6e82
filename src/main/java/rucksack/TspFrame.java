/*
 * Draws the cities as red dots with their descriptions and, when a route is given, its segments in
 * blue with the total length, inside a padded square region computed once from the city
 * coordinates. With a list of routes, the arrow keys walk through it: right moves toward index 0,
 * left away from it. Before switching, up to two intermediate steps compare the current route with
 * the next one.
 */
package rucksack;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;

import xPanel.XBild;
import xPanel.XPanel;

/**
Zeichnet die Städte und eine oder mehrere Routen.
Die Routen können grafisch dargestellt und mithilfe der Pfeil-Tasten
ausgewählt werden.
*/
class TspFrame extends XPanel {
   // gepunktete Linie für die Darstellung der nächsten Route
   private final static BasicStroke gepunktet  = 
         new BasicStroke(1.0f, 
                         BasicStroke.CAP_BUTT, 
                         BasicStroke.JOIN_BEVEL, 
                         1.0f, 
                         new float[]{2.0f,4.0f}, 0.0f );

   /**
    * Null when a single route or none was passed; otherwise index 0 is the route shown first.
    */
   private final ArrayList<Tsp.Stadt[]> routen;
   private final Tsp.Stadt[] städte;
   private final int anzahlRouten;
   private final int xmin,xmax,ymin,ymax;
   
   /**
    * Route currently drawn; null draws only the cities.
    */
   private Tsp.Stadt[] route;
   /**
    * Index of route in routen; the title shows it as anzahlRouten minus this index, so index 0 is
    * the highest number.
    */
   private int nummerRoute;
   /**
    * 0 draws the route plainly, 1 marks in red its segments missing from the next route, 2 also
    * labels them and draws the next route's new segments dotted.
    */
   private int zwischenschritt; 

   /**
    * Requires a non-empty list and starts at its first entry.
    */
   public TspFrame(final Tsp.Stadt[] städte, final ArrayList<Tsp.Stadt[]> routen) {
      this(städte,routen,routen.get(0));
   }
   
   public TspFrame(final Tsp.Stadt[] städte, final Tsp.Stadt[] route) {
      this(städte,null,route);
   }
   
   public TspFrame(final Tsp.Stadt[] städte) {
      this(städte,null,null);
   }

   private TspFrame(final Tsp.Stadt[] städte, final ArrayList<Tsp.Stadt[]> routen, final Tsp.Stadt[] route) {
      this.städte  = städte;
      this.routen  = routen;
      this.route   = route;
      anzahlRouten = routen!=null ? routen.size() : 1;
      zwischenschritt = 0;
      nummerRoute = 0;
      int xmin = Integer.MAX_VALUE;
      int xmax = Integer.MIN_VALUE;
      int ymin = Integer.MAX_VALUE;
      int ymax = Integer.MIN_VALUE;
      for (Tsp.Stadt t:städte) {
         xmin = Math.min(xmin,t.getX());
         xmax = Math.max(xmax,t.getX());
         ymin = Math.min(ymin,t.getY());
         ymax = Math.max(ymax,t.getY());
      }
      // Rand hinzufügen und Bereich quadratisch machen
      int d = (xmax-xmin)/20;
      // Each axis is padded on both sides by a twentieth of its extent, e.g. x from 0 to 10000
      // becomes -500 to 10500.
      xmin -= d; xmax += d;
      d = (ymax-ymin)/20;
      ymin -= d; ymax += d;
      // Half the difference between height and width widens the narrower axis; for width 1000 and
      // height 600, d is -200, so the else branch lowers ymin and raises ymax by 200, giving
      // height 1000. Integer division can leave one unit of difference.
      if ((d=(ymax-ymin-(xmax-xmin))/2)>0) {
         xmax += d; xmin -= d;
      }
      else {
         ymax -= d; ymin += d;
      }
      this.xmin = xmin; this.xmax = xmax; this.ymin = ymin; this.ymax = ymax;
   }

   private void setTitle() {
      // The title is set only with several routes; one or two dots show the intermediate step.
      if (anzahlRouten>1) 
         getFrame().setTitle("Route Nummer "+(anzahlRouten-nummerRoute)+
                             " von "+anzahlRouten+(
                             zwischenschritt==0 ? "" :
                             zwischenschritt==1 ? " ." : 
                             " .." ) );
   }

   @Override
   public void start(XBild b) {
      setTitle();
   }

   @Override
   public void zeichnen(final XBild b) {
      b.bereich(xmin,ymin,xmax,ymax);
      
      b.farbe(Color.red);
      for (Tsp.Stadt t:städte) {
         // A radius in pixel widths keeps the dots the same screen size at any region scale.
         b.kreisVoll(t.getX(),t.getY(),5.0*b.pixelBreite());
      }

      b.farbe(Color.black);
      b.transparent(true);
      for (Tsp.Stadt t:städte) {
         double x = t.getX();
         double y = t.getY()+b.zeilenabstand()/5.0;
         // Long descriptions of cities near the right edge, where xmax-x is at most a quarter of
         // x-xmin, go left of the dot; all others go right.
         if (t.getBeschreibung().length()>=5 && !((xmax-x)/(x-xmin)>0.25)) {
            x -= 8.0*b.pixelBreite();
            b.text(t.getBeschreibung(),x,y,x,y,8);
         } else {
            x += 8.0*b.pixelBreite();
            b.text(t.getBeschreibung(),x,y,x,y,4);
         }
      }
      b.transparent(false);

      if (route!=null) {
         double länge = 0;
         // A next route exists only while moving toward index 0 is still possible.
         Tsp.Stadt[] nächsteRoute = nummerRoute>0 ? routen.get(nummerRoute-1) : null;
         for (int n = 0; n<route.length-1; ++n) {
            // Null entries and repeated cities give no segment and add nothing to the length.
            if (route[n]==null || route[n+1]==null || route[n]==route[n+1]) continue;
            double x1 = route[n].getX();
            double y1 = route[n].getY();
            double x2 = route[n+1].getX();
            double y2 = route[n+1].getY();
            b.farbe(zwischenschritt!=0 && nächsteRoute!=null && !enthält(nächsteRoute,route[n],route[n+1])
                                ? Color.red : Color.blue);
            b.linie(x1,y1,x2,y2);
            if (zwischenschritt==2 && nächsteRoute!=null
                    && !enthält(nächsteRoute,route[n],route[n+1]))
               b.text(route[n].entfernung(route[n+1]),x1,y1,x2,y2);
            länge += route[n].entfernung(route[n+1]);
         }

         // Rounds to one decimal, e.g. 1234.56 becomes 1234.6.
         b.text(" Länge: "+Math.round(länge*10)/10.0,xmin,ymax);

         if (zwischenschritt==2 && nächsteRoute!=null) {
            b.farbe(Color.blue);
            b.stift(gepunktet);
            for (int n = 0; n<nächsteRoute.length-1; ++n) {
               if (nächsteRoute[n]==null || nächsteRoute[n+1]==null
                        || enthält(route,nächsteRoute[n],nächsteRoute[n+1]) ) continue;
               double x1 = nächsteRoute[n].getX();
               double y1 = nächsteRoute[n].getY();
               double x2 = nächsteRoute[n+1].getX();
               double y2 = nächsteRoute[n+1].getY();
               b.linie(x1,y1,x2,y2);
               b.text(nächsteRoute[n].entfernung(nächsteRoute[n+1]),x1,y1,x2,y2);
            }
         }
      }
   }
   
   @Override
   public void taste(final int taste, final XBild b) { 
      switch (taste) {
      case RECHTS :
         if (routen==null || nummerRoute<=0) return;
         Tsp.Stadt[] nächsteRoute = routen.get(nummerRoute-1);
         // Intermediate steps are shown only if the current route has a segment the next one
         // lacks; otherwise the route switches directly.
         if (zwischenschritt<2 && enthältAndereStrecken(route,nächsteRoute)) {
            ++zwischenschritt;
         }
         else {
            route = nächsteRoute;
            --nummerRoute;
            zwischenschritt = 0;
         }
         setTitle();
         repaint();
         break;
      case LINKS :
         // Blocks at the highest index unless an intermediate step can still be undone.
         if (routen==null || (nummerRoute>=anzahlRouten-1 && zwischenschritt<=0)) return;
         if (zwischenschritt>0) {
            --zwischenschritt;
         }
         else {
            nächsteRoute = route;
            route = routen.get(++nummerRoute);
            // Mirrors the right key: re-entering a differing route lands on step 2, so pressing
            // right switches straight back.
            zwischenschritt = enthältAndereStrecken(route,nächsteRoute) ? 2 : 0;
         }
         setTitle();
         repaint();
         break;
      case ESC :
         dispose();
         break;
      }
   }
   
   /**
    * Matches the segment k-l in either direction, so a route and its reverse share all segments.
    */
   private boolean enthält(final Tsp.Stadt[] route, final Tsp.Stadt k, final Tsp.Stadt l) {
      for (int n = 0; n<route.length-1; ++n) {
         if ( (route[n]==k && route[n+1]==l)
                  || (route[n]==l && route[n+1]==k) ) return(true);
      }
      return(false);
   }

   /**
    * True if route has a non-null segment that vgl lacks in either direction.
    */
   private boolean enthältAndereStrecken(final Tsp.Stadt[] route, final Tsp.Stadt[] vgl) {
      for (int n = 0; n<route.length-1; ++n) {
         if (route[n]==null || route[n+1]==null) continue;
         if (!enthält(vgl,route[n],route[n+1])) return(true);
      }
      return(false);
   }
}
