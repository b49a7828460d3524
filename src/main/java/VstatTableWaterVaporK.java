import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Shows one statistics table for a VstatStatSet. The GridLayout(1,1) holds only the current scroll
 * pane, which is replaced whole on every rebuild.
 */
public class VstatTableWaterVaporK extends JPanel {
  private PdispWindow parent;

  private JTable table;
  private JScrollPane scrollpane;
  private JViewport viewport;

  private VstatStatSet           vstat_stat_set;
  private VstatTableWaterVaporKSettings current_settings;


  /**
   *  Creates the WaterVaporK Stat Table panel.
   */
  public VstatTableWaterVaporK(PdispWindow parent) {
    // No table exists until addVstatData or updateTable triggers a rebuild, so the save and image
    // methods need one of those to have run first.
    this.parent = parent;

    setBackground(Color.white);
    setLayout(new GridLayout(1,1));
  }


  /**
   *  Render this panel (minus the scrollpane) into a graphics2d object.
   */
  public void makeImage(Graphics2D g, int x, int y, int width, int height) {
    // The orange fill covers the requested area, but the table then paints at the graphics origin,
    // not at x and y.
    g.setColor(Color.orange);
    g.fillRect(x, y, width, height);
    g.setColor(Color.black);
    table.paint(g);
  }


  /**
   *  Save the table to a plain text file.
   */
  public void saveTableAsText(String filename) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(
          new BufferedWriter(
              new FileWriter(filename)
          )
      );

      TableModel model = table.getModel();
      // The extra row is the header that getTableCellValues places at index 0.
      int row_cnt = model.getRowCount() + 1;  //header row plus data rows
      int col_cnt = model.getColumnCount();
      int offset = 0;  //offset for writing data beginning on a row further down

      String[][] cell_values = getTableCellValues();

      // Data cells come back with a trailing newline. It is stripped here so it neither counts
      // toward column width nor reaches the file. Header cells carry none.
      for( int i=0; i < row_cnt; ++i ) {
        for( int j=0; j < col_cnt; ++j ) {
          if( cell_values[i][j].endsWith("\n") )
            cell_values[i][j] = cell_values[i][j].substring(0,cell_values[i][j].length()-1);
        }
      }

      //determine widths of each column
      int[] col_width = new int[col_cnt];
      for( int j=0; j < col_cnt; ++j ) {
        col_width[j] = 0;

        for( int i=0; i < row_cnt; ++i ) {
          // Example: if the longest entry in a column is 7 characters, the column is padded to 12,
          // leaving at least five spaces before the next column.
          col_width[j] = Math.max(col_width[j], cell_values[i][j].length());
        }

        col_width[j] += 5;
      }

      String row_data;
      for( int i=0; i < row_cnt; ++i ) {
        row_data = "";

        for( int j=0; j < col_cnt; ++j ) {
          String cell_data = cell_values[i][j];

          //add spaces to pad the column
          for( int len=cell_data.length(); len < col_width[j]; ++len )
            cell_data += " ";

          row_data += cell_data;
        }

        out.println(row_data);
      }

      out.flush();
      out.close();
      if( out.checkError() )
        throw new IOException("Unable to write " + filename);

