/*
 * Checks the SQLite wrapper with a real database in a temporary folder: creating and filling a
 * table, then reading rows by column index and name. It also covers images from blobs, SQL script
 * files with a use line, multibyte text and failed queries. Then it checks that MP3Player starts
 * in the background, reports a position, stops and closes, for a file path, a classpath name and a
 * missing file.
 */
package xPanelTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static xPanelTest.Hilfe.feld;
import static xPanelTest.Hilfe.pause;
import static xPanelTest.Hilfe.warte;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xPanel.MP3Player;
import xPanel.SQLite;

/** SQLite mit dem echten Treiber, MP3Player mit JLayer auf der Ersatz-Soundkarte (stubs/asoundrc). */
class SQLiteMP3Test {

   @Test
   void sqliteLiestSpaltenBilderUndSqlDateien(@TempDir Path ordner) throws Exception {
      // The folder name contains blanks and parentheses, so paths with such characters are
      // covered.
      String db = Files.createDirectory(ordner.resolve("Neuer Ordner (2)")).resolve("zoo.db").toString();
      SQLite sql = new SQLite(db);
      sql.preparedStatement("create table tier (name text, beine integer, gewicht real, foto blob)").execute();
      PreparedStatement einfügen = sql.preparedStatement("insert into tier values (?, ?, ?, ?)");
      byte[] png = XBildTest.class.getResourceAsStream("bild.png").readAllBytes();
      // The second row has a null blob, which setObject must store.
      Object[][] tiere = {{"Hund", 4, 12.5, png}, {"Huhn", 2, 1.5, null}};
      for (Object[] tier : tiere) {
         for (int n = 0; n < tier.length; n++) einfügen.setObject(n + 1, tier[n]);
         einfügen.executeUpdate();
      }

      // The extra arguments replace the placeholder TABELLE with tier before the query runs.
      assertTrue(sql.executeQuery("select name, beine, gewicht, foto from TABELLE order by beine desc", "TABELLE", "tier"));
      assertEquals(2, sql.size());
      assertTrue(sql.next());
      assertEquals("Hund", sql.getString(0));
      assertEquals("Hund", sql.getString("name"));
      assertEquals(4, sql.getInt(1));
      assertEquals(4, sql.getInt("beine"));
      assertEquals(12.5, sql.getDouble(2));
      assertEquals(12.5, sql.getDouble("gewicht"));
      // The stored bild.png is 4 pixels wide and 2 high, checked through the image read back from
      // the blob.
      assertEquals(4, new ImageIcon(sql.getImage(3)).getIconWidth());
      assertEquals(2, new ImageIcon(sql.getImage("foto")).getIconHeight());
      assertTrue(sql.next());
      assertFalse(sql.next());

      new SQLite(sql).close();   // eine Kopie lässt die Verbindung offen
      Path datei = ordner.resolve("huhn.sql");
      Files.writeString(datei, "use " + db + ";\nselect name\n  from tier where beine = 2;\n");
      // The first object runs the script in its constructor; the existing object runs it through
      // executeQuery. Both must find only the two-legged row.
      for (SQLite s : new SQLite[] {new SQLite(db, datei.toString()), sql}) {
         if (s == sql) assertTrue(sql.executeQuery(datei.toString()));
         assertEquals(1, s.size());
         assertTrue(s.next());
         assertEquals("Huhn", s.getString(0));
      }

      Path umlaute = ordner.resolve("umlaute.sql");
      // 800 characters, half of them ä, two bytes each in UTF-8, give 1200 bytes.
      String ä = "aä".repeat(400);   // ein ä liegt über der Grenze von 1024 Bytes
      Files.writeString(umlaute, "select '" + ä + "' || name from tier where beine = 2");
      assertTrue(sql.executeQuery(umlaute.toString()));
      assertTrue(sql.next());
      assertEquals(ä + "Huhn", sql.getString(0));

      // A failing query returns false. Afterwards next gives false and getString gives null
      // instead of throwing.
      assertFalse(sql.executeQuery("select * from fehlt"));
      assertFalse(sql.next());
      assertNull(sql.getString(0));
      sql.close();
      // Closing must close the connection behind the prepared statement.
      assertTrue(einfügen.getConnection().isClosed());
   }

   @Test
   void mp3SpieltOhneZuBlockierenAusDateiUndKlassenpfad(@TempDir Path ordner) throws Exception {
      Path datei = ordner.resolve("kopie.mp3");
      Files.copy(SQLiteMP3Test.class.getResourceAsStream("ton.mp3"), datei);
      // One player reads a file path, the other a name found on the classpath.
      for (MP3Player player : new MP3Player[] {new MP3Player(datei.toString()), new MP3Player("ton.mp3")}) {
         // -1 marks a player that has not started.
         assertEquals(-1, player.position());
         long t0 = System.currentTimeMillis();
         player.play(true);
         // play(true) must return within 500 ms while playback goes on in the background.
         assertTrue(System.currentTimeMillis() - t0 < 500);
         warte(() -> player.position() > 0);
         player.stopp();
         // Stopping ends asynchronously, so the private active flag is polled.
         warte(() -> !(Boolean) feld(player, "active"));
         player.close();
      }
   }

   @Test
   void mp3OhneDateiSpieltNicht() {
      MP3Player player = new MP3Player("fehlt.mp3");
      // A missing file must not start playback: the position stays -1 and active stays false.
      player.play(false);
      pause(300);
      assertEquals(-1, player.position());
      assertFalse((Boolean) feld(player, "active"));
   }
}
