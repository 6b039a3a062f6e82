package sortieren;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import xPanel.XBild;
import xPanel.XPanel;

// SORTIERPROGRAMM
public class Sortierprogramm extends XPanel implements SortierprogrammInterface {

  // VARIABLEN
  // Variablen für die verschiedenen Klassen, die im Sortierverfahren benötigt werden
  private SortierGeschwindigkeit geschwindigkeit;
  private SortierSteine steine;
  private SortierSchritte schritte;
  private SortierBlinken blinken;
  private SortierException exception;

  // Bezeichnung des aktuell gezeigten Sortierverfahrens
  private String name;
  
  // Schriftart, in der die Symbolzeichen <Pfeil links> usw. dargestellt werden sollen
  private String symbolfont;
  
  // decimalFormat gibt Zahlen auf US-Art mit Dezimalpunkt aus
  private DecimalFormat decimalFormat;

  // Deklaration der statischen Konstanten
  // Deklaration einer Testschrift testschrift
  private static final Font testschrift = new Font("Arial", Font.PLAIN, 37);

  // Symbole, für die eine geeignete Symbolschrift gesucht wird
  private static final char[] PFEILE= {'←','↑','→','↓'};
  // PFEILESTRING und PFEILE sind statische Variablen, also Klassenvariablen
  private static final String PFEILESTRING= new String(PFEILE);

  // Methoden
  // Methode start wird nur einmal aufgerufen
  public final void start(XBild b) {
    Font font;

    // decimalFormat verwenden, um Dezimalzahlen auf US-Art darzustellen (Dezimalpunkt statt -komma)
    decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(new Locale("en", "US"));
    // With "0.#", 3.0 prints as "3" and 3.14 as "3.1". The US locale makes the separator a point.
    decimalFormat.applyPattern("0.#");

    // zuerst einmal Dialog versuchen
    font= new Font("Dialog", Font.PLAIN, 12);

    // Falls in diesem Font nicht alle Symbole <Pfeil links> usw. darstellbar sind
    // canDisplayUpTo prüft, ob ein Font eine Zeichenfolge vollständig darstellen kann
    if (font.canDisplayUpTo(PFEILESTRING) >= 0) {
      // die installierten Fonts der Reihe nach durchprobieren;
      // passt keiner, bleibt der zuletzt geprüfte übrig
      String fontnamen[];
      int anzahl, i;

      // Liste der verfügbaren Fonts abfragen
      fontnamen= GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

      i= 0;
      anzahl= fontnamen.length;

      // Finde einen Font, der alle gesuchten Zeichen enthält
      while (i < anzahl) {
        font= new Font(fontnamen[i], Font.PLAIN, 12);
        // canDisplayUpTo returns -1 only when every arrow can be shown. The loop stops at the
        // first such font; if none fits, font keeps the last family tried, or Dialog if the list
        // is empty.
        if (font.canDisplayUpTo(PFEILESTRING) == -1) {
          break;
        }
        i++;
      }

    }
    // Ergebnis Symbolschriftart
    symbolfont= font.getFontName();

    steine= new SortierSteine(b);
    // steine must exist first, because the speed depends on the number of stones.
    geschwindigkeit= new SortierGeschwindigkeit(steine.anzahl());
    schritte= new SortierSchritte();
    blinken= new SortierBlinken();
    exception= null; // Exceptions, z.B. bei Endlosschleife oder Aufrufen außerhalb der Array-Grenzen

    // Hintergrundfarbe weiß
    b.farbe(Color.white);
    b.transparent(true);
  }

  // Symbole und String - jeweils nur ein Zeichen
  private static final char[] Pfeillinks= {'←'};
  private static final char[] Pfeilrechts= {'→'};
  private static final char[] Pfeilunten= {'↓'};
  private static final char[] Pfeiloben= {'↑'};

