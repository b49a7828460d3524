import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The PrintPreview class consists of a dialog that shows what the
 * printed pages will look like.  Contains next, prev and close buttons
 * to navigate the preview.
 */

public class PrintPreviewDialog extends JDialog implements ActionListener
{
	private JFrame parent;
	private PrintPreviewCanvas canvas;

	private JLabel pageLabel;
	private JButton nextButton, previousButton, closeButton;


	/**
	 * Builds a preview for a Printable with a new frame as parent.
	 *
	 * @param printable The Printable used to print.
	 * @param pageFormat The PageFormat used to print.
	 * @param numPages The number of pages to print.
	 */
	public PrintPreviewDialog(Printable printable, PageFormat pageFormat, int numPages)
	{
		super();
		parent = new JFrame();

		Book book = new Book();
		book.append(printable, pageFormat, numPages);

		layoutUI(book);
	}


	/**
	 * Builds a preview for a Printable with the given parent frame.
	 *
	 * @param printable The Printable used to print.
	 * @param pageFormat The PageFormat used to print.
	 * @param numPages The number of pages to print.
	 */
	public PrintPreviewDialog(JFrame parent, Printable printable, PageFormat pageFormat, int numPages)
	{
		super();
		this.parent = parent;

		Book book = new Book();
		book.append(printable, pageFormat, numPages);

		layoutUI(book);
	}


	/**
	 * Builds a preview for a Book with a new frame as parent, and then
	 * initializes the user interface for the print preview dialog.
	 *
	 * @param book The Book containing all the pages.
	 */
	public PrintPreviewDialog(Book book)
	{
		super();
		parent = new JFrame();
		layoutUI(book);
	}


	/**
	 * Builds a preview for a Book with the given parent frame, and then
	 * initializes the user interface for the print preview dialog.
	 *
	 * @param book The Book containing all the pages.
	 */
	public PrintPreviewDialog(JFrame parent, Book book)
	{
		super();
		this.parent = parent;
		layoutUI(book);
	}


	/**
	 * Internal method for doing the layout of the user interface.
	 *
	 * @param book The Book containing all the pages.
	 */
	private void layoutUI(Book book)
	{
		GraphicsConfiguration[] configurations = parent.getGraphicsConfiguration().getDevice().getConfigurations();

		// size the dialog relative to the screen bounds
		Rectangle bounds = configurations[0].getBounds();
		int width = (int) (bounds.width * 0.6);
		int height = (int) (bounds.height * 0.67);
		setBounds(bounds.x, bounds.y, width, height);

		// create user interface
		setTitle("Print Preview");
		Container contentPane = getContentPane();

		canvas = new PrintPreviewCanvas(book);
		contentPane.add(canvas, BorderLayout.CENTER);

		JPanel control = new JPanel();
		control.setLayout(new BorderLayout());
		int numberOfPages = book.getNumberOfPages();
		pageLabel = new JLabel("Page 1 of " + numberOfPages);
		pageLabel.setForeground(Color.black);
		control.add(pageLabel, BorderLayout.WEST);
		JPanel buttons = new JPanel();

		previousButton = new JButton("Previous");
		buttons.add(previousButton);
		previousButton.addActionListener(this);
		previousButton.setEnabled(false);

		nextButton = new JButton("Next");
		buttons.add(nextButton);
		nextButton.addActionListener(this);
		if (numberOfPages == 1)
			nextButton.setEnabled(false);

		closeButton = new JButton("Close");
		buttons.add(closeButton);
		closeButton.addActionListener(this);
		getRootPane().setDefaultButton(closeButton);

		control.add(buttons, BorderLayout.EAST);
		contentPane.add(control, BorderLayout.SOUTH);

	}


	/**
	 * Standard method for implementing the ActionListener interface.
	 * This method is used to catch the button presses.
	 *
	 * @param event ActionEvent that occurred.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source == nextButton)
		{
			canvas.flipPage(1);
			String pageText = "Page " + canvas.getCurrentPage() +
				" of " + canvas.getNumberOfPages();
			pageLabel.setText(pageText);
		}

		else if (source == previousButton)
		{
			canvas.flipPage(-1);
			String pageText = "Page " + canvas.getCurrentPage() +
				" of " + canvas.getNumberOfPages();
			pageLabel.setText(pageText);

		}

		else if (source == closeButton)
		{
			setVisible(false);
		}

		if (canvas.getCurrentPage() == canvas.getNumberOfPages())
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);

		if (canvas.getCurrentPage() == 1)
			previousButton.setEnabled(false);
		else
			previousButton.setEnabled(true);
	}
}
