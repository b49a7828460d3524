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
 * A class for a table that displays K-statistic data.
 * 
 */
@SuppressWarnings("serial")
public class VstatTableTemperatureK extends JPanel
{
	private PdispWindow parent;

	private VstatStatSet vstat_stat_set;
	private VstatTableTemperatureKSettings current_settings;


	private JTable table;
	private JScrollPane scrollpane;
	private JViewport viewport;


	/**
	 * Creates a VstatTableTemperatureK.
	 * 
	 * @param parent
	 *            the class that holds this class
	 */
	public VstatTableTemperatureK(PdispWindow parent)
	{

		this.parent = parent;

		// no data to start
		setBackground(Color.white);
		setLayout(new GridLayout(1, 1));

	}


	/**
	 * Draw the table onto the given graphics over an orange background.
	 */
	public void makeImage(Graphics2D g, int x, int y, int w, int h)
	{
		g.setColor(Color.orange);
		g.fillRect(x, y, w, h);
		g.setColor(Color.black);
		// The table is painted at its own origin, not at (x, y). It is null until addVstatData or
		// updateTable has run, and so is every save method's source.
		table.paint(g);
	}


	/**
	 * Save the data from the table to a text file.
	 * 
	 * @param file_name
	 *            is the name of the file to create
	 */
	public void saveTableAsText(String file_name)
	{
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file_name))))
		{
			// The writer is closed whether or not writing succeeds. An exception goes to ErrorHandler and
			// no success dialog is shown.

			// get the table parameters
			TableModel tm = table.getModel();
			int nrows = tm.getRowCount();
			int ncols = tm.getColumnCount();

			// get the values out of the table (header row plus data rows)
			String vals[][] = getTableCellValues();

			// clean up the cell data
			for(int i = 0; i < nrows + 1; i++)
			{
				for(int j = 0; j < ncols; j++)
				{
					if(vals[i][j].endsWith("\n"))
					{
						vals[i][j] = vals[i][j].substring(0, vals[i][j].length() - 1);
					}
				}
			}


			// find the width of each column
			int colspacing = 5;
			// Each width is the longest cell in the column plus colspacing. A longest cell of
			// "Baseline Mean" (13 characters) gives 18. Every cell is padded to that width,
			// including the last one on a line.
			int[] col_widths = new int[ncols];
			for(int j = 0; j < ncols; j++)
			{

				// check each row
				col_widths[j] = 0;
				for(int i = 0; i < nrows + 1; i++)
				{
					col_widths[j] = Math.max(col_widths[j], vals[i][j].length());
				}
				col_widths[j] += colspacing;
			}

			// print the line
			for(int i = 0; i < nrows + 1; i++)
			{

				// each line is one row
				String line = "";

				// print each column
				for(int j = 0; j < ncols; j++)
				{

					// pad the cell so their widths are even
					String s = vals[i][j];
					for(int k = s.length(); k < col_widths[j]; k++)
					{
						s += " ";
					}

					line += s;
				}

				out.println(line);
			}


			out.flush();
			out.close();
			if(out.checkError())
			{
				throw new IOException("Unable to write " + file_name);
			}

			// let them know we saved the file
			String msg = "A new file has been created containing\nthe table.";
			JOptionPane.showMessageDialog(parent, msg, "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception err)
		{
			String msg = "An error occurred while saving the raw data.";
			ErrorHandler.handleError(msg, "VstatTableTemperatureK", "saveTableAsText", err, false);
		}
	}


	/**
	 * Save the data from the table to a CSV file.
	 * 
	 * @param file_name
	 *            is the name of the file to create
	 */
	public void saveTableAsCSV(String file_name)
	{
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file_name))))
		{

			// get the table parameters
			TableModel tm = table.getModel();
			int nrows = tm.getRowCount();
			int ncols = tm.getColumnCount();

			// get the values out of the table (header row plus data rows)
			String vals[][] = getTableCellValues();

			// clean up the cell data
			for(int i = 0; i < nrows + 1; i++)
			{
				for(int j = 0; j < ncols; j++)
				{
					if(vals[i][j].endsWith("\n"))
					{
						vals[i][j] = vals[i][j].substring(0, vals[i][j].length() - 1);
					}
				}
			}

			// print the line
			for(int i = 0; i < nrows + 1; i++)
			{

				// each line is one row
				String line = "";

				// print each column
				for(int j = 0; j < ncols; j++)
				{
					if(j > 0)
					{
						// Cells are joined with ", " and written with no quoting.
						line += ", ";
					}
					line += vals[i][j];
				}

				out.println(line);
			}

			out.flush();
			out.close();
			if(out.checkError())
			{
				throw new IOException("Unable to write " + file_name);
			}

			// let them know we saved the file
			String msg = "A new file has been created containing\nthe table.";
			JOptionPane.showMessageDialog(parent, msg, "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception err)
		{
			String msg = "An error occurred while saving the raw data.";
			ErrorHandler.handleError(msg, "VstatTableTemperatureK", "saveTableAsCSV", err, false);
		}
	}


	/**
	 * Save the data from the table to a Excel file.
	 * 
	 * @param file_name
	 *            is the name of the file to create
	 */
	public void saveTableAsExcel(String file_name)
	{
		try
		{
			HSSFWorkbook wb = new HSSFWorkbook();
			wb.getCreationHelper();

			CellStyle csDouble = wb.createCellStyle();
			csDouble.setDataFormat(wb.createDataFormat().getFormat("0.0"));

			Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName("Temperature K Stats"));

			// get the table parameters
			TableModel tm = table.getModel();
			int nrows = tm.getRowCount();
			int ncols = tm.getColumnCount();
			int startrow = 0;


			// get the data in the table (header row plus data rows)
			String vals[][] = getTableCellValues();

			// build the spreadsheet
			for(int i = 0; i < nrows + 1; i++)
			{
				// Rows start at startrow, so the header lands in the first sheet row and the data
				// follows directly under it.
				Row row = sheet.createRow((short) (startrow + i));
				for(int j = 0; j < ncols; j++)
				{
					Cell cell = row.createCell(j);
					try
					{
						// Cells that parse as a float become numeric with the "0.0" format;
						// anything else, including the headers and blank cells, is stored as text.
						cell.setCellValue(Float.parseFloat(vals[i][j]));

						if(csDouble != null)
						{
							cell.setCellStyle(csDouble);
						}
					}
					catch(NumberFormatException err)
					{
						cell.setCellValue(new HSSFRichTextString(vals[i][j].endsWith("\n") ?
							vals[i][j].substring(0, vals[i][j].length() - 1) : vals[i][j]));
						cell.setCellType(CellType.STRING);
					}
				}
			}


			// auto-size all the columns
			for(int i = 0; i < ncols; i++)
			{
				// Columns are auto-sized only after all cells are filled, because the width comes
				// from their contents.
				sheet.autoSizeColumn(i);
			}


			// save the file
			try(FileOutputStream fileOut = new FileOutputStream(file_name))
			{
				wb.write(fileOut);
			}

			// let them know we saved the file
			String msg = "A new file has been created containing\nthe table.";
			JOptionPane.showMessageDialog(parent, msg, "Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception err)
		{
			String msg = "An error occurred while saving the spreadsheet to: " + file_name;
			ErrorHandler.handleError(msg, "VstatTableTemperatureK", "saveTableAsExcel", err, false);
		}
	}


	/**
	 * Get a list of all the cell values for the table.
	 * 
	 * @return a two-dimensional String array of the values in the table
	 */
	private String[][] getTableCellValues()
	{
		TableModel tm = table.getModel();
		int nrows = tm.getRowCount();
		int ncols = tm.getColumnCount();


		// get the values out of the table
		String[][] vals = new String[nrows + 1][ncols];

		// start with all values being blanks
		for(int i = 0; i < nrows + 1; i++)
		{
			for(int j = 0; j < ncols; j++)
			{
				vals[i][j] = "";
			}
		}

		// copy the header names in
		for(int j = 0; j < ncols; j++)
		{
			String s = tm.getColumnName(j);
			vals[0][j] = removeTagsFromText(s);
		}


		// copy the data from the table to an array of strings
		for(int i = 0; i < nrows; i++)
		{
			for(int j = 0; j < ncols; j++)
			{
				String s = (String) tm.getValueAt(i, j);
				// Every data cell gets a trailing "\n" while the header row (index 0) does not;
				// the text and CSV writers strip it again, and the Excel writer strips it from
				// text cells and relies on Float.parseFloat ignoring it for numbers.
				vals[i + 1][j] = removeTagsFromText(s) + "\n";
			}
		}


		return vals;
	}


	/**
	 * Add the data for the profiles to the table.
	 * 
	 * @param vstat_stat_set
	 *            a list of the profiles to display in the table
	 */
	public void addVstatData(VstatStatSet vstat_stat_set)
	{
		this.vstat_stat_set = vstat_stat_set;

		settingsChanged();
	}


	/**
	 * Update the data in the table.
	 */
	public void updateTable()
	{
		settingsChanged();
	}


	/**
	 * Update the table colors.
	 */
	public void updateColors()
	{
	}


	/**
	 * Update the data in the table.
	 */
	private void settingsChanged()
	{
		// With no stat set the last settings are kept and only the empty placeholder table is
		// built.
		if(vstat_stat_set != null)
		{
			current_settings = vstat_stat_set.getTemperatureKTableSettings();
		}
		rebuildTable();
	}


	/**
	 * Rebuild the table with a new set of data.
	 */
	private void rebuildTable()
	{
		// remove the old table
		if(scrollpane != null)
		{
			this.remove(scrollpane);
		}

		// and build a new one
		if(vstat_stat_set != null)
		{
			scrollpane = buildProfileDataTable();
		}
		else
		{
			scrollpane = buildEmptyProfileDataTable();
		}
		viewport = scrollpane.getViewport();

		// draw it
		this.add(scrollpane);

		// show the changes
		revalidate();
		repaint();
	}


	/**
	 * Build the table using the profile data.
	 * 
	 * @return a table overlaid by a scroll pane
	 */
	private JScrollPane buildProfileDataTable()
	{
		// get the raw data bounded by pressure
		boolean[] show_profiles = vstat_stat_set.getShowProfiles();
		// The length of show_profiles sets the profile count, so profile_names and every
		// per-profile getter must cover at least that many indices.
		int num_profiles = show_profiles.length;
		Profile temperature_k_baseline_mean = vstat_stat_set.getTemperatureKBaselineMean();

		// the values we are returning
		Profile[] temperature_k_sample_size = new Profile[num_profiles];
		Profile[] temperature_k_mean = new Profile[num_profiles];
		Profile[] temperature_k_min_k = new Profile[num_profiles];
		Profile[] temperature_k_min_k_rec = new Profile[num_profiles];
		Profile[] temperature_k_max_k = new Profile[num_profiles];
		Profile[] temperature_k_max_k_rec = new Profile[num_profiles];
		Profile[] temperature_k_avg_time = new Profile[num_profiles];
		Profile[] temperature_k_avg_abs_time = new Profile[num_profiles];
		Profile[] temperature_k_avg_distance = new Profile[num_profiles];

		// get the profiles to go with the pressures
		for(int i = 0; i < num_profiles; i++)
		{
			temperature_k_sample_size[i] = vstat_stat_set.getTemperatureKSampleSize(i);
			temperature_k_mean[i] = vstat_stat_set.getTemperatureKMean(i);
			temperature_k_min_k[i] = vstat_stat_set.getTemperatureKMinK(i);
			temperature_k_min_k_rec[i] = vstat_stat_set.getTemperatureKMinKRec(i);
			temperature_k_max_k[i] = vstat_stat_set.getTemperatureKMaxK(i);
			temperature_k_max_k_rec[i] = vstat_stat_set.getTemperatureKMaxKRec(i);
			temperature_k_avg_time[i] = vstat_stat_set.getTemperatureKAvgTime(i);
			temperature_k_avg_abs_time[i] = vstat_stat_set.getTemperatureKAvgAbsTime(i);
			temperature_k_avg_distance[i] = vstat_stat_set.getTemperatureKAvgDistance(i);
		}

		// get the profile names
		String[] profile_names = vstat_stat_set.getProfileNames();


		// place the column names into a vector
		Vector<String> colIDs = new Vector<String>();
		colIDs.add("Pressure");
		// The order of the columns added here must match the order in which each row adds its
		// cells below. A setting shown in one place but not the other shifts every later value
		// into the wrong column.
		if(current_settings.getShowSampleSize())
		{
			colIDs.add("Sample\nSize");
		}
		if(current_settings.getShowBaselineMean())
		{
			colIDs.add("Baseline\nMean");
		}
		if(current_settings.getShowMean())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nMean");
				}
			}
		}
		if(current_settings.getShowMinK())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nMin K");
				}
			}
		}
		if(current_settings.getShowMaxK())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nMax K");
				}
			}
		}
		if(current_settings.getShowAvgTime())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nAvg Time");
				}
			}
		}
		if(current_settings.getShowAvgAbsTime())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nAvg Abs Time");
				}
			}
		}
		if(current_settings.getShowAvgDist())
		{
			for(int i = 0; i < show_profiles.length; i++)
			{
				if(show_profiles[i])
				{
					colIDs.add(profile_names[i] + "\nAvg Dist");
				}
			}
		}


		// the rows of the table
		Vector<Vector<String>> rowData = new Vector<Vector<String>>();

		// get the list of pressures to use
		float[] all_pressures = vstat_stat_set.getWaterVaporPressures();
		float[] pressure_range = current_settings.getSelectedPressureRange();


		for(int i = 0; i < all_pressures.length; i++)
		{
			// only add it if it is in the range and it still meets the sample size cutoff
			if((all_pressures[i] >= pressure_range[0]) && (all_pressures[i] <= pressure_range[1])
				&& vstat_stat_set.isSampleSizeAboveCutoff(all_pressures[i]))
			{

				// create a new row for every pressure we add
				Vector<String> row = new Vector<String>();

				// place in the pressure value
				row.add(buildPressureLabel(all_pressures[i]));


				// add the sample size for the pressure
				if(current_settings.getShowSampleSize())
				{
					// Sample size is always read from the first profile, so this needs at least
					// one profile whenever the sample size column is shown.
					float k = temperature_k_sample_size[0].getVal(all_pressures[i]);
					// A value equal to -32768.0F is shown as a single space instead of a number.
					// The same check is used for every statistic below.
					if(k != -32768.0F)
					{
						row.add((int) k + "");
					}
					else
					{
						row.add(" ");
					}
				}

				// add the baseline mean for the pressure
				if(current_settings.getShowBaselineMean())
				{
					float k = temperature_k_baseline_mean.getVal(all_pressures[i]);
					if(k != -32768.0F)
					{
						row.add(EdgeUtils.significantDigits(k, 2) + "");
					}
					else
					{
						row.add(" ");
					}
				}

				// add the mean
				if(current_settings.getShowMean())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_mean[j].getVal(all_pressures[i]);
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + "");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}

				// add the min
				if(current_settings.getShowMinK())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_min_k[j].getVal(all_pressures[i]);
							// The record number is read and cast before the value check, but it
							// only appears when the value is shown.
							int rec = (int) (temperature_k_min_k_rec[j].getVal(all_pressures[i]));
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + " (record " + rec + ")");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}

				// add the max
				if(current_settings.getShowMaxK())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_max_k[j].getVal(all_pressures[i]);
							int rec = (int) (temperature_k_max_k_rec[j].getVal(all_pressures[i]));
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + " (record " + rec + ")");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}

				// add the average time
				if(current_settings.getShowAvgTime())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_avg_time[j].getVal(all_pressures[i]);
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + "");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}

				// add the average absolute time
				if(current_settings.getShowAvgAbsTime())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_avg_abs_time[j].getVal(all_pressures[i]);
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + "");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}

				// add the average distance
				if(current_settings.getShowAvgDist())
				{
					for(int j = 0; j < num_profiles; j++)
					{
						if(show_profiles[j])
						{
							float k = temperature_k_avg_distance[j].getVal(all_pressures[i]);
							if(k != -32768.0F)
							{
								row.add(EdgeUtils.significantDigits(k, 2) + "");
							}
							else
							{
								row.add(" ");
							}
						}
					}
				}


				// add the finished row to the table
				rowData.add(row);
			}
		}


		// create the table
		table = new JTable(rowData, colIDs);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);

		// set up the table headers
		table.getTableHeader().setReorderingAllowed(true);
		// Auto-resize is off so the preferred widths set below are used as real widths instead of
		// being stretched to fit the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Header renderers must be installed before the width pass, because the header width is
		// measured through them.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration<?> enumk = table.getColumnModel().getColumns();
		while(enumk.hasMoreElements())
		{
			((TableColumn) enumk.nextElement()).setHeaderRenderer(renderer);
		}


		// adjust the table row and column sizes
		adjustTableColumnPreferredWidths(table, 5);
		adjustTableRowPreferredHeights(table);


		// center the values in the columns
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for(int i = 0; i < colIDs.size(); i++)
		{
			table.getColumnModel().getColumn(i).setCellRenderer(dtcr);
		}

		return new JScrollPane(table);
	}


	/**
	 * Build an empty table to show when we have no data at all.
	 * 
	 * @return a table overlaid by a scroll pane
	 */
	private JScrollPane buildEmptyProfileDataTable()
	{
		// place the column names into a vector
		Vector<String> colIDs = new Vector<String>();
		colIDs.add("Pressure");
		colIDs.add("Platform 1");
		colIDs.add("Platform 2");
		colIDs.add("Platform 3");
		colIDs.add("Platform 4");


		// the rows of the table
		Vector<Vector<String>> rowData = new Vector<Vector<String>>();


		// add in 10 blank rows
		for(int i = 0; i < 10; i++)
		{
			// create a new blank row
			Vector<String> row = new Vector<String>();

			// place in a blank pressure value
			row.add(" ");

			// place in the blank platform values
			row.add(" ");
			row.add(" ");
			row.add(" ");
			row.add(" ");


			// add the finished row to the table
			rowData.add(row);
		}


		// create the table
		table = new JTable(rowData, colIDs);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);

		// set up the table headers
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration<?> enumk = table.getColumnModel().getColumns();
		while(enumk.hasMoreElements())
		{
			((TableColumn) enumk.nextElement()).setHeaderRenderer(renderer);
		}


		// adjust the table row and column sizes
		adjustTableColumnPreferredWidths(table, 5);
		adjustTableRowPreferredHeights(table);


		// center the values in the columns
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for(int i = 0; i < colIDs.size(); i++)
		{
			table.getColumnModel().getColumn(i).setCellRenderer(dtcr);
		}

		return new JScrollPane(table);
	}


	/**
	 * For each column in the table, find the largest preferred width of any row or the column header. Then set the preferred width to that value. This will ensure that there is enough room for the text without adjusting the width of the column.
	 * 
	 * @param table
	 *            the table we are adjusting
	 * @param columnMargin
	 *            how much space you want in each column
	 */
	private void adjustTableColumnPreferredWidths(JTable table, int columnMargin)
	{
		int columnMaxPreferredWidth;
		int rowMaxPreferredWidth;
		TableCellRenderer headerRenderer;
		TableCellRenderer cellRenderer;
		Component headerComp;
		Component cellComp;

		// A negative margin is treated as zero.
		columnMargin = Math.max(columnMargin, 0);

		// Need the TableColumn to get the header renderer.
		TableColumnModel columnModel = table.getColumnModel();

		for(int c = 0; c < table.getColumnCount(); c++)
		{
			TableColumn column = columnModel.getColumn(c);

			headerRenderer = column.getHeaderRenderer();
			if(headerRenderer == null)
			{
				headerRenderer = table.getTableHeader().getDefaultRenderer();
			}
			// Width starts from the header, then grows to the widest rendered cell in that column.
			// The margin is added once at the end.
			headerComp = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, c);
			columnMaxPreferredWidth = headerComp.getPreferredSize().width;

			for(int r = 0; r < table.getRowCount(); r++)
			{
				cellRenderer = table.getCellRenderer(r, c);
				cellComp = table.prepareRenderer(cellRenderer, r, c);
				rowMaxPreferredWidth = cellComp.getPreferredSize().width;
				columnMaxPreferredWidth = Math.max(columnMaxPreferredWidth, rowMaxPreferredWidth);
			}

			column.setPreferredWidth(columnMaxPreferredWidth + columnMargin);
		}
	}


	/**
	 * For each row in the table, set the row height to the preferred height of its first cell.
	 * 
	 * @param table
	 *            the table we are adjusting
	 */
	private void adjustTableRowPreferredHeights(JTable table)
	{
		int rowMaxPreferredHeight;
		TableCellRenderer cellRenderer;
		Component cellComp;

		for(int i = 0; i < table.getRowCount(); i++)
		{
			// Only the first column's cell sets each row's height, so taller content in other
			// columns is not taken into account.
			cellRenderer = table.getCellRenderer(i, 0);
			cellComp = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(i, 0), false, false, i, 0);
			rowMaxPreferredHeight = cellComp.getPreferredSize().height;
			table.setRowHeight(i, rowMaxPreferredHeight);
		}
	}


	/**
	 * Removes any HTML markup tags from the String that would mess with the conversion to Excel.
	 */
	private String removeTagsFromText(String s)
	{
		String out = "";

		if(s != null)
		{
			// get out the nbsp tags
			s = s.replace("&nbsp", "");

			// These colour tags must be turned into text labels before the general tag stripping
			// below, or the loop would drop them together with the rest of the markup.
			s = s.replace("<font color=#FF0000>", " (DT)");
			s = s.replace("<font color=#0000FF>", " (DD)");
			s = s.replace("<font color=#00AA00>", " (WV)");

			for(int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if(c == '<')
				{
					while((c != '>') && (i < s.length() - 1))
					{
						i++;
						c = s.charAt(i);
					}
				}
				else if(c == '\n')
				{
					out += ' ';
				}
				else
				{
					out += c;
				}
			}

		}

		return out;
	}


	/**
	 * Build the label to show in each row for the pressure.
	 * 
	 * @param val
	 *            the pressure value to show
	 * @return a label containing the value in a nice format
	 */
	private String buildPressureLabel(float val)
	{
		String out = "";
		// Whole values print with no decimals, so 850.0 gives "850". Above 5 a fraction is
		// truncated, so 7.5 gives "7". At 5 or below the value goes through
		// EdgeUtils.significantDigits with 2.
		if(val % 1 == 0)
		{
			out += (int) (val);
		}
		else
		{
			if(val > 5)
			{
				out += (int) (val);
			}
			else
			{
				out += EdgeUtils.significantDigits(val, 2);
			}
		}
		return out;
	}
}
