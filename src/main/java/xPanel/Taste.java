package xPanel;

public class Taste {
	/** Mausrechts**/
	public static final int MAUSRECHTS = XPanel.MAUSRECHTS;
	/** Mauslinks**/
	public static final int MAUSLINKS = XPanel.MAUSLINKS;
	/** Mausrechts-Up**/
	public static final int MRUP	= XPanel.MRUP;
	/** Mauslinks-Up**/
	public static final int MLUP	= XPanel.MLUP;
	/** Mausrechts-Down**/
	public static final int MRDOWN	= XPanel.MRDOWN;
	/** Mauslinks-Down**/
	public static final int MLDOWN	= XPanel.MLDOWN;
	/** Mausbewegung **/
	public static final int MMOVE	= XPanel.MMOVE;
	/** Maus mit gedrückter Taste **/
	public static final int MDRAGG	= XPanel.MDRAGG;
	/** Fokus erhalten **/
	public static final int FOCUSGAINED	= XPanel.FOCUSGAINED;
	/** Fokus verloren **/
	public static final int FOCUSLOST	= XPanel.FOCUSLOST;
	/** Fenstergröße verändert **/
	public static final int RESIZED	= XPanel.RESIZED;

	/** Pfeil Links **/
	public static final int LINKS = XPanel.LINKS;
	/** Pfeil Rechts **/
	public static final int RECHTS = XPanel.RECHTS;
	/** Pfeil Oben **/
	public static final int OBEN = XPanel.OBEN;
	/** Pfeil Unten **/
	public static final int UNTEN = XPanel.UNTEN;
	/** Genau die (Enter-) Return-Taste **/
	public static final int RETURN = XPanel.RETURN;
	/** die (Escape-) Esc-Taste **/
	public static final int ESC = XPanel.ESC;
	/** Liegt die Taste gedrückt?
	 * @param tastencode (XPanel.MAUSRECHTS, XPanel.LINKS, XPanel.RETURN, 'A')
	 * @return Ist die Taste gedrückt?
	 */
	public static boolean gedrückt(int tastencode) {return XPanel.tasteGedrückt(tastencode);}
}
