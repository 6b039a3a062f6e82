/*
 * Tests XBild drawing by painting panels into images and reading pixels back. male sizes a panel
 * to 101 by 101 pixels with a range of 0 to 100, so one unit is one pixel, and farbe turns image
 * rows into upward y. The tests cover shapes, text rectangles, geometry helpers, loaded and
 * defined images, and the static facade B, which must reach whichever panel is painting or
 * handling a key.
 */
package xPanelTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static xPanelTest.Hilfe.taste;
import static xPanelTest.Hilfe.warte;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xPanel.B;
import xPanel.Rechteck;
import xPanel.XBild;
import xPanel.XPanel;

/** Zeichnen in eigenen Koordinaten, Text, Bilder und die statische Fassade B, in ein Bild gemalt. */
class XBildTest {

   /**
    * 24-bit RGB values; readings are masked to these bits, so alpha plays no part.
    */
   private static final int ROT = 0xff0000, BLAU = 0x0000ff, SCHWARZ = 0, WEISS = 0xffffff;

   /** malt ein 101 x 101 Pixel großes Panel mit Bereich 0..100 in ein Bild: 1 Pixel je Einheit, y nach oben */
   static BufferedImage male(XPanel p) {
      // 101 pixels for the range 0 to 100 give exactly one pixel per unit.
      p.setSize(101, 101);
      BufferedImage bild = new BufferedImage(101, 101, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = bild.createGraphics();
      p.paint(g);
      g.dispose();
      return bild;
   }

   static BufferedImage male(Consumer<XBild> zeichner) {
      return male(new XPanel() {
         @Override
         public void start(XBild b) {
            b.bereich(0, 0, 100, 100);
         }

         @Override
         public void zeichnen(XBild b) {
            zeichner.accept(b);
         }
      });
   }

   // Farbe des Pixels an der Stelle (x, y) in eigenen Koordinaten
   private static int farbe(BufferedImage bild, int x, int y) {
      // Image rows count downwards, so y is mirrored: y = 15 reads row 85.
      return bild.getRGB(x, 100 - y) & 0xffffff;
   }

   @Test
   void bereichAusschnittUndVerschiebungSetzenDiePixel() {
      // The shift moves the second rectangle 50 units right, to x 60..80. The window part 0..0.5
      // by 0.5..1 with range 0..10 fills the upper left quarter. An unknown colour name draws
      // black, as (25, 75) shows.
      BufferedImage bild = male(b -> {
         b.farbe("rot");
         b.rechteckVoll(10, 10, 30, 20);
         b.verschiebung(50, 0);
         b.farbe("0x0000ff");
         b.rechteckVoll(10, 10, 30, 20);
         b.ausschnitt(0, 0.5, 0.5, 1);
         b.bereich(0, 0, 10, 10);
         b.farbe("unbekannt");
         b.rechteckVoll(0, 0, 10, 10);
      });
      assertEquals(ROT, farbe(bild, 20, 15));
      assertEquals(WEISS, farbe(bild, 20, 25));
      assertEquals(BLAU, farbe(bild, 70, 15));
      assertEquals(SCHWARZ, farbe(bild, 25, 75));
      assertEquals(WEISS, farbe(bild, 75, 75));
      assertEquals(WEISS, farbe(bild, 25, 45));
   }

   @Test
   void formenLandenAnIhrenKoordinaten() {
      BufferedImage bild = male(b -> {
         b.stift(3);
         b.linie(0, 95, 100, 95);
         b.rechteckLeer(10, 10, 30, 30);
         b.ellipseVoll(40, 10, 60, 30);
         b.kreisVoll(80, 20, 8);
         b.bogenVoll(10, 40, 30, 60, 0, 90);
         b.ecke(40, 40);
         b.ecke(60, 40);
         b.ecke(50, 60);
         b.vieleckVoll();
         b.streckenzug(70, 40, 90, 40, 90, 60);
      });
      // Points on the outlines and inside the filled shapes must be black. Points inside the empty
      // rectangle and the open polyline must be white, as must points just outside the circle or
      // the arc's quarter.
      int[][] schwarz = {{50, 95}, {50, 96}, {10, 20}, {50, 20}, {80, 20}, {25, 55}, {50, 45}, {80, 40}, {90, 50}};
      int[][] weiß = {{50, 90}, {20, 20}, {40, 12}, {80, 29}, {15, 45}, {42, 58}, {80, 50}};
      for (int[] p : schwarz) assertEquals(SCHWARZ, farbe(bild, p[0], p[1]), p[0] + "," + p[1]);
      for (int[] p : weiß) assertEquals(WEISS, farbe(bild, p[0], p[1]), p[0] + "," + p[1]);
   }

   /**
    * Saves the coordinates at that moment, whatever later calls do to the returned object.
    */
   private static Rechteck kopie(Rechteck r) {
      return new Rechteck(r.x1, r.y1, r.x2, r.y2);
   }

   @Test
   void textStehtNachFormatUndLiefertSeinRechteck() {
      Font font = new Font("Dialog", Font.PLAIN, 12);
      FontMetrics fm = new BufferedImage(1, 1, 1).createGraphics().getFontMetrics(font);
      int textbreite = fm.stringWidth("Hallo");
      Rechteck[] r = new Rechteck[3];
      male(b -> {
         b.font(font);
         // Right and bottom alignment put the text at x2 = 100 and y1 = 0, so x1 = 100 minus the
         // width of "Hallo".
         b.text("Hallo", 0, 0, 100, 100, XBild.RECHTS | XBild.UNTEN);
         r[0] = kopie(b.rechteck);
         b.text("Hallo", 0, 0, 100, 100, XBild.LINKS | XBild.OBEN);
         r[1] = kopie(b.getTextRechteck());
         b.text("Hallo\nWelt", 10, 50);
         r[2] = kopie(b.getTextRechteck());
      });
      assertEquals(100, r[0].x2, 0.01);
      assertEquals(100 - textbreite, r[0].x1, 0.01);
      assertEquals(0, r[0].y1, 0.01);
      assertEquals(0, r[1].x1, 0.01);
      assertEquals(100, r[1].y2, 0.01);
      assertEquals(10, r[2].x1, 0.01);
      assertEquals(50, r[2].y2, 0.01);
      // bei text(s, x, y): unten die Grundlinie der letzten Zeile
      assertEquals(50 - fm.getAscent() - fm.getHeight(), r[2].y1, 0.01);
      // "Hallo" is the wider of the two lines, so it sets x2.
      assertEquals(10 + textbreite, r[2].x2, 0.01);
   }

   @Test
   void flächeUmfangUndLänge() {
      XBild b = new XBild();
      // A 2 by 2 square: area 4; perimeter 8 with the closing side; length 6 along the three open
      // sides.
      double[] quadrat = {0, 0, 2, 0, 2, 2, 0, 2};
      assertEquals(4, b.fläche(quadrat), 1e-9);
      assertEquals(8, b.umfang(quadrat), 1e-9);
      assertEquals(6, b.länge(quadrat), 1e-9);
      // The triangle (0,0), (4,0), (0,3) has area 4 * 3 / 2 = 6.
      assertEquals(6, b.fläche(0, 0, 4, 0, 0, 3), 1e-9);
   }

   @Test
   void bilderDefinierenLadenUndPlatzieren(@TempDir Path ordner) throws Exception {
      Path datei = ordner.resolve("kopie.png");
      Files.copy(XBildTest.class.getResourceAsStream("bild.png"), datei);
      Image[] bilder = new Image[3];
      // links 2 Pixel rot, rechts 2 Pixel blau
      Image img = XBild.ladeBild("bild.png");
      BufferedImage mitte = male(b -> b.bild(img, 50, 50)), gedreht = male(b -> b.bild(180, img, 50, 50)),
            gespiegelt = male(b -> b.bild(true, img, 50, 50)), gestreckt = male(b -> b.bild(0, 2, img, 50, 50)),
            linksOben = male(b -> b.bild(img, 50, 50, XBild.LINKS | XBild.OBEN));
      male(new XPanel() {
         @Override
         public void start(XBild b) {
            // Two rows whose widest bit pattern has three bits give a 3 by 2 image.
            bilder[0] = b.definiereBild(Color.red, new long[] {0b101, 0b010});
            bilder[1] = XBild.ladeBild(datei.toString());
            bilder[2] = XBild.ladeBild("fehlt.png");
         }
      });
      assertEquals(3, bilder[0].getWidth(null));
      assertEquals(2, bilder[0].getHeight(null));
      assertEquals(4, bilder[1].getWidth(null));
      assertEquals(4, img.getWidth(null));
      // A missing file gives a placeholder as wide as its name in a 20-point default font.
      BufferedImage platzhalter = (BufferedImage) bilder[2];
      assertEquals(new BufferedImage(1, 1, 1).createGraphics().getFontMetrics(new Font(null, Font.PLAIN, 20))
            .stringWidth("fehlt.png"), platzhalter.getWidth());

      // Mitte bei (50, 50): Pixelspalten 48..51, Pixelzeilen 49..50
      assertEquals(ROT, mitte.getRGB(48, 49) & 0xffffff);
      assertEquals(BLAU, mitte.getRGB(51, 50) & 0xffffff);
      assertEquals(BLAU, gedreht.getRGB(48, 49) & 0xffffff);
      assertEquals(ROT, gedreht.getRGB(51, 50) & 0xffffff);
      assertEquals(BLAU, gespiegelt.getRGB(48, 49) & 0xffffff);
      // Scale 2 makes the image 8 by 4 around (50, 50): columns 46..53, rows 48..51.
      assertEquals(ROT, gestreckt.getRGB(46, 48) & 0xffffff);
      assertEquals(BLAU, gestreckt.getRGB(53, 51) & 0xffffff);
      // Left and top alignment start the image at column 50, row 50.
      assertEquals(ROT, linksOben.getRGB(50, 50) & 0xffffff);
      assertEquals(BLAU, linksOben.getRGB(53, 51) & 0xffffff);
   }

   /**
    * Draws only through the static facade B, with no XBild parameter. It records B.breite() on
    * each key in a list that is safe to write on the event thread while the test thread reads it.
    */
   static class FassadenPanel extends XPanel {
      final Color farbe;
      final List<Integer> breiten = new CopyOnWriteArrayList<>();

      FassadenPanel(Color farbe) {
         this.farbe = farbe;
      }

      @Override
      public void zeichnen() {
         B.bereich(0, 0, 100, 100);
         B.farbe(farbe);
         B.rechteckVoll(0, 0, 100, 100);
      }

      @Override
      public void taste(int taste) {
         breiten.add(B.breite());
      }
   }

   @Test
   void fassadeBErreichtDasRichtigePanel() {
      FassadenPanel rot = new FassadenPanel(Color.red), blau = new FassadenPanel(Color.blue);
      // Painting red, then blue, then red again checks that B draws on the panel being painted,
      // not on the one painted last.
      assertEquals(ROT, farbe(male(rot), 50, 50));
      assertEquals(BLAU, farbe(male(blau), 50, 50));
      assertEquals(ROT, farbe(male(rot), 50, 50));

      rot.startFrame(120, 100, "rot");
      blau.startFrame(150, 100, "blau");
      warte(() -> rot.isShowing() && blau.isShowing());
      taste(rot, 'a');
      taste(blau, 'a');
      // Each panel must see its own frame width, 120 and 150, when handling its own key.
      warte(() -> rot.breiten.contains(120) && blau.breiten.contains(150));
      rot.dispose();
      blau.dispose();
   }
}