  // zeichne Infofeld und Tastenübersicht
 private void schreibetext(XBild b) {
   double y= 40*1.5;
   double fbreite, höhe, vergrößerung, n;
   int größeint;
   String text, infotext;
   Font schrift, fehlerschrift, symbolschrift;

   b.bereich(0, 0, 100, 100);
   // Voreinstellung für gezeichneten Text
   b.font(testschrift);
   // Probetext in der Testschrift ausgeben; seine Breite wird über b.rechteck.x2 abgelesen
   b.text("400 Steine - maximale Geschwindigkeit", 0, 0);

   // Verhältnis der Textbreite zur verfügbaren Breite
   fbreite= b.rechteck.x2 / 46;
   // Verhältnis der Zeilenhöhe der Testschrift zur verfügbaren Zeilenhöhe
   höhe= b.zeilenabstand()/((99-y)/10.5);
   // vergrößerung ist der größere der beiden Faktoren
   vergrößerung= Math.max(fbreite, höhe);
   // The 37-point test text is scaled by the tighter of the width and height ratios. The available
   // height is (99-60)/10.5, about 3.7 units per line. With vergrößerung 2 the size is 18; with
   // 1.5 it is 24, which is then capped at 20.
   größeint= (int)(testschrift.getSize() / vergrößerung);
   // Clearing the lowest bit rounds down to an even size, e.g. 15 becomes 14 and 14 stays. An even
   // size times 1.5 is a whole number, so the italic error font gets exactly 21 from 14.
   größeint= größeint & ~1; // abrunden auf gerade Zahl
   // Begrenzen der Größe auf 20
   if (größeint > 20) {
     größeint= 20;
   }

   // Textart und -größe schrift: normal und ohne Serifen
   schrift= new Font("Arial", Font.PLAIN, größeint);

   // Textart und -größe fehlerschrift: kursiv und eineinhalb mal so groß
   fehlerschrift= new Font("Arial", Font.ITALIC, (int)(größeint*1.5));

   // Verwende die für Pfeile geeignete Symbolschrift
   symbolschrift= new Font(symbolfont, Font.PLAIN, größeint);

   // zwei blaue Felder mit grauem Schatten
   b.farbe(Color.gray);
   // The gray shadow is drawn first, offset by 0.5, so the blue field drawn next covers all but
   // its edge.
   b.rechteckVoll(42, y-5.5, 99.5, 93.5);
   b.farbe(Color.blue);
   b.rechteckVoll(41.5, y-5, 99, 94);

   b.farbe(Color.gray);
   b.rechteckVoll(1.5, y-0.5, 50, 98.5);
   b.farbe(Color.blue);
   b.rechteckVoll(1, y, 49.5, 99);

   b.farbe(Color.yellow);

   // Überschrift
   b.font(schrift);
   b.text("\nTestprogramm für\nSortieralgorithmen", 1, y, 49.5, 99, 1);
   // Lowering the limit by half a line leaves a gap before the next text.
   b.rechteck.y1-= b.zeilenabstand()/2;

   // Anzahl und Geschwindigkeit
   text= Integer.toString(steine.anzahl())+" Steine  -  "
         +geschwindigkeit.text();

   // Each further text is drawn only if at least one line still fits above y.
   if (b.rechteck.y1 > y+b.zeilenabstand()) {
     b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
     b.rechteck.y1-= b.zeilenabstand()/2;
   }

   // Exception: Endlosschleife oder fehlerhafter Aufruf von größe, tausche oder markiere
   if (exception != null) {
     if (exception.endlosschleife) {
       b.font(fehlerschrift);
       if (b.rechteck.y1 > y+b.zeilenabstand()) {
         b.text("Endlosschleife", 1, y, 49.5, b.rechteck.y1, 1);
       }
       b.font(schrift);
     } else if (exception.größe) {
       // größe-Aufruf außerhalb gültigen Bereich
        text= "größe("+Integer.toString(exception.nummer1)+")";
        b.font(fehlerschrift);
        if (b.rechteck.y1 > y+b.zeilenabstand()) {
          b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
        }
        // exception.schritte gibt Anzahl der Schritte vor Eintreten des Fehlers an
        b.font(schrift);
        text= "nach "+Integer.toString(exception.schritte)+" Lese- und Schreiboperationen";
        if (b.rechteck.y1 > y+b.zeilenabstand()) {
          b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
        }
     } else if (exception.tausche) {
       // tausche-Aufruf außerhalb gültigen Bereich
       text="tausche("+Integer.toString(exception.nummer1)+", "+Integer.toString(exception.nummer2)+")";
       b.font(fehlerschrift);
       if (b.rechteck.y1 > y+b.zeilenabstand()) {
         b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
       }
       b.font(schrift);
       // exception.schritte gibt Anzahl der Schritte vor Eintreten des Fehlers an
       text="nach "+Integer.toString(exception.schritte)+" Lese- und Schreiboperationen";
       if (b.rechteck.y1 > y+b.zeilenabstand()) {
         b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
       }
     } else if (exception.markiere) {
       // markiere-Aufruf außerhalb gültigen Bereich
       text="markiere("+Integer.toString(exception.nummer1)+", "+Integer.toString(exception.nummer2)+", "+decimalFormat.format(exception.höhe)+")";
       b.font(fehlerschrift);
       if (b.rechteck.y1 > y+b.zeilenabstand()) {
         b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
       }
       b.font(schrift);
       // exception.schritte gibt Anzahl der Schritte vor Eintreten des Fehlers an
       text="nach "+Integer.toString(exception.schritte)+" Lese- und Schreiboperationen";
       if (b.rechteck.y1 > y+b.zeilenabstand()) {
         b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
       }
     }
   } else if (steine.sortiert()) {
     // Name des Verfahrens, falls bekannt
     if (name != null && b.rechteck.y1 > y+b.zeilenabstand()) {
       b.text(name, 1, y, 49.5, b.rechteck.y1, 1);
     }
     // Anzahl der Lese- und Schreibzugriffe
     text= Integer.toString(schritte.leseschreibzugriffe())+" Lese- und Schreiboperationen";
     if (b.rechteck.y1 > y+b.zeilenabstand()) {
       b.text(text, 1, y, 49.5, b.rechteck.y1, 1);
     }
   }
   // zuletzt der mit text(...) gesetzte Infotext
   infotext= schritte.getText();
   if (infotext != null) {
     b.rechteck.y1-= b.zeilenabstand()/2;
     b.text(infotext, 1, y, 49.5, b.rechteck.y1, 1);
   }

   // rechtes Feld: Tastenübersicht, oben ESC
   y-= 5;
   // When nothing is running, the ESC row is left empty by moving the limit one line below 94.
   if (schritte.aktiv() || blinken.aktiv()) {
     b.text("\nESC :", 50, y, 66, 94, 8 | 1);
     b.text("\nStop", 67, y, 99, 94, 4 | 1);
   } else {
     // Freilassen der ersten Zeile
     b.rechteck.y1= 94-b.zeilenabstand();
   }
   // Pfeiltaste links weniger Steine
   if (steine.wenigermöglich()) {
     // n is kept because every text call moves b.rechteck. All parts of one row must share the
     // same upper limit.
     n= b.rechteck.y1;
     if (n > y+b.zeilenabstand()) {
       b.text("' :", 50, y, 66, n, 8 | 1);
       b.font(symbolschrift);
       text= new String(Pfeillinks);
       // Each row is built from right to left. The arrow ends at b.rechteck.x1, the left edge of
       // "' :", and the opening quote then ends at the arrow's left edge.
       b.text(text, 50, y, b.rechteck.x1, n, 8 | 1);
       b.font(schrift);
       b.text("'", 50, y, b.rechteck.x1, n, 8 | 1);
       b.text("weniger Steine", 67, y, 99, n, 4 | 1);
     }
   }
   // Pfeiltaste rechts mehr Steine
   if (steine.mehrmöglich()) {
     n= b.rechteck.y1;
     if (n > y+b.zeilenabstand()) {
       b.text("' :", 50, y, 66, n, 8 | 1);
       b.font(symbolschrift);
       text= new String(Pfeilrechts);
       b.text(text, 50, y, b.rechteck.x1, n, 8 | 1);
       b.font(schrift);
       b.text("'", 50, y, b.rechteck.x1, n, 8 | 1);
       b.text("mehr Steine", 67, y, 99, n, 4 | 1);
     }
   }
   // Pfeiltaste unten langsamer
   if (geschwindigkeit.langsamermöglich()) {
     n= b.rechteck.y1;
     if (n > y+b.zeilenabstand()) {
       b.text("' :", 50, y, 66, n, 8 | 1);
       b.font(symbolschrift);
       text= new String(Pfeilunten);
       b.text(text, 50, y, b.rechteck.x1, n, 8 | 1);
       b.font(schrift);
       b.text("'", 50, y, b.rechteck.x1, n, 8 | 1);
       b.text("langsamer", 67, y, 99, n, 4 | 1);
     }
   }
   // Pfeiltaste oben schneller
   if (geschwindigkeit.schnellermöglich()) {
     n= b.rechteck.y1;
     if (n > y+b.zeilenabstand()) {
       b.text("' :", 50, y, 66, n, 8 | 1);
       b.font(symbolschrift);
       text= new String(Pfeiloben);
       b.text(text, 50, y, b.rechteck.x1, n, 8 | 1);
       b.font(schrift);
       b.text("'", 50, y, b.rechteck.x1, n, 8 | 1);
       b.text("schneller", 67, y, 99, n, 4 | 1);
     }
   }
   // m = mischen
   n= b.rechteck.y1;
   if (n > y+b.zeilenabstand()) {
     b.text("'m' :", 50, y, 66, n, 8 | 1);
     b.text("mischen", 67, y, 99, n, 4 | 1);
   }
   // RETURN = eigenes Sortierverfahren
   n= b.rechteck.y1;
   if (n > y+b.zeilenabstand()) {
     b.text("RETURN :", 50, y, 66, n, 8 | 1);
     b.text("sortieren", 67, y, 99, n, 4 | 1);
   }
   // w = weiter
   if (blinken.weitermöglich() || schritte.weitermöglich()) {
     n= b.rechteck.y1;
     if (n > y+b.zeilenabstand()) {
       b.text("'w' :", 50, y, 66, n, 8 | 1);
       b.text("weiter", 67, y, 99, n, 4 | 1);
     }
   }
   b.font(schrift);
 }

