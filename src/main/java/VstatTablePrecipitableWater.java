import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.print.PrinterException;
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
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

public class VstatTablePrecipitableWater extends JPanel
{
	private PdispWindow		parent;

	private JTable				empty_table;
	private JTable				table;

	private JScrollPane		scrollpane;

	private VstatStatSet		vstat_stat_set;
	private VstatTablePrecipitableWaterSettings	current_settings;

	/*
	 * public VstatTablePrecipitableWater(PdispWindow parent)
	 */
	public VstatTablePrecipitableWater ( PdispWindow parent )
	{
		this.parent = parent;

		setBackground(Color.white);

		// A one-cell grid so the table's scroll pane takes all of the panel's space.
		setLayout(new GridLayout(1, 1));
	}

	/*
	 * public void makeImage ( Graphics2D g, int x, int y,
	 *                         int width, int height )
	 */
	public void makeImage ( Graphics2D g, int x, int y,
							int width, int height )
	{
		// Only the table is painted, at its own origin and size. The position and size arguments
		// are not used. table is assigned only by buildTable, so this, printTable and the save
		// methods need addVstatData to have run with a non-null stat set.
		table.paint(g);
	}

	public void printTable ( )
	{
		try
		{
			table.print();
		}
		catch ( PrinterException pe)
		{
			// Catch print-related error
			pe.printStackTrace();
		}
	}

	public void saveTableAsText ( String file_name )
	{
		try
		{
			PrintWriter pw =
				new PrintWriter(
					new BufferedWriter(
						new FileWriter(file_name)));

			try
			{
				saveTableAsText(pw, table);

				// Flushing before close makes sure the buffered text reaches the file before the
				// success dialog appears.
				pw.flush();
				if ( pw.checkError() )
				{
					throw new IOException("Unable to write " + file_name);
				}
			}
			finally
			{
				pw.close();
			}

			// Notify user...
			JOptionPane.showMessageDialog(parent,
				"A new file has been created containing\n" +
				"the table.",
				"Statistic Table Saved",
				JOptionPane.INFORMATION_MESSAGE);
		}
		catch ( Exception e )
		{
			// Any failure, including opening the file, is reported here. The success dialog is
			// skipped.
			String info =
				"An error occurred while saving the raw data.";

			ErrorHandler.handleError(info,
				"VstatTablePrecipitableWater",
				"saveTableAsText",
				e,
				false);
		}
	}

	/**
	 * Saves this table as a text table.
	 */
	public void saveTableAsText ( PrintWriter pw, JTable table )
		throws IOException
	{
		// Get a reference to the model for our table
		TableModel		model = table.getModel();

		// Determine the size of the table we need
		int			num_rows		= model.getRowCount() + 1;
		int			num_columns		= model.getColumnCount();

		// Get the JTable data
		String[][] table_text = getTableCellValues(table);

		// Strip the trailing newline from each cell
		for ( int i = 0; i < num_rows; i ++ )
		{
			for ( int j = 0; j < num_columns; j ++ )
			{
				// Removes only the single newline added by getTableCellValues. Header cells are
				// left as they are.
				if ( table_text[i][j].endsWith("\n") )
				{
					table_text[i][j] =
						table_text[i][j].substring(0,
							table_text[i][j].length() - 1);
				}
			}
		}

		// Determine the max length of any string in the column
		int[]		max_column_width = new int[num_columns];

		for ( int i = 0; i < num_columns; i ++ )
		{
			max_column_width[i] = 0;
			for ( int j = 0; j < num_rows; j ++ )
			{
				max_column_width[i] = Math.max(
					max_column_width[i],
					table_text[j][i].length());
			}
			// Columns are padded to the longest entry plus five spaces. A column holding "Mean"
			// and "12.34" is 10 characters wide. The last column is padded too, so every line ends
			// in spaces.
			max_column_width[i] += 5;
		}

		// Assemble the actual lines
		for ( int i = 0; i < num_rows; i ++ )
		{
			String line = "";
			for ( int j = 0; j < num_columns; j ++ )
			{
				String s = table_text[i][j];
				for ( int m = s.length(); m < max_column_width[j]; m ++ )
				{
					s += " ";
				}
				line += s;
			}
			// println ends each line with the platform's line separator.
			pw.println(line);
		}
	}

