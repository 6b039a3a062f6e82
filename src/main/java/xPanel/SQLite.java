/*
 * Wraps one SQLite JDBC connection with a single current query: executeQuery or
 * executeQueryFromFile can substitute words in the SQL, counts the rows, then leaves a fresh
 * result set open for next() and the typed getters. Each object holds only one Statement and
 * ResultSet at a time, and every new query closes the previous one first. A copy made with the
 * second constructor shares the connection but keeps its own query, and only the owning object's
 * close() or its shutdown hook closes that connection.
 */
package xPanel;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLite {
	/**
	 * Returned by getInt when there is no result set, the title is unknown or reading fails; a
	 * stored -1 looks the same.
	 */
	public static int intFehler = -1;
	/**
	 * Static, so the driver class is looked up only once per JVM for all instances.
	 */
	private static boolean treiberGeladen = false;	
	private final String db;
	private Connection conn = null;
	private Statement stmt = null;
	private ResultSet rs = null;
	private int anzahl;
	/**
	 * True for objects built from another SQLite; close() then leaves the shared connection open.
	 */
	private boolean kopie = false;
	
	public SQLite(String db) {
		this.db = db; 
		if (!treiberGeladen) {
			try {
				// If the driver class is missing, the whole JVM exits with status 0 after the
				// message.
				Class.forName("org.sqlite.JDBC");
			} catch (ClassNotFoundException e) {
				System.err.println("Der SQLite-Driver kann nicht geladen werden.");
				System.exit(0);
			}
			treiberGeladen=true;
		}
		try {
			conn = DriverManager.getConnection("jdbc:sqlite:" + db);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Each object opened by this constructor registers its own hook, so its connection is
		// closed at JVM exit even if close() was never called.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					if (conn != null && !conn.isClosed()) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * No statement, result set or shutdown hook is taken over; the connection stays owned by the
	 * source object.
	 */
	public SQLite(SQLite db) {
		this.db = db.db; 
		conn = db.conn;
		kopie = true;
	}
	
	public SQLite(String db, String dateiname) {
		this(db);
		executeQueryFromFile(dateiname);
	}
	
	/**
	 * The result set is closed before its statement, and both are nulled so repeated calls do
	 * nothing.
	 */
	private void abfrageSchließen() {
		try{
			if (rs != null) {
				rs.close();
				rs = null;	
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;		
			}
		}catch (SQLException ex){
			error(ex);
		}
	}	
	
	public void close() {
		abfrageSchließen();
		try {
			if (conn != null && !kopie) conn.close();
		} catch (SQLException ex) {
			error(ex);
		}
		// Nulled in every case, so later queries return false instead of using a closed
		// connection.
		conn = null;
	}	
	
	/**
	 * The returned statement is not tracked here, so the caller must close it; null when the
	 * connection is closed or preparing fails.
	 */
	public PreparedStatement preparedStatement(String sql) {
		try{
			return conn != null ? conn.prepareStatement(sql) : null;
		}catch (SQLException ex){
			error(ex);
		}
		return null;
	}
	

	public boolean executeQuery(String abfrage, String... replace) {
		// Text ending in .sql in any letter case that names a readable file is run as a query
		// file, not as SQL.
		if (abfrage.toUpperCase().endsWith(".SQL") && new File(abfrage).canRead()) return executeQueryFromFile(abfrage, replace);
		if (conn == null) return false;
		abfrageSchließen();
		// replace holds (word, replacement) pairs, and an unpaired last element is ignored. The
		// word is used as a regex between word boundaries and the replacement is quoted, so
		// "tab","kunden" turns "FROM tab" into "FROM kunden" but leaves "table" alone.
		for (int n=0; n+1< replace.length; n+=2) {
			abfrage=abfrage.replaceAll("\\b"+replace[n]+"\\b", Matcher.quoteReplacement(replace[n+1]));
		}
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(abfrage);
			if (rs != null){
				// This pass only counts rows for size(); the query then runs again because the
				// counted result set is used up, and the new one starts before the first row.
				anzahl=0;
				while(rs.next()) anzahl++;				
				rs.close();
				stmt.close();
				stmt = conn.createStatement();
				rs = stmt.executeQuery(abfrage);
				if (rs != null) {
					return true;
				}
			}
		} catch (SQLException ex){
			ex.printStackTrace();
		}
		abfrageSchließen();
		return false;
	}
	
	/**
	 * Count from the last query that reached its counting pass; a query failing earlier leaves the
	 * old value.
	 */
	public int size(){return anzahl;}
	
	

	public boolean executeQueryFromFile(String dateiname, String... replace) {
		String abfrage=null;
		BufferedInputStream bufferedInput=null;
		char[] buffer = new char[1024]; 
		try {
			try {
				bufferedInput =  new BufferedInputStream(new FileInputStream(dateiname));
			} catch (FileNotFoundException ex) {
				// A file missing on disk is looked up as a resource via the system class loader;
				// any read failure exits the JVM with status 0.
				bufferedInput = new BufferedInputStream(ClassLoader.getSystemResourceAsStream(dateiname));
			}
			InputStreamReader reader = new InputStreamReader(bufferedInput, "UTF-8");
			int bytesRead = 0;
			while ((bytesRead = reader.read(buffer)) != -1) {
				if (abfrage == null) abfrage = new String(buffer, 0, bytesRead);
				else abfrage += new String(buffer, 0, bytesRead);
			}
			bufferedInput.close(); 
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(0);
		}
		if (conn == null) return false;
		// Drops an optional leading "use <db>;" naming this connection's file and keeps only the
		// text before the first semicolon: for "use x.db; SELECT a FROM t; SELECT b" with db
		// "x.db", group 2 is " SELECT a FROM t".
		Pattern patternUse=Pattern.compile("(\\s*use\\s\\s*"+Pattern.quote(db)+"\\s*;)?(([^;]*\\r?\\n)*[^;]*)(;(.*\\r?\\n)*.*)?",Pattern.CASE_INSENSITIVE);
		Matcher m = patternUse.matcher(abfrage);
		if (m.matches()) abfrage=m.group(2);
		abfrageSchließen();
		for (int n=0; n+1< replace.length; n+=2) {
			abfrage=abfrage.replaceAll("\\b"+replace[n]+"\\b", Matcher.quoteReplacement(replace[n+1]));
		}
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(abfrage);
			if (rs != null){
				anzahl=0;
				while(rs.next()) anzahl++;				
				rs.close();
				stmt.close();
				stmt = conn.createStatement();
				rs = stmt.executeQuery(abfrage);
				if (rs != null) {
					return true;
				}
			}
		} catch (SQLException ex){
			ex.printStackTrace();
		} 
		abfrageSchließen();		
		return false;
	}	
	
	/**
	 * JDBC column numbers start at 1; -1 means no result set or an unknown title.
	 */
	private int findColumn(String titel) {
		try {
			return rs != null ? rs.findColumn(titel) : -1;
		} catch (Exception ex) {
			return -1;
		}
	}
	
	/**
	 * The first call after a query moves to the first row; false when rows run out or no query is
	 * open.
	 */
	public boolean next() {
		try{
			return rs != null ? rs.next() : false;
		}catch (SQLException ex){
			error(ex);
		}
		return false;
	}
	

	private int getInt0(int spalte) {
		if (rs != null) {
			try {
				return rs.getInt(spalte);
			}catch (SQLException ex) {
				error(ex);	
			}
		}
		return intFehler;
	}
	
	public int getInt(int spalte) {
		// Public column indexes start at 0, so getInt(0) reads JDBC column 1.
		return getInt0(spalte+1);
	}
	
	public int getInt(String titel) {
		int spalte0 = findColumn(titel);
		return spalte0 >= 0 ? getInt0(spalte0) : intFehler;
	}
	
	
	private double getDouble0(int spalte) {
		if (rs != null) {
			try {
				return rs.getDouble(spalte);
			}catch (SQLException ex) {
				error(ex);	
			}
		}
		return Double.NaN;
	}
	
	public double getDouble(int spalte) {
		return getDouble0(spalte+1);
	}
	
	public double getDouble(String titel) {
		int spalte0 = findColumn(titel);
		return spalte0 >= 0 ? getDouble0(spalte0) : Double.NaN;
	}
	
	
	private String getString0(int spalte) {
		if (rs != null) {
			try {
				return rs.getString(spalte);
			}catch (SQLException ex) {
				error(ex);	
			}
		}
		return null;
	}
	
	public String getString(int spalte) {
		return getString0(spalte+1);
	}
	
	public String getString(String titel) {
		int spalte0 = findColumn(titel);
		return spalte0 >= 0 ? getString0(spalte0) : null;
	}
	
	
	/**
	 * The column's bytes are handed to the AWT toolkit to build an image; null without a result
	 * set or when reading fails.
	 */
	private Image getImage0(int spalte) {
		if (rs != null) {
			try {
				byte[] imagedata = rs.getBytes(spalte);
				return Toolkit.getDefaultToolkit().createImage(imagedata);
			}catch (SQLException ex) {
				error(ex);
			}
		}
		return null;
	}
	
	public Image getImage(int spalte) {
		return getImage0(spalte+1);
	}

	public Image getImage(String titel) {
		int spalte0 = findColumn(titel);
		return spalte0 >= 0 ? getImage0(spalte0) : null;
	}	
	
	/**
	 * Only prints; each caller then goes on and returns its fallback value.
	 */
	private void error(SQLException ex) {
		System.err.println("SQLException: " + ex.getMessage());
		System.err.println("SQLState: " + ex.getSQLState());
		System.err.println("VendorError: " + ex.getErrorCode());
		ex.printStackTrace();		
	}
	
}
