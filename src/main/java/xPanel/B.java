/*
 * Gives static drawing and query calls that forward each call to an XBild chosen at call time. If
 * a global XBild was stored by init and is still set, every call goes to it. Otherwise the calling
 * thread's id is looked up in a list filled by add and emptied by remove, under the sync lock. A
 * thread must be registered with add before it draws, and should call remove itself when done. If
 * there is neither a global target nor a registration, get returns null and the forwarded call
 * throws NullPointerException.
 */
package xPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;

public class B
{

	/**
	 * Pairs a thread id with the XBild that this thread's calls go to. Both fields are final, so
	 * an entry never changes after it is added to the list.
	 */
	private static class ThreadxBild
	{
		final long id;
		final XBild b;


		ThreadxBild(long id, XBild b)
		{
			this.b = b;
			this.id = id;
		}
	}


	/**
	 * Holds the per-thread registrations in the order add appended them. The same id may appear
	 * more than once. Every read and write happens inside synchronized(sync).
	 */
	private static final ArrayList<ThreadxBild> threadxBildlist = new ArrayList<>();
	/**
	 * Lock that guards every access to threadxBildlist. The static fields b and init are not
	 * guarded by it.
	 */
	private static final Object sync = new Object();

	/**
	 * Global target, checked again on every forwarded call. While it is non-null it wins over any
	 * per-thread registration, so threads registered with add are ignored.
	 */
	private static XBild b;
	/**
	 * Becomes true on the first init call and is never set back to false.
	 */
	private static boolean init = false;


	/**
	 * The first call stores xBild as the global target. Every later call clears b to null instead
	 * of replacing it. So after two init calls, every forwarded method falls back to the
	 * per-thread lookup in get, even for threads that used the global target before.
	 */
	public static void init(XBild xBild)
	{
		if(init)
		{
			b = null;
		}
		else
		{
			init = true;
			b = xBild;
		}
	}


	/**
	 * Records the thread's id before the thread runs, so its first forwarded call already finds
	 * its XBild. Returning the same thread lets the caller chain start(), e.g. add(new Thread(r),
	 * x).start(). Adding the same thread twice keeps both entries, and get returns the later one.
	 */
	public static Thread add(Thread thread, XBild xBild)
	{
		long id = thread.getId();
		synchronized(sync)
		{
			threadxBildlist.add(new ThreadxBild(id, xBild));
		}
		return thread;
	}


	/**
	 * Must be called from the registered thread itself, because it uses the current thread's id.
	 * It deletes every entry with that id, not just the newest.
	 */
	public static void remove()
	{
		final Thread t = Thread.currentThread();
		synchronized(sync)
		{
			final long id = t.getId();
			// Walks from the end so that remove(n) only shifts entries already visited. A forward
			// loop would skip the entry after each removed one.
			for(int n = threadxBildlist.size() - 1; n >= 0; --n)
			{
				if(threadxBildlist.get(n).id == id)
				{
					threadxBildlist.remove(n);
				}
			}
		}
	}


	/**
	 * Scans from the end, so the most recently added entry for the current thread wins. The lock
	 * is held during the scan, so add and remove on other threads cannot change the list
	 * meanwhile.
	 */
	private static XBild get()
	{
		synchronized(sync)
		{
			final long id = Thread.currentThread().getId();
			for(int n = threadxBildlist.size() - 1; n >= 0; --n)
			{
				if(threadxBildlist.get(n).id == id)
				{
					return threadxBildlist.get(n).b;
				}
			}
			// No entry for this thread; the caller then dereferences null and throws
			// NullPointerException.
			return null;
		}
	}


	/**
	 * Every forwarding method repeats this pattern: read b once, and only if it is null take the
	 * lock in get. While b is set, the list is never consulted.
	 */
	public static void ausschnitt(Rechteck r)
	{
		(b != null ? b : get()).ausschnitt(r);
	}


	public static void ausschnitt(double links, double unten, double rechts, double oben)
	{
		(b != null ? b : get()).ausschnitt(links, unten, rechts, oben);
	}


