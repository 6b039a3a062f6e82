/*
 * Records the swaps and reads a sorting algorithm performs on a private copy of the stone values,
 * then replays them one by one as an animation. While recording, tausche and größe work on kopie,
 * count accesses and append a Schritt carrying the current mark and text, which markiere and
 * setText set. During replay, start and repeated step calls lower an angle per step and call
 * Steine.tauschen once it reaches zero, advancing aktuell toward ende. sortierenVorbereiten must
 * run before recording, since kopie is only created there.
 */
package sortieren;

class SortierSchritte {

  final static double KEINEMARKIERUNG = -2;
  final static double MARKIERUNGUNTEN = -1;
  /**
   * Capacity of the step array; once full, tausche and größe throw instead of recording.
   */
  private final static int ENDLOSSCHLEIFE = 600000;

  /**
   * One recorded operation: pos1 and pos2 are the swapped positions (equal for a read), and von,
   * bis and höhe are the mark active when it was recorded.
   */
  class Schritt {
    short pos1,pos2;
    short von , bis;
    float höhe;
    String text;
    Schritt(int pos1, int pos2, int von, int bis, double höhe, String text) {
      this.pos1 = (short)pos1;
      this.pos2 = (short)pos2;
      this.von = (short)von;
      this.bis = (short)bis;
      this.höhe = (float)höhe;
      this.text = text;
    }
  }

  private int aktuell,ende,markierungvon,markierungbis,leseschreibzugriffe;
  private double markierunghöhe;
  private String text, letztertext;
  private Schritt schritte[] = new Schritt[ENDLOSSCHLEIFE];
  private int kopie[];
  private double winkel,deltawinkel;
  private boolean aktiv,schrittaktiv,weiter;

  SortierSchritte() {
    zurücksetzen();
  }
  void zurücksetzen() {
    ende=aktuell=markierungbis=markierungvon=0;
    markierunghöhe=KEINEMARKIERUNG;
    stop(false);
  }

  void stop(boolean weitermöglich) {
    // Continuing is only possible if the replay was running when stopped.
    weiter=aktiv?weitermöglich:false;
    aktiv=false;
  }
  boolean weitermöglich() {
    return weiter;
  }
  void weiter() {
    if (weiter) {
      weiter=false;
      aktiv=true;
    }
  }
  boolean start(SortierSteine Steine,SortierGeschwindigkeit Geschwindigkeit) {
    schrittaktiv=false;
    // Replay runs only while unplayed steps remain; the first step call is made at once.
    return (aktiv=(ende>aktuell))?step(Steine,Geschwindigkeit)!=0:false;
  }
  // Rückgabewert 0 -> schritte beendet, 1-> weiter, 20 -> Verzögerung, -1 -> schnell
  int step(SortierSteine Steine,SortierGeschwindigkeit geschwindigkeit) {
    if (!schrittaktiv) {
      // winkel counts down from pi to zero and deltawinkel sets how many calls a step takes. E.g.
      // get() = 10, a swap over 3 of 10 stones: pi/10/sqrt(3/9) ≈ 0.544, about 6 calls.
      winkel=Math.PI;
      if (schritte[aktuell].pos1!=schritte[aktuell].pos2)
        if (geschwindigkeit.schnell()) {
          winkel=6*Math.PI/5;
          deltawinkel=4*Math.PI/10;
        }
        else deltawinkel = Math.PI / geschwindigkeit.get()
            / Math.sqrt(Math.abs(schritte[aktuell].pos1 - schritte[aktuell].pos2)
                      / (double)(Steine.anzahl() - 1));
      else if (geschwindigkeit.schnell()) deltawinkel = Math.PI / 2;
           else deltawinkel = Math.PI / geschwindigkeit.get() * 2;
      schrittaktiv = true;
    }
    // Threshold instead of zero absorbs floating-point error.
    if ((winkel-=deltawinkel)<0.0001) {
      Steine.tauschen(schritte[aktuell].pos1,schritte[aktuell].pos2);
      schrittaktiv=false;
      if (++aktuell==ende) {
        aktiv = false;
        return 0;
      }
      // Checks the next step's positions before it is animated.
      if (schritte[aktuell].pos1<0 || schritte[aktuell].pos1>=Steine.anzahl()
                                   || schritte[aktuell].pos2<0 || schritte[aktuell].pos2>=Steine.anzahl()) {
        aktiv=false;
        return 0; // darf nie vorkommen, dann liegt ein Ausnahme vor
      }
      if (!geschwindigkeit.schnell())
        return 20;
       else
               return -1;
    }
    return 1;
  }
  int leseschreibzugriffe() {
    return leseschreibzugriffe;
  }

