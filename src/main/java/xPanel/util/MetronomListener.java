/*
 * Declares a single no-argument callback that implementers receive through metronom().
 */
package xPanel.util;

public interface MetronomListener {

	public void metronom();
	
}