      JOptionPane.showMessageDialog(parent, "A new file has been created containing\n" +
              "the table.", "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
    }
    catch(Exception e) {
      ErrorHandler.handleError("An error occurred while saving the raw data.", "VstatTableWaterVaporK",
                               "saveTableAsText", e, false);
    }
    finally {
      if( out != null ) out.close();
    }
  }


  /**
   *  Save the table to a Comma Separated Values text file.
   */
  public void saveTableAsCSV(String filename) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(
          new BufferedWriter(
              new FileWriter(filename)
          )
      );

      TableModel model = table.getModel();
      int row_cnt = model.getRowCount() + 1;  //header row plus data rows
      int col_cnt = model.getColumnCount();
      int offset = 0;  //offset for writing data beginning on a row further down

      String[][] cell_values = getTableCellValues();

      // Strip the newline that getTableCellValues appends to every data cell.
      for( int i=0; i < row_cnt; ++i ) {
        for( int j=0; j < col_cnt; ++j ) {
          if( cell_values[i][j].endsWith("\n") )
            cell_values[i][j] = cell_values[i][j].substring(0,cell_values[i][j].length()-1);
        }
      }

      String row_data;
      for( int i=0; i < row_cnt; ++i ) {
        row_data = "";

        for( int j=0; j < col_cnt; ++j ) {
          // Cells are joined with a comma and a space and written without quoting.
          if( j > 0 ) row_data += ", ";
          row_data += cell_values[i][j];
        }

        out.println(row_data);
      }

      out.flush();
      out.close();
      if( out.checkError() )
        throw new IOException("Unable to write " + filename);

      JOptionPane.showMessageDialog(parent, "A new file has been created containing\n" +
              "the table.", "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
    }
    catch(Exception e) {
      ErrorHandler.handleError("An error occurred while saving the raw data.", "VstatTableWaterVaporK",
                               "saveTableAsCSV", e, false);
    }
    finally {
      if( out != null ) out.close();
    }
  }


  /**
   *  Save the table to an Excel Spreadsheet.
   */
  public void saveTableAsExcel(String filename) {
    try {
      HSSFWorkbook wb = new HSSFWorkbook();
      wb.getCreationHelper();

      //numeric cells are shown with one decimal place
      String style_format = "0.0";
      CellStyle style = wb.createCellStyle();
      org.apache.poi.ss.usermodel.DataFormat format = wb.createDataFormat();
      style.setDataFormat(format.getFormat(style_format));

      Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName("Water Vapor K Stats"));

      TableModel model = table.getModel();
      int row_cnt = model.getRowCount() + 1;  //header row plus data rows
      int col_cnt = model.getColumnCount();
      int offset = 0;  //offset for writing data beginning on a row further down

      String[][] cell_values = getTableCellValues();

      for( int i=0; i < row_cnt; ++i ) {
        // Sheet row i matches cell_values row i, so sheet row 0 holds the headers.
        Row row = sheet.createRow((short)(offset + i));
        for( int j=0; j < col_cnt; ++j ) {
          Cell cell = row.createCell(j);

          try {
            // Any cell that parses as a float becomes numeric with the one-decimal style, so a
            // pressure of "550" shows as 550.0. Blank cells and Min/Max K cells with the "(record
            // n)" suffix fail to parse and are stored as text.
            cell.setCellValue(Float.parseFloat(cell_values[i][j]));
            if( style != null ) cell.setCellStyle(style);
          }
          catch(NumberFormatException nfe) {
            cell.setCellValue(new HSSFRichTextString(cell_values[i][j].endsWith("\n") ?
                cell_values[i][j].substring(0,cell_values[i][j].length()-1) : cell_values[i][j]));
            cell.setCellType(CellType.STRING);
          }
        }
      }

      //Dynamically size the columns, but not the rows
      for( int j=0; j < col_cnt; ++j )
        sheet.autoSizeColumn(j);

      // The workbook is built in memory and written only after every cell is filled. An exception
      // before this point leaves no file.
      try( FileOutputStream fileOut = new FileOutputStream(filename) ) {
        wb.write(fileOut);
      }

      JOptionPane.showMessageDialog(parent, "A new file has been created containing\n" +
              "the table.", "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
    }
    catch(Exception e) {
      ErrorHandler.handleError("An error occurred while saving the spreadsheet to: " + filename,
                               "VstatTableWaterVaporK", "saveTableAsExcel", e, false);
    }
  }


  /**
   *  Returns a 2-dimensional string array with the table's contents converted to text form (with tags removed).
   *  The first row of the array will contain the table header names.
   */
  private String[][] getTableCellValues() {
    // The result has rowCount+1 rows: headers at index 0 and model row i at index i+1. Every slot
    // starts as "" so none is null.
    TableModel model = table.getModel();
    int row_cnt = model.getRowCount();
    int col_cnt = model.getColumnCount();

    String[][] val = new String[row_cnt + 1][col_cnt];
    for( int i=0; i < row_cnt + 1; ++i )
      for( int j=0; j < col_cnt; ++j )
        val[i][j] = "";

    //read column headers
    for( int j=0; j < col_cnt; ++j ) {
      String column_name = model.getColumnName(j);
      // Tag removal also turns the "\n" in headers such as "Sample\nSize" into a space, giving
      // "Sample Size".
      val[0][j] = removeTagsFromText(column_name);
    }

    //read table data
    for( int i=0; i < row_cnt; ++i ) {
      for( int j=0; j < col_cnt; ++j ) {
        // The cast holds because both table builders fill every cell with a String.
        String cell_value = (String)model.getValueAt(i,j);
        // Every save method strips this appended newline again.
        val[i+1][j] = removeTagsFromText(cell_value) + "\n";
      }
    }

    return val;
  }


  /**
   *  Add Vstat data to the window.  Must be called before anything will be displayed.
   */
  public void addVstatData(VstatStatSet v) {
    vstat_stat_set = v;
    settingsChanged();
  }


  /**
   *  Call this to update the displayed statistics.
   */
  public void updateTable() {
    settingsChanged();
  }


  /**
   *  Call when the plot colors have changed to update the table.
   */
  public void updateColors() {
  }


  /**
   *  Called when the table should be rebuilt with some other appearance changes.
   */
  private void settingsChanged() {
    // Without a stat set the previous settings are kept. rebuildTable then shows the empty
    // placeholder and does not read them.
    if( vstat_stat_set != null)
      current_settings = vstat_stat_set.getWaterVaporKTableSettings();

    rebuildTable();
  }


  /**
   *  Rebuilds the table based on current settings.
   */
  private void rebuildTable() {
    // Removing the old pane first keeps the single-cell layout holding only the new table.
    if( scrollpane != null ) remove(scrollpane);


    if( vstat_stat_set != null ) {
      scrollpane = buildProfileDataTable();
    }
    else {
      scrollpane = buildEmptyProfileDataTable();
    }

    viewport = scrollpane.getViewport();

    add(scrollpane);
    // The child component was swapped after layout, so the panel must be laid out and painted
    // again.
    revalidate();
    repaint();
  }


  /**
   *  Builds the table of water vapor K statistics for each pressure level.
   */
  private JScrollPane buildProfileDataTable() {
    // Every per-profile array is indexed like show_profiles, and a profile gets columns only where
    // show_profiles[i] is true.
    boolean show_profiles[] = vstat_stat_set.getShowProfiles();
    int num_profiles = show_profiles.length;

    //access all data objects
    Profile sample_size[] = new Profile[num_profiles];
    Profile mean[] = new Profile[num_profiles];

    Profile baseline_mean = vstat_stat_set.getWaterVaporKBaselineMean();
    Profile min_K[] = new Profile[num_profiles];
    Profile min_K_rec[] = new Profile[num_profiles];
    Profile max_K[] = new Profile[num_profiles];
    Profile max_K_rec[] = new Profile[num_profiles];
    Profile avg_time[] = new Profile[num_profiles];
    Profile avg_abs_time[] = new Profile[num_profiles];
    Profile avg_dist[] = new Profile[num_profiles];

    for( int i=0; i < num_profiles; ++i ) {
      sample_size[i]  = vstat_stat_set.getWaterVaporKSampleSize(i);
      mean[i]         = vstat_stat_set.getWaterVaporKMean(i);

      min_K[i]        = vstat_stat_set.getWaterVaporKMinK(i);
      min_K_rec[i]    = vstat_stat_set.getWaterVaporKMinKRec(i);

      max_K[i]        = vstat_stat_set.getWaterVaporKMaxK(i);
      max_K_rec[i]    = vstat_stat_set.getWaterVaporKMaxKRec(i);

      avg_time[i]     = vstat_stat_set.getWaterVaporKAvgTime(i);
      avg_abs_time[i] = vstat_stat_set.getWaterVaporKAvgAbsTime(i);
      avg_dist[i]     = vstat_stat_set.getWaterVaporKAvgDistance(i);
    }

    String[] profile_labels = vstat_stat_set.getProfileNames();

    //build table columns
    Vector table_cols = new Vector();

    // Columns are added in a fixed order that the row-building code below must follow exactly.
    // Adding or moving a column in only one place shifts every later value under the wrong header.
    table_cols.add("Pressure");

    if( current_settings.getShowSampleSize() )
      table_cols.add("Sample\nSize");

    if( current_settings.getShowBaselineMean() )
      table_cols.add("Baseline\nMean");

    if( current_settings.getShowMean() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nMean"    );
    }

    if( current_settings.getShowMinK() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nMin K");
    }

    if( current_settings.getShowMaxK() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nMax K");
    }

    if( current_settings.getShowAvgTime() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nAvg Time");
    }

    if( current_settings.getShowAvgAbsTime() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nAvg Abs Time");
    }

    if( current_settings.getShowAvgDist() ) {
      for( int i=0; i < show_profiles.length; ++i )
        if( show_profiles[i] ) table_cols.add(profile_labels[i] + "\nAvg Dist");
    }

    //build the table rows
    Vector table_data = new Vector();

    float[] wv_pressures = vstat_stat_set.getWaterVaporPressures();
    // range[0] is the lower bound and range[1] the upper, both inclusive.
    float[] range = current_settings.getSelectedPressureRange();

    for( int p=0; p < wv_pressures.length; ++p ) {
      // Levels whose sample size is not above the stat set's cutoff are left out entirely rather
      // than shown as blank rows.
      if( wv_pressures[p] >= range[0] && wv_pressures[p] <= range[1] &&
          vstat_stat_set.isSampleSizeAboveCutoff(wv_pressures[p]) ) {

        Vector row = new Vector();

        row.add(buildPressureLabel(wv_pressures[p]));

        if( current_settings.getShowSampleSize() ) {
          // The sample size column always reads the first profile, so at least one profile must
          // exist when it is shown.
          float val = sample_size[0].getVal(wv_pressures[p]);
          // A value of -32768.0f is treated as no value and shown as a single space, which the
          // Excel export stores as text.
          if( val != -32768.0f )
            row.add("" + (int)val);
          else
            row.add(" ");
        }

        if( current_settings.getShowBaselineMean() ) {
          float val = baseline_mean.getVal(wv_pressures[p]);
          if( val != -32768.0f )
            row.add(EdgeUtils.significantDigits(val,2));
          else
            row.add(" ");
        }

        if( current_settings.getShowMean() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = mean[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2));
              else
                row.add(" ");
            }
          }
        }

        if( current_settings.getShowMinK() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = min_K[i].getVal(wv_pressures[p]);
              // The record number is read even when there is no value, but it is only shown next
              // to a value, as in "... (record 17)".
              int record_num = (int)min_K_rec[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2) + " (record " + record_num + ")");
              else
                row.add(" ");
            }
          }
        }

        if( current_settings.getShowMaxK() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = max_K[i].getVal(wv_pressures[p]);
              int record_num = (int)max_K_rec[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2) + " (record " + record_num + ")");
              else
                row.add(" ");
            }
          }
        }

        if( current_settings.getShowAvgTime() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = avg_time[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2));
              else
                row.add(" ");
            }
          }
        }

        if( current_settings.getShowAvgAbsTime() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = avg_abs_time[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2));
              else
                row.add(" ");
            }
          }
        }

        if( current_settings.getShowAvgDist() ) {
          for( int i=0; i < num_profiles; ++i ) {
            if( show_profiles[i] ) {
              float val = avg_dist[i].getVal(wv_pressures[p]);
              if( val != -32768.0f )
                row.add(EdgeUtils.significantDigits(val,2));
              else
                row.add(" ");
            }
          }
        }

        table_data.add(row);
      } //end if valid pressure
    } //end loop for each pressure


    // Each row Vector has exactly one entry per name in table_cols.
    table = new JTable(table_data, table_cols);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.gray);
    // Reordering only changes the view. The save methods read the model, so files keep the build
    // order.
    table.getTableHeader().setReorderingAllowed(true); //allow column reorder

    //enable this class to render multi-line table headers
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // AUTO_RESIZE_OFF keeps the preferred widths set below. The header renderer must be in place
    // before widths are measured, because the width pass asks each column's header renderer for
    // its size.
    MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
    Enumeration enumx = table.getColumnModel().getColumns();
    while (enumx.hasMoreElements()) {
      ((TableColumn) enumx.nextElement()).setHeaderRenderer(headerRenderer);
    }

    //size columns and rows as needed to show the entire contents
    adjustTableColumnPreferredWidths(table,5);
    // Row heights follow column 0, the pressure label, only. Other columns do not affect them.
    adjustTableRowPreferredHeights(table);

    //make text centered in the columns (but not of the header)
    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
    dtcr.setHorizontalAlignment(SwingConstants.CENTER);
    // One centered renderer is shared by every column.
    for( int i=0; i < table_cols.size(); ++i )
      table.getColumnModel().getColumn(i).setCellRenderer(dtcr);

    return new JScrollPane(table);
  }


  /**
   *  Builds a basic empty table for when there is no data to show.
   */
  private JScrollPane buildEmptyProfileDataTable() {
    //setup the column headers
    Vector table_cols = new Vector();

    // The placeholder has five columns and ten rows of single spaces. Header reordering is off
    // here, unlike in the data table.
    table_cols.add("Pressure");
    table_cols.add("Platform 1");
    table_cols.add("Platform 2");
    table_cols.add("Platform 3");
    table_cols.add("Platform 4");

    //add the rows
    Vector table_data = new Vector();

    for( int i=0; i < 10; ++i ) {
      Vector row = new Vector();

      row.add(" ");
      row.add(" ");
      row.add(" ");
      row.add(" ");
      row.add(" ");

      table_data.add(row);
    }

    //build the table and empty scrollpane container
    table = new JTable(table_data, table_cols);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.setGridColor(Color.gray);
    table.getTableHeader().setReorderingAllowed(false);

    //enable this class to render multi-line table headers
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
    Enumeration enumx = table.getColumnModel().getColumns();
    while (enumx.hasMoreElements()) {
      ((TableColumn) enumx.nextElement()).setHeaderRenderer(headerRenderer);
    }

    //size columns and rows as needed to show the entire contents
    adjustTableColumnPreferredWidths(table,5);
    adjustTableRowPreferredHeights(table);

    //make text centered in the columns (but not of the header)
    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
    dtcr.setHorizontalAlignment(SwingConstants.CENTER);
    for( int i=0; i < table_cols.size(); ++i )
      table.getColumnModel().getColumn(i).setCellRenderer(dtcr);

    return new JScrollPane(table);
  }


  /**
   *  Adjusts column widths to the width of the largest cell in each.  Space (pixels) can
   *  be added to each column width by passing in an integer with the desired number of pixels to add.
   */
  private void adjustTableColumnPreferredWidths(JTable table, int space) {
    // Negative padding is treated as zero.
    if( space < 0 ) space = 0;

    TableColumnModel columnModel = table.getColumnModel();
     // for each column with name...
     for( int col=0; col < table.getColumnCount(); col++ ) {
       TableColumn tableColumn = columnModel.getColumn(col);

       // compute header width
       TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
       // Falls back to the table header's default renderer when a column has none.
       if( headerRenderer == null ) {
         headerRenderer = table.getTableHeader().getDefaultRenderer();
       }
       Component headerComp = headerRenderer.getTableCellRendererComponent(
           table, tableColumn.getHeaderValue(), false, false, 0, col);
       int headerWidth = headerComp.getPreferredSize().width;

       // compute cell widths for each row
       int cellWidth = headerWidth;
       for( int row=0; row < table.getRowCount(); row++ ) {
         TableCellRenderer renderer = table.getCellRenderer(row, col);
         // prepareRenderer measures the cell as the table would actually render it, with its real
         // value.
         Component comp = table.prepareRenderer(renderer, row, col);
         int width = comp.getPreferredSize().width;
         // Width starts at the header width, so a column is never narrower than its heading.
         // Example: header 60 px, widest cell 80 px, space 5 gives a preferred width of 85.
         cellWidth = Math.max(cellWidth, width);
       }

       // set column width to maximum of cell and header width
       tableColumn.setPreferredWidth(cellWidth + space);
     }
  }


  /**
   *  Adjust row heights to the height of the first cell in each.
   */
  private void adjustTableRowPreferredHeights(JTable table) {
    for( int row=0; row < table.getRowCount(); row++ ) {
      // Only column 0 decides each row's height.
      TableCellRenderer renderer = table.getCellRenderer(row, 0);
      Component comp = renderer.getTableCellRendererComponent(table,
          table.getValueAt(row,0), false, false, row, 0);
      int height = comp.getPreferredSize().height;
      table.setRowHeight(row, height);
    }
  }


  /**
   *  Remove all html tags from text.
   */
  private String removeTagsFromText(String s) {
    // A null input yields "".
    String new_s = "";
    if( s != null ) {
      // The colour tags are replaced by text labels before stripping, so their meaning survives as
      // " (DT)", " (DD)" or " (WV)".
      s = s.replace("&nbsp","");
      s = s.replace("<font color=#FF0000>"," (DT)");
      s = s.replace("<font color=#0000FF>"," (DD)");
      s = s.replace("<font color=#00AA00>"," (WV)");

      for( int i=0; i < s.length(); ++i ) {
        char c = s.charAt(i);
        // Everything from '<' through the matching '>' is dropped. A '<' with no closing '>' drops
        // the rest of the string.
        if( c == '<' ) {
          //skip to the end of the tag, stopping at the end of the string
          while( c != '>' && i + 1 < s.length() ) {
            ++i;
            c = s.charAt(i);
          }
        }
        else if( c == '\n' ) {
          // Newlines become spaces so each value stays on one line in the saved files.
          new_s += ' ';
        }
        else
          new_s += c;
      } //end for each character in the string
    }

    return new_s;
  }


  /**
   *  Build the pressure label for a record, such as "550".
   */
  private String buildPressureLabel(float pres) {
    String s = "";

    // Whole values print with no decimals, for example 550.0 gives "550".
    if( pres % 1.0f == 0 )
      s = ((int)pres) + "";
    else {
      // Fractional values above 5 are truncated toward zero, for example 550.5 gives "550". Values
      // of 5 or less go to EdgeUtils.significantDigits with 2.
      if( pres > 5.0f )
        s = ((int)pres) + "";
      else
        s = EdgeUtils.significantDigits(pres,2) + "";
    }

    return s;
  }

}