	public void saveTableAsCSV ( String file_name )
	{
		try
		{
			PrintWriter pw =
				new PrintWriter(
					new BufferedWriter(
						new FileWriter(file_name)));

			try
			{
				saveTableAsCSV(pw, table);

				pw.flush();
				if ( pw.checkError() )
				{
					throw new IOException("Unable to write " + file_name);
				}
			}
			finally
			{
				pw.close();
			}

			// Notify user...
			JOptionPane.showMessageDialog(parent,
				"A new file has been created containing\n" +
				"the table.",
				"Statistic Table Saved",
				JOptionPane.INFORMATION_MESSAGE);
		}
		catch ( Exception e )
		{
			String info =
				"An error occurred while saving the raw data.";

			ErrorHandler.handleError(info,
				"VstatTablePrecipitableWater",
				"saveTableAsText",
				e,
				false);
		}
	}

	/**
	 * Saves this table as comma-separated text.
	 */
	public void saveTableAsCSV ( PrintWriter pw, JTable table )
		throws IOException
	{
		// Get a reference to the model for our table
		TableModel		model = table.getModel();

		// Determine the size of the table we need
		int			num_rows		= model.getRowCount() + 1;
		int			num_columns		= model.getColumnCount();

		// Get the JTable data
		String[][] table_text = getTableCellValues(table);

		// Strip the trailing newline from each cell
		for ( int i = 0; i < num_rows; i ++ )
		{
			for ( int j = 0; j < num_columns; j ++ )
			{
				if ( table_text[i][j].endsWith("\n") )
				{
					table_text[i][j] =
						table_text[i][j].substring(0,
							table_text[i][j].length() - 1);
				}
			}
		}

		// Assemble the actual lines
		for ( int i = 0; i < num_rows; i ++ )
		{
			String line = "";
			for ( int j = 0; j < num_columns; j ++ )
			{
				// Fields are joined with a comma and a space and are not quoted, so a reader must
				// split on ", ".
				if ( j > 0 )
				{
					line += ", ";
				}
				line += table_text[i][j];
			}
			pw.println(line);
		}
	}