  boolean aktiv() {
    return aktiv;
  }

  boolean schrittaktiv() {
    return aktiv && schrittaktiv;
  }

  void add(int pos1,int pos2) {
    // Leaves kopie and the counter untouched and silently drops the step when the array is full.
    if (ende<ENDLOSSCHLEIFE-1) schritte[ende++] = new Schritt(pos1,pos2,markierungvon,markierungbis,markierunghöhe,text);
  }

  boolean markierung() {
    // Only steps recorded with höhe above KEINEMARKIERUNG, such as MARKIERUNGUNTEN, show a mark.
    return (aktiv || weiter) && ende>aktuell && schritte[aktuell].höhe>KEINEMARKIERUNG;
  }

  int markierungVon() {
    return schritte[aktuell].von;
  }

  int markierungBis() {
    return schritte[aktuell].bis;
  }

  double markierungHöhe() {
    return schritte[aktuell].höhe;
  }
  
  void setWinkel(double winkel) {
    this.winkel=winkel;
  }
  
  double winkel() {
    return winkel;
  }

  int von() {
    // -1 when no step remains.
    return ende>aktuell?schritte[aktuell].pos1:-1;
  }

  int nach() {
    return ende>aktuell?schritte[aktuell].pos2:-1;
  }

  void sortierenVorbereiten(SortierSteine Steine) {
    zurücksetzen();
    kopie = new int[Steine.anzahl()];
    for (int n=0;n<kopie.length;n++)
      kopie[n] = Steine.stein(n);
    leseschreibzugriffe=0;
  }

  void markiere(int von,int bis,double höhe) {
    markierungvon=von;
    markierungbis=bis;
    markierunghöhe=höhe;
    // The fields are assigned before validation, so invalid values stay set after the exception.
    if (!(von >= 0 && von < kopie.length) ||
        !(bis >= 0 && bis < kopie.length) ||
        (höhe < KEINEMARKIERUNG) ||
        (höhe >= kopie.length))
          throw new SortierException(von,bis,höhe,leseschreibzugriffe);
  }

  void tausche(int e,int i) {
    if (ende<ENDLOSSCHLEIFE) {
      // The step is recorded before the bounds check; a swap counts as two accesses.
      schritte[ende++] = new Schritt(e,i,markierungvon,markierungbis,markierunghöhe,text);
      if (!(e >= 0 && e < kopie.length) ||
          !(i >= 0 && i < kopie.length))
            throw new SortierException(e,i,leseschreibzugriffe);
      int h = kopie[e];
      kopie[e] = kopie[i];
      kopie[i] = h;
      leseschreibzugriffe+=2;
    }
    else throw new SortierException();
  }

  int größe(int e) {
    if (ende<ENDLOSSCHLEIFE) {
      // A read is recorded as a swap of a position with itself, which the replay animates without
      // moving stones.
      schritte[ende++] = new Schritt(e,e,markierungvon,markierungbis,markierunghöhe,text);
      if (!(e >= 0 && e < kopie.length))
        throw new SortierException(e,leseschreibzugriffe);
      leseschreibzugriffe+=1;
      return kopie[e];
    }
    else throw new SortierException();
  }

  void setText(String text) {
    this.text=text;
    letztertext=text;
  }

  String getText() {
    // During replay, shows the text recorded with the current step, otherwise the last text set.
    return (aktiv && aktuell<schritte.length && schritte[aktuell]!=null)?schritte[aktuell].text:letztertext;
  }

}
