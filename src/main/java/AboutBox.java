/*
 * Builds a standalone About window listing the application name, version, a label line and
 * contributor names, then the running Java version, vendor, operating system and two memory
 * figures. Both constructors feed buildAboutBox, which sizes and centres the window on the screen
 * of the parent frame. The OK button only hides the window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AboutBox extends JFrame implements ActionListener
{
	/** Reference to the component that called the "AboutBox". */
	private JFrame	parent;

	/** OK Button. */
	protected JButton ok_button;


	/**
	 * With no caller frame, a fresh JFrame that is never shown supplies the graphics configuration
	 * used for sizing.
	 */
	public AboutBox (String app_name, String version, String label, String contributor_list [])
	{
		parent = new JFrame ();
		buildAboutBox (app_name, version, label, contributor_list);
	}


	public AboutBox (JFrame p, String app_name, String version, String label, String contributor_list [])
	{		
		parent = p;
		buildAboutBox (app_name, version, label, contributor_list);
	}


	/**
	 * contributor_list must not be null, because its length is read. An empty array simply adds no
	 * contributor lines.
	 */
	private void buildAboutBox (String app_name, String version, String label, String contributor_list [])
	{
		setTitle ("About " + app_name);
		getContentPane ().setLayout (new BorderLayout (15,15));
		setFont (new Font ("SansSerif", Font.BOLD, 14));
		// Uses the bounds of the device's first configuration. On a 1920x1080 screen at the
		// origin, the window is 480 by 378 pixels at (720, 351), which centres it.
		Rectangle b = parent.getGraphicsConfiguration ().getDevice ().getConfigurations()[0].getBounds ();
		int w = (int) (b.width * .25);
		int h = (int) (b.height * .35);		
		setBounds  (b.x + ((b.width / 2) - (w / 2)), b.y + ((b.height / 2) - (h / 2)), w, h);
		
		// create the OK button
		ok_button = new JButton ("OK");
		JPanel panel = new JPanel (new FlowLayout (FlowLayout.CENTER, 15, 15));
		panel.add (ok_button);
		ok_button.addActionListener (this);
		getContentPane ().add (panel, "South");
		// Pressing Enter anywhere in the window activates OK.
		getRootPane ().setDefaultButton (ok_button);

		JTextArea text_area = new JTextArea ();
		JScrollPane scroll_pane = new JScrollPane (text_area);
		scroll_pane.setBackground (Color.white);
		scroll_pane.validate ();
		getContentPane ().add (scroll_pane, "Center");
	
		text_area.append (app_name + "\n");
		text_area.append ("\n");
		text_area.append ("Version " + version + "\n");
		text_area.append (label + "\n");
		text_area.append ("\n");
		for (int i = 0; i < contributor_list.length; ++i)
			text_area.append (contributor_list[i] + "\n");
		
		text_area.append ("\n");
		text_area.append ("\n");
		String prop_value = "Java Version:     \t" + System.getProperty ("java.version");
		text_area.append (prop_value + "\n");
		prop_value = "Java Vendor:      \t" + System.getProperty ("java.vendor");
		text_area.append (prop_value + "\n");
		prop_value = "Operating System: \t" + System.getProperty ("os.name") + " " + System.getProperty ("os.version");
		text_area.append (prop_value + "\n");
		
		text_area.append ("\n");
		// memory in MB, truncated to one decimal place
		float memory = (int) ((float) Runtime.getRuntime ().totalMemory () / (float)(1024 * 1024) * 10) / 10.0f;
		prop_value = "Available Memory: \t" + memory + " MB";
		text_area.append (prop_value + "\n");
		
		// Same one-decimal truncation, applied to freeMemory.
		float free_memory = (int) ((float) Runtime.getRuntime ().freeMemory () / (float)(1024 * 1024) * 10) / 10.0f;
		prop_value = "Free Memory:      \t" + free_memory + " MB";
		text_area.append (prop_value + "\n");
	}


	/**
	 * Hides rather than disposes, so the same instance can be shown again with setVisible(true).
	 */
	public void actionPerformed (ActionEvent evt)
	{
		setVisible (false);
	}
}
