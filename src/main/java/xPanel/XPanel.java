/*
 * A JPanel base for small interactive programs: a subclass overrides hooks such as start,
 * zeichnen, metronom, taste, maus and stopp, and the panel calls them. Listeners turn key, mouse
 * and focus events into single int codes and hand each to a newly started thread passed through
 * B.add with the current XBild. The first paint builds the XBild and runs start once; later paints
 * run zeichnen, and setzeTakt starts a timer thread calling metronom. The hook calls in
 * starteMaus, starteTaste, paintComponent and run each hold the xBild lock, so those hooks never
 * overlap.
 */
package xPanel;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class XPanel extends JPanel implements Runnable {
	/**
	 * These codes count down from Integer.MAX_VALUE, far above character codes and negated key
	 * codes, so one int can carry any event.
	 */
	public static final int MAUSRECHTS = Integer.MAX_VALUE;
	public static final int MAUSLINKS = MAUSRECHTS - 1;
	public static final int MRUP = MAUSLINKS - 1;
	public static final int MLUP = MRUP - 1;
	public static final int MRDOWN = MLUP - 1;
	public static final int MLDOWN = MRDOWN - 1;
	public static final int MMOVE = MLDOWN - 1;
	public static final int MDRAGG = MMOVE - 1;
	public static final int FOCUSGAINED = MDRAGG - 1;
	public static final int FOCUSLOST = FOCUSGAINED - 1;
	public static final int RESIZED = FOCUSLOST - 1;

	// Sondertasten ohne Zeichen werden als negativer Tastencode gemeldet
	public static final int LINKS = -KeyEvent.VK_LEFT;
	public static final int RECHTS = -KeyEvent.VK_RIGHT;
	public static final int OBEN = -KeyEvent.VK_UP;
	public static final int UNTEN = -KeyEvent.VK_DOWN;
	/**
	 * Enter and Escape deliver the characters '\n' and 27, equal to VK_ENTER and VK_ESCAPE, so
	 * these two codes stay positive.
	 */
	public static final int RETURN = KeyEvent.VK_ENTER;
	public static final int ESC = KeyEvent.VK_ESCAPE;
	private volatile XBild xBild = null; 
	private XStartFrame xFrame = null;
	private volatile int takt;
	/**
	 * Static, so held keys are shared by every XPanel; synchronized because listeners and
	 * tasteGedrückt callers may run on different threads.
	 */
	private static final Set<Integer> gedrückteTasten = Collections.synchronizedSet(new HashSet<Integer>());
	private boolean beendet;
	
	public XPanel() {
		final XPanel xPanel = this;
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				xPanel.formMouseClicked(evt);
			}

			public void mousePressed(MouseEvent evt) {
				xPanel.formMousePressed(evt);
			}

			public void mouseReleased(MouseEvent evt) {
				xPanel.formMouseReleased(evt);
			}

		});
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				xPanel.formComponentResized(evt);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent evt) {
				xPanel.formMouseDragged(evt);
			}

			public void mouseMoved(MouseEvent evt) {
				xPanel.formMouseMoved(evt);
			}
		});

		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				xPanel.formFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				xPanel.formFocusLost(evt);
			}			
		});

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				int n;
				// A key with a character reports it, so 'a' gives 97; the left arrow has none and
				// gives -KeyEvent.VK_LEFT.
				if ((n = evt.getKeyChar()) == KeyEvent.CHAR_UNDEFINED) n = -evt.getKeyCode();
				// A handler thread starts for every press, auto-repeats included, while
				// eventKeyPressed fires only when the key was not yet held.
				B.add(new TasteThread(xPanel, n), xBild).start();
				if (!gedrückteTasten.contains(n)) {
					gedrückteTasten.add(n);
					xPanel.eventKeyPressed(n);
				}
			}
			@Override
			public void keyReleased(KeyEvent evt) {
				int n;
				if ((n = evt.getKeyChar()) == KeyEvent.CHAR_UNDEFINED) n = -evt.getKeyCode();
				// Clearing the held state lets the next press fire eventKeyPressed again.
				gedrückteTasten.remove(n);
				xPanel.eventKeyReleased(n);
			}						
		});
		// A null xBild makes the first paintComponent run the one-time setup.
		xBild = null;
		beendet = false;	
	}

	public void startFrame(final int breite, final int höhe, final String titel) {
		final XPanel xPanel = this;
		// The frame is built on the event dispatch thread, and focus is requested one event turn
		// later, after it is visible, so key events reach the panel.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				xFrame = new XStartFrame(xPanel, breite, höhe, titel);
				xFrame.setVisible(true);
				EventQueue.invokeLater(new Runnable() {
					public void run() {xFrame.requestFocus();xPanel.requestFocus();}
				});
			}
		});
	}

	public void startFrame(int breite, int höhe) {startFrame(breite, höhe, "");}
	public void startFrame() {startFrame(500, 500, "");}
	public void startFrame(String titel) {startFrame(500, 500, titel);}	
	public static void startInFrame(XPanel xPanel, int breite, int höhe, String titel) {
		xPanel.startFrame(breite, höhe, titel);
	}	
	public static void startInFrame(XPanel xPanel, int breite, int höhe) {xPanel.startFrame(breite, höhe);}
	public static void startInFrame(XPanel xPanel) {xPanel.startFrame();}
	public static void startInFrame(XPanel xPanel, String titel) {xPanel.startFrame(titel);}	
	public void dispose() {if(xFrame!=null) EventQueue.invokeLater(xFrame::dispose);}
	public JFrame getFrame() {return xFrame;}
	
	public void start() {
	}	
	
	/**
	 * Each hook taking an XBild only forwards to its shorter form, so a subclass may override
	 * either.
	 */
	public void start(XBild xBild) {
		start();
	}
	
	public void zeichnen() {
	}
	
	public void zeichnen(XBild xBild) {
		zeichnen();
	}
	
	public void metronom() {
	}
	
	public void metronom(XBild xBild) {
		metronom();
	}
	
	public void taste(int taste) {
	}
	
	public void taste(int taste, XBild xBild) {
		taste(taste);
	}
	
	public void maus(int taste, double x, double y) {
	}
	
	public void maus(int taste, double x, double y, XBild xBild) {
		maus(taste, x, y);
	}
	
	public void maus(int taste, double x, double y, MouseEvent evt, XBild xBild) {
		maus(taste, x, y, xBild);
	}
	
	/**
	 * Exceptions from the hook are printed, not rethrown, so the calling thread ends normally.
	 */
	public void starteMaus(int taste, MouseEvent evt, double x, double y) {
		try {
			synchronized (xBild) {
				maus(taste, x, y, evt, xBild);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void starteTaste(int taste) {
		try {
			synchronized (xBild) {
				taste(taste, xBild);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void stopp() {
	}

	/**
	 * beendet makes stopp run at most once, however often closing is reported.
	 */
	void xFrameClosed() { 
		if (!beendet) {
			beendet = true;
			stopp();
		}
	}

	@Override
	public void repaint(int x1, int y1, int x2, int y2) {
		Rectangle r = xBild.berechneRect(x1, y1, x2, y2);
		// The rectangle from xBild.berechneRect is widened by 2 pixels to the right and down
		// before repainting.
		super.repaint(r.x, r.y, r.width+2, r.height+2);
	}
	
	public void repaint(double x1, double y1, double x2, double y2) {
		Rectangle r = xBild.berechneRect(x1, y1, x2, y2);
		super.repaint(r.x, r.y, r.width+2, r.height+2);
	}

	@Override
	public void paintComponent(Graphics g) {
		// takt -1 marks that no timer thread exists yet; start runs here outside the xBild lock.
		if (xBild==null) {
			xBild = new XBild(this);
			takt=-1;
			B.init(xBild);
			B.add(Thread.currentThread(), xBild);
			try {
				start(xBild);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			B.remove();		
		}
		synchronized (xBild) {
			// zeichnen runs only when startPaintComponent reports true, and endPaintComponent
			// still follows when zeichnen throws, since the exception is caught.
			if (xBild.startPaintComponent(g)) {
				B.add(Thread.currentThread(), xBild);
				try {
					zeichnen(xBild);
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
				B.remove();
				xBild.endPaintComponent();
			}
		}
	}
	
	/**
	 * takt stores ten times the argument as the interval in milliseconds, and -1 means no timer
	 * thread. From -1, setzeTakt(5) stores 50, starts a thread and returns 0; a later setzeTakt(2)
	 * returns 5 and sets 20 ms; setzeTakt(0) stores 0, which makes the thread finish.
	 */
	public int setzeTakt(int takt) {
		int alt;
		synchronized (this) {
			alt = this.takt <= 0 ? 0 : this.takt / 10;
			if (this.takt > 0) {
				if (takt <= 0)
					this.takt = 0;
				else {
					this.takt = 10 * takt;
				}
			} else if (this.takt == 0) {
				if (takt > 0) {
					this.takt = 10 * takt;
					notifyAll();
				}
			} else if (takt > 0) {
				this.takt = takt * 10;
				B.add(new Thread(this), xBild).start();
			}
		}
		return alt;
	}
	
	@Override
	public final void run() {
		long dt=0;
		long sleeptime=0;
		while (takt >= 0) {
			if (takt > 0) {
				long t0 = new Date().getTime();
				try {
					synchronized (xBild) {
						metronom(xBild);
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				dt = new Date().getTime() - t0;
			}
			if (takt <= 0 || !isShowing()) {
				synchronized (this) {
					// Checked again under the lock setzeTakt uses, so a positive value set in
					// between keeps the thread running instead of being replaced by -1.
					if (takt <= 0 || !isShowing()) {
						takt = -1;
						break;
					}
				}
			} else {
				// metronom's own duration is subtracted: with takt 50 and a 12 ms tick the thread
				// sleeps 38 ms; a tick of 50 ms or more means no sleep.
				sleeptime = takt - dt;
				if (sleeptime > 0) {
					try {
						Thread.sleep(sleeptime);
					} catch (InterruptedException ex) {}
				}
			}
		}
		B.remove();
	}
		
	private void formComponentResized(ComponentEvent evt) {	repaint();	}
	
	private void formFocusGained(FocusEvent evt) {
		B.add(new TasteThread(this, XPanel.FOCUSGAINED), xBild).start();
	}

	private void formFocusLost(FocusEvent evt) {
		B.add(new TasteThread(this, XPanel.FOCUSLOST), xBild).start();
	}	
	
	private void formMouseClicked(MouseEvent evt) {
		// Button 1 maps to the left code and any other button to the right one; the pixel position
		// is converted by xBild.xZurück and yZurück first.
		B.add(new MausThread(this, evt, evt.getButton() == MouseEvent.BUTTON1 ? MAUSLINKS : MAUSRECHTS, xBild.xZurück(evt.getX()), xBild.yZurück(evt.getY())), xBild).start(); 
	}

	private void formMouseDragged(MouseEvent evt) {		
		B.add(new MausThread(this, evt, MDRAGG, xBild.xZurück(evt.getX()), xBild.yZurück(evt.getY())), xBild).start();
	}

	private void formMouseMoved(MouseEvent evt) {
		B.add(new MausThread(this, evt, MMOVE, xBild.xZurück(evt.getX()), xBild.yZurück(evt.getY())), xBild).start();
	}

	private void formMousePressed(MouseEvent evt) {
		B.add(new MausThread(this, evt, evt.getButton() == MouseEvent.BUTTON1 ? MLDOWN : MRDOWN, xBild.xZurück(evt.getX()), xBild.yZurück(evt.getY())), xBild).start();
		// Pressing a button takes keyboard focus, so later key presses reach this panel.
		requestFocus();
	}

	private void formMouseReleased(MouseEvent evt) {
		B.add(new MausThread(this, evt, evt.getButton() == MouseEvent.BUTTON1 ? MLUP : MRUP, xBild.xZurück(evt.getX()), xBild.yZurück(evt.getY())), xBild).start();
	}	
	
	
	/**
	 * Called on the listener's thread only for the first press of a held key, unlike taste, which
	 * runs on its own thread.
	 */
	protected void eventKeyPressed(int taste) {};
	protected void eventKeyReleased(int taste) {};
	public static boolean tasteGedrückt(int taste) {return gedrückteTasten.contains(taste); }	
}
