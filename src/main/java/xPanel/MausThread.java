/*
 * Runs one mouse action on its own thread: run hands the stored button, event and coordinates to
 * xPanel.starteMaus, then sets beendet and calls B.remove.
 */
package xPanel;

import java.awt.event.MouseEvent;

class MausThread extends Thread
{

	boolean beendet;
	private final XPanel xPanel;
	private final MouseEvent evt;
	private final int taste;
	private final double x;
	private final double y;


	MausThread(XPanel xPanel, MouseEvent evt, int taste, double x, double y)
	{
		this.xPanel = xPanel;
		this.evt = evt;
		this.taste = taste;
		this.x = x;
		this.y = y;
		beendet = false;
	}


	@Override
	public final void run()
	{
		xPanel.starteMaus(taste, evt, x, y);
		// Set only after starteMaus returns, so true means the handler has finished.
		beendet = true;
		B.remove();
	}

}