	public static void bereich(Rechteck r)
	{
		(b != null ? b : get()).bereich(r);
	}


	public static void bereich(double links, double unten, double rechts, double oben)
	{
		(b != null ? b : get()).bereich(links, unten, rechts, oben);
	}


	public static void verschiebung(double dx, double dy)
	{
		(b != null ? b : get()).verschiebung(dx, dy);
	}


	/**
	 * Pure query; the value comes from whichever XBild is selected for this call, so two
	 * registered threads can see different margins.
	 */
	public static double randLinks()
	{
		return (b != null ? b : get()).randLinks();
	}


	public static double randUnten()
	{
		return (b != null ? b : get()).randUnten();
	}


	public static double randRechts()
	{
		return (b != null ? b : get()).randRechts();
	}


	public static double randOben()
	{
		return (b != null ? b : get()).randOben();
	}


	public static Rechteck getTextRechteck()
	{
		return (b != null ? b : get()).getTextRechteck();
	}


	public static double yFaktor()
	{
		return (b != null ? b : get()).yFaktor();
	}


	public static int breite()
	{
		return (b != null ? b : get()).breite();
	}


	public static int höhe()
	{
		return (b != null ? b : get()).höhe();
	}


	/**
	 * Same as höhe but spelled without the umlaut. pixelHoehe, raender, flaeche, laenge and
	 * hoehe(Image) follow the same rule.
	 */
	public static int hoehe()
	{
		return (b != null ? b : get()).höhe();
	}


	public static double pixelBreite()
	{
		return (b != null ? b : get()).pixelBreite();
	}


	public static double pixelHöhe()
	{
		return (b != null ? b : get()).pixelHöhe();
	}


	public static double pixelHoehe()
	{
		return (b != null ? b : get()).pixelHöhe();
	}


	public static Rechteck ränder()
	{
		return (b != null ? b : get()).ränder();
	}


	public static Rechteck raender()
	{
		return (b != null ? b : get()).ränder();
	}


	public static boolean focus()
	{
		return (b != null ? b : get()).focus();
	}


	public static double zeilenabstand()
	{
		return (b != null ? b : get()).zeilenabstand();
	}


	/**
	 * Forwards the repaint request to the selected XBild only; other registered targets are not
	 * repainted.
	 */
	public static void repaint()
	{
		(b != null ? b : get()).repaint();
	}


