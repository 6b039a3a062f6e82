/*
 * Runs XPanel.starteTaste with the stored int on its own thread, then sets beendet and calls
 * B.remove().
 */
package xPanel;

class TasteThread extends Thread {
	boolean beendet;
	private XPanel applet;
	private int taste;
	TasteThread(XPanel applet, int taste) {
		this.applet = applet;
		this.taste = taste;
		beendet = false;
	}

	@Override
	public final void run() {
		applet.starteTaste(taste);
		beendet=true;
		B.remove();
	}
}
