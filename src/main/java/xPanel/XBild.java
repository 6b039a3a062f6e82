/*
 * Maps a user-chosen world coordinate system onto a Swing panel, and draws shapes, text and images
 * in those coordinates through a Graphics2D that exists only between startPaintComponent and
 * endPaintComponent. A point goes through berechneX/berechneY (pixel = x0 + sx·x and y0 + sy·y).
 * berechneBereich derives those factors from the world window (bereich) and from the panel
 * fraction (ausschnitt), which berechneAusschnitt turns into pixels. Setters called from the
 * painting thread change only the …Aktuell copies, and endPaintComponent throws those away; calls
 * from other threads lock this object and also change the persistent values. Drawing methods do
 * nothing while no Graphics is set, whereas the colour, font and transparency setters then change
 * the defaults applied at the next paint start, and definiereBild returns null while painting.
 */
package xPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.imageio.ImageIO;

public class XBild {
 
 /**
  * Value for a bereich coordinate that berechneBereich fills in so both axes keep the same scale;
  * at most one of the four may be AUTO.
  */
 public static final double AUTO = Double.NaN;
 /**
  * Bit flags for text and image placement, combined with |. Where both of a pair are set, UNTEN
  * wins over OBEN and RECHTS over LINKS, and 0 centres on both axes.
  */
 public static final int OBEN = 1;
 public static final int UNTEN = 2;
 public static final int LINKS = 4;
 public static final int RECHTS = 8;
 
 /**
  * World-coordinate bounds of the most recent text output, updated by every text call; with the
  * usual orientation x1/y1 are left/bottom and x2/y2 right/top.
  */
 public Rechteck rechteck;
 
 /**
  * Image filter that makes each pixel whose RGB equals the given colour fully transparent and
  * forces full opacity on all others.
  */
 private static class transparentFilter extends RGBImageFilter {
   private final int transparentCode;
   transparentFilter(Color farbe) {
     // Alpha bits are dropped so only the colour is compared.
     transparentCode = farbe.getRGB() & 0x00ffffff;
   }
   public int filterRGB(int x, int y, int rgb) {
     if ((rgb & 0x00ffffff) == transparentCode) {
       rgb &= 0x00ffffff;
     } else {
       rgb |= 0xff000000;
     }
     return rgb;
   }
 }  
 
 /**
  * Id of the thread currently between startPaintComponent and endPaintComponent, or -1; setters
  * compare against it to decide whether to lock and persist.
  */
 private long xBildThreadId = -1;
 
 private final XPanel xPanel;
 
 /**
  * Size of the ausschnitt in pixels, derived by berechneAusschnitt from gBreite/gHöhe.
  */
 private int breite; // der aktuelle Ausschnitt in Pixel
 private int höhe;
 private int ausschnittX0; // die linke obere Ecke des Ausschnittes in Pixel
 private int ausschnittY0;
 /**
  * Outside painting farbe(...) sets this; it clears the panel at each paint start and fills behind
  * non-transparent text.
  */
 private Color farbe; // Hintergrundfarbe des Graphics-Contexts aktuell
 private Color farbeAktuell; // Farbe des Graphics-Contexts aktuell
 private Font startFont; // Font zu Beginn des Zeichnens
 private Font fontAktuell;
 private BasicStroke bsAktuell;
 /**
  * Text cursor: pixel baseline (anfangszeile) and column (anfangsspalte) where text(String)
  * continues.
  */
 private int anfangszeile;
 private int anfangsspalte;
 private FontMetrics fm;
 /**
  * Corners collected by ecke until vieleckVoll(), vieleckLeer() or streckenzug() draws and resets
  * them.
  */
 private Polygon polygon;
 private Graphics2D g;
 /**
  * bereich/ausschnitt are the persistent settings; the …Aktuell versions are the ones in effect
  * and may differ during a paint until endPaintComponent copies the persistent ones back.
  */
 private Rechteck bereich;
 private Rechteck bereichAktuell;
 private Rechteck ausschnitt;
 private Rechteck ausschnittAktuell;
 /**
  * Affine mapping from world to pixel: pixel x = x0 + sx·x; sy is normally negative, so a larger y
  * draws higher.
  */
 private double x0;
 private double y0;
 private double sx;
 private double sy;
 private DecimalFormat decimalFormat;
 private Insets insets; // Rand
 /**
  * transparent is the flag for the current paint; transparent0 is the default copied into it at
  * each paint start.
  */
 private boolean transparent;
 private boolean transparent0;
 /**
  * Panel size minus insets; ausschnitt fractions are taken of these.
  */
 private int gBreite; // Breite und Höhe in Pixel der Zeichenfläche des Panels
 private int gHöhe;

 /**
  * Rounds to the nearest pixel for the integer Graphics calls.
  */
 int intBerechneX (double x) { return (int)Math.round(x0 + sx * x); }
 int intBerechneY (double y) { return (int)Math.round(y0 + sy * y); }
 
 double berechneX(double x) { return x0 + sx * x; }
 double berechneY(double y) { return y0 + sy * y; }
 
 /**
  * Inverse of berechneX/berechneY, turning a pixel position back into world units.
  */
 double xZurück(double pixelx) { return (pixelx - x0) / sx; }
 double yZurück(double pixely) { return (pixely - y0) / sy; }
 
 /**
  * x1/y1 of the Rechteck are left/bottom and x2/y2 right/top, as in the four-value form.
  */
 public void ausschnitt(Rechteck r) {
   ausschnitt(r.x1, r.y1, r.x2, r.y2);
 }
 
 /**
  * Bounds outside 0..1, or with left ≥ right or bottom ≥ top, are silently ignored. From another
  * thread the change is made under this object's lock and persists; on the painting thread only
  * ausschnittAktuell changes, for the rest of this paint.
  */
 public void ausschnitt(double links, double unten, double rechts, double oben) {
   if (0 <= links && links < rechts && rechts <= 1 &&
       0 <= unten && unten < oben && oben <= 1) {
     if (xBildThreadId != Thread.currentThread().getId()) {
       synchronized (this) {
         ausschnittAktuell = new Rechteck(links, unten, rechts, oben);
         ausschnitt = ausschnittAktuell;
         // Order matters: pixel size and offset must be known before berechneBereich fits the
         // world window into them.
         berechneAusschnitt();
         berechneBereich();
       }
     } else {
       ausschnittAktuell = new Rechteck(links, unten, rechts, oben);
       berechneAusschnitt();
       berechneBereich();
     }
   }
 }
 
 public void bereich(Rechteck r) {
   bereich(r.x1, r.y1, r.x2, r.y2);
 }
 
 /**
  * Same threading rule as ausschnitt. One coordinate may be AUTO. If berechneBereich rejects the
  * window (two or more AUTO, or no usable range on either axis), the previous window and mapping
  * stay.
  */
 public void bereich(double links, double unten, double rechts, double oben) {
   if (xBildThreadId != Thread.currentThread().getId()) {
     synchronized (this) {
       Rechteck Bereichalt = bereichAktuell;
       bereichAktuell = new Rechteck(links, unten, rechts, oben);
       if (!berechneBereich()) bereichAktuell = Bereichalt;
       // Assigned after the possible rollback, so the persistent value never holds a rejected
       // window.
       bereich = bereichAktuell;
     }
   } else {
     Rechteck Bereichalt = bereichAktuell;
     bereichAktuell = new Rechteck(links, unten, rechts, oben);
     if (!berechneBereich()) bereichAktuell = Bereichalt;
   }
 }
 