  // zeichne
  public final void zeichnen(XBild b) {
    // Infofeld und Tastenübersicht
    schreibetext(b);

    // Steine zeichnen
    if (schritte.schrittaktiv()) {
      // Zwischenzustand eines Schrittes zeichnen
      steine.zeichne(b, -1, schritte.winkel(), schritte.von(), schritte.nach());
    } else {
      // ohne Schritte
      steine.zeichne(b, blinken.nichtzeichnen(), 0, -1, -1);
    }

    // Markierungslinie
    if (schritte.markierung()) {

      b.farbe(Color.black);
      // The bar is one pixel high, at (1+höhe)/anzahl, which is the top edge of a stone of that
      // size. With 10 stones and höhe 4 it sits at 0.5. Horizontally it runs from just left of
      // stone von to past stone bis.
      b.rechteckVoll(schritte.markierungVon()-0.5*0.25+b.pixelBreite(),
                     (1+schritte.markierungHöhe())/steine.anzahl()+b.pixelHöhe(),
                     schritte.markierungBis()+0.5*1.25-b.pixelBreite(),
                     (1+schritte.markierungHöhe())/steine.anzahl());
    }
  }

  // metronom
  public final void metronom() {
    int r;

    if (blinken.aktiv()) {
      blinken.step();
    } else if (schritte.aktiv()) {
      // A result of -1 recurses at once without a pause, so a run of -1 steps nests calls on the
      // stack. Any other value becomes the next tick interval.
      r= schritte.step(steine, geschwindigkeit);
      switch (r) {
        case -1:
          // ohne Pause gleich den nächsten Schritt ausführen
          metronom();
        break;
        default:
          setzeTakt(r);
      }
    }
    repaint();
  }