	public void saveTableAsExcel ( String file_name )
	{
		try
		{
			// Create a new workbook
			HSSFWorkbook wb = new HSSFWorkbook();

			wb.getCreationHelper();

			// Create a style for use in the spreadsheet
			CellStyle cell_style = wb.createCellStyle();

			DataFormat data_format =
								wb.createDataFormat();

			// Numeric cells display with one decimal, so 12.34 shows as 12.3 while the cell keeps
			// the full value.
			cell_style.setDataFormat(
						data_format.getFormat("0.0"));

			// Create a sheet in the workbook
			Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName("Precipitable Water Stats"));

			// The row to start at
			int		sr = 0;

			// Save the table
			int n = Math.max(0,
				saveTableAsExcel(sheet, cell_style, sr, table));
			// Move down a few rows for the next item
			sr += 5;

			// Resize each column to fit the contents
			for ( int i = 0; i < n; i ++ )
			{
				// autoSizeColumn measures the cell contents, so it must run after the rows have
				// been filled.
				sheet.autoSizeColumn(i);
			}

			// Write the output to a file
			FileOutputStream out = new FileOutputStream(file_name);
			// The workbook is written in the binary .xls format produced by HSSFWorkbook.
			try
			{
				wb.write(out);
			}
			finally
			{
				out.close();
			}

			// Notify user...
			JOptionPane.showMessageDialog(parent,
				"A new file has been created containing\n" +
				"the table.",
				"Statistic Table Saved",
				JOptionPane.INFORMATION_MESSAGE);
		}
		catch ( Exception e )
		{
			String info =
				"An error occurred while saving the spreadsheet to: " +
				file_name;

			ErrorHandler.handleError(info,
				"VstatTablePrecipitableWater",
				"saveTableAsExcel",
				e,
				false);
		}
	}

	/**
	 * Saves this table as a spreadsheet.
	 */
	public int saveTableAsExcel ( Sheet s, CellStyle csf,
								   int starting_row, JTable table )
		throws Exception
	{
		// Get a reference to the model for our table
		TableModel		model = table.getModel();

		// Determine the size of the table we need
		int			num_rows		= model.getRowCount() + 1;
		int			num_columns		= model.getColumnCount();

		// Get the JTable data
		String[][] table_text = getTableCellValues(table);

		// Assemble the actual lines
		for ( int i = 0; i < num_rows; i ++ )
		{
			// Get a reference to the row we are working on
			Row r = s.createRow((short)(starting_row + i));

			for ( int j = 0; j < num_columns; j ++ )
			{
				// Create a cell
				Cell cell = r.createCell(j);

				// Each cell is tried as a number first, so numeric text becomes a numeric
				// spreadsheet cell. Anything else falls back to a string.
				try
				{
					// Try to parse the value as a number
					float itemp =
						Float.parseFloat(table_text[i][j]);

					// Value was a number, write it out as a double
					cell.setCellValue(itemp);

					// Format the cell style
					if ( csf != null )
					{
						cell.setCellStyle(csf);
					}
				}
				catch ( NumberFormatException nfe )
				{
					// Value is not a number, write it out as a string
					cell.setCellValue(new HSSFRichTextString(
						table_text[i][j].endsWith("\n") ? table_text[i][j].substring(0,
						table_text[i][j].length() - 1) : table_text[i][j]));
					cell.setCellType(
						CellType.STRING);
				}
			}
		}

		// Return the number of columns that we output
		return num_columns;
	}

	/*
	 * private String[][] getTableCellValues ( JTable local )
	 */
	private String[][] getTableCellValues ( JTable local )
	{
		// Get a reference to the model for our table
		TableModel		model = local.getModel();

		// Determine the size of the table we need
		int			num_rows		= model.getRowCount();
		int			num_columns		= model.getColumnCount();

		// Create an array to hold all of the values
		String[][]	all_values		= new String[num_rows + 1][num_columns];

		// Set all to empty strings
		for ( int i = 0; i < num_rows + 1; i ++ )
		{
			for ( int j = 0; j < num_columns; j ++ )
			{
				all_values[i][j] = "";
			}
		}

		// First, get the column text for the first row
		for ( int i = 0; i < num_columns; i ++ )
		{
			String column_text = model.getColumnName(i);

			// Cut the tags from the column_text
			column_text = removeTagsFromText(column_text);

			// Add the column text to the array of strings
			all_values[0][i] = column_text;
		}

		// Next, go through and get the text for each individual cell
		for ( int i = 0; i < num_rows; i ++ )
		{
			// Get each individual column value
			for ( int j = 0; j < num_columns; j ++ )
			{
				// Get the raw value
				String cell_text = (String)model.getValueAt(i, j);

				// Cut the tags from the cell_text
				cell_text = removeTagsFromText(cell_text);

				// Add the cell text to the array of strings
				all_values[i + 1][j] = cell_text + "\n";
			}
		}

		// Return the all_values array
		return all_values;
	}

	/*
	 * public void addVstatData ( VstatStatSet stat_set )
	 */
	public void addVstatData ( VstatStatSet stat_set )
	{
		// Save a reference to the stat_set
		vstat_stat_set = stat_set;

		// Trigger a rebuild of the table
		settingsChanged();
	}

	/*
	 * public void updateTable ( )
	 */
	public void updateTable ( )
	{
		// Trigger a rebuild of the table
		settingsChanged();
	}

	public void updateColors ( )
	{
		// Nothing needs to be done...
	}

	/*
	 * private void settingsChanged ( )
	 */
	private void settingsChanged ( )
	{
		// Save the current settings
		if ( vstat_stat_set != null )
		{
			// current_settings is only refreshed when a stat set exists. buildTable is reached
			// only in that case, so it never sees a null settings object from here.
			current_settings =
				vstat_stat_set.getPrecipitableWaterTableSettings();
		}

		// Rebuild the table
		rebuildTable();
	}

	/*
	 * private void rebuildTable ( )
	 */
	private void rebuildTable ( )
	{
		// The old scroll pane is replaced, not updated. revalidate and repaint are needed because
		// the component tree changes after the panel is already showing.
		removeAll();

		// GridLayout(1, 1) makes the single scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));

		if ( vstat_stat_set != null )
		{
			// Build the table
			scrollpane = buildTable();
		}
		else
		{
			// A placeholder with four empty platform columns is shown until a stat set arrives. It
			// is held in empty_table, so the export methods never see it.
			scrollpane = buildEmptyTable();
		}

		add(scrollpane);
		revalidate();
		repaint();
	}

	/*
	 * private JScrollPane buildTable ( )
	 */
	@SuppressWarnings("unchecked")
	private JScrollPane buildTable ( )
	{
		// Determine the profiles to be shown on the table
		boolean[]	show_profile =
						vstat_stat_set.getShowProfiles();
		int			num_profiles =
						show_profile.length;

		// Profile names for the column headers
		String[]	profile_name =
						vstat_stat_set.getProfileNames();

		// Setup the column_headers vector
		Vector				column_headers = new Vector();

		// First column with no header
		column_headers.add(" ");

		// Add all of the other column headers
		for ( int i = 0; i < num_profiles; i ++ )
		{
			if ( show_profile[i] == true )
			{
				column_headers.add(profile_name[i]);
			}
		}

		// Create a Vector to hold all of the rows
		Vector				all_rows = new Vector();

		// Create a Vector to hold all of the text for a row
		Vector row;

		// Add data, a row at a time

		// The TPW label
		boolean b;
		// The TPW heading row appears only when at least one TPW statistic is enabled, so an
		// all-off group leaves no stray label.
		b = current_settings.getTPWShowSampleSize() ||
			current_settings.getTPWShowBaselineMean() ||
			current_settings.getTPWShowMean() ||
			current_settings.getTPWShowBias() ||
			current_settings.getTPWShowStdDev() ||
			current_settings.getTPWShowRMS() ||
			current_settings.getTPWShowMaxNeg() ||
			current_settings.getTPWShowMaxPos() ||
			current_settings.getTPWShowAvgTime() ||
			current_settings.getTPWShowAvgAbsTime() ||
			current_settings.getTPWShowAvgDist();

		if ( b )
		{
			row = new Vector();
			row.add("TPW");
			all_rows.add(row);
		}

		// Sample Size
		if ( current_settings.getTPWShowSampleSize() )
		{
			row = new Vector();
			row.add("Sample Size");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					// The element must be an Integer, or the cast throws ClassCastException.
					int itemp =
						(Integer)vstat_stat_set.getTPWSampleSize(i).
							elementAt(0);
					// -32768 marks a missing value, and a missing value is shown as an empty cell
					// rather than a number.
					if ( itemp != -32768 )
					{
						row.add(itemp + "");
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Baseline Mean
		if ( current_settings.getTPWShowBaselineMean() )
		{
			row = new Vector();
			row.add("Baseline Mean");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWBaselineMean(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Mean
		if ( current_settings.getTPWShowMean() )
		{
			row = new Vector();
			row.add("Mean");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWMean(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Bias
		if ( current_settings.getTPWShowBias() )
		{
			row = new Vector();
			row.add("Bias");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWBias(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Std Dev
		if ( current_settings.getTPWShowStdDev() )
		{
			row = new Vector();
			row.add("Std Dev");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWStdDev(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// RMS
		if ( current_settings.getTPWShowRMS() )
		{
			row = new Vector();
			row.add("RMS");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWRMS(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Max Negative Diff (record)
		if ( current_settings.getTPWShowMaxNeg() )
		{
			row = new Vector();
			row.add("Max Negative Diff (record)");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWNegDiff(i).
							elementAt(0);
					// The element must be a Float. It is unboxed and then truncated to int, so
					// 57.0 prints as "57" in "12.34 (57)". The record number is read even when the
					// value itself is missing.
					int record_num =
						(int)(float)(Float)vstat_stat_set.getTPWNegDiffRec(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(
							EdgeUtils.twoDigits(ftemp) +
							" (" + record_num + ")");
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Max Positive Diff (record)
		if ( current_settings.getTPWShowMaxPos() )
		{
			row = new Vector();
			row.add("Max Positive Diff (record)");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWPosDiff(i).
							elementAt(0);
					int record_num =
						(int)(float)(Float)vstat_stat_set.getTPWPosDiffRec(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(
							EdgeUtils.twoDigits(ftemp) +
							" (" + record_num + ")");
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Average Time Diff
		if ( current_settings.getTPWShowAvgTime() )
		{
			row = new Vector();
			row.add("Average Time Diff");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWAvgTime(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Abs Value Avg Time Diff
		if ( current_settings.getTPWShowAvgAbsTime() )
		{
			row = new Vector();
			row.add("Abs Value Avg Time Diff");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWAvgAbsTime(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// Avg Distance Diff
		if ( current_settings.getTPWShowAvgDist() )
		{
			row = new Vector();
			row.add("Avg Distance Diff");
			for ( int i = 0; i < num_profiles; i ++ )
			{
				if ( show_profile[i] == true )
				{
					float ftemp =
						(Float)vstat_stat_set.getTPWAvgDistance(i).
							elementAt(0);
					if ( ftemp != -32768.0F )
					{
						row.add(EdgeUtils.twoDigits(ftemp));
					}
					else
					{
						row.add("");
					}
				}
			}
			all_rows.add(row);
		}

		// The LPW label
		b = current_settings.getLPWShowSampleSize() ||
			current_settings.getLPWShowBaselineMean() ||
			current_settings.getLPWShowMean() ||
			current_settings.getLPWShowBias() ||
			current_settings.getLPWShowStdDev() ||
			current_settings.getLPWShowRMS() ||
			current_settings.getLPWShowMaxNeg() ||
			current_settings.getLPWShowMaxPos() ||
			current_settings.getLPWShowAvgTime() ||
			current_settings.getLPWShowAvgAbsTime() ||
			current_settings.getLPWShowAvgDist();

		// The blank separator row is added whenever LPW rows follow, even if no TPW rows were
		// shown above it.
		if ( b )
		{
			// Blank row between categories
			row = new Vector();
			row.add(" ");
			all_rows.add(row);
			// Add the LPW text
			row = new Vector();
			row.add("LPW");
			all_rows.add(row);
		}

		// Use profile 0 to format the output for all entries
		Profile temp_profile =
			vstat_stat_set.getLPWSampleSize(0);
		String[] p_label =
			new String[temp_profile.getNumberOfPoints()];
		for ( int i = 0; i < temp_profile.getNumberOfPoints(); i ++ )
		{
			// The cast truncates the pressure, so 850.0 becomes "850 hPa" and 925.7 becomes "925
			// hPa".
			p_label[i] =
				(int)temp_profile.getPressure(i) + " hPa";
		}

		// LPW Sample Size
		if ( current_settings.getLPWShowSampleSize() )
		{
			// One row is produced per pressure level. The level's label goes in the first cell.
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Sample Size (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWSampleSize(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add((int)ftemp + "");
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Baseline Mean
		if ( current_settings.getLPWShowBaselineMean() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Baseline Mean (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWBaselineMean(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Mean
		if ( current_settings.getLPWShowMean() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Mean (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWMean(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Bias
		if ( current_settings.getLPWShowBias() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Bias (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWBias(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Std Dev
		if ( current_settings.getLPWShowStdDev() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Std Dev (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWStdDev(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW RMS
		if ( current_settings.getLPWShowRMS() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("RMS (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWRMS(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Max Negative Diff (record)
		if ( current_settings.getLPWShowMaxNeg() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Max Neg Diff (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWNegDiff(i).
								getVal(j);
						// The record number is truncated toward zero, so 57.9 becomes 57.
						int record_num =
							(int)vstat_stat_set.getLPWNegDiffRec(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(
								EdgeUtils.twoDigits(ftemp) +
								" (" + record_num + ")");
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Max Positive Diff (record)
		if ( current_settings.getLPWShowMaxPos() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Max Pos Diff (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWPosDiff(i).
								getVal(j);
						int record_num =
							(int)vstat_stat_set.getLPWPosDiffRec(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(
								EdgeUtils.twoDigits(ftemp) +
								" (" + record_num + ")");
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Avg Time Diff
		if ( current_settings.getLPWShowAvgTime() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Avg Time Diff (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWAvgTime(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Abs Avg Time Diff
		if ( current_settings.getLPWShowAvgAbsTime() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Abs Avg Time Diff (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWAvgAbsTime(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// LPW Avg Dist Diff
		if ( current_settings.getLPWShowAvgDist() )
		{
			for ( int j = 0; j < temp_profile.getNumberOfPoints(); j ++ )
			{
				// Add the row for the given point
				row = new Vector();
				row.add("Avg Dist Diff (" + p_label[j] + ")");
				for ( int i = 0; i < num_profiles; i ++ )
				{
					if ( show_profile[i] == true )
					{
						float ftemp =
							vstat_stat_set.getLPWAvgDistance(i).
								getVal(j);
						if ( ftemp != -32768.0F )
						{
							row.add(EdgeUtils.twoDigits(ftemp));
						}
						else
						{
							row.add("");
						}
					}
				}
				all_rows.add(row);
			}
		}

		// Create the actual JTable using the two Vectors
		table = new JTable(all_rows, column_headers);

		// Show the grid lines for the table
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);

		// Allow reordering of the columns
		table.getTableHeader().setReorderingAllowed(true);

		// Prevent table column auto-resizing; must resize table programatically
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Set cell renderer for column headers
		MultiLineHeaderRenderer multiLineHeaderRenderer = new MultiLineHeaderRenderer();
		// The multi-line header renderer is attached before the widths are measured, so header
		// sizing uses it.
		Enumeration columns = table.getColumnModel().getColumns();
		while(columns.hasMoreElements()) {
			((TableColumn)columns.nextElement()).setHeaderRenderer(multiLineHeaderRenderer);
		}

		// Size the columns and rows to fit their contents
		adjustTableColumnPreferredWidths(table, 5);
		adjustTableRowPreferredHeights(table);

		// Center all of the data in the columns
		DefaultTableCellRenderer center_renderer = new DefaultTableCellRenderer();
		center_renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// A new renderer replaces the default one for every column, so all cells are centred.
		// Column widths were measured before this, with the default renderer.
		for ( int i = 0; i < column_headers.size(); i ++ )
		{
			table.getColumnModel().getColumn(i).setCellRenderer(center_renderer);
		}

		// Place the table into a scroll pane and return that
		return new JScrollPane(table);
	}

	/*
	 * private JScrollPane buildEmptyTable ( )
	 */
	@SuppressWarnings("unchecked")
	private JScrollPane buildEmptyTable ( )
	{
		// Create a Vector to hold the column headers
		Vector				column_headers = new Vector();

		// Default column headers
		column_headers.add(" ");
		column_headers.add("Platform 1");
		column_headers.add("Platform 2");
		column_headers.add("Platform 3");
		column_headers.add("Platform 4");

		// Create a Vector to hold all of the rows
		Vector				all_rows = new Vector();

		// Create a Vector to hold all of the text for a row
		Vector row;

		// Add data, a row at a time
		int		num_rows = 1;
		for ( int i = 0; i < num_rows; i ++ )
		{
			// Create a new Vector for this row
			row = new Vector();
			row.add(" ");

			row.add(" ");
			row.add(" ");
			row.add(" ");
			row.add(" ");

			// Add this row to the list of all rows
			all_rows.add(row);
		}

		// Create the actual JTable using the two Vectors
		empty_table = new JTable(all_rows, column_headers);

		// Show the grid lines for the table
		empty_table.setShowHorizontalLines(true);
		empty_table.setShowVerticalLines(true);
		empty_table.setGridColor(Color.gray);

		// No reordering of the columns
		empty_table.getTableHeader().setReorderingAllowed(false);

		// Prevent table column auto-resizing; must resize table programatically
		empty_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Set cell renderer for column headers
		MultiLineHeaderRenderer multiLineHeaderRenderer = new MultiLineHeaderRenderer();
		Enumeration columns = empty_table.getColumnModel().getColumns();
		while(columns.hasMoreElements()) {
			((TableColumn)columns.nextElement()).setHeaderRenderer(multiLineHeaderRenderer);
		}

		// Size the columns and rows to fit their contents
		adjustTableColumnPreferredWidths(empty_table, 5);
		adjustTableRowPreferredHeights(empty_table);

		// Center all of the data in the columns
		DefaultTableCellRenderer center_renderer = new DefaultTableCellRenderer();
		center_renderer.setHorizontalAlignment(SwingConstants.CENTER);
		for ( int i = 0; i < column_headers.size(); i ++ )
		{
			empty_table.getColumnModel().getColumn(i).setCellRenderer(center_renderer);
		}

		// Place the table into a scroll pane and return that
		return new JScrollPane(empty_table);
	}

	private void adjustTableColumnPreferredWidths(JTable table, int margin) {
		margin = Math.max(margin, 0);
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			TableCellRenderer headerRenderer = column.getHeaderRenderer();
			if(headerRenderer == null) {
				headerRenderer = table.getTableHeader().getDefaultRenderer();
			}
			// The width is the larger of the rendered header and the widest rendered cell in the
			// column, plus the margin. A negative margin is treated as zero.
			int width = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, i).getPreferredSize().width;
			for (int j = 0; j < table.getRowCount(); j++) {
				width = Math.max(
					width,
					table.prepareRenderer(table.getCellRenderer(j, i), j, i).getPreferredSize().width);
			}
			column.setPreferredWidth(width + margin);
		}
	}
 
	private void adjustTableRowPreferredHeights(JTable table) {
		for (int j = 0; j < table.getRowCount(); j++) {
			// Each row's height is taken from the renderer of column 0 only. A taller cell in
			// another column is not considered.
			table.setRowHeight(j, table.getCellRenderer(j, 0).getTableCellRendererComponent(table, table.getValueAt(j, 0), false, false, j, 0).getPreferredSize().height);
		}
	}

	private String removeTagsFromText ( String s )
	{
		String new_s = "";

		// If the text from the table is null, set new_s to an empty string
		if ( s == null )
		{
			// Null model values, such as the padded cells of label rows, become empty strings.
			return new_s;
		}

		// Convert (DT) to a label
		s = s.replace("&nbsp", "").
			replace("<font color=#FF0000>", " (DT)");
		s = s.replace("&nbsp", "").
			replace("<font color=#0000FF>", " (DD)");
		s = s.replace("&nbsp", "").
			replace("<font color=#00AA00>", " (WV)");

		for ( int j = 0; j < s.length(); j ++ )
		{
			char c = s.charAt(j);

			// Look for any < character, throw away all
			// characters until the >
			if ( c == '<' )
			{
				// Stops with j on the '>', so the outer j++ steps past it and no part of the tag
				// is copied.
				for ( ; c != '>' && j < s.length() - 1; j ++, c = s.charAt(j) )
				{
				}
			}
			else
			{
				// Newlines inside a cell become spaces, so a multi-line header or value stays on
				// one output line.
				if ( c == '\n' )
				{
					new_s += ' ';
				}
				else
				{
					new_s += c;
				}
			}
		}

		return new_s;
	}

	private String buildPressureLabel ( float pr )
	{
		String plbl = "";

		// Determine the label for pressure
		if ( pr % 1.0F == 0 )
		{
			// No decimals needed
			plbl = (int)pr + "";
		}
		else
		{
			if ( pr > 5.0F )
			{
				// No decimals needed
				plbl = (int)pr + "";
			}
			else
			{
				// Need two significant digits
				plbl = EdgeUtils.
					significantDigits(pr, 2) + "";
			}
		}

		return plbl;
	}
}
