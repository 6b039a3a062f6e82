/*
 * Holds a shuffled arrangement of bar values and draws them as colored bars through XBild, with an
 * optional arc animation for two positions. The bar count comes from a fixed table selected by an
 * index. Each change of index rebuilds the colors, reshuffles the bars and resets the drawing
 * range. The sorted flag is only set and cleared by the callers.
 */
package sortieren;

import java.awt.Color;

import xPanel.XBild;

class SortierSteine {
  /**
   * STARTINDEX 2 starts with 10 bars, and the index only moves within ANZAHL's bounds.
   */
  private final static int STARTINDEX=2, ANZAHL[] = new int[]{3,5,10,20,50,100,200,400};
  final static double HOEHE = 40.0;

  private Color farben[];
  private  int steine[];
  private int index;
  private XBild b;
  private boolean sortiert;

  SortierSteine(XBild b) {
    this.b=b;
    index=STARTINDEX;
    erzeugeFarbenundSteine();
  }
  boolean mehrwennmöglich(){
    if (index<ANZAHL.length-1){
      index++;
      erzeugeFarbenundSteine();
      return true;
    }
    return false;
  }
  boolean wenigerwennmöglich(){
    if (index>0){
      index--;
      erzeugeFarbenundSteine();
      return true;
    }
    return false;
  }

  private void erzeugeFarbenundSteine() {
    farben = new Color[ANZAHL[index]];
    steine = new int[ANZAHL[index]];
    int n;
    for (n = 0; n < farben.length; n++)
      farben[n] = new Color(n/(float)(farben.length-1), 0, (farben.length-1-n)/(float)(farben.length-1));
    for (n = 0; n < steine.length; n++)
      steine[n] = n;
    mische();
    b.bereich(-0.03*steine.length,0,(1.03*steine.length) - 0.5,HOEHE/16);
  }

  void mische() {
    // The loop makes length-squared random swaps, for example 100 swaps for 10 bars.
    for (int n = steine.length*steine.length; n > 0; n--) {
      int k = (int)(Math.random() * steine.length);
      int l = (int)(Math.random() * steine.length);
      int h = steine[k];
      steine[k] = steine[l];
      steine[l] = h;
    }
    sortiert=false;
  }

  void tauschen(int pos1,int pos2) {
    int h = steine[pos1];
    steine[pos1] = steine[pos2];
    steine[pos2] = h;
  }

  void löschesortiert() {
    sortiert=false;
  }

  void setzesortiert() {
    sortiert=true;
  }

  boolean sortiert() {
    return sortiert;
  }

  int anzahl() {
    return steine.length;
  }
  
  boolean mehrmöglich() {
    return index<ANZAHL.length-1;
  }
  
  boolean wenigermöglich() {
    return index>0;
  }

  int stein(int n) {
    return steine[n];
  }

  void zeichne(XBild b,int auswegenblinken,double winkel,int von,int nach) {
    b.bereich(-0.03*steine.length,0,(1.03*steine.length) - 0.5,HOEHE/16);
    int n;
    //rechtecke ohne Sprung
    for (n = 0; n < steine.length; n++)
      if (n != auswegenblinken && (winkel==0 || (n!=von && n!=nach))) {
        b.farbe(farben[steine[n]]);
        double links=n+b.pixelBreite();
        double rechts=n+0.5-b.pixelBreite();
        // This keeps a bar at least one pixel wide when many bars leave too little room.
        if (rechts-links<b.pixelBreite())
          rechts=links+b.pixelBreite();
        // The height is (value+1)/count, so with 10 bars value 9 reaches exactly 1.
        b.rechteckVoll(links,0,rechts,(steine[n]+1)/(double)steine.length);
      }

    if (von>=0) {
      double x2,y;
      if (von!=nach) {
        //bestimme den oberen mittelpunktpunkt des Halbkreises
        double mitte=(von+nach)/2.0+0.25;
        double r=nach+0.25-mitte;
        double x1=mitte+r*Math.cos(winkel);
        x2=mitte-r*Math.cos(winkel);
        //die Höhe des Rechtecks verläuft auf dem Halbkreis
        y=Math.min(Math.abs(r),1)*Math.sin(winkel);
        b.farbe(farben[steine[von]]);
        double links=x1-0.25+b.pixelBreite();
        double rechts=x1+0.25-b.pixelBreite();
        if (rechts-links<b.pixelBreite())
          rechts=links+b.pixelBreite();
        b.rechteckVoll(links,y,rechts,y+(steine[von]+1)/(double)steine.length);
      }
      else {
        //gleiche Position: das Rechteck springt senkrecht
        x2=von+0.25;
        y=Math.sin(winkel);
      }
      b.farbe(farben[steine[nach]]);
      double links=x2-0.25+b.pixelBreite();
      double rechts=x2+0.25-b.pixelBreite();
      if (rechts-links<b.pixelBreite())
        rechts=links+b.pixelBreite();
      b.rechteckVoll(links,y,rechts,y+(steine[nach]+1)/(double)steine.length);
    }
    // Index numbers are drawn only for up to 10 bars, in white on a visible bar and in black where
    // the bar is hidden.
    if (steine.length<=10)
      //Zahlen
      for (n = 0; n < steine.length; n++) {
        b.farbe((n != auswegenblinken && (winkel==0 || (n!=von && n!=nach)))?Color.white:Color.black);
        double links=n+b.pixelBreite();
        double rechts=n+0.5-b.pixelBreite();
        b.text(n,links,3*b.pixelHöhe(),rechts,1,2);
      }
  }
}
