import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

/**
 * <b>Title: PrintPreviewCanvas</b><p>
 * Panel used for displaying the pages of a <code>Book</code> as a print
 * preview, one page at a time.<p>
 *
 */
class PrintPreviewCanvas extends JPanel {

    private Book book;
    private int current_page;
    private int number_of_pages;

    /**
     * Construct a preview canvas for the specified book.
     *
     * @param book the book which will be drawn
     */
    public PrintPreviewCanvas(Book book) {
        super();
        this.book = book;
        current_page = 0;
        // The page count is read once; pages added to the book later are not reachable through
        // flipPage. The book must hold at least one page, since paintComponent asks for page 0.
        number_of_pages = this.book.getNumberOfPages();
    }

    /**
     * Overrides the <code>paintComponent()</code> method. Scale the current page of the book to fit the
     * canvas and draw it. Draw a box around the page and an "X" if there is a print exception.
     *
     * @param g graphics to paint on
     */
    public void paintComponent(Graphics g) {

        // clear background.
        super.paintComponent(g);

        // get a Graphics2D.
        Graphics2D g2 = (Graphics2D)g;

        // get the current page's format.
        PageFormat url_format = book.getPageFormat(current_page);

        // width and height of current page.
        double pageWidth = url_format.getWidth();
        double pageHeight = url_format.getHeight();

        // One pixel less so the page border on the right and bottom edges stays visible.
        double screenWidth = getWidth() - 1;
        double screenHeight = getHeight() - 1;

        // compute the 2D graphics transform needed to fit the page
        // into the current display area.
        double scale;
        double tx;
        double ty;
        // Fit the tighter side and centre along the other. Example: an 800-high, 600-wide page on
        // a 401 x 401 canvas: 0.75 < 1, so scale is 0.5 and the 300 px wide page gets tx 50.
        if(pageWidth/pageHeight < screenWidth/screenHeight) {
            scale = screenHeight/pageHeight;
            tx = 0.5*(screenWidth - scale*pageWidth);
            ty = 0.0;
        } else {
            scale = screenWidth/pageWidth;
            tx = 0.0;
            ty = 0.5*(screenHeight - scale*pageHeight);
        }

        // Translate before scaling so tx and ty stay in screen pixels.
        g2.translate((float)tx, (float)ty);
        g2.scale((float)scale, (float)scale);

        // draw and fill the page-size area.
        Rectangle2D.Double page = new Rectangle2D.Double(0.0,0.0,pageWidth,pageHeight);
        g2.setPaint ( Color.white );
        g2.fill(page);
        g2.setPaint ( Color.black );
        g2.draw(page);

        // get the Printable object for the current page.
        Printable printable = book.getPrintable(current_page);

        // print the page.
        try {
            printable.print(g2, url_format, current_page);
        }
        catch(PrinterException e) {
            // An X across the page marks a page that failed to print.
            g2.draw(new Line2D.Double(0.0, 0.0, pageWidth, pageHeight));
            g2.draw(new Line2D.Double(0.0, pageHeight, pageWidth, 0.0));
        }

    }

    /**
     * Flip pages. Move the current page by the given amount and repaint,
     * as long as the resulting page exists.
     *
     * @param number_to_flip_by the number of pages to move by
     */
    public void flipPage(int number_to_flip_by) {
        int page_to_flip_to = current_page+number_to_flip_by;
        // Out-of-range moves are ignored and cause no repaint.
        if(page_to_flip_to >= 0 && page_to_flip_to < number_of_pages) {
            current_page = page_to_flip_to;
            repaint();
        }
    }

    /**
     * Return the current page being previewed, counting from one.
     *
     * @return the current page number we are previewing
     */
    public int getCurrentPage() {
        // current_page counts from 0 internally.
        return current_page+1;
    }

    /**
     * Return the total number of pages in the document.
     *
     * @return total number of pages in the document
     */
    public int getNumberOfPages() {
        return number_of_pages;
    }

}  // end PrintPreviewCanvas class
