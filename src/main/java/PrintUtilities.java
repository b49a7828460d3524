import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * This PrintUtilities class is used to print a JComponent. It makes a nice
 * component utility since it can be used from anywhere.
 */
public class PrintUtilities implements Printable
{
	private Component componentToBePrinted;
	private PageFormat page_format;

	/**
	 * Constructor to build the PrintUtilitites object.
	 *
	 * @param componentToBePrinted
	 *            Component that needs to be printed
	 */
	public PrintUtilities(Component componentToBePrinted, PageFormat page_format)
	{
        PrinterJob printerJob;

		this.componentToBePrinted = componentToBePrinted;
        if (page_format != null)
        {
            this.page_format = page_format;
        } else {
            printerJob = PrinterJob.getPrinterJob();
            this.page_format = printerJob.defaultPage();
        }
	}

	/**
	 * Constructor to build the PrintUtilitites object without a component.
	 *
	 * @param page_format
	 *            Page format to use, or null for the default page
	 */
	public PrintUtilities(PageFormat page_format)
	{
        PrinterJob printerJob;

        if (page_format != null)
        {
            this.page_format = page_format;
        } else {
            printerJob = PrinterJob.getPrinterJob();
            if (page_format == null)
                this.page_format = printerJob.defaultPage();
        }
	}

	/**
	 * Method to print the given component.
	 */
	public static void printComponent(Component c, PageFormat page_format)
	{
		// Create object and print component
		new PrintUtilities(c, page_format).print();
	}

	/**
	 * Method to show a print preview of the given component.
	 */
	public static void doPrintPreview(Component c, PageFormat page_format)
	{
		// Create object to print component and show preview
		new PrintUtilities(c, page_format).printPreview();
	}

	/**
	 * Method to show the page setup dialog for the given page format.
	 */
	public static PageFormat doPageFormat(PageFormat page_format)
	{
		return new PrintUtilities(page_format).pageFormat();
	}

	/**
	 * Method to print the JComponent that was passed in to the constructor.
	 */
	public void print()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();

		printerJob.setPageable(makeBook());
		if (printerJob.printDialog())
		{
			try
			{
				printerJob.print();
			} catch (Exception e)
			{
				System.out.println("An error occurred while trying to print.");
				e.printStackTrace();
			}
		}
	}

	// Note that this class implements java.awt.print.Printable not
	// javax.print.attribute.standard.Printable
	//
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		int PAGE_EXISTS = Printable.PAGE_EXISTS;
		int NO_SUCH_PAGE = Printable.NO_SUCH_PAGE;
		int result = NO_SUCH_PAGE;

		Graphics2D g2 = (Graphics2D) g;
		disableDoubleBuffering(componentToBePrinted);
		Dimension cSize = componentToBePrinted.getSize();
		double cWidth = cSize.width;
		double cHeight = cSize.height;
		double pWidth = pf.getImageableWidth();
		double pHeight = pf.getImageableHeight();
		double sf = pWidth / cWidth;
		int numPages = (int) Math.ceil(sf * cHeight / pHeight);
		if (pageIndex >= numPages)
		{
			result = NO_SUCH_PAGE;
		} else
		{
			g2.translate(pf.getImageableX(), pf.getImageableY());
			g2.translate(0d, -pageIndex * pHeight);
			g2.scale(sf, sf);
			componentToBePrinted.paint(g2);
			enableDoubleBuffering(componentToBePrinted);
			result = PAGE_EXISTS;
		}
		return result;
	}

	/**
	 * Method to print a preview of the JComponent that was passed in to the
	 * constructor.
	 */
	public void printPreview()
	{
		// Create object to print component and show preview
		PrintPreviewDialog preview = new PrintPreviewDialog(makeBook());
		preview.setVisible(true);
	}

	/**
	 * Method to show the page setup dialog and return the chosen page format.
	 */
	public PageFormat pageFormat()
	{
		return PrinterJob.getPrinterJob().pageDialog(page_format);
	}

	private Book makeBook()
	{
        Book book;
        int num_pages;

        book = new Book();
        Graphics g = componentToBePrinted.getGraphics();
        num_pages = getPageCount((Graphics2D)g);
        if (g != null)
            g.dispose();
        book.append(this, page_format, num_pages);
        return book;
	}

	private int getPageCount(Graphics2D g2)
	{
		// Component is scaled to the imageable width, then split by imageable height
		Dimension cSize = componentToBePrinted.getSize();
		double cWidth = cSize.width;
		double cHeight = cSize.height;
		double pWidth = page_format.getImageableWidth();
		double pHeight = page_format.getImageableHeight();
		double sf = pWidth / cWidth;
		return (int) Math.ceil(sf * cHeight / pHeight);
	}

	/**
	 * The speed and quality of printing suffers dramatically if any of the
	 * containers have double buffering turned on. So this turns if off
	 * globally.
	 *
	 * @see enableDoubleBuffering
	 * @param c
	 *            The component for which double buffering should be turned off
	 */
	public static void disableDoubleBuffering(Component c)
	{
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	/**
	 * Re-enables double buffering globally.
	 *
	 * @see disableDoubleBuffering
	 * @param c
	 *            The component for which double buffering should be turned on
	 *
	 */
	public static void enableDoubleBuffering(Component c)
	{
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}
}
