import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

// The RawDataTablePanel is used to display the raw profile data from ancillary data
// collocations in an HTML table.

public class RawDataTablePanel extends JPanel implements ActionListener, ChangeListener
{

   //==============================================================
   // private data
   //==============================================================

   private PdispWindow parent;

   private JTable            table;
   private JScrollPane       scrollpane;
   private JViewport         viewport;

   private JCheckBox [] profile_selection_box;

   private PdispAncillaryData ancillary_data;

   private int        [] profile_group_numbers;
   private int           num_profiles;

   // For text file output
   // The vector table_cell_vector is a vector of Strings[]'s; each element of the vector
   // contains a table row, and each String[] has an element for every column in the table
   // (including the pressure column).
   private Vector        table_cell_vector;


   //==============================================================
   // methods
   //==============================================================

   public RawDataTablePanel( PdispWindow parent_window )
   {
      parent = parent_window;

      // Set panel layout

      setLayout( new BorderLayout() );


      // Build the top panel (containing profile type description labels)

      JLabel   temperature_label = new JLabel( "Temperature     " );
      JLabel   dewpoint_temperature_label = new JLabel( "Dewpoint Temperature     " );
      dewpoint_temperature_label.setForeground( Color.red );
      JLabel   dewpoint_depression_label = new JLabel( "Dewpoint Depression     " );
      dewpoint_depression_label.setForeground( Color.blue );
      JLabel   water_vapor_mixing_ratio_label = new JLabel( "Water Vapor Mixing Ratio" );
      water_vapor_mixing_ratio_label.setForeground( new Color(0, 150, 0) );

      JPanel top_panel = new JPanel();
      top_panel.setBackground( Color.white );
      top_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
      top_panel.add( temperature_label );
      top_panel.add( dewpoint_temperature_label );
      top_panel.add( dewpoint_depression_label );
      top_panel.add( water_vapor_mixing_ratio_label );


      add( top_panel, BorderLayout.NORTH );


      // Build the panel containing the buttons that allow the user to choose which profiles
      // are to be displayed in the table

      ScrollingPanel side_panel = new ScrollingPanel();
      side_panel.setLayout( new StackLayout() );


      // Checkbox index i must refer to the same profile as index i of the ancillary data arrays
      // used later.
      num_profiles = parent.pdisp_file_data.getNumberOfProfiles();
      profile_group_numbers = new int[num_profiles];
      profile_selection_box = new JCheckBox[num_profiles];

      String iprofile_name;
      for ( int iprofile=0; iprofile<num_profiles; iprofile++ )
      {
         iprofile_name = parent.pdisp_file_data.getProfileName( iprofile );

         profile_selection_box[iprofile] = new JCheckBox( iprofile_name );
         profile_selection_box[iprofile].setSelected( parent.window_settings.getAncillaryProfileSelection(iprofile) );
         profile_selection_box[iprofile].addActionListener( this );

         side_panel.add( profile_selection_box[iprofile] );

         profile_group_numbers[iprofile] = parent.pdisp_file_data.getProfileGroupNumber( iprofile );
      } // end for ( iprofile )



      add( side_panel, BorderLayout.WEST );

   } // end public RawDataTablePanel()


   //---------------------------------------------------------

   public void actionPerformed( ActionEvent event )
   {
      // Any checkbox action on this panel is used as a signal to update the contents of
      // the profile table.


      Object event_source = event.getSource();

      if ( event_source instanceof JCheckBox )
      {
         // If the control key is pressed when a mouse click event occurs for any of the
         // check boxes in side_panel, then the state of all checkboxes will be set to
         // match the state of the checkbox that the mouse was clicked on.

         if ( (event.getModifiers() & ActionEvent.CTRL_MASK) != 0 )
         {
            // setSelected does not fire ActionEvents, so setting all boxes here does not re-enter
            // this method.
            JCheckBox source = (JCheckBox)event.getSource();

            boolean set_selected = false;
            if ( source.isSelected() ) set_selected = true;

            for ( int i=0; i<profile_selection_box.length; i++ )
            {
               profile_selection_box[i].setSelected( set_selected );
            }
         }

         // The table is rebuilt first. Then every box's state, including disabled ones, is saved
         // to window_settings.
         showMatchup();

         for ( int i=0; i<profile_selection_box.length; i++ )
         {
            parent.window_settings.setAncillaryProfileSelection( i, profile_selection_box[i].isSelected() );
         }

      } // end if


   } // end public void actionPerformed( ActionEvent )


   //---------------------------------------------------------

