/*
 * Builds the window that hosts an XPanel. The panel is given a preferred size of breite by höhe,
 * the content pane stretches it to fill the frame, and pack sizes the window to fit. Closing the
 * window ends the program, and the panel is told through xFrameClosed.
 */
package xPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JFrame;

class XStartFrame extends JFrame {
	XStartFrame(final XPanel xPanel, int breite, int höhe, String titel) {
		setTitle(titel);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);		
		// Gaps of minimum 0, preferred breite or höhe and maximum Short.MAX_VALUE give the panel
		// its preferred size while letting it shrink or grow.
		GroupLayout xPanelLayout = new GroupLayout(xPanel);
		xPanel.setLayout(xPanelLayout);
		xPanelLayout.setHorizontalGroup(
				xPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, breite, Short.MAX_VALUE)
				);
		xPanelLayout.setVerticalGroup(
				xPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGap(0, höhe, Short.MAX_VALUE)
				);
		// The content pane lays the panel out with DEFAULT_SIZE in both directions, so the frame
		// follows the panel's preferred size.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(xPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(xPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		// pack needs both layouts in place to size the frame correctly.
		pack();
		xPanel.requestFocus();
		// Both the closing and the closed event call xFrameClosed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {xPanel.xFrameClosed();}
			@Override
			public void windowClosing(WindowEvent evt) {xPanel.xFrameClosed();}
		});
	}		
}
