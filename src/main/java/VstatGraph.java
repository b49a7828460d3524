/*
 * Shows one view of a VstatStatSet at a time: six graph views and six table views are built up
 * front, and the set's selected statistic type (0 to 5) with its display-graph flag picks the one
 * that fills this panel and that handles printing, image and PowerPoint export, text, CSV and
 * Excel saving, and updates. addVstatData stores the shared stat set, hands it to all twelve views
 * and then calls newStatisticTypeSelected to swap in the matching view, and later calls to that
 * method redo the swap. Methods that check for a null stat set do nothing before data arrives,
 * while updateColors, updateGraph and newStatisticTypeSelected read it directly and need
 * addVstatData to have run first.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

import org.apache.poi.hslf.usermodel.HSLFSlide;

/**
 * Implements Printable so that makeBook can hand this panel to a PrinterJob, and print then
 * renders the same view that makeImage draws.
 */
public class VstatGraph
             extends JPanel 
          implements Printable 
{

    /**
     * Passed to every graph and table view when they are constructed.
     */
    private PdispWindow                  parent;

    /**
     * One graph view per statistic type; each receives the same stat set in addVstatData, and only
     * the one matching the selected type is added to the panel or used for export.
     */
    private VstatGraphTemperature        graph_temperature;
    private VstatGraphWaterVapor         graph_water_vapor;
    private VstatGraphRelativeHumidity   graph_relative_humidity;
    private VstatGraphPrecipitableWater  graph_precip_water;
    private VstatGraphTemperatureK       graph_temperature_k;
    private VstatGraphWaterVaporK        graph_water_vapor_k;

    /**
     * Table counterparts of the graph views, used when the stat set's display-graph flag is false
     * and always used by the text, CSV and Excel save methods.
     */
    private VstatTableTemperature        table_temperature;
    private VstatTableWaterVapor         table_water_vapor;
    private VstatTableRelativeHumidity   table_relative_humidity;
    private VstatTablePrecipitableWater  table_precip_water;
    private VstatTableTemperatureK       table_temperature_k;
    private VstatTableWaterVaporK        table_water_vapor_k;

    /**
     * Shared with every view and null until addVstatData runs; the null checks in the print, image
     * and save methods depend on that.
     */
    private VstatStatSet                 vstat_stat_set;

    /**
     * Values compared with getSelectedStatisticType; each picks the graph and table of the same
     * kind, and a value outside 0 to 5 matches no branch, so nothing is drawn, saved or added.
     */
    private final int TEMPERATURE         = 0;
    private final int WATER_VAPOR         = 1;
    private final int RELATIVE_HUMIDITY   = 2;
    private final int PRECIP_WATER        = 3;
    private final int K_TEMPERATURE       = 4;
    private final int K_WATER_VAPOR       = 5;
    

    /**
     * Creates all twelve views eagerly, so switching type later only swaps existing components.
     */
    public VstatGraph(PdispWindow parent)
    {
        this.parent = parent;

        setBackground(Color.white);

        graph_temperature = new VstatGraphTemperature(parent);
        graph_water_vapor = new VstatGraphWaterVapor(parent);
        graph_relative_humidity = new VstatGraphRelativeHumidity(parent);
        graph_temperature_k = new VstatGraphTemperatureK(parent);
        graph_water_vapor_k = new VstatGraphWaterVaporK(parent);
        graph_precip_water = new VstatGraphPrecipitableWater(parent);

        table_temperature = new VstatTableTemperature(parent);
        table_water_vapor = new VstatTableWaterVapor(parent);
        table_relative_humidity = new VstatTableRelativeHumidity(parent);
        table_temperature_k = new VstatTableTemperatureK(parent);
        table_water_vapor_k = new VstatTableWaterVaporK(parent);
        table_precip_water = new VstatTablePrecipitableWater(parent);

        // A 1x1 grid makes the single child, added below or by newStatisticTypeSelected, fill the
        // whole panel.
        setLayout(new GridLayout(1,1));

        // The temperature graph is shown until addVstatData calls newStatisticTypeSelected, which
        // removes it and adds the view for the selected type.
        add(graph_temperature);
    }

    /**
     * Graph mode prints through printImage, which renders through print and makeImage; in table
     * mode only the precipitable-water table prints itself with printTable, and every other table
     * type goes through printImage as well. Without a stat set nothing happens.
     */
    public void printPanel()
    {
    //==================================
    //  Print the image file
    //==================================

        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(vstat_stat_set.getDisplayGraph())
            {
                printImage();
            }
            else
            {
                System.out.println("print table");
                if(stat_type == PRECIP_WATER)
                {
                    table_precip_water.printTable();
                }
                else
                {
                    printImage();
                }
            }
        }
    }

    /**
     * Builds a one-page Book, so the printer job sees exactly one page of this Printable in
     * portrait orientation on the default page.
     */
    private Book makeBook()
    {
    //=============================================
    //  Use the PageFormat to create a Book object 
    //  in portrait mode
    //=============================================
    
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.defaultPage();
        
        pageFormat.setOrientation(PageFormat.PORTRAIT);
        Book book = new Book();
        // A page count of 1 matches print, which returns NO_SUCH_PAGE for any index from 1 up.
        book.append(this, pageFormat, 1);
        return book;
    }

    private void printImage()
    {
        PrinterJob printerJob;

        printerJob = PrinterJob.getPrinterJob();
        // The job gets the book before the dialog, so the print call that follows uses the single
        // portrait page.
        printerJob.setPageable(makeBook());
        // printDialog returns false when the user cancels, and then nothing is printed.
        boolean doPrint = printerJob.printDialog();
        if(doPrint)
        {
            try
            {
                printerJob.print();
            }
            catch(Exception e)
            {
                // Any failure from print goes to ErrorHandler with this class and method name
                // instead of being thrown to the caller.
                ErrorHandler.handleError("An error occurred while trying to print.",
                                         "VstatGraph", "printImage", e, true);
               
            }
        }
    }

    /**
     * Called by the printer job for each page index; only index 0 draws, using the whole imageable
     * area of the page as the image size.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int page)
             throws PrinterException 
    {
        // Indices 1 and up report no page, which together with the one-page book ends the job
        // after a single page.
        if (page >= 1)
        {
            return Printable.NO_SUCH_PAGE;
        }
    
        Graphics2D g2 = (Graphics2D) graphics;

        g2.setPaint(Color.black);
    
	    (g2).translate(pageFormat.getImageableX(),
            	                   pageFormat.getImageableY());
    
        // The origin was moved to the imageable corner, so the image is drawn at 0,0 with the
        // imageable width and height cut to ints, e.g. a 468.0 by 648.0 area gives a 468 by 648
        // image; print is passed as true.
        makeImage(g2, 0, 0, (int)pageFormat.getImageableWidth(),
                            (int)pageFormat.getImageableHeight(), true);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Passes drawing into the given rectangle to the view matching the selected type and mode. The
     * print flag reaches only the graph views, since the table makeImage calls take no flag.
     * Nothing is drawn without a stat set or for an unknown type.
     */
    public void makeImage(Graphics2D g2, int x, int y, int w, int h, boolean print)
    {
        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(vstat_stat_set.getDisplayGraph())
            {
                if(stat_type == TEMPERATURE)
                {
                    graph_temperature.makeImage(g2, x, y, w, h, print);
                }
                else if(stat_type == WATER_VAPOR)
                {
                    graph_water_vapor.makeImage(g2, x, y, w, h, print);
                }
                else if(stat_type == RELATIVE_HUMIDITY)
                {
                    graph_relative_humidity.makeImage(g2, x, y, w, h, print);
                }
                else if(stat_type == PRECIP_WATER)
                {
                    graph_precip_water.makeImage(g2, x, y, w, h, print);
                }
                else if(stat_type == K_TEMPERATURE)
                {
                    graph_temperature_k.makeImage(g2, x, y, w, h, print);
                }
                else if(stat_type == K_WATER_VAPOR)
                {
                    graph_water_vapor_k.makeImage(g2, x, y, w, h, print);
                }
            }
            else
            {
                if(stat_type == TEMPERATURE)
                {
                    table_temperature.makeImage(g2, x, y, w, h);
                }
                else if(stat_type == WATER_VAPOR)
                {
                    table_water_vapor.makeImage(g2, x, y, w, h);
                }
                else if(stat_type == RELATIVE_HUMIDITY)
                {
                    table_relative_humidity.makeImage(g2, x, y, w, h);
                }
                else if(stat_type == PRECIP_WATER)
                {
                    table_precip_water.makeImage(g2, x, y, w, h);
                }
                else if(stat_type == K_TEMPERATURE)
                {
                    table_temperature_k.makeImage(g2, x, y, w, h);
                }
                else if(stat_type == K_WATER_VAPOR)
                {
                    table_water_vapor_k.makeImage(g2, x, y, w, h);
                }
            }
        }
    }

    /**
     * Always exports the graph view of the selected type, even while the panel is showing a table;
     * tables have no PowerPoint path here.
     */
    public void makePowerpointImage(HSLFSlide slide, int width, int height)
    {
        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(stat_type == TEMPERATURE)
            {
                graph_temperature.makePowerpointImage(slide, width, height);
            }
            else if(stat_type == WATER_VAPOR)
            {
                graph_water_vapor.makePowerpointImage(slide, width, height);
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                graph_relative_humidity.makePowerpointImage(slide, width, height);
            }
            else if(stat_type == PRECIP_WATER)
            {
                graph_precip_water.makePowerpointImage(slide, width, height);
            }
            else if(stat_type == K_TEMPERATURE)
            {
                graph_temperature_k.makePowerpointImage(slide, width, height);
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                graph_water_vapor_k.makePowerpointImage(slide, width, height);
            }
        }
    }

    /**
     * Writes the table of the selected type whatever the display mode, so a file can be saved
     * while a graph is on screen; nothing is written without a stat set.
     */
    public void saveTableAsText(String text_file_name)
    {
        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(stat_type == TEMPERATURE)
            {
                table_temperature.saveTableAsText(text_file_name);
            }
            else if(stat_type == WATER_VAPOR)
            {
                table_water_vapor.saveTableAsText(text_file_name);
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                table_relative_humidity.saveTableAsText(text_file_name);
            }
            else if(stat_type == PRECIP_WATER)
            {
                table_precip_water.saveTableAsText(text_file_name);
            }
            else if(stat_type == K_TEMPERATURE)
            {
                table_temperature_k.saveTableAsText(text_file_name);
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                table_water_vapor_k.saveTableAsText(text_file_name);
            }
        }
    }

    /**
     * Uses the same selection as saveTableAsText, but the chosen table writes CSV.
     */
    public void saveTableAsCSV(String csv_file_name)
    {
        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(stat_type == TEMPERATURE)
            {
                table_temperature.saveTableAsCSV(csv_file_name);
            }
            else if(stat_type == WATER_VAPOR)
            {
                table_water_vapor.saveTableAsCSV(csv_file_name);
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                table_relative_humidity.saveTableAsCSV(csv_file_name);
            }
            else if(stat_type == PRECIP_WATER)
            {
                table_precip_water.saveTableAsCSV(csv_file_name);
            }
            else if(stat_type == K_TEMPERATURE)
            {
                table_temperature_k.saveTableAsCSV(csv_file_name);
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                table_water_vapor_k.saveTableAsCSV(csv_file_name);
            }
        }
    }

    /**
     * Uses the same selection as saveTableAsText, but the chosen table writes an Excel file.
     */
    public void saveTableAsExcel(String excel_file_name)
    {
        if(vstat_stat_set != null)
        {
            int stat_type = vstat_stat_set.getSelectedStatisticType();
            if(stat_type == TEMPERATURE)
            {
                table_temperature.saveTableAsExcel(excel_file_name);
            }
            else if(stat_type == WATER_VAPOR)
            {
                table_water_vapor.saveTableAsExcel(excel_file_name);
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                table_relative_humidity.saveTableAsExcel(excel_file_name);
            }
            else if(stat_type == PRECIP_WATER)
            {
                table_precip_water.saveTableAsExcel(excel_file_name);
            }
            else if(stat_type == K_TEMPERATURE)
            {
                table_temperature_k.saveTableAsExcel(excel_file_name);
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                table_water_vapor_k.saveTableAsExcel(excel_file_name);
            }
        }
    }

    /**
     * Refreshes colors on all six graph views, shown or not, so a later type switch shows the new
     * colors; tables are not touched. The stat set is read here without a null check, so
     * addVstatData must have run.
     */
    public void updateColors()
    {
        graph_temperature.updateColors();

        int stat_type = vstat_stat_set.getSelectedStatisticType();
        graph_temperature.updateColors();
        graph_water_vapor.updateColors();
        graph_relative_humidity.updateColors();
        graph_precip_water.updateColors();
        graph_temperature_k.updateColors();
        graph_water_vapor_k.updateColors();
    }

    /**
     * Refreshes only the view matching the current type and mode; hidden views are not updated
     * here, but newStatisticTypeSelected updates each view it adds. The stat set is read without a
     * null check.
     */
    public void updateGraph()
    {
        int stat_type = vstat_stat_set.getSelectedStatisticType();
        if(vstat_stat_set.getDisplayGraph())
        {
            if(stat_type == TEMPERATURE)
            {
                graph_temperature.updateGraph();
            }
            else if(stat_type == WATER_VAPOR)
            {
                graph_water_vapor.updateGraph();
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                graph_relative_humidity.updateGraph();
            }
            else if(stat_type == PRECIP_WATER)
            {
                graph_precip_water.updateGraph();
            }
            else if(stat_type == K_TEMPERATURE)
            {
                graph_temperature_k.updateGraph();
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                graph_water_vapor_k.updateGraph();
            }
        }
        else
        {
            if(stat_type == TEMPERATURE)
            {
                table_temperature.updateTable();
            }
            else if(stat_type == WATER_VAPOR)
            {
                table_water_vapor.updateTable();
            }
            else if(stat_type == RELATIVE_HUMIDITY)
            {
                table_relative_humidity.updateTable();
            }
            else if(stat_type == PRECIP_WATER)
            {
                table_precip_water.updateTable();
            }
            else if(stat_type == K_TEMPERATURE)
            {
                table_temperature_k.updateTable();
            }
            else if(stat_type == K_WATER_VAPOR)
            {
                table_water_vapor_k.updateTable();
            }
        }
    }

    /**
     * All twelve views must hold the same stat set before newStatisticTypeSelected runs, because
     * that call immediately updates the view it adds.
     */
    public void addVstatData(VstatStatSet vstat_stat_set)
    {
        this.vstat_stat_set = vstat_stat_set;
        graph_temperature.addVstatData(vstat_stat_set);
        graph_water_vapor.addVstatData(vstat_stat_set);
        graph_relative_humidity.addVstatData(vstat_stat_set);
        graph_precip_water.addVstatData(vstat_stat_set);
        graph_temperature_k.addVstatData(vstat_stat_set);
        graph_water_vapor_k.addVstatData(vstat_stat_set);

        table_temperature.addVstatData(vstat_stat_set);
        table_water_vapor.addVstatData(vstat_stat_set);
        table_relative_humidity.addVstatData(vstat_stat_set);
        table_precip_water.addVstatData(vstat_stat_set);
        table_temperature_k.addVstatData(vstat_stat_set);
        table_water_vapor_k.addVstatData(vstat_stat_set);

        // Swaps in the view for the set's current type and mode, so a freshly loaded set is shown
        // correctly without a separate selection event.
        newStatisticTypeSelected();
    }

    public VstatStatSet getVstatStatSet()
    {
        return vstat_stat_set;
    }

    public void showDefaultState()
    {
    }

    /**
     * Replaces the single child with the view for the selected type and mode and refreshes that
     * view's content; an unknown type leaves the panel empty.
     */
    public void newStatisticTypeSelected()
    {
        // Removing everything first keeps the 1x1 grid holding exactly one view.
        removeAll();
        int stat_type = vstat_stat_set.getSelectedStatisticType();
        if(stat_type == TEMPERATURE)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_temperature);
                graph_temperature.updateGraph();
            }
            else
            {
                add(table_temperature);
                table_temperature.updateTable();
            }
        }
        else if(stat_type == WATER_VAPOR)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_water_vapor);
                graph_water_vapor.updateGraph();
            }
            else
            {
                add(table_water_vapor);
                table_water_vapor.updateTable();
            }
        }
        else if(stat_type == RELATIVE_HUMIDITY)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_relative_humidity);
                graph_relative_humidity.updateGraph();
            }
            else
            {
                add(table_relative_humidity);
                table_relative_humidity.updateTable();
            }
        }
        else if(stat_type == PRECIP_WATER)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_precip_water);
                graph_precip_water.updateGraph();
            }
            else
            {
                add(table_precip_water);
                table_precip_water.updateTable();
            }
        }
        else if(stat_type == K_TEMPERATURE)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_temperature_k);
                graph_temperature_k.updateGraph();
            }
            else
            {
                add(table_temperature_k);
                table_temperature_k.updateTable();
            }
        }
        else if(stat_type == K_WATER_VAPOR)
        {
            if(vstat_stat_set.getDisplayGraph())
            {
                add(graph_water_vapor_k);
                graph_water_vapor_k.updateGraph();
            }
            else
            {
                add(table_water_vapor_k);
                table_water_vapor_k.updateTable();
            }
        }
        // revalidate lays out the new child and repaint clears what the removed view drew; without
        // them the old view can stay on screen.
        revalidate();
        repaint();
    }
}