  public void text(String text) {
    schritte.setText(text);
  }

  // markiere
  // überladene Versionen
  public void markiere(int von, int bis) {
    // Without a height, the marker uses the MARKIERUNGUNTEN position.
    schritte.markiere(von, bis, SortierSchritte.MARKIERUNGUNTEN);
  }

  public void markiere() {
    // von und überflüssiges bis
    schritte.markiere(0, 0, SortierSchritte.KEINEMARKIERUNG);
  }

  public void markiere(int von, int bis, double höhe) {
    schritte.markiere(von, bis, höhe);
  }

  // tausche
  public void tausche(int e, int i) {
    schritte.tausche(e, i);
  }

  public int größe(int e) {
    return schritte.größe(e);
  }

  /**
   * groesse is a spelling without umlauts for the same call.
   */
  public int groesse(int e) {
    return schritte.größe(e);
  }

  // sortieren
  // für überladenes sortieren
  public void sortieren(int links, int rechts) {
    // leere Vorgabe
  }

  public void sortieren(int anzahl) {
    // Stones are indexed 0 to anzahl-1; with 0 stones this passes (0, -1). The empty default
    // leaves the stones unchanged unless a subclass overrides it.
    sortieren(0, anzahl-1);
  }

  // Start des Sortierprogramms in einem eigenen Fenster
  public static void main(String[] args) {
    new Sortierprogramm().startFrame(800, 600, "Sortierprogramm");
  }

  // maus
  public final void maus(int taste, double x, double y, XBild b) {
    int zahl;

    // Klick auf einen Stein, nicht auf eine Lücke
    if (taste == MAUSLINKS && x >= 0 && x < steine.anzahl() && x-(int)x <= 0.5
        && y <= ((double)steine.stein((int)x)+1)/steine.anzahl()) {

      zahl= (int)x;
      if (blinken.aktiv()) {

        // zweiter Stein gewählt: beide Steine tauschen
        schritte.zurücksetzen();
        schritte.add(zahl, blinken.nummer());
        blinken.stop(false);
        schritte.start(steine, geschwindigkeit);
        setzeTakt(1);
      } else {

        // erster Stein gewählt: Stein blinken lassen
        steine.löschesortiert();
        exception= null;
        schritte.stop(false);

        blinken.start(zahl);
        setzeTakt(30);
      }
    }
  }

