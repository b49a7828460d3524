/*
 * Builds a modal preferences dialog with a General tab and a Profiles tab above an OK/Cancel row.
 * The General tab is seeded from fresh EdgeGlobals and PdispGlobals reads, and the caller's
 * listener is handed to both panels. OK only hides the dialog, while Cancel first calls
 * revertValues on both panels. Because the dialog is modal and shown at the end of the
 * constructor, the constructor returns only after one of the buttons hides it.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Show preferences dialog.
 * 
 */

public class PdispPrefsDialog extends JDialog implements ActionListener {

    private JButton ok_button, cancel_button;
    private PdispGeneralPrefsPanel general_prefs_panel;
    private ProfilePrefsPanel profile_prefs_panel;


    public PdispPrefsDialog(JFrame parent, PreferenceDialogListener pref_listener) {
	super(parent, "Pdisp Preferences", true);

	getContentPane().setLayout(new BorderLayout());
	
	// OK/Cancel buttons
	JPanel ok_cancel_panel = new JPanel();
	ok_cancel_panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	ok_button = new JButton("OK");
	cancel_button = new JButton("Cancel");
	ok_cancel_panel.add(ok_button);
	ok_cancel_panel.add(cancel_button);
	getContentPane().add(ok_cancel_panel, BorderLayout.SOUTH);
	ok_button.addActionListener(this);
	cancel_button.addActionListener(this);
	// Pressing Enter fires the OK button, so the keyboard path also skips revertValues.
	getRootPane().setDefaultButton(ok_button);

	// Tabbed pane.
	JTabbedPane tabbed_pane = new JTabbedPane();
	    
	EdgeGlobals edge_globals = new EdgeGlobals();
	PdispGlobals pdisp_globals = new PdispGlobals();
	
	// General settings panel.
	PdispGeneralPrefs general_prefs = new PdispGeneralPrefs(edge_globals.getMoistureProfileCapOption(),
								edge_globals.getMoistureProfileCapPressure(),
								edge_globals.getPressureUnit(), edge_globals.getTemperatureUnit(),
								pdisp_globals.getProfileGraphBackgroundColor(),
								pdisp_globals.getVstatBackgroundColor(),
								pdisp_globals.getScatterPlotBackgroundColor());
	general_prefs_panel = new PdispGeneralPrefsPanel(pref_listener, general_prefs);

	profile_prefs_panel = new ProfilePrefsPanel(pref_listener);

	tabbed_pane.addTab("General", general_prefs_panel);
	tabbed_pane.addTab("Profiles", profile_prefs_panel);

	getContentPane().add(tabbed_pane, BorderLayout.CENTER);

	// pack must run before the dialog is shown so that it opens at its preferred size. setVisible
	// on a modal dialog blocks here until the dialog is hidden.
	pack();
	setVisible(true);
    }


    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() instanceof JButton) {
	    if ((JButton)evt.getSource() == ok_button) {
		setVisible(false);
	    } else if ((JButton)evt.getSource() == cancel_button) {
		general_prefs_panel.revertValues();
		profile_prefs_panel.revertValues();
		setVisible(false);
	    }
	}
    }


    public void setLookAndFeel(String look_and_feel_class) {
	try {
	    UIManager.setLookAndFeel(look_and_feel_class);
	    SwingUtilities.updateComponentTreeUI(this.getContentPane());
	}catch( Exception exc )
	    {
	    }
	// pack runs even when the look-and-feel change throws, so the dialog is resized to whatever UI
	// its content pane has at that point.
	pack();
    }
}