   public void stateChanged( ChangeEvent event )
   {
      Point viewport_position = viewport.getViewPosition();
      int row = table.rowAtPoint( viewport_position );
      if ( row < 0 ) return;

      // Row 0 is stored as pressure 0. Because findLastPressureRow keeps row 0 unless some row's
      // pressure is at most the stored value, a restore from 0 normally lands on the first row
      // again.
      if ( row == 0 )
      {
         parent.window_settings.setAncillaryLastTopPressure( 0 );
      }
      else
      {
         // The pressure cell may be HTML padded with blank lines, e.g.
         // "<html>850<br>&nbsp<br>&nbsp<br>&nbsp</html>". Stripping the tags leaves "850" for
         // parseFloat.
         String pressure_column_text = (String)table.getModel().getValueAt( row, 0 );
         pressure_column_text = removeTagsFromText( pressure_column_text );

         // If the text does not parse, the previously stored top pressure is kept unchanged.
         try
         {
            float pressure = Float.parseFloat( pressure_column_text );
            parent.window_settings.setAncillaryLastTopPressure( pressure );
         }
         catch ( NumberFormatException e )
         {
         }

      } // end else


   } // end public void stateChanged( ChangeEvent )


   //---------------------------------------------------------

   public void printRawData()
   {
      try
      {
         // JTable.print() shows a print dialog and blocks until printing ends. A false result
         // means the user cancelled.
         if ( table.print() )
         {
         }
         else
         {
         }
      }
      catch ( PrinterException pe )
      {
      }

   } // end public void printRawData()


   //---------------------------------------------------------

   public void displayCollocation( PdispAncillaryData data )
   {
      // table, scrollpane and viewport exist only after this method has run once. stateChanged and
      // printRawData depend on them.
      ancillary_data = data;

      // Enabled states must be refreshed before the table is rebuilt, because
      // buildProfileDataTable skips disabled boxes.
      updateProfileSelectionBoxEnabled();

      showMatchup();

   } // end public void displayCollocation()


   //=============================================================================



   private void showMatchup()
   {
      // The whole table is rebuilt on each call. The old scroll pane is removed first so that only
      // one occupies CENTER.
      if ( scrollpane != null ) remove( scrollpane );

      scrollpane = buildProfileDataTable();
      viewport = scrollpane.getViewport();

      // The viewport change listener is attached only after this programmatic scroll, so restoring
      // the saved position does not immediately write a new top pressure back into
      // window_settings.
      int row = this.findLastPressureRow();
      table.scrollRectToVisible( table.getCellRect( row, 0, true ) );


      // Adding a change listener to the viewport causes it to store the top pressure in
      // the viewport whenever it changes.

      viewport.addChangeListener( this );

      add( scrollpane, BorderLayout.CENTER );

      revalidate();
      repaint();

   } // end private void showMatchup()


   //---------------------------------------------------------

   private int findLastPressureRow()
   {
      int row_at_last_pressure = 0;

      float scroll_to_pressure = parent.window_settings.getAncillaryLastTopPressure();


      // Rows are sorted by ascending pressure, so this keeps the last row whose pressure is at or
      // below the stored value. For example, rows 100, 200, 300 with a stored 250 give row 1
      // (200). If no row qualifies, the result stays 0.
      for ( int irow=0; irow < table.getRowCount(); irow++ )
      {
         String pressure_column_text = (String)table.getModel().getValueAt( irow, 0 );
         pressure_column_text = removeTagsFromText( pressure_column_text );

         try
         {
            float pressure = Float.parseFloat( pressure_column_text );
            if ( pressure <= scroll_to_pressure ) row_at_last_pressure = irow;
         }
         catch ( NumberFormatException e )
         {
         }

      } // end for ( irow )


      return row_at_last_pressure;
      
   } // end private int findLastPressureRow()

   
   //---------------------------------------------------------

   private void updateProfileSelectionBoxEnabled()
   {
      // At least one of the profiles of temperature, dewpoint temperature, and water
      // vapor mixing ratio must exist and contain data in order to enable the selection
      // box for that profile.

      Profile [] temperature_profiles      = ancillary_data.getTemperatureProfiles();
      Profile [] dewpoint_profiles         = ancillary_data.getDewpointProfiles();
      Profile [] water_vapor_mixing_ratios = ancillary_data.getWaterVaporProfiles();

      // The checkbox array and the dewpoint and mixing ratio arrays are indexed with the same
      // profile index. Each must be at least as long as the temperature array.
      for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
      {
         boolean enable_checkbox = false;

         if ( (temperature_profiles[iprofile] != null) &&
              (temperature_profiles[iprofile].getNumberOfPoints() > 0) )
         {
            enable_checkbox = true;
         }


         if ( (dewpoint_profiles[iprofile] != null) &&
              (dewpoint_profiles[iprofile].getNumberOfPoints() > 0) )
         {
            enable_checkbox = true;
         }

         if ( (water_vapor_mixing_ratios[iprofile] != null) &&
              (water_vapor_mixing_ratios[iprofile].getNumberOfPoints() > 0) )
         {
            enable_checkbox = true;
         }


         profile_selection_box[iprofile].setEnabled( enable_checkbox );

      } // end for ( iprofile )


   } // end private void updateProfileSelectionBoxEnabled()