  // taste
  public final void taste(int tastencode, XBild b) {

    if (tastencode == ESC) {
      // With nothing running, ESC only clears the info text.
      if (!schritte.aktiv() && !blinken.aktiv()) {
        // nichts aktiv: nur den Infotext löschen
        schritte.setText(null);
        repaint();
      } else {
        // alle Aktivitäten beenden
        steine.löschesortiert();

        schritte.stop(true);

        blinken.stop(true);

        // 0 bedeutet, keine Aktivitäten mehr
        setzeTakt(0);

        repaint();
      }
      // Weiter-Taste
    } else if (tastencode == 'w') {
      // Both checks run independently, so one 'w' can continue steps and blinking alike.
      if (schritte.weitermöglich()) {
        schritte.weiter();

        steine.setzesortiert();
        setzeTakt(1);
      }
      if (blinken.weitermöglich()) {
        blinken.weiter();
        setzeTakt(30);
      }
      // Pfeiltaste nach oben
    } else if (tastencode == OBEN) {
      geschwindigkeit.schnellerwennmöglich();
      repaint();
      // Pfeiltaste nach unten
    } else if (tastencode == UNTEN) {
      geschwindigkeit.langsamerwennmöglich();
      repaint();
      // Pfeiltaste nach rechts
    } else if (tastencode == RECHTS) {
      if (steine.mehrwennmöglich()) {
        schritte.setText(null);
        setzeTakt(0);
        schritte.stop(false);
        blinken.stop(false);
        exception= null;
        // Geschwindigkeit an die neue Anzahl anpassen
        geschwindigkeit.Steine(steine.anzahl());
        repaint();
      }
      // Pfeiltaste nach links
    } else if (tastencode == LINKS) {
      if (steine.wenigerwennmöglich()) {
        schritte.setText(null);
        setzeTakt(0);
        schritte.stop(false);
        blinken.stop(false);
        exception= null;
        // Geschwindigkeit an die neue Anzahl anpassen
        geschwindigkeit.Steine(steine.anzahl());
        repaint();
      }
      // mischen
    } else if (tastencode == 'm') {
      schritte.setText(null);
      setzeTakt(0);
      schritte.stop(false);
      blinken.stop(false);
      exception= null;
      steine.mische();
      repaint();
      // Sortierverfahren starten
    } else if (tastencode == 'b'
             || tastencode == 'B'
             || tastencode == 'x'
             || tastencode == 'X'
             || tastencode == 'q'
             || tastencode == 'Q'
             || tastencode == 's'
             || tastencode == RETURN) {
      schritte.setText(null);
      schritte.stop(false);
      blinken.stop(false);
      exception= null;
      setzeTakt(0);
      // The whole algorithm runs before schritte.start is called. Its tausche, größe and markiere
      // calls go to schritte in the meantime.
      schritte.sortierenVorbereiten(steine);
      try {
        switch (tastencode) {
          default:
          case RETURN:
          case 's':
            // eigenes Sortierverfahren
            name= null;
            sortieren(steine.anzahl());
            break;
          case 'b':
            name= "Bubblesort";
            SortierAlgorithmen.bubble(this, steine.anzahl());
            break;
          case 'B':
            name= "Bubblesort";
            SortierAlgorithmen.bubble_(this, steine.anzahl());
            break;
          case 'q':
            name= "Quicksort";
            SortierAlgorithmen.quick(this, 0, steine.anzahl()-1);
            break;
          case 'Q':
            name= "Quicksort";
            SortierAlgorithmen.quick_(this, 0, steine.anzahl()-1);
            break;
          case 'x':
            name= "Maximum suchen";
            SortierAlgorithmen.maximum(this, steine.anzahl());
            break;
         case 'X':
           name= "Maximum suchen";
           SortierAlgorithmen.maximum_(this, steine.anzahl());
       }
     } catch (SortierException e) {
       exception= e;
     }

     steine.setzesortiert();
     // The clock is started only when start reports true.
     if (schritte.start(steine, geschwindigkeit)) {
       setzeTakt(1);
     }
     repaint();
   }
 }
}