	public static void repaint(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).repaint(x1, y1, x2, y2);
	}


	/**
	 * Coordinates are passed through unchanged; any mapping to pixels is left to the XBild.
	 */
	public static void punkt(double x, double y)
	{
		(b != null ? b : get()).punkt(x, y);
	}


	public static void linie(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).linie(x1, y1, x2, y2);
	}


	public static void rechteckVoll(Rechteck r)
	{
		(b != null ? b : get()).rechteckVoll(r);
	}


	public static void rechteckVoll(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).rechteckVoll(x1, y1, x2, y2);
	}


	public static void rechteckLeer(Rechteck r)
	{
		(b != null ? b : get()).rechteckLeer(r);
	}


	public static void rechteckLeer(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).rechteckLeer(x1, y1, x2, y2);
	}


	public static void ellipseVoll(Rechteck r)
	{
		(b != null ? b : get()).ellipseVoll(r);
	}


	public static void ellipseVoll(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).ellipseVoll(x1, y1, x2, y2);
	}


	public static void ellipseLeer(Rechteck r)
	{
		(b != null ? b : get()).ellipseLeer(r);
	}


	public static void ellipseLeer(double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).ellipseLeer(x1, y1, x2, y2);
	}


	public static void kreisLeer(double mx, double my, double Radiusx)
	{
		(b != null ? b : get()).kreisLeer(mx, my, Radiusx);
	}


	public static void kreisVoll(double mx, double my, double Radiusx)
	{
		(b != null ? b : get()).kreisVoll(mx, my, Radiusx);
	}


	public static void quadratLeer(double mx, double my, double Radiusx)
	{
		(b != null ? b : get()).quadratLeer(mx, my, Radiusx);
	}


	public static void quadratVoll(double mx, double my, double Radiusx)
	{
		(b != null ? b : get()).quadratVoll(mx, my, Radiusx);
	}


	public static void bogenLeer(Rechteck r, double start, double winkel)
	{
		(b != null ? b : get()).bogenLeer(r, start, winkel);
	}


	public static void bogenLeer(double x1, double y1, double x2, double y2, double start, double winkel)
	{
		(b != null ? b : get()).bogenLeer(x1, y1, x2, y2, start, winkel);
	}


	public static void bogenLeer(Rechteck r, double start, double winkel, int typ)
	{
		(b != null ? b : get()).bogenLeer(r, start, winkel, typ);
	}


	public static void bogenLeer(double x1, double y1, double x2, double y2, double start, double winkel,	int typ)
	{
		(b != null ? b : get()).bogenLeer(x1, y1, x2, y2, start, winkel, typ);
	}


	public static void bogenVoll(Rechteck r, double start, double winkel, int typ)
	{
		(b != null ? b : get()).bogenVoll(r, start, winkel, typ);
	}


	public static void bogenVoll(double x1, double y1, double x2, double y2, double start, double winkel,int typ)
	{
		(b != null ? b : get()).bogenVoll(x1, y1, x2, y2, start, winkel, typ);
	}


	public static void bogenVoll(Rechteck r, double start, double winkel)
	{
		(b != null ? b : get()).bogenVoll(r, start, winkel);
	}


	public static void bogenVoll(double x1, double y1, double x2, double y2, double start, double winkel)
	{
		(b != null ? b : get()).bogenVoll(x1, y1, x2, y2, start, winkel);
	}


	public static void bogenLeerRad(Rechteck r, double start, double winkel)
	{
		(b != null ? b : get()).bogenLeerRad(r, start, winkel);
	}


	public static void bogenLeerRad(double x1, double y1, double x2, double y2, double start, double winkel)
	{
		(b != null ? b : get()).bogenLeerRad(x1, y1, x2, y2, start, winkel);
	}


	public static void bogenLeerRad(Rechteck r, double start, double winkel, int typ)
	{
		(b != null ? b : get()).bogenLeerRad(r, start, winkel, typ);
	}


	public static void bogenLeerRad(double x1, double y1, double x2, double y2, double start, double winkel, int typ)
	{
		(b != null ? b : get()).bogenLeerRad(x1, y1, x2, y2, start, winkel, typ);
	}


	public static void bogenVollRad(Rechteck r, double start, double winkel, int typ)
	{
		(b != null ? b : get()).bogenVollRad(r, start, winkel, typ);
	}


	public static void bogenVollRad(double x1, double y1, double x2, double y2, double start, double winkel,int typ)
	{
		(b != null ? b : get()).bogenVollRad(x1, y1, x2, y2, start, winkel, typ);
	}


	public static void bogenVollRad(Rechteck r, double start, double winkel)
	{
		(b != null ? b : get()).bogenVollRad(r, start, winkel);
	}


	public static void bogenVollRad(double x1, double y1, double x2, double y2, double start, double winkel)
	{
		(b != null ? b : get()).bogenVollRad(x1, y1, x2, y2, start, winkel);
	}


	/**
	 * Only forwards each corner point; the argument-free vieleckVoll, vieleckLeer and streckenzug
	 * calls go to the same target only when it is selected the same way each time.
	 */
	public static void ecke(double x, double y)
	{
		(b != null ? b : get()).ecke(x, y);
	}


	public static void vieleckVoll()
	{
		(b != null ? b : get()).vieleckVoll();
	}


	public static void vieleckVoll(double... eckenXY)
	{
		(b != null ? b : get()).vieleckVoll(eckenXY);
	}


	public static void vieleckLeer()
	{
		(b != null ? b : get()).vieleckLeer();
	}

	public static void vieleckLeer(double... eckenXY)
	{
		(b != null ? b : get()).vieleckLeer(eckenXY);
	}


	public static void streckenzug()
	{
		(b != null ? b : get()).streckenzug();
	}


	public static void streckenzug(double... eckenXY)
	{
		(b != null ? b : get()).streckenzug(eckenXY);
	}


	public static double fläche(double... eckenXY)
	{
		return (b != null ? b : get()).fläche(eckenXY);
	}


	public static double flaeche(double... eckenXY)
	{
		return (b != null ? b : get()).fläche(eckenXY);
	}


	public static double umfang(double... eckenXY)
	{
		return (b != null ? b : get()).umfang(eckenXY);
	}


	public static double länge(double... eckenXY)
	{
		return (b != null ? b : get()).länge(eckenXY);
	}


	public static double laenge(double... eckenXY)
	{
		return (b != null ? b : get()).länge(eckenXY);
	}


	/**
	 * stil is a second name for stift; both overloads forward to XBild.stift.
	 */
	public static void stil(double x)
	{
		(b != null ? b : get()).stift(x);
	}


	public static void stil(BasicStroke bs)
	{
		(b != null ? b : get()).stift(bs);
	}


	public static void stift(double x)
	{
		(b != null ? b : get()).stift(x);
	}


	public static void stift(BasicStroke bs)
	{
		(b != null ? b : get()).stift(bs);
	}


	/**
	 * Each farbe overload forwards its own argument form (Color, int, RGB triple, name) unchanged,
	 * with no conversion here.
	 */
	public static void farbe(Color farbe)
	{
		(b != null ? b : get()).farbe(farbe);
	}


	public static void farbe(int farbe)
	{
		(b != null ? b : get()).farbe(farbe);
	}


	public static void farbe(int fr, int fg, int fb)
	{
		(b != null ? b : get()).farbe(fr, fg, fb);
	}


	public static void farbe(String name)
	{
		(b != null ? b : get()).farbe(name);
	}


	public static void font(String name, int style, int size)
	{
		(b != null ? b : get()).font(name, style, size);
	}


	public static void font(Font font)
	{
		(b != null ? b : get()).font(font);
	}


	/**
	 * The numeric and String text overloads pass the value through; formatting of a double is left
	 * to the XBild, which doubleFormat configures.
	 */
	public static void text(double d, Rechteck r)
	{
		(b != null ? b : get()).text(d, r);
	}


	public static void text(double d, double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).text(d, x1, y1, x2, y2);
	}


	public static void text(String s, Rechteck r)
	{
		(b != null ? b : get()).text(s, r);
	}


	public static void text(String s, double x1, double y1, double x2, double y2)
	{
		(b != null ? b : get()).text(s, x1, y1, x2, y2);
	}


	public static void text(double d, Rechteck r, int Format)
	{
		(b != null ? b : get()).text(d, r, Format);
	}


	public static void text(double d, double x1, double y1, double x2, double y2, int Format)
	{
		(b != null ? b : get()).text(d, x1, y1, x2, y2, Format);
	}


	public static void text(String s, Rechteck r, int Format)
	{
		(b != null ? b : get()).text(s, r, Format);
	}


	public static void text(String s, double x1, double y1, double x2, double y2, int Format)
	{
		(b != null ? b : get()).text(s, x1, y1, x2, y2, Format);
	}


	public static void text(double d)
	{
		(b != null ? b : get()).text(d);
	}


	public static void text(String s)
	{
		(b != null ? b : get()).text(s);
	}


	public static void text(double d, double x, double y)
	{
		(b != null ? b : get()).text(d, x, y);
	}


	public static void text(String s, double x, double y)
	{
		(b != null ? b : get()).text(s, x, y);
	}


	/**
	 * Sets the number format on the selected XBild only; other targets keep their own format.
	 */
	public static void doubleFormat(String Format)
	{
		(b != null ? b : get()).doubleFormat(Format);
	}


	public static void doubleFormat(String Format, String Language)
	{
		(b != null ? b : get()).doubleFormat(Format, Language);
	}


	public static String toString(double x)
	{
		return (b != null ? b : get()).toString(x);
	}


	/**
	 * Both the long[] and int[] forms forward the color and data unchanged; the width variants
	 * also pass Breite through.
	 */
	public static Image definiereBild(Color Farbe, long[] daten)
	{
		return (b != null ? b : get()).definiereBild(Farbe, daten);
	}


	public static Image definiereBild(Color Farbe, int Breite, long[] daten)
	{
		return (b != null ? b : get()).definiereBild(Farbe, Breite, daten);
	}


	public static Image definiereBild(Color Farbe, int[] daten)
	{
		return (b != null ? b : get()).definiereBild(Farbe, daten);
	}


	public static Image definiereBild(Color Farbe, int Breite, int[] daten)
	{
		return (b != null ? b : get()).definiereBild(Farbe, Breite, daten);
	}


	/**
	 * Calls the static XBild.ladeBild directly, so it needs neither init nor add and works with no
	 * target selected.
	 */
	public static Image ladeBild(String filename)
	{
		return XBild.ladeBild(filename);
	}


	public static Image ladeBild(URL url)
	{
		return XBild.ladeBild(url);
	}


	/**
	 * Every bild and bildRad overload returns the boolean result of the XBild call as is.
	 */
	public static boolean bild(Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(img, x, y);
	}


	public static boolean bild(Image img, double x, double y, int Position)
	{
		return (b != null ? b : get()).bild(img, x, y, Position);
	}


	/**
	 * The rectangle form has no angle, so it forwards to bildRad with angle 0, which is 0 in
	 * radians as in degrees.
	 */
	public static boolean bild(Image img, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(0, img, x1, y1, x2, y2);
	}


	/**
	 * Fills in a stretch factor of 1 and position 0 for the parameters the short form leaves out.
	 */
	public static boolean bild(double winkel, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(winkel, 1, img, x, y, 0);
	}


	public static boolean bild(double winkel, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bild(winkel, 1, img, x, y, position);
	}


	public static boolean bild(double winkel, double strecken, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(winkel, strecken, img, x, y, 0);
	}


	public static boolean bild(double winkel, double strecken, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bild(winkel, strecken, img, x, y, position);
	}


	public static boolean bildRad(double winkel, Image img, double x, double y)
	{
		return (b != null ? b : get()).bildRad(winkel, 1, img, x, y, 0);
	}


	public static boolean bildRad(double winkel, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bildRad(winkel, 1, img, x, y, position);
	}


	public static boolean bildRad(double winkel, double strecken, Image img, double x, double y)
	{
		return (b != null ? b : get()).bildRad(winkel, strecken, img, x, y, 0);
	}


	public static boolean bildRad(double winkel, double strecken, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bildRad(winkel, strecken, img, x, y, position);
	}


	/**
	 * Converts degrees to radians before calling bildRad, e.g. winkel 90 becomes
	 * Math.toRadians(90) ≈ 1.5708. The point-based bild overloads instead forward degrees to
	 * XBild.bild.
	 */
	public static boolean bild(double winkel, Image img, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(Math.toRadians(winkel), img, x1, y1, x2, y2);
	}


	/**
	 * Already takes radians, so winkel is passed on unconverted.
	 */
	public static boolean bildRad(double winkel, Image img, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(winkel, img, x1, y1, x2, y2);
	}


	/**
	 * Like the overloads above, but also passes the spiegeln flag, with stretch 1 and position 0
	 * as defaults.
	 */
	public static boolean bild(double winkel, boolean spiegeln, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(winkel, spiegeln, 1, img, x, y, 0);
	}


	public static boolean bild(double winkel, boolean spiegeln, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bild(winkel, spiegeln, 1, img, x, y, position);
	}


	public static boolean bild(double winkel, boolean spiegeln, double strecken, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(winkel, spiegeln, strecken, img, x, y, 0);
	}


	public static boolean bild(double winkel, boolean spiegeln, double strecken, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bild(winkel, spiegeln, strecken, img, x, y, position);
	}


	public static boolean bildRad(double winkel, boolean spiegeln, Image img, double x, double y)
	{
		return (b != null ? b : get()).bildRad(winkel, spiegeln, 1, img, x, y, 0);
	}


	public static boolean bildRad(double winkel, boolean spiegeln, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bildRad(winkel, spiegeln, 1, img, x, y, position);
	}


	public static boolean bildRad(double winkel, boolean spiegeln, double strecken, Image img, double x, double y)
	{
		return (b != null ? b : get()).bildRad(winkel, spiegeln, strecken, img, x, y, 0);
	}


	public static boolean bildRad(double winkel, boolean spiegeln, double strecken, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bildRad(winkel, spiegeln, strecken, img, x, y, position);
	}


	public static boolean bild(double winkel, boolean spiegeln, Image img, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(Math.toRadians(winkel), spiegeln, img, x1, y1, x2, y2);
	}


	public static boolean bildRad(double winkel, boolean spiegeln, Image img, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(winkel, spiegeln, img, x1, y1, x2, y2);
	}


	/**
	 * Forms without an angle pass 0 as winkel, so only spiegeln, the optional stretch and the
	 * position take effect.
	 */
	public static boolean bild(boolean spiegeln, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(0, spiegeln, 1, img, x, y, 0);
	}


	public static boolean bild(boolean spiegeln, Image img, double x, double y, int position)
	{
		return (b != null ? b : get()).bild(0, spiegeln, 1, img, x, y, position);
	}


	public static boolean bild(boolean spiegeln, double strecken, Image img, double x, double y)
	{
		return (b != null ? b : get()).bild(0, spiegeln, strecken, img, x, y, 0);
	}


	public static boolean bild(boolean spiegeln, double strecken, Image img, double x, double y,
			int position)
	{
		return (b != null ? b : get()).bild(0, spiegeln, strecken, img, x, y, position);
	}


	public static boolean bild(boolean spiegeln, Image img, double x1, double y1, double x2, double y2)
	{
		// Math.toRadians(0) is 0.0, so this call equals passing 0 directly.
		return (b != null ? b : get()).bildRad(Math.toRadians(0), spiegeln, img, x1, y1, x2, y2);
	}


	/**
	 * Size queries for an image still go through the selected XBild, unlike ladeBild.
	 */
	public static double breite(Image img)
	{
		return (b != null ? b : get()).breite(img);
	}


	public static double höhe(Image img)
	{
		return (b != null ? b : get()).höhe(img);
	}


	public static double hoehe(Image img)
	{
		return (b != null ? b : get()).höhe(img);
	}


	/**
	 * Sets the transparent flag on the selected XBild only.
	 */
	public static void transparent(boolean bit)
	{
		(b != null ? b : get()).transparent(bit);
	}


	/**
	 * The argument order differs from the XBild method: here the image comes first, but the call
	 * passes winkel first.
	 */
	public static boolean bild(Image img, double winkel, double x, double y)
	{
		return (b != null ? b : get()).bild(winkel, img, x, y);
	}


	public static boolean bildRad(Image img, double winkel, double x, double y)
	{
		return (b != null ? b : get()).bildRad(winkel, img, x, y);
	}


	public static boolean bild(Image img, double winkel, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(Math.toRadians(winkel), img, x1, y1, x2, y2);
	}


	public static boolean bildRad(Image img, double winkel, double x1, double y1, double x2, double y2)
	{
		return (b != null ? b : get()).bildRad(winkel, img, x1, y1, x2, y2);
	}


	/**
	 * NaN never equals itself, so a value must be tested with Double.isNaN rather than == AUTO.
	 */
	public final static double AUTO = Double.NaN;
	/**
	 * OBEN, UNTEN, LINKS and RECHTS are the distinct bits 1, 2, 4 and 8, so an OR of any of them
	 * is unique, e.g. OBEN | LINKS = 1 | 4 = 5.
	 */
	public final static int OBEN = 1;
	public final static int UNTEN = 1 << 1;
	public final static int LINKS = 1 << 2;
	public final static int RECHTS = 1 << 3;

}