 /**
  * Moves the world window by (-dx, -dy), so drawn content appears shifted by (dx, dy). For
  * example, a window of -100..100 with dx 10 becomes -110..90, and x=0 moves from pixel 100 to 110
  * on a 201-pixel-wide area. AUTO coordinates stay NaN and are still filled in.
  */
 public void verschiebung(double dx, double dy) {
   if (xBildThreadId != Thread.currentThread().getId()) {
     synchronized (this) {
       Rechteck bereichalt = bereichAktuell;
       bereichAktuell = new Rechteck(bereichalt.x1 - dx, bereichalt.y1 - dy, bereichalt.x2 - dx, bereichalt.y2 - dy);
       if (!berechneBereich()) bereichAktuell = bereichalt;
       bereich = bereichAktuell;
     }
   } else {
     Rechteck bereichalt = bereichAktuell;
     bereichAktuell = new Rechteck(bereichalt.x1 - dx, bereichalt.y1 - dy, bereichalt.x2 - dx, bereichalt.y2 - dy);
     if (!berechneBereich()) bereichAktuell = bereichalt;
   }
 }
 
 /**
  * Derives x0, y0, sx and sy so the window edges hit the first and last pixel of the ausschnitt
  * (hence size minus 1). It returns false, leaving the mapping untouched, when it cannot. With a
  * proper x range, x sets the scale; y then either gets its own scale (both bounds given and
  * distinct) or uses sy = -sx, anchoring the given edge at bottom, top or centre. Otherwise y must
  * be a proper range, and x takes sx = -sy.
  */
 private boolean berechneBereich() {
   int n = 0;
   if (Double.isNaN(bereichAktuell.x1)) ++n;
   if (Double.isNaN(bereichAktuell.y1)) ++n;
   if (Double.isNaN(bereichAktuell.x2)) ++n;
   if (Double.isNaN(bereichAktuell.y2)) ++n;
   // Example: 201 pixels wide gives Breite 200, and the window -100..100 yields x0 = 100·200/200 =
   // 100 and sx = 1, so -100 maps to pixel 0 and 100 to pixel 200.
   int Breite = breite -1;
   int Höhe = höhe -1;
   if (n <= 1) {
     if (bereichAktuell.x1 == bereichAktuell.x2 || Double.isNaN(bereichAktuell.x2) || Double.isNaN(bereichAktuell.x1)) {
       // Neither axis gives a usable range, so no scale can be derived.
       if (bereichAktuell.y2 == bereichAktuell.y1 || Double.isNaN(bereichAktuell.y2) || Double.isNaN(bereichAktuell.y1)) return false;  
       y0 = -bereichAktuell.y2 * Höhe / (bereichAktuell.y1 - bereichAktuell.y2);
       sx = -(sy = -Höhe / (bereichAktuell.y2 - bereichAktuell.y1));
       // x1 AUTO puts x2 on the right edge, x2 AUTO puts x1 on the left edge, and x1 == x2 centres
       // that value.
       if (Double.isNaN(bereichAktuell.x1)) x0 = Breite - sx * bereichAktuell.x2;
       else if (Double.isNaN(bereichAktuell.x2)) x0 = -sx * bereichAktuell.x1;
       else x0 = Breite/2.0 - sx * bereichAktuell.x1;
     } else { 
       x0 = -bereichAktuell.x1 * Breite / (bereichAktuell.x2 - bereichAktuell.x1);
       sy = -(sx = -Breite / (bereichAktuell.x1 - bereichAktuell.x2));
       // y2 AUTO keeps y1 on the bottom row, y1 AUTO keeps y2 on the top row, and equal values are
       // centred.
       if (Double.isNaN(bereichAktuell.y2)) y0 = Höhe - sy * bereichAktuell.y1;
       else if (Double.isNaN(bereichAktuell.y1)) y0 = -sy * bereichAktuell.y2;
       else if (bereichAktuell.y2 == bereichAktuell.y1) y0 = Höhe/2.0 - sy * bereichAktuell.y2;
       else {
         y0 = -bereichAktuell.y2 * Höhe / (bereichAktuell.y1 - bereichAktuell.y2);
         // Both y bounds are given, so y gets its own scale and yFaktor() may differ from 1.
         sy = -Höhe / (bereichAktuell.y2 - bereichAktuell.y1);
       }
     }
     // The offsets move the mapping into the ausschnitt, which starts at ausschnittX0/ausschnittY0
     // in panel pixels.
     x0 += ausschnittX0;
     y0 += ausschnittY0;
     return true;
   }
   return false;
 }
 
 /**
  * @return Einer Xkoordinate in Pixel entspricht in y-Richtung nach dem Zoomen die gleiche Strecke wie in x-Richtung
  */
 public double yFaktor() {
   // Equals 1 whenever sy was set to -sx or sx to -sy in berechneBereich.
   return Math.abs(sx / sy);
 }
 
 /**
  * World coordinates of the ausschnitt's pixel edges. Right and bottom lie one pixel beyond the
  * bereich edges, because berechneBereich maps onto size minus 1.
  */
 public double randLinks() { return xZurück(ausschnittX0); }
 public double randUnten() { return yZurück(ausschnittY0 + höhe); }
 public double randRechts() { return xZurück(ausschnittX0 + breite); }
 public double randOben() { return yZurück(ausschnittY0); }

 public int breite() { return breite; }
 public int hoehe() { return höhe(); }
 public int höhe() { return höhe; }
 /**
  * World units covered by one pixel, always positive.
  */
 public double pixelBreite() { return Math.abs(1.0 / sx); }
 public double pixelHoehe() { return pixelHöhe(); }
 public double pixelHöhe() { return Math.abs(1.0 / sy); }
 
 /**
  * Returns the field itself, so later text calls change the returned object.
  */
 public Rechteck getTextRechteck() {
   return rechteck;
 }
 
 /**
  * Converts two world corners, given in either order, into a pixel Rectangle with top-left origin;
  * for sx > 0 and sy < 0 width and height come out positive. The larger world y becomes the top
  * edge: y from 0 to 10 with y0 = 100 and sy = -1 gives r.y = 90 and height 10.
  */
 Rectangle berechneRect(double x1, double y1, double x2, double y2) {
   Rectangle r = new Rectangle();
   if (x1 < x2) {
     r.x = (int)Math.round(x0 + sx * x1);
     r.width = (int)Math.round(sx * (x2 - x1));
   } else {
     r.x = (int)Math.round(x0 + sx * x2);
     r.width = (int)Math.round(sx * (x1 - x2));
   }
   if (y2 < y1) {
     r.y = (int)Math.round(y0 + sy * y1);
     r.height = (int)Math.round(sy * (y2 - y1));
   } else {
     r.y = (int)Math.round(y0 + sy * y2);
     r.height = (int)Math.round(sy * (y1 - y2));
   }
   return r;
 }
 
