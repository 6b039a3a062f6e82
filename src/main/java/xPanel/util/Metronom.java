/*
 * Runs a background thread that calls the listener's metronom() once per period, with setzeTakt
 * starting, retuning or stopping it; the thread ends on its own once the period drops to zero or
 * the callback throws.
 */
package xPanel.util;

import java.util.Date;

public class Metronom implements Runnable {
	
	private final MetronomListener ml;
	private volatile int takt; // -1 kein Thread, 0 angehalten, > 0 Millisekunden
	
	public Metronom(MetronomListener ml) {
		this.ml = ml;
		takt = -1;
	}

	// liefert den vorherigen Takt (0, wenn keiner lief)
	public int setzeTakt(int takt) {
		int alt;
		synchronized(this){
			// The stored period is ten times the argument, so setzeTakt(50) sets 500 ms, and a
			// later call returns 50.
			alt = ((this.takt <=0) ? 0 : this.takt/10);
			if (this.takt > 0){ // laeuft
				if (takt <= 0) {this.takt = 0; return alt;}; // stop
				this.takt = 10*takt;
			}
			else if (this.takt == 0) { // steht
				if (takt > 0) { 
					this.takt = 10*takt; // weiter
					notifyAll();
				}
			}
			else // == -1 kein Thread
				if (takt > 0) { // start
					this.takt = takt*10;
					new Thread(this).start();
				}
		}
		return alt;
	}

	@Override
	public final void run() {
		long dt = 0;
		long sleeptime = 0;
		while (takt >= 0){
			if (takt > 0) // tu schritt
			{
				long t0 = new Date().getTime();
				// The lock makes setzeTakt wait until the step ends, and any Throwable ends the
				// thread.
				try { synchronized(this) {ml.metronom();}} catch(Throwable ex){ex.printStackTrace(); takt = -1;};
				dt = ((new Date()).getTime() - t0);
			}
			if (takt > 0) {
				// Callback time is subtracted, so a 500 ms period with a 120 ms step sleeps 380
				// ms, and an overrun skips sleeping.
				if ((sleeptime = takt - dt) > 0)
					try{Thread.sleep(sleeptime);}catch(InterruptedException e){}
			}
			else synchronized(this) {
				// The check repeats under the lock, so a restart by setzeTakt in the meantime
				// keeps this thread running.
				if (takt <= 0) {takt = -1; break;} // angehalten: Thread endet
			}
		}
	}
}