   //---------------------------------------------------------

   private JScrollPane buildProfileDataTable()
   {
      // Retrieve profile data and build a vector containing all the profile levels.
      //
      // The platform name (followed by the profile name, if it is not the same as the
      // platform name) will be used as the table column header string.

      String [] platform_names = ancillary_data.getPlatformNames();
      String [] profile_names  = ancillary_data.getProfileNames();

      Profile [] temperature_profiles      = ancillary_data.getTemperatureProfiles();
      Profile [] dewpoint_profiles         = ancillary_data.getDewpointProfiles();
      Profile [] water_vapor_mixing_ratios = ancillary_data.getWaterVaporProfiles();

      Vector pressure_levels = new Vector();

      // A profile contributes only if its box is both enabled (it has data) and selected by the
      // user.
      for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
      {
         if ( !profile_selection_box[iprofile].isEnabled() ) continue;
         if ( !profile_selection_box[iprofile].isSelected() ) continue;


         int num_points = 0;

         if ( temperature_profiles[iprofile] != null )
         {
            num_points = temperature_profiles[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = temperature_profiles[iprofile].getPressure( ilevel );

               // Float.equals compares exact bit patterns, so pressures that differ only in the
               // last bit become separate rows. The contains() check makes each distinct level
               // appear once across all selected profiles and quantities.
               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( temperature profile exists )


         if ( dewpoint_profiles[iprofile] != null )
         {
            num_points = dewpoint_profiles[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = dewpoint_profiles[iprofile].getPressure( ilevel );

               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( dewpoint profile exists )


         if ( water_vapor_mixing_ratios[iprofile] != null )
         {
            num_points = water_vapor_mixing_ratios[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = water_vapor_mixing_ratios[iprofile].getPressure( ilevel );

               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( water_vapor_mixing_ratios[iprofile] != null )


      } // end for ( iprofile )


      // Copy the pressure levels from the pressure level vector to an array.  Then sort
      // the array from smallest to largest for better viewing.

      float [] pressures = new float[pressure_levels.size()];

      for ( int ielement=0; ielement<pressure_levels.size(); ielement++ )
      {
         Float pressure = (Float)pressure_levels.elementAt( ielement );
         pressures[ielement] = pressure.floatValue();
      }

      // Pressures are sorted ascending. stateChanged and findLastPressureRow rely on this order
      // when saving and restoring the scroll position.
      Arrays.sort( pressures );


      // The first column header string will be the pressure.  Count the number of profile
      // sets that will be added to the table and use this to determine how many columns
      // are in the table.

      Vector column_names = new Vector();
      column_names.add( "Pressure" );

      for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
      {
         if ( !profile_selection_box[iprofile].isEnabled() ) continue;
         if ( !profile_selection_box[iprofile].isSelected() ) continue;

         String column_name = platform_names[iprofile];

         // The header joins platform and profile with "\n". Once tags are stripped for the text
         // copy, removeTagsFromText turns that newline into a space.
         if ( !platform_names[iprofile].equals( profile_names[iprofile] ) )
         {
            column_name = column_name + "\n" + profile_names[iprofile];
         }

         column_names.add( column_name );
      }

      // Copy the column names Vector to the column names array and remove any HTML
      // formatting tags.

      String [] column_headers = new String[column_names.size()];

      for ( int i=0; i<column_names.size(); i++ )
      {
         column_headers[i] = removeTagsFromText( (String)column_names.elementAt(i) );
      }

      // Create the table cell Vector for use in generating text file output
      // The vector data ordering matches the column headers, pressure levels, and data
      // requirements defined below.
      //
      // Create the column header array (with HTML formatting removed) and add it as the
      // first element of the table cell vector.

      table_cell_vector = new Vector();
      // Element 0 of table_cell_vector is the header array. Each later element is one tag-free
      // String[] per pressure row, in the same column order as the table.
      table_cell_vector.add( column_headers );


      String END_TAG     = "</font>";


      String DD_COLOR    = "<font color=#0000FF>";
      String DT_COLOR    = "<font color=#FF0000>";
      String WV_COLOR    = "<font color=#00AA00>";


      // Create a vector to store all the profile data.  The first column will be
      // pressure; each data cell holds the temperature, dewpoint temperature, dewpoint
      // depression (when both temperature and dewpoint temperature are available) and
      // water vapor mixing ratio on separate lines.

      float UNDEFINED = -32768f;


      Vector table_cell_data = new Vector();

      for ( int i=0; i<pressures.length; i++ )
      {
         Vector row_data = new Vector();
         boolean more_than_one_row = false;

         float pressure = pressures[i];

         String pressure_text = EdgeUtils.significantDigits( pressure, 3 );
         row_data.add( pressure_text );

         for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
         {
            if ( !profile_selection_box[iprofile].isEnabled() ) continue;
            if ( !profile_selection_box[iprofile].isSelected() ) continue;


            // A value equal to UNDEFINED is treated as missing. An absent profile for this index
            // leaves its quantity at UNDEFINED.
            float temperature              = UNDEFINED;
            float dewpoint_temperature     = UNDEFINED;
            float water_vapor_mixing_ratio = UNDEFINED;

            if ( temperature_profiles[iprofile] != null )
            {
               temperature = temperature_profiles[iprofile].getVal( pressure );
            }

            if ( dewpoint_profiles[iprofile] != null )
            {
               dewpoint_temperature = dewpoint_profiles[iprofile].getVal( pressure );
            }

            if ( water_vapor_mixing_ratios[iprofile] != null )
            {
               water_vapor_mixing_ratio = water_vapor_mixing_ratios[iprofile].getVal( pressure );
            }


            String column_text = "<html>";

            if ( temperature == UNDEFINED )
            {
               column_text = column_text + "&nbsp";
            }
            else
            {
               column_text = column_text + EdgeUtils.twoDigits( temperature );
            }

            // A cell grows to four lines (T, DT, DD, WV) whenever dewpoint or mixing ratio is
            // defined. Each missing line gets a blank so the colored values keep their fixed line
            // positions.
            if ( (dewpoint_temperature != UNDEFINED) || (water_vapor_mixing_ratio != UNDEFINED) )
            {
               column_text = column_text + "<br>";
               more_than_one_row = true;

               if ( dewpoint_temperature == UNDEFINED )
               {
                  column_text = column_text + "&nbsp<br>";
               }
               else
               {
                  column_text = column_text + DT_COLOR + EdgeUtils.twoDigits(dewpoint_temperature) + END_TAG + "<br>";
               }

               // Dewpoint depression is shown only when both inputs are defined. For example, 20.5
               // - 15.25 gives 5.25.
               if ( (temperature != UNDEFINED) && (dewpoint_temperature != UNDEFINED) )
               {
                  float dewpoint_depression = temperature - dewpoint_temperature;

                  column_text = column_text + DD_COLOR + EdgeUtils.twoDigits(dewpoint_depression) + END_TAG + "<br>";
               }
               else
               {
                  column_text = column_text + "&nbsp<br>";
               }

               if ( water_vapor_mixing_ratio != UNDEFINED )
               {
                  // The mixing ratio is shown with one more significant digit than
                  // calculatePrecision returns for it.
                  int precision = EdgeUtils.calculatePrecision( water_vapor_mixing_ratio );
                  precision++;
                  column_text = column_text + WV_COLOR + EdgeUtils.significantDigits( water_vapor_mixing_ratio, precision ) + END_TAG;
               }
               else
               {
                  column_text = column_text + "&nbsp";
               }

               column_text = column_text + "</html>";

            } // end if ( dewpoint_temperature or water_vapor_mixing_ratio is defined )

            row_data.add( column_text );


         } // end for ( iprofile )


         // Row heights are taken from column 0 alone (see adjustTableRowPreferredHeights). The
         // pressure cell is therefore padded to the same four lines as a data cell, so the
         // four-line data cells are not clipped.
         if ( more_than_one_row )
         {
            String pressure_level_text = EdgeUtils.significantDigits( pressure, 3 );
            pressure_level_text = "<html>" + pressure_level_text + "<br>&nbsp<br>&nbsp<br>&nbsp</html>";
            row_data.setElementAt( pressure_level_text, 0 );
         }

         table_cell_data.add( row_data );


         // Build a String[] with all the cell values in this row and add to Vector
         // containing all row data.  As before, we remove any HTML formatting from the
         // cell element Strings.

         String [] row_cell_entries = new String[column_names.size()];
         for ( int icolumn=0; icolumn<column_names.size(); icolumn++ )
         {
             row_cell_entries[icolumn] = (String)row_data.elementAt( icolumn );
             row_cell_entries[icolumn] = this.removeTagsFromText( row_cell_entries[icolumn] );
         }

         table_cell_vector.add( row_cell_entries );

      } // end for ( i )



      table = new JTable( table_cell_data, column_names );

      table.setShowHorizontalLines( true );
      table.setShowVerticalLines( true );
      table.setGridColor( Color.gray );

      // Column reordering stays off so that view column 0 remains the pressure column. The
      // row-height pass and the scroll-to-row code address it by view index.
      table.getTableHeader().setReorderingAllowed(false);
      // With auto-resize off, the preferred widths set below are kept, and the scroll pane scrolls
      // horizontally instead of squeezing the columns.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(); 

      Enumeration enumeration = table.getColumnModel().getColumns();
      while (enumeration.hasMoreElements())
      {
         ((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);
      }

      int column_padding = 5;
      adjustTableColumnPreferredWidths( table, column_padding );
      adjustTableRowPreferredHeights( table );


      return new JScrollPane( table );

   } // end private JScrollPane buildProfileDataTable()


   //=============================================================================


   // Sets the desired width for each table column to be wide enough to display the
   // column header, plus the given padding.

   private void adjustTableColumnPreferredWidths( JTable table, int column_padding )
   {
      // A negative padding is clamped to 0 so it can never shrink a column below its header width.
      column_padding = Math.max( column_padding, 0 );

      // Get TableColumnModel to retrieve columns.
      TableColumnModel col_model = table.getColumnModel();

      for ( int i=0; i<table.getColumnCount(); i++ )
      {
         int preferred_width = 0;

         // Get TableColumn for col by index.
         TableColumn column = col_model.getColumn(i);

         // Retrieve renderer, if column has one; otherwise, retrieve default for type.
         TableCellRenderer renderer = column.getHeaderRenderer();
         if (renderer == null)
         {
             renderer = table.getTableHeader().getDefaultRenderer();
         }

         // Get Component to display the column value, and if value exceeds existing
         // preference, increase column width.
         Component comp = renderer.getTableCellRendererComponent( table, column.getHeaderValue(), false, false, 0, i );
         // Only the header is measured, so a column is as wide as its header text plus padding.
         // Cell contents are not measured.
         preferred_width = Math.max( preferred_width, comp.getPreferredSize().width );

         column.setPreferredWidth( preferred_width+column_padding );
      }

   } // end private void adjustTableColumnPreferredWidths()


   //---------------------------------------------------------

   // Sets the desired height for each table row to be tall enough to display the
   // contents of the pressure cell in that row.

   private void adjustTableRowPreferredHeights( JTable table )
   {
      // Only column 0 (pressure) is measured. The four-line padding added in buildProfileDataTable
      // makes it as tall as the tallest data cell in the row.
      int preferred_col = 0;

      for ( int irow=0; irow<table.getRowCount(); irow++ )
      {
         // Retrieve renderer, if column has one; otherwise, retrieve default for type.
         TableCellRenderer renderer = table.getCellRenderer( irow, 0 );

         // Get Component to display the cell value and use its preferred height as the
         // row height.
         Component comp = renderer.getTableCellRendererComponent( table, table.getValueAt( irow, preferred_col ), false, false, irow, preferred_col );

         table.setRowHeight( irow, comp.getPreferredSize().height );
      }

   } // end private void adjustTableRowPreferredHeights()


   //=============================================================================


   public void saveDataAsText( PrintWriter printout )
   {
      // The same data as the Excel sheet: a header line, then one line per pressure with the lines
      // of each cell (temperature, dewpoint, dewpoint depression, mixing ratio) side by side.
      Vector data_to_write_to_text = buildProfileDataForExcel();

      float   [] pressures     = (float [])data_to_write_to_text.elementAt(0);
      Vector      column_names = (Vector)     data_to_write_to_text.elementAt(1);
      String  [][]  row_texts  = (String[][]) data_to_write_to_text.elementAt(2);

      String line = "";
      for ( int icolumn = 0; icolumn < column_names.size(); icolumn++ )
      {
         line += ((String)column_names.elementAt(icolumn)).replace( '\n', ' ' ) + "\t";
      }
      printout.println( line.trim() );

      for ( int irow = 0; irow < pressures.length; irow++ )
      {
         line = EdgeUtils.twoDigits( pressures[irow] );
         for ( int icolumn = 0; icolumn < column_names.size() - 1; icolumn++ )
         {
            line += "\t" + row_texts[irow][icolumn].replace( '\n', ' ' );
         }
         printout.println( line );
      }
   } // end public void saveDataAsText()


   //---------------------------------------------------------

   public void saveDataAsExcel( HSSFWorkbook workbook, CreationHelper ch)
   {
      // The result is read by position: 0 is the sorted pressures, 1 is the column names (with
      // "Pressure" first) and 2 is the per-row cell texts. This must match what
      // buildProfileDataForExcel adds.
      Vector data_to_write_to_excel = buildProfileDataForExcel();

      float   [] pressures     = (float [])data_to_write_to_excel.elementAt(0);
      Vector      column_names = (Vector)     data_to_write_to_excel.elementAt(1);
      String  [][]  row_texts  = (String[][]) data_to_write_to_excel.elementAt(2);


      // createSafeSheetName replaces or trims characters and lengths that Excel does not allow in
      // sheet names.
      Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName("Profile Table"));
      CellStyle cs = workbook.createCellStyle();
      cs.setWrapText(true);


      // Fonts for the multicolor cell text

      HSSFFont temperatureFont;
      HSSFFont dewpointTemperatureFont;
      HSSFFont dewpointDepressionFont;
      HSSFFont waterVaporMixingRatioFont;

      temperatureFont            = workbook.createFont();
      dewpointTemperatureFont    = workbook.createFont();
      dewpointDepressionFont     = workbook.createFont();
      waterVaporMixingRatioFont  = workbook.createFont();

      temperatureFont.setColor((short) 8);
      dewpointTemperatureFont.setColor((short) 10);
      dewpointDepressionFont.setColor((short) 12);
      waterVaporMixingRatioFont.setColor((short) 17);
      // The base font of the data style is the temperature font. The rich text runs applied per
      // cell set the fonts of the individual lines.
      cs.setFont(temperatureFont);

      HSSFDataFormat format = workbook.createDataFormat();

      cs.setDataFormat(format.getFormat("#.###"));
      CellStyle profileTableHeaderStyle = workbook.createCellStyle();

      HSSFFont profileTableHeaderFont;
      profileTableHeaderFont = workbook.createFont();
      profileTableHeaderFont.setColor((short) 8);
      profileTableHeaderFont.setBold(true);
      profileTableHeaderStyle.setWrapText(false);
      profileTableHeaderStyle.setFont(profileTableHeaderFont);

      profileTableHeaderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
      profileTableHeaderStyle.setFillForegroundColor((short) 22);
      profileTableHeaderStyle.setDataFormat(workbook.createDataFormat().getFormat("#.###"));

      // Add column headers

      Row header = sheet.createRow(0);

      // max is the number of profile columns, excluding pressure.
      int max = column_names.size() - 1;

      for ( int icolumn = 0; icolumn < max + 1; icolumn++ )
      {
         String cn = (String) column_names.elementAt(icolumn);

         // Headers are shifted right by one, so "Pressure" lands in column 1 above the pressure
         // values. Column 0 is kept for the color legend.
         Cell header_cell = header.createCell( icolumn + 1 );
         header_cell.setCellValue(cn);
         header_cell.setCellStyle( profileTableHeaderStyle );
      }

      int rnum = 0;

      for ( int irow = 0; irow < pressures.length; irow++ )
      {
         rnum++;

         Row row = sheet.createRow((short) rnum);

         // The first data row also carries the color legend in column 0

         if ( rnum == 1 )
         {
            // The legend has the same four-line order as every data cell, so
            // createMulticolorString colors the legend lines with the same fonts as the values.
            Cell headerCellForPressure = row.createCell( 0 );
            headerCellForPressure.setCellStyle(cs);

            String finalForCell = "Temperature\nDewpoint Temperature\nDewpoint Depression\nWater Vapor Mixing Ratio";
            headerCellForPressure.setCellValue( this.createMulticolorString( finalForCell , temperatureFont, dewpointTemperatureFont, dewpointDepressionFont, waterVaporMixingRatioFont ) );
         }

         Cell cell = row.createCell( 1 );
         cell.setCellValue( pressures[irow] );
         cell.setCellStyle( profileTableHeaderStyle );


         // Profile columns start at sheet column 2, after the legend (0) and pressure (1) columns.
         for ( int icolumn = 0; icolumn < max; icolumn++ )
         {
            cell = row.createCell( icolumn + 2 );
            cell.setCellStyle(cs);
            cell.setCellType(CellType.STRING);
            cell.setCellValue(this.createMulticolorString(row_texts[irow][icolumn], temperatureFont, dewpointTemperatureFont, dewpointDepressionFont, waterVaporMixingRatioFont));
         }
      }

      // Auto size all the columns.

      for ( int icolumn = 0; icolumn < max+2; icolumn++ )
      {
         sheet.autoSizeColumn(icolumn);
      }
   } // end public void saveDataAsExcel()

   //---------------------------------------------------------


   private HSSFRichTextString createMulticolorString( String original_text, HSSFFont f1, HSSFFont f2, HSSFFont f3, HSSFFont f4 )
   {
      // The text is split on '\n' into up to four runs, which receive f1..f4 in order. For
      // "20.5\n15.2\n5.3\n0.012" the first run is [0,4), the second [5,9) and the third [10,13).
      HSSFRichTextString rval = new HSSFRichTextString( original_text );
      int first_begin = 0; int first_end = 0; int second_begin = 0; int second_end = 0; int third_begin = 0; int third_end = 0; int fourth_begin = 0; int fourth_end = 0;

      // Count to first \n
      
      int index = 0;
      while ( index < original_text.length() && original_text.charAt( index ) != '\n' ) index++;
        
      first_end = index;
      index++;
      second_begin = index;
      
      while ( index < original_text.length() && original_text.charAt( index ) != '\n' ) index++;
      
      second_end = index; 
      index++;
      third_begin = index;
 
      while ( index < original_text.length() && original_text.charAt( index ) != '\n' ) index++;
     
      third_end = index; 
      index++;
      fourth_begin = index;
      
      while ( index < original_text.length() && original_text.charAt( index ) != '\n' ) index++;
      
      fourth_end = index + 1; // One past the end of the fourth segment
      
      // Check bounds
      
      if ( first_begin  >= original_text.length() ) first_begin = original_text.length() - 1;
      // The indices are clamped to [0, length-1], except the exclusive fourth end, which may reach
      // length. For an empty string the first pass yields -1,
      // which the second pass raises to 0, so the two passes must run in this order.
      if ( first_end  >= original_text.length() ) first_end = original_text.length() - 1;
      if ( second_begin  >= original_text.length() ) second_begin = original_text.length() - 1;
      if ( second_end  >= original_text.length() ) second_end = original_text.length() - 1;
      if ( third_begin  >= original_text.length() ) third_begin = original_text.length() - 1;
      if ( third_end  >= original_text.length() ) third_end = original_text.length() - 1;
      if ( fourth_begin  >= original_text.length() ) fourth_begin = original_text.length() - 1;
      if ( fourth_end  > original_text.length() ) fourth_end = original_text.length();
    
      if ( first_begin  < 0 ) first_begin = 0;
      if ( first_end  < 0 ) first_end = 0;
      if ( second_begin  < 0 ) second_begin = 0;
      if ( second_end  < 0 ) second_end = 0;
      if ( third_begin  < 0 ) third_begin = 0;
      if ( third_end  < 0 ) third_end = 0;
      if ( fourth_begin  < 0 ) fourth_begin = 0;
      if ( fourth_end  < 0 ) fourth_end = 0;
    
      
      rval.applyFont( first_begin, first_end, f1 );
      rval.applyFont( second_begin, second_end, f2 );
      rval.applyFont( third_begin, third_end, f3 );
      rval.applyFont( fourth_begin, fourth_end, f4 );
      
      return rval;
      
   } // end private HSSFRichTextString createMulticolorString()
   
   //---------------------------------------------------------

   private String removeTagsFromText( String orig )
   {
      // Do relatively short and easy replacements

      String rval = orig.replace( "&nbsp", "");
      
      // The color tags are replaced with markers before the generic tag-stripping pass. That pass
      // would otherwise delete them and lose which value is which, e.g. "<font
      // color=#FF0000>15.25</font>" becomes " (DT)15.25".
      String DT_COLOR    = "<font color=#FF0000>";
      rval = rval.replace( DT_COLOR, " (DT)" );

      String DD_COLOR    = "<font color=#0000FF>";
      rval = rval.replace( DD_COLOR, " (DD)" );

      String WV_COLOR    = "<font color=#00AA00>";
      rval = rval.replace( WV_COLOR, " (WV)" );

      // Now pull out longer tags

      char [] c = rval.toCharArray();
      
      rval = "";
      
      for ( int i = 0; i < c.length; i++ )
      {
         // This skips from '<' up to the closing '>'. The loop's own i++ then steps past the '>'
         // itself.
         if ( c[i] == '<')
         {
            while ( (c[i] != '>') && (i<c.length) ) { i++; }
         }
         else if ( c[i] == '\n' )
         {
            // Newlines become spaces, so a two-line column header flattens to "platform profile".
            rval = rval + ' ';
         }
         else
         {
            rval = rval + c[i];
         }
      }
      
      return rval;
      
   } // end private String removeTagsFromText()


   //---------------------------------------------------------

   private Vector buildProfileDataForExcel()
   {

      Vector rval = new Vector(3);

      String [] platform_names = ancillary_data.getPlatformNames();
      String [] profile_names  = ancillary_data.getProfileNames();

      Profile [] temperature_profiles      = ancillary_data.getTemperatureProfiles();
      Profile [] dewpoint_profiles         = ancillary_data.getDewpointProfiles();
      Profile [] water_vapor_mixing_ratios = ancillary_data.getWaterVaporProfiles();

      Vector pressure_levels = new Vector();

      for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
      {
         if ( !profile_selection_box[iprofile].isEnabled() ) continue;
         if ( !profile_selection_box[iprofile].isSelected() ) continue;


         int num_points = 0;

         if ( temperature_profiles[iprofile] != null )
         {
            num_points = temperature_profiles[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = temperature_profiles[iprofile].getPressure( ilevel );

               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( temperature profile exists )


         if ( dewpoint_profiles[iprofile] != null )
         {
            num_points = dewpoint_profiles[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = dewpoint_profiles[iprofile].getPressure( ilevel );

               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( dewpoint profile exists )


         if ( water_vapor_mixing_ratios[iprofile] != null )
         {
            num_points = water_vapor_mixing_ratios[iprofile].getNumberOfPoints();

            for ( int ilevel=0; ilevel<num_points; ilevel++ )
            {
               Float pressure = water_vapor_mixing_ratios[iprofile].getPressure( ilevel );

               if ( !pressure_levels.contains( pressure ) )
               {
                  pressure_levels.add( pressure );
               }

            } // end for ( ilevel )

         } // end if ( water_vapor_mixing_ratios[iprofile] != null )


      } // end for ( iprofile )


      // Copy the pressure levels from the pressure level vector to an array.  Then sort
      // the array from smallest to largest for better viewing.

      float [] pressures = new float[pressure_levels.size()];

      for ( int ielement=0; ielement<pressure_levels.size(); ielement++ )
      {
         Float pressure = (Float)pressure_levels.elementAt( ielement );
         pressures[ielement] = pressure.floatValue();
      }

      Arrays.sort( pressures );

      rval.add( pressures );

      // The first column header string will be the pressure.  Count the number of profile
      // sets that will be added to the table and use this to determine how many columns
      // are in the table.

      Vector column_names = new Vector();
      column_names.add( "Pressure" );

      for ( int iprofile=0; iprofile<temperature_profiles.length; iprofile++ )
      {
         if ( !profile_selection_box[iprofile].isEnabled() ) continue;
         if ( !profile_selection_box[iprofile].isSelected() ) continue;

         String column_name = platform_names[iprofile];
         if ( !platform_names[iprofile].equals( profile_names[iprofile] ) )
         {
            column_name = column_name + "\n" + profile_names[iprofile];
         }
         column_names.add( column_name );
      }

      rval.add( column_names );
      
      
      // Build row_texts here
      
      String [][] row_texts = new String [pressures.length][column_names.size()-1];

      // Every cell is prefilled with "" so no element of row_texts is ever null.
      for ( int i = 0; i < pressures.length; i++ )
      {
         for ( int j = 0; j < column_names.size() - 1; j++ )
         {
            row_texts[i][j] = "";
         }
      }
      
    
      // Fill each cell with the temperature, dewpoint temperature, dewpoint depression
      // (when both temperature and dewpoint temperature are available) and water vapor
      // mixing ratio on separate lines.

      float UNDEFINED = -32768f;

      
      for ( int irow = 0; irow < pressures.length; irow++ )
      {
         float pres = pressures[irow];
         
         Vector collocation_levels_at_this_pressure = new Vector();
         
         // column_position counts only enabled and selected profiles. It therefore matches the
         // order of the entries in column_names after "Pressure".
         int column_position = -1;

         for ( int iprofile = 0; iprofile < temperature_profiles.length; iprofile++ )
         {
            if ( !profile_selection_box[iprofile].isEnabled() ) continue;
            if ( !profile_selection_box[iprofile].isSelected() ) continue;
            
            column_position++;
         
            float t = UNDEFINED;
            float dt = UNDEFINED;
            float wv = UNDEFINED;
            
            if ( temperature_profiles[iprofile] != null )
            {
               t = temperature_profiles[iprofile].getVal( pres );
            }

            if ( dewpoint_profiles[iprofile] != null )
            {
               dt = dewpoint_profiles[iprofile].getVal( pres );
            }

            if ( water_vapor_mixing_ratios[iprofile] != null )
            {
               wv = water_vapor_mixing_ratios[iprofile].getVal( pres );
            }

            // Each cell always has exactly three '\n', so its four lines line up with the four
            // fonts. For example, only T and WV defined gives "20.5\n\n\n0.012".
            String ctext = "";
            String line0 = "";
            
            String line1 = "";
            
            if ( t == UNDEFINED )
            {
               line0 = line0 + "\n";
            }
            else
            {
               line0 = line0 + EdgeUtils.twoDigits( t ) + "\n" ;
            }
            
            if ( dt == UNDEFINED )
            {
               line1 = line0 + "\n" ;
            }
            else
            {
               line1 = line0 + EdgeUtils.twoDigits( dt ) + "\n";
            }
            
            if ( (t != UNDEFINED) && ( dt != UNDEFINED) )
            {
               float dd = t - dt;
               // This compares the depression against UNDEFINED, so a difference of exactly -32768
               // is shown as a blank line.
               if ( dd == UNDEFINED )
               {
                  line1 = line1 + "\n" ;
               }
               else
               {
                  line1 = line1 + EdgeUtils.twoDigits( dd ) + "\n";
               }
            }
            else
            {
               line1 = line1 + "\n" ;
            }
            
            if ( wv != UNDEFINED )
            {
               int pre = EdgeUtils.calculatePrecision( wv );
               pre = pre + 1;
               line1 = line1 + EdgeUtils.significantDigits( wv, pre );
            }
            
            ctext = line1;
            row_texts[irow][column_position] = ctext;
            
         }

      }

      // The elements are added in the order pressures, column names, row texts, which is the order
      // saveDataAsExcel reads them by index.
      rval.add( row_texts );
      
      return rval;

   } // end private Vector buildProfileDataForExcel()

} // end class RawDataTablePanel