 public Rechteck ränder() {
   return new Rechteck(randLinks(), randUnten(), randRechts(), randOben());
 }
 
 public Rechteck raender() {
   return ränder();
 }
 
 /**
  * True when the panel owns the keyboard focus.
  */
 public boolean focus() {
   return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == xPanel;
 }
 
 /**
  * World height of one text line in the current font: yZurück(-h) - yZurück(0) = -h/sy, e.g. 17
  * pixels at sy = -0.5 gives 34 units; 0 outside painting.
  */
 public double zeilenabstand() {
   if (g != null) return yZurück(-g.getFontMetrics().getHeight()) - yZurück(0.0);
   return 0;
 }
 
 /**
  * A zero-length line paints the single pixel at the rounded position.
  */
 public void punkt(double x, double y) {
   if (g != null) {
     g.drawLine(intBerechneX(x), intBerechneY(y),
                intBerechneX(x), intBerechneY(y));
   }
 }
 
 public void linie(double x1, double y1, double x2, double y2) {
   if (g != null) {
     g.drawLine(intBerechneX(x1), intBerechneY(y1),
                intBerechneX(x2), intBerechneY(y2));
   }
 }
 
 public void rechteckVoll(Rechteck r) {
   rechteckVoll(r.x1, r.y1, r.x2, r.y2);
 }

 public void rechteckVoll(double x1, double y1, double x2, double y2) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.fillRect(r.x, r.y, r.width, r.height);
   }
 }
 
 public void rechteckLeer(Rechteck r) {
   rechteckLeer(r.x1, r.y1, r.x2, r.y2);
 }

 public void rechteckLeer(double x1, double y1, double x2, double y2) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.drawRect(r.x, r.y, r.width, r.height);
   }
 }
 
 public void ellipseVoll(Rechteck r) {
   ellipseVoll(r.x1, r.y1, r.x2, r.y2);
 }
 
 public void ellipseVoll(double x1, double y1, double x2, double y2) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.fillOval(r.x, r.y, r.width, r.height);
   }
 }
 
 public void ellipseLeer(Rechteck r) {
   ellipseLeer(r.x1, r.y1, r.x2, r.y2);
 }

 public void ellipseLeer(double x1, double y1, double x2, double y2) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.drawOval(r.x, r.y, r.width, r.height);
   }
 }
 
 /**
  * The radius is measured along x only and used for both axes, so the result is a circle in pixels
  * even when yFaktor() differs from 1.
  */
 public void kreisLeer(double mx, double my, double Radiusx) {
   if (g != null) {
     double mxpixel = berechneX(mx);
     double mypixel = berechneY(my);
     double rpixel = berechneX(mx + Radiusx) - mxpixel;
     g.drawOval((int)Math.round(mxpixel - rpixel),
                (int)Math.round(mypixel - rpixel),
                (int)Math.round(2*rpixel),
                (int)Math.round(2*rpixel));
   }
 }

 public void kreisVoll(double mx, double my, double Radiusx) {
   if (g != null) {
     double mxpixel = berechneX(mx);
     double mypixel = berechneY(my);
     double rpixel = berechneX(mx + Radiusx) - mxpixel;
     g.fillOval((int)Math.round(mxpixel - rpixel),
                (int)Math.round(mypixel - rpixel),
                (int)Math.round(2*rpixel),
                (int)Math.round(2*rpixel));
   }
 }

 /**
  * Like kreisLeer: an axis-aligned square centred on (mx, my), with half-side Radiusx measured in
  * x pixels.
  */
 public void quadratLeer(double mx, double my, double Radiusx) {
   if (g != null) {
     double mxpixel = berechneX(mx);
     double mypixel = berechneY(my);
     double rpixel = berechneX(mx + Radiusx) - mxpixel;
     g.drawRect((int)Math.round(mxpixel - rpixel),
                (int)Math.round(mypixel - rpixel),
                (int)Math.round(2*rpixel),
                (int)Math.round(2*rpixel));
   }
 }

 public void quadratVoll(double mx, double my, double Radiusx) {
   if (g != null) {
     double mxpixel = berechneX(mx);
     double mypixel = berechneY(my);
     double rpixel = berechneX(mx + Radiusx) - mxpixel;
     g.fillRect((int)Math.round(mxpixel - rpixel),
                (int)Math.round(mypixel - rpixel),
                (int)Math.round(2*rpixel),
                (int)Math.round(2*rpixel));
   }
 }
 
 /**
  * The Rad variants take start and extent in radians; the default type OPEN draws just the curve.
  */
 public void bogenLeerRad(Rechteck r, double start, double winkel) {
   bogenLeerRad(r.x1, r.y1, r.x2, r.y2, start, winkel, Arc2D.OPEN);
 }

 public void bogenLeerRad(double x1, double y1, double x2, double y2, double start, double winkel) {
   bogenLeerRad(x1, y1, x2, y2, start, winkel, Arc2D.OPEN);
 }

 public void bogenLeerRad(Rechteck r, double start, double winkel, int typ) {
   bogenLeerRad(r.x1, r.y1, r.x2, r.y2, start, winkel, typ);
 }

 public void bogenLeerRad(double x1, double y1, double x2, double y2, double start, double winkel, int typ) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     // start / π · 180 converts radians to the degrees Arc2D expects, e.g. π/2 becomes 90.
     g.draw(new Arc2D.Double(r.x, r.y, r.width, r.height, start / Math.PI * 180, winkel / Math.PI * 180, typ));
   }
 }
 
 /**
  * The default PIE closes the arc to the centre, so fill paints a sector.
  */
 public void bogenVollRad(Rechteck r, double start, double winkel) {
   bogenVollRad(r.x1, r.y1, r.x2, r.y2, start, winkel, Arc2D.PIE);
 }
 
 public void bogenVollRad(double x1, double y1, double x2, double y2, double start, double winkel) {
   bogenVollRad(x1, y1, x2, y2, start, winkel, Arc2D.PIE);
 }

 public void bogenVollRad(Rechteck r, double start, double winkel, int typ) {
   bogenVollRad(r.x1, r.y1, r.x2, r.y2, start, winkel, typ);
 }

 public void bogenVollRad(double x1, double y1, double x2, double y2, double start, double winkel, int typ) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.fill(new Arc2D.Double(r.x, r.y, r.width, r.height, start / Math.PI * 180, winkel / Math.PI * 180, typ));
   }
 }
 
 /**
  * Here start and winkel are already degrees and go to Arc2D unchanged.
  */
 public void bogenLeer(Rechteck r, double start, double winkel) {
   bogenLeer(r.x1, r.y1, r.x2, r.y2, start, winkel, Arc2D.OPEN);
 }

 public void bogenLeer(double x1, double y1, double x2, double y2, double start, double winkel) {
   bogenLeer(x1, y1, x2, y2, start, winkel, Arc2D.OPEN);
 }

 public void bogenLeer(Rechteck r, double start, double winkel, int typ) {
   bogenLeer(r.x1, r.y1, r.x2, r.y2, start, winkel, typ);
 }

 public void bogenLeer(double x1, double y1, double x2, double y2, double start, double winkel, int typ) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.draw(new Arc2D.Double(r.x, r.y, r.width, r.height, start, winkel, typ));
   }
 }
 
 public void bogenVoll(Rechteck r, double start, double winkel) {
   bogenVoll(r.x1, r.y1, r.x2, r.y2, start, winkel, Arc2D.PIE);
 }
 
 public void bogenVoll(double x1, double y1, double x2, double y2, double start, double winkel) {
   bogenVoll(x1, y1, x2, y2, start, winkel, Arc2D.PIE);
 }

 public void bogenVoll(Rechteck r, double start, double winkel, int typ) {
   bogenVoll(r.x1, r.y1, r.x2, r.y2, start, winkel, typ);
 }

 public void bogenVoll(double x1, double y1, double x2, double y2, double start, double winkel, int typ) {
   if (g != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     g.fill(new Arc2D.Double(r.x, r.y, r.width, r.height, start, winkel, typ));
   }
 }
 
 /**
  * Adds one corner to the shared polygon. Outside painting the point is dropped, so corners must
  * be added within the same paint that draws them.
  */
 public void ecke(double x, double y) {
   if (g != null) polygon.addPoint(intBerechneX(x), intBerechneY(y));
 }

 /**
  * Pairs are (x, y); an odd number of values draws nothing. Uses its own polygon and leaves the
  * ecke corners untouched.
  */
 public void vieleckVoll(double... eckenXY) {
   if (eckenXY.length % 2 == 0) {
     Polygon polygon = new Polygon();
     if (g != null) {
       for (int n = 0; n < eckenXY.length; n += 2) {
         polygon.addPoint(intBerechneX(eckenXY[n]), intBerechneY(eckenXY[n+1]));
       }
       g.fillPolygon(polygon);
     }
   }
 }
 
 /**
  * Fills the corners gathered by ecke and empties the list for the next shape.
  */
 public void vieleckVoll() {
    if (g != null) {
      g.fillPolygon(polygon);
      polygon.reset();
    }
 }
 
 public void vieleckLeer(double... eckenXY) {
   if (eckenXY.length % 2 == 0) {
     Polygon polygon = new Polygon();
     if (g != null) {
       for (int n = 0; n < eckenXY.length; n += 2) {
         polygon.addPoint(intBerechneX(eckenXY[n]), intBerechneY(eckenXY[n+1]));
       }
       g.drawPolygon(polygon);
     }
   }
 }
 
 public void vieleckLeer() {
   if (g != null) {
     g.drawPolygon(polygon);
     polygon.reset();
   }
 }
 
 /**
  * Open polyline through the (x, y) pairs, unlike vieleckLeer, which closes the shape.
  */
 public void streckenzug(double... eckenXY) {
   if (g != null && eckenXY.length % 2 == 0) {
     int[] xx = new int[eckenXY.length / 2];
     int[] yy = new int[xx.length];
     for (int n = 0; n < xx.length; n++) {
       xx[n] = intBerechneX(eckenXY[2*n]);
       yy[n] = intBerechneY(eckenXY[2*n + 1]);
     }
     g.drawPolyline(xx, yy, xx.length);
   }
 }  
 
 /**
  * Draws the ecke corners as an open polyline and resets them.
  */
 public void streckenzug() {
   if (g != null) {
     g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
     polygon.reset();
   }
 }
 
 /**
  * Polygon area by fanning triangles from the first corner. Each step adds half the cross product
  * of (Pn+1 - Pn) and (P0 - Pn), and the absolute value of the sum is returned. For the unit
  * square (0,0),(1,0),(1,1),(0,1), two triangles of 0.5 give 1. Fewer than three corners, or an
  * odd count, give 0.
  */
 public double fläche(double... eckenXY) {
   if (eckenXY.length >= 4 && eckenXY.length % 2 == 0) {
     double fläche = 0;
     for (int n = 1; n < eckenXY.length/2 - 1; n++) {
       double ax = eckenXY[2 * n + 2] - eckenXY[2 * n];
       double ay = eckenXY[2 * n + 3] - eckenXY[2 * n + 1];
       double bx = eckenXY[0] - eckenXY[2 * n];
       double by = eckenXY[1] - eckenXY[2 * n + 1];
       fläche += (ax * by - ay * bx) / 2;
     }
     return Math.abs(fläche);
   } else return 0;
 }  
 
 public double flaeche(double... eckenXY) {
   return fläche(eckenXY);
 }

 /**
  * Perimeter of the closed polygon: the closing edge from the last to the first corner plus each
  * consecutive edge, e.g. 4 for the unit square. Fewer than two corners, or an odd count, give 0.
  */
 public double umfang(double... eckenXY) {
   if (eckenXY.length >= 4 && eckenXY.length % 2 == 0) {
     double x = eckenXY[eckenXY.length - 2] - eckenXY[0];
     double y = eckenXY[eckenXY.length - 1] - eckenXY[1];
     double länge = Math.sqrt(x*x + y*y);
     for (int n = 0; n < eckenXY.length / 2 - 1; n++) {
       x = eckenXY[2*n + 2] - eckenXY[2*n];
       y = eckenXY[2*n + 3] - eckenXY[2*n + 1];
       länge += Math.sqrt(x*x + y*y);
     }
     return länge;
   } else return 0;
 }

 public double laenge(double... eckenXY) {
   return länge(eckenXY);
 }
 
 /**
  * Length of the open polyline through the corners, without a closing edge; 0 for no corner, one
  * corner or an odd count.
  */
 public double länge(double... eckenXY) {
   double länge = 0;
   if (eckenXY.length % 2 == 0) {
     for (int n = 0; n < eckenXY.length / 2 - 1; n++) {
       double x = eckenXY[2*n + 2] - eckenXY[2*n];
       double y = eckenXY[2*n + 3] - eckenXY[2*n + 1];
       länge += Math.sqrt(x*x + y*y);
     }
   }
   return länge;
 }
 
 /**
  * Line width in pixels. Ignored outside painting, since every paint starts with the default
  * stroke.
  */
 public void stift(double x) {
   stift(new BasicStroke((float)x));
 }
 
 public void stift(BasicStroke bs) {
   if (g != null) g.setStroke(bsAktuell = bs);
 }
 
 public void stil(double x) {
   stift(x);
 }
 
 public void stil(BasicStroke bs) {
   stift(bs);
 }
 
 /**
  * Accepts "0x"-prefixed hex (the rest read in base 16), any string starting with a digit via
  * Integer.decode (so a leading 0 means octal), or one of the listed German names,
  * case-insensitively. Null, unknown names and unparsable numbers, including hex beyond the int
  * range, fall back to black. Color(int) keeps only the low 24 bits, so the result is always
  * opaque.
  */
 private static Color übersetzeFarbe(String name) {
   try {
     if (name != null) {
       if (name.length() >= 3 && name.substring(0, 2).equalsIgnoreCase("0x")) {
         return new Color(Integer.parseInt(name.substring(2),16));
       } else if (name.length() >= 1 && Character.isDigit(name.charAt(0))) {
         return new Color(Integer.decode(name));
       } else if (name.equalsIgnoreCase("rot")) return Color.red;
       else if (name.equalsIgnoreCase("hellrot")) return new Color(0xff8080);
       else if (name.equalsIgnoreCase("dunkelrot")) return new Color(0x800000);
       else if (name.equalsIgnoreCase("blau")) return Color.blue;
       else if (name.equalsIgnoreCase("hellblau")) return new Color(0x8080ff);
       else if (name.equalsIgnoreCase("dunkelblau")) return new Color(0x000080);
       else if (name.equalsIgnoreCase("grün")) return Color.green;
       else if (name.equalsIgnoreCase("hellgrün")) return new Color(0x80ff80);
       else if (name.equalsIgnoreCase("dunkelgrün")) return new Color(0x008000);
       else if (name.equalsIgnoreCase("weiß")) return Color.white;
       else if (name.equalsIgnoreCase("schwarz")) return Color.black;
       else if (name.equalsIgnoreCase("grau")) return new Color(0x808080);
       else if (name.equalsIgnoreCase("hellgrau")) return new Color(0xc0c0c0);
       else if (name.equalsIgnoreCase("dunkelgrau")) return new Color(0x404040);
       else if (name.equalsIgnoreCase("gelb")) return Color.yellow;
       else if (name.equalsIgnoreCase("violett")) return new Color(0x8000ff);
       else if (name.equalsIgnoreCase("lila")) return new Color(0xff00ff);
       else if (name.equalsIgnoreCase("rosa")) return new Color(0xff0080);
       else if (name.equalsIgnoreCase("orange")) return new Color(0xffa000);
       else return Color.black;
     }
     else return Color.black;
   } catch (NumberFormatException ex) {
     return Color.black;
   }
 }
 
 /**
  * While painting it sets the drawing colour; otherwise it sets the background that the next paint
  * clears with and that backs non-transparent text.
  */
 public void farbe(Color farbe) {
   if (g != null) g.setColor(farbeAktuell = farbe);
   else this.farbe = farbe;
 }
 
 public void farbe(int farbe) {
   farbe(new Color(farbe));
 }
 
 public void farbe(int r, int g, int b) {
   farbe(new Color(r, g, b));
 }
 
 public void farbe(String name) {
   farbe(übersetzeFarbe(name));
 }
 
 public void font(String name, int style, int size) {
   font(new Font(name, style, size));
 }
 
 /**
  * While painting it switches the current font; otherwise it sets the font every paint starts
  * with.
  */
 public void font(Font font) {
   if (g != null) g.setFont(fontAktuell = font);
   else startFont = font;
 }
 
 public void text(double d, Rechteck r) {
   text(toString(d), r.x1, r.y1, r.x2, r.y2, 0);
 }

 public void text(double d, double x1, double y1, double x2, double y2) {
   text(toString(d), x1, y1, x2, y2, 0);
 }

 public void text(String s, Rechteck r) {
   text(s, r.x1, r.y1, r.x2, r.y2, 0);
 }

 public void text(String s, double x1, double y1, double x2, double y2) {
   text(s, x1, y1, x2, y2, 0);
 }

 public void text(double d, Rechteck r, int Format) {
   text(toString(d), r.x1, r.y1, r.x2, r.y2, Format);
 }

 public void text(double d, double x1, double y1, double x2, double y2, int Format) {
   text(toString(d), x1, y1, x2, y2, Format);
 }

 public void text(String s, Rechteck r, int Format) {
   text(s, r.x1, r.y1, r.x2, r.y2, Format);
 }

 /**
  * Draws one or more lines, split at '\n', inside the world rectangle, aligned by Format, and
  * stores the world bounds of the printed block in rechteck. In non-transparent mode each line's
  * box is first filled with the background colour, then the drawing colour is restored.
  */
 public void text(String s, double x1, double y1, double x2, double y2, int Format) {
   if (g != null) {
     String t;
     Rectangle r = berechneRect(x1, y1, x2, y2);
     t = s;
     int n, zeilen = 1;
     // Only counts lines; t is discarded and s is split again below.
     while ((n = t.indexOf('\n')) >= 0) {
       ++zeilen;
       t = t.substring(n+1);
     }
     fm = g.getFontMetrics();
     int pixelZeilenabstand = fm.getHeight();
     
     int y;
     // y is the baseline of the first line. UNTEN puts the last baseline on the bottom edge, OBEN
     // puts the first line just inside the top edge, and otherwise the block is centred: one line
     // gives y = middle + h/2, three lines give y = middle - h/2.
     if ((Format & UNTEN) != 0) y = r.y + r.height - (zeilen - 1) * pixelZeilenabstand;
     else if ((Format & OBEN) != 0) y = r.y + pixelZeilenabstand;
     else y = r.y + r.height/2 - (zeilen - 2) * pixelZeilenabstand / 2;
     // The top of the block is one line height above the first baseline; the bottom is the last
     // baseline.
     rechteck.y2 = yZurück(y - pixelZeilenabstand);
     rechteck.y1 = yZurück(y + (zeilen - 1) * pixelZeilenabstand);
     int x;
     // x is the right end, left end or centre shared by every line, according to the flags.
     if ((Format & RECHTS) != 0) x = r.x + r.width;
     else if ((Format & LINKS) != 0) x = r.x;
     else x = r.x + r.width/2;
     int maxbreite = 0, Breite;
     do {
       if ((n = s.indexOf('\n')) >= 0) {
         t = s.substring(0,n);
         s = s.substring(n+1);
       } else t = s;
       // Tracks the widest line so rechteck spans the whole block.
       if ((Breite = fm.stringWidth(t)) > maxbreite) maxbreite = Breite;
       if ((Format & RECHTS) != 0) {
         if (!transparent) {
           g.setColor(farbe);
           g.fillRect(x - Breite, y - fm.getAscent(), Breite, fm.getHeight());
           g.setColor(farbeAktuell);
         }
         g.drawString(t, x - Breite, y);
       } else if ((Format & LINKS) != 0) {
         if (!transparent) {
           g.setColor(farbe);
           g.fillRect(x, y - fm.getAscent(), Breite, fm.getHeight());
           g.setColor(farbeAktuell);
         }
         g.drawString(t, x, y);
       } else {
         if (!transparent) {
           g.setColor(farbe);
           g.fillRect(x - Breite/2, y - fm.getAscent(), Breite, fm.getHeight());
           g.setColor(farbeAktuell);
         }
         g.drawString(t, x - Breite/2, y);
       }
       y += pixelZeilenabstand;
     } while (n >= 0);
     // Left/right bounds from the widest line around the same anchor; maxbreite/2 is integer
     // division.
     if ((Format & RECHTS) != 0) {
       rechteck.x1 = xZurück(x - maxbreite);
       rechteck.x2 = xZurück(x);
     } else if ((Format & LINKS) != 0) {
       rechteck.x1 = xZurück(x);
       rechteck.x2 = xZurück(x + maxbreite);
     } else {
       rechteck.x1 = xZurück(x - maxbreite/2);
       rechteck.x2 = xZurück(x + maxbreite/2);
     }
   }
 }
 
 /**
  * Draws s at the text cursor, moves the cursor right by its width, widens rechteck.x2 if needed
  * and sets rechteck.y1 to this line's baseline. Needs g and fm set by the caller.
  */
 private void schreibeundsetzeTextRechteck(String s) {
   if (!transparent) {
     g.setColor(farbe);
     g.fillRect(anfangsspalte, anfangszeile - fm.getAscent(), fm.stringWidth(s), fm.getHeight());
     g.setColor(farbeAktuell);
   }
   g.drawString(s, anfangsspalte, anfangszeile);
   rechteck.y1 = yZurück(anfangszeile);
   double rechts = xZurück(anfangsspalte += fm.stringWidth(s));
   if (rechts >= rechteck.x2) rechteck.x2 = rechts;
 }
 
 public void text(double d) {
   text(toString(d));
 }
 
 /**
  * Continues at the text cursor. Each '\n' moves the cursor down one line height and back to the
  * column of rechteck.x1, i.e. the x of the last text(s, x, y), or the left edge after a paint
  * start.
  */
 public void text(String s) {
   if (g != null) {
     fm = g.getFontMetrics();
     int pixelZeilenabstand = fm.getHeight();
     int n;
     while ((n = s.indexOf('\n')) >= 0) {
       schreibeundsetzeTextRechteck(s.substring(0, n));
       s = s.substring(n+1);
       anfangsspalte = intBerechneX(rechteck.x1);
       anfangszeile += pixelZeilenabstand;
     }
     schreibeundsetzeTextRechteck(s);
   }
 }
 
 public void text(double d, double x, double y) {
   text(toString(d), x, y);
 }
 
 /**
  * Starts a new text run with (x, y) as the top-left corner: the baseline goes one ascent below y,
  * and rechteck shrinks to that point before text(s) widens it.
  */
 public void text(String s, double x, double y) {
   if (g != null) {
     fm = g.getFontMetrics();
     rechteck.y2 = rechteck.y1 = y;
     anfangszeile = intBerechneY(y) + fm.getAscent();
     rechteck.x2 = rechteck.x1 = x;
     anfangsspalte = intBerechneX(x);
     text(s);
   }
 }
 
 /**
  * Uses German number symbols (comma as decimal separator) with the given pattern; with the
  * constructor's default pattern, 2.5 prints as "2,5".
  */
 public void doubleFormat(String Format) {
   decimalFormat = (DecimalFormat)(NumberFormat.getNumberInstance(Locale.GERMAN));
   decimalFormat.applyPattern(Format);
 }

 /**
  * Same, with the symbols of the locale for the given language code.
  */
 public void doubleFormat(String Format, String Language) {
   decimalFormat = (DecimalFormat)(NumberFormat.getNumberInstance(new Locale(Language)));
   decimalFormat.applyPattern(Format);
 }

 public String toString(double x) {
   return decimalFormat.format(x);
 }
 
 /**
  * Width 0 means the width is taken from the data.
  */
 public Image definiereBild(Color Farbe, long[] daten) {
   return definiereBild(Farbe, 0, daten);
 }
 
 /**
  * Builds an image from one long per row: a set bit paints Farbe, a clear bit is fully
  * transparent, and the most significant of the Breite bits is the leftmost pixel. Returns null
  * while painting. A Breite outside 1..64 is replaced by the position of the highest set bit in
  * any row, at least 1.
  */
 public Image definiereBild(Color Farbe, int Breite, long[] daten) {
   if (g == null) {
     if (Breite < 1 || Breite > 64) {
       Breite = 1;
       long bit;
       for (int y = 0; y < daten.length; y++) {
         // Only bits above the width found so far are tested, so the width can only grow across
         // rows.
         bit = 1L << Breite;
         for (int x = Breite + 1; x <= 64; x++, bit <<= 1) {
           if ((daten[y] & bit) != 0) Breite = x;
         }
       }
     }
     int rgb = Farbe.getRGB();
     int[] bitmap = new int[Breite*daten.length];
     for (int y = 0; y < daten.length; y++)
       for (int x = Breite; x > 0; x--) {
         // Row y fills indices y·Breite to y·Breite+Breite-1. x counts down, so bit x-1 lands in
         // column Breite - x; e.g. Breite 3 and row 0b101 give colour, transparent, colour.
         bitmap[(y+1)*Breite - x] = (daten[y] & (1L << (x-1))) != 0 ? rgb : 0;
       }
     // The height is the number of rows, and the scan width equals Breite because rows are packed
     // without gaps.
     return xPanel.createImage(new MemoryImageSource(Breite, daten.length, bitmap, 0, Breite));
   } else return null;
 }
 
 public Image definiereBild(Color Farbe, int[] daten) {
   return definiereBild(Farbe, 0, daten);
 }
 
 /**
  * int version of the same, with at most 32 columns.
  */
 public Image definiereBild(Color Farbe, int Breite, int[] daten) {
   if (g == null) {
     if (Breite < 1 || Breite > 32) {
       Breite = 1;
       int bit;
       for (int y = 0; y < daten.length; y++) {
         bit = 1 << Breite;
         for (int x = Breite + 1; x <= 32; x++, bit <<= 1) {
           if ((daten[y] & bit) != 0) Breite = x;
         }
       }
     }
     int rgb = Farbe.getRGB();
     int[] bitmap = new int[Breite*daten.length];
     for (int y = 0; y < daten.length; y++) {
       for (int x = Breite; x > 0; x--) {
         bitmap[(y+1)*Breite - x] = (daten[y] & (1 << (x-1))) != 0 ? rgb : 0;
       }
     }
     return xPanel.createImage(new MemoryImageSource(Breite, daten.length, bitmap, 0, Breite));
   } else return null;
 }

 /**
  * bitmap holds ARGB pixels row by row. The height is bitmap.length / Breite by integer division,
  * so a partial last row is not shown.
  */
 public Image definiereBild(int Breite, int[] bitmap) {
   if (g == null) {
     return xPanel.createImage(new MemoryImageSource(Breite, bitmap.length / Breite, bitmap, 0, Breite));
   } else return null;
 }
 
 /**
  * Substitute for an image that could not be loaded: the file name in black on a white box sized
  * to the text, so a missing file shows up as its name.
  */
 private static Image imgOderDateiname(Image img, String filename) {
   if (img != null) return img;
   else {
     Font font = new Font(null, Font.PLAIN, 20);
     FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
     int b = fm.stringWidth(filename);
     int h = fm.getHeight();
     
     BufferedImage bimg = new BufferedImage(b, h, BufferedImage.TYPE_INT_RGB);
     Graphics2D gimg = (Graphics2D)bimg.getGraphics();
     gimg.setColor(Color.white);
     gimg.fillRect(0, 0, b, h);
     gimg.setColor(Color.black);
     gimg.setFont(font);
     gimg.drawString(filename, 0, fm.getAscent());
     return bimg;
   }
 }
 
 /**
  * Looks for the file first as a class-path resource relative to the first calling class outside
  * package xPanel, then in the file system, and finally returns an image showing the file name.
  * Read errors are swallowed.
  */
 public static Image ladeBild(String filename) {
   Image img = null;
   // A new Throwable's stack trace lists the calling frames. The loop stops at the first
   // non-xPanel frame whose class loads and whose read does not throw, even if the resource was
   // not found there.
   for (StackTraceElement trace : (new Throwable()).getStackTrace()) {
     if (!trace.getClassName().startsWith("xPanel.")) {
       try {
         URL url = Class.forName(trace.getClassName()).getResource(filename);
         if (url != null) img = ImageIO.read(url);
         break;
       } catch (ClassNotFoundException | IOException ex) {
       }
     }
   }
   if (img == null) {
     try {
       File file = new File(filename);
       // canRead rules out missing or unreadable files before ImageIO is asked.
       if (file.canRead()) img = ImageIO.read(file);
     } catch (Exception ex) {
     }
   }
   return imgOderDateiname(img, filename);
 }
 
 /**
  * Any read failure, or a format ImageIO cannot read (null result), yields the fallback showing
  * the URL.
  */
 public static Image ladeBild(URL url) {
   Image img = null;
   try {
     img = ImageIO.read(url);
   } catch (Exception ex) {
   }
   return imgOderDateiname(img, url.toExternalForm());
 }

 public boolean bild(Image img, double x, double y) {
   return bild(img, x, y, 0);
 }
 
 /**
  * Places img unscaled at the pixel for (x, y). With Position 0 the point is the image centre;
  * LINKS/RECHTS make it the left/right edge and OBEN/UNTEN the top/bottom edge. Returns false when
  * nothing is painting or img is null; otherwise returns the drawImage result, which is false
  * while the image is still loading.
  */
 public boolean bild(Image img, double x, double y, int Position) {
   if (g != null && img != null) {
     double pixelx = berechneX(x);
     double pixely = berechneY(y);
     if ((Position & RECHTS) != 0) pixelx -= img.getWidth(xPanel);
     else if ((Position & LINKS) == 0) pixelx -= img.getWidth(xPanel)/2;
     if ((Position & UNTEN) != 0) pixely -= img.getHeight(xPanel);
     else if ((Position & OBEN) == 0) pixely -= img.getHeight(xPanel)/2;
     return g.drawImage(img, (int)Math.round(pixelx), (int)Math.round(pixely), xPanel);
   } else return false;
 }
 
 public boolean bild(Image img, double x1, double y1, double x2, double y2) {
   return bildRad(0, img, x1, y1, x2, y2);
 }
 
 /**
  * Angle in degrees, converted to radians for bildRad.
  */
 public boolean bild(double winkel, Image img, double x, double y) {
   return bildRad(Math.toRadians(winkel), false, 1, img, x, y, 0);
 }

 public boolean bild(double winkel, Image img, double x, double y, int position) {
   return bildRad(Math.toRadians(winkel), false, 1, img, x, y, position);
 }

 public boolean bild(double winkel, double strecken, Image img, double x, double y) {
   return bildRad(Math.toRadians(winkel), false, strecken, img, x, y, 0);
 }
 
 public boolean bild(double winkel, double strecken, Image img, double x, double y, int position) {
   return bildRad(Math.toRadians(winkel), false, strecken, img, x, y, position);
 }
 
 public boolean bildRad(double winkel, Image img, double x, double y) {
   return bildRad(winkel, false, 1, img, x, y, 0);
 }

 public boolean bildRad(double winkel, Image img, double x, double y, int position) {
   return bildRad(winkel, false, 1, img, x, y, position);
 }

 public boolean bildRad(double winkel, double strecken, Image img, double x, double y) {
   return bildRad(winkel, false, strecken, img, x, y, 0);
 }
 
 public boolean bildRad(double winkel, double strecken, Image img, double x, double y, int position) {
   return bildRad(winkel, false, strecken, img, x, y, position);
 }
  
 public boolean bild(double winkel, Image img, double x1, double y1, double x2, double y2) {
   return bildRad(Math.toRadians(winkel), img, x1, y1, x2, y2);
 }
  
 public boolean bildRad(double winkel, Image img, double x1, double y1, double x2, double y2) {
   return bildRad(winkel, false, img, x1, y1, x2, y2);
 }

 public boolean bild(double winkel, boolean spiegeln, Image img, double x, double y) {
   return bildRad(Math.toRadians(winkel), spiegeln, 1, img, x, y, 0);
 }

 public boolean bild(double winkel, boolean spiegeln, Image img, double x, double y, int position) {
   return bildRad(Math.toRadians(winkel), spiegeln, 1, img, x, y, position);
 }
 
 public boolean bild(double winkel, boolean spiegeln, double strecken, Image img, double x, double y) {
   return bildRad(Math.toRadians(winkel), spiegeln, strecken, img, x, y, 0);
 }
 
 public boolean bild(double winkel, boolean spiegeln, double strecken, Image img, double x, double y, int position) {
   return bildRad(Math.toRadians(winkel), spiegeln, strecken, img, x, y, position);
 }
 
 public boolean bildRad(double winkel, boolean spiegeln, Image img, double x, double y) {
   return bildRad(winkel, spiegeln, 1, img, x, y, 0);
 }

 public boolean bildRad(double winkel, boolean spiegeln, Image img, double x, double y, int position) {
   return bildRad(winkel, spiegeln, 1, img, x, y, position);
 }
 
 public boolean bildRad(double winkel, boolean spiegeln, double strecken, Image img, double x, double y) {
   return bildRad(winkel, spiegeln, strecken, img, x, y, 0);
 }

 /**
  * Draws img rotated by winkel radians (counter-clockwise on screen), scaled by strecken and
  * optionally mirrored horizontally. The position flags name which edge of the image lies on (x,
  * y), and rotation is about that point.
  */
 public boolean bildRad(double winkel, boolean spiegeln, double strecken, Image img, double x, double y, int position) {
   if (g != null && img != null) {
     double cos = Math.cos(winkel);
     double sin = Math.sin(winkel);
     double pixelx = berechneX(x);
     double pixely = berechneY(y);
     int breite = img.getWidth(xPanel);
     int höhe = img.getHeight(xPanel);
     // Rotation matrix with -sin/sin swapped against the usual order because screen y points down,
     // translated to the pixel of (x, y).
     AffineTransform tx = new AffineTransform(cos, -sin, sin, cos, pixelx, pixely);
     pixely = 0;
     pixelx = 0;
     // Offset of the image centre from (x, y) in unscaled image pixels; e.g. RECHTS with a
     // 40-pixel-wide image shifts the centre 20 left, so the right edge sits on the point.
     if ((position & RECHTS) != 0) pixelx = -breite/2.0;
     else if ((position & LINKS) != 0) pixelx = breite/2.0;
     if ((position & UNTEN) != 0) pixely = -höhe/2.0;
     else if ((position & OBEN) != 0) pixely = höhe/2.0;
     
     // Applied right to left on image points: centre the image on the origin, scale or mirror,
     // shift by the scaled offset, then rotate and move to (x, y).
     tx.translate(pixelx * strecken, pixely * strecken);
     tx.scale(spiegeln ? -strecken : strecken, strecken);
     tx.translate(-breite/2.0, -höhe/2.0);
     return g.drawImage(img, tx, xPanel);
   } else return false;
 }
 
 public boolean bild(double winkel, boolean spiegeln, Image img, double x1, double y1, double x2, double y2) {
   return bildRad(Math.toRadians(winkel), spiegeln, img, x1, y1, x2, y2);
 }
 
 /**
  * Stretches img to fill the rectangle from berechneRect, then rotates it by winkel radians about
  * the rectangle centre and optionally mirrors it.
  */
 public boolean bildRad(double winkel, boolean spiegeln, Image img, double x1, double y1, double x2, double y2) {
   if (g != null && img != null) {
     Rectangle r = berechneRect(x1, y1, x2, y2);
     double dx = img.getWidth(xPanel)/2.0;
     double dy = img.getHeight(xPanel)/2.0;
     // These local sx/sy are the image-to-rectangle scale factors and hide the mapping fields of
     // the same names inside this method.
     double sx = (double)r.width/img.getWidth(null);
     double sy = (double)r.height/img.getHeight(null);
     AffineTransform tx = new AffineTransform();
     // Moves the origin to the rectangle centre (r.x plus half the image width times its scale);
     // then rotate, scale or mirror, and centre the image on the origin.
     tx.translate(r.x + dx * sx, r.y + dy * sy);
     tx.rotate(-winkel);
     tx.scale(spiegeln ? -sx : sx, sy);
     tx.translate(-dx, -dy);
     return g.drawImage(img, tx, xPanel);
   } else return false;
 }
 
 public boolean bild(boolean spiegeln, Image img, double x, double y) {
   return bildRad(0, spiegeln, 1, img, x, y, 0);
 }

 public boolean bild(boolean spiegeln, Image img, double x, double y, int position) {
   return bildRad(0, spiegeln, 1, img, x, y, position);
 }
 
 public boolean bild(boolean spiegeln, double strecken, Image img, double x, double y) {
   return bildRad(0, spiegeln, strecken, img, x, y, 0);
 }
 
 public boolean bild(boolean spiegeln, double strecken, Image img, double x, double y, int position) {
   return bildRad(0, spiegeln, strecken, img, x, y, position);
 }
 
 public boolean bild(boolean spiegeln, Image img, double x1, double y1, double x2, double y2) {
   return bildRad(0, spiegeln, img, x1, y1, x2, y2);
 }
 
 /**
  * World width of the image's pixel width at the current scale.
  */
 public double breite(Image img) {
   return xZurück(img.getWidth(null)) - xZurück(0);
 }
 
 public double hoehe(Image img) {
   return höhe(img);
 }

 /**
  * Negated so the result is positive for the usual negative sy.
  */
 public double höhe(Image img) {
   return -yZurück(img.getHeight(null)) + yZurück(0);
 }
 
 /**
  * While painting it switches the current mode; otherwise it sets the default each paint starts
  * with. True means text is drawn without a background box.
  */
 public void transparent(boolean bit) {
   if (g != null) transparent = bit;
   else transparent0 = bit;
 }

 /**
  * Sets defaults before any paint: white background, 14-point plain font, the whole panel as
  * ausschnitt and a world window of -100..100 on both axes. It then derives the mapping from the
  * panel's current size minus insets.
  */
 public XBild(XPanel xPanel) {
   this.xPanel = xPanel;
   Dimension Größe = xPanel.getSize();
   insets = xPanel.getInsets();
   Größe.width -= insets.left + insets.right;
   Größe.height -= insets.top + insets.bottom;
   farbe = Color.white;
   gBreite = Größe.width;
   gHöhe = Größe.height;
   startFont = new Font(null, Font.PLAIN, 14);
   rechteck = new Rechteck();
   ausschnitt = ausschnittAktuell = new Rechteck(0, 0, 1, 1);
   bereich = bereichAktuell = new Rechteck(-100, -100, 100, 100);
   polygon = new Polygon();
   // berechneAusschnitt has to run first, because berechneBereich needs breite and höhe.
   berechneAusschnitt();
   berechneBereich();
   doubleFormat("############.######");
 }
 
 public XBild() {
  this.xPanel = null;
 }
 
 /**
  * Truncates the fractions to whole pixels, e.g. gBreite 801 and x 0.5..1 give breite 400 and
  * ausschnittX0 400. Panel y grows downward, so the top fraction y2 fixes the pixel offset: y
  * 0..0.5 starts at row (1-0.5)·gHöhe. While painting it also refits the mapping and moves the
  * text cursor to the new top-left.
  */
 private void berechneAusschnitt() {
   breite = (int)((ausschnittAktuell.x2 - ausschnittAktuell.x1) * gBreite);
   höhe = (int)((ausschnittAktuell.y2 - ausschnittAktuell.y1) * gHöhe);
   ausschnittX0 = (int)(ausschnittAktuell.x1 * gBreite);
   ausschnittY0 = (int)((1 - ausschnittAktuell.y2) * gHöhe);
   if (g != null) {
     berechneBereich();
     text("", randLinks(), randOben());
   }
 }
 
 /**
  * Called before each paint with the component's Graphics. It records the painting thread, handles
  * a size change, clears the drawing area, resets font, colour, stroke, text cursor and
  * transparency to their defaults, and shifts the origin inside the insets. Returns false when the
  * area minus insets is empty.
  */
 boolean startPaintComponent(Graphics g0) {
   xBildThreadId = Thread.currentThread().getId();
   g = (Graphics2D)g0;
   Dimension größe = xPanel.getSize();
   insets = xPanel.getInsets();
   größe.width -= insets.left + insets.right;
   größe.height -= insets.top + insets.bottom;
   if (größe.width > 0 && größe.height > 0) {
     // Größe der Zeichenfläche hat sich geändert
     if (größe.width != gBreite || größe.height != gHöhe) {
       // Passes a new TasteThread carrying XPanel.RESIZED, together with this object, to B.add and
       // starts the thread it returns.
       B.add(new TasteThread(xPanel, XPanel.RESIZED), this).start();
       gBreite = größe.width;
       gHöhe = größe.height;
       berechneAusschnitt();
       berechneBereich();
     }
     g.setColor(farbe);
     // Fills before the translate, so the insets are added by hand here.
     g.fillRect(insets.left, insets.top, gBreite, gHöhe);
     g.setFont(fontAktuell = startFont);
     g.setColor(farbeAktuell = Color.black);
     g.setStroke(bsAktuell = new BasicStroke());
     // From here on, pixel (0,0) is the top-left corner inside the insets, matching the mapping.
     g.translate(insets.left, insets.top);
     // Sets the text cursor to the top-left of the ausschnitt for the first text(String) call.
     text("", randLinks(), randOben());
     transparent = transparent0;
     return true;
   } else return false;
 }
 
 /**
  * Must follow a startPaintComponent that set g. It undoes the origin shift and ends painting, so
  * drawing calls become no-ops. It also discards any ausschnitt/bereich change made on the
  * painting thread by restoring the persistent values.
  */
 void endPaintComponent() {
   g.translate(-insets.left, -insets.top);
   g = null;
   ausschnittAktuell = ausschnitt;
   bereichAktuell = bereich;
   // Recomputed after g is null, so berechneAusschnitt skips the text-cursor reset.
   berechneAusschnitt();
   berechneBereich();
   xBildThreadId = -1;
 }
 
 public void repaint() {
   xPanel.repaint();
 }
 
 /**
  * Passes the world rectangle on to the panel's own repaint.
  */
 public void repaint(double x1, double y1, double x2, double y2) {
   xPanel.repaint(x1, y1, x2, y2);
 }
}
