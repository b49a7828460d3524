/*
 * Shows per-pressure temperature statistics for several profiles in a Swing JTable, and exports
 * that table as aligned text, as CSV or as an HSSF (.xls) spreadsheet. addVstatData stores the
 * stat set and, like updateTable, calls settingsChanged, which rereads current_settings from the
 * stat set and calls rebuildTable. rebuildTable swaps the scroll pane for a table built from the
 * data, or for a blank placeholder grid when there is no stat set. The export methods and
 * makeImage read the field table, which stays null until addVstatData or updateTable has run, so
 * one of those must come first. All three exports take their text from getTableCellValues, which
 * flattens the header and cells into plain strings with tags removed.
 */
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

public class VstatTableTemperature extends JPanel
{
	/**
	 * Owner window for the success dialogs shown by the export methods.
	 */
	private PdispWindow parent;
	/**
	 * Replaced on every rebuild; the export methods and makeImage always read the most recently
	 * built table.
	 */
	private JTable table;
	private JScrollPane scrollpane;
	private JViewport viewport;
	/**
	 * Null until addVstatData; whether it is null decides between the real table and the blank
	 * placeholder.
	 */
	private VstatStatSet vstat_stat_set;
	/**
	 * Refreshed from the stat set in settingsChanged; while the stat set is null it keeps its old
	 * value, which the placeholder table never reads.
	 */
	private VstatTableTemperatureSettings current_settings;
	
	public VstatTableTemperature(PdispWindow parent)
	{
		this.parent = parent;
		setBackground(Color.white);
		// A 1x1 grid lets the single scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
	}
	
	/**
	 * The orange fill uses x, y, width and height, but the table paints in its own coordinates at
	 * the graphics origin, so a caller wanting the table offset must translate graphics first.
	 */
	public void makeImage(Graphics2D graphics, int x, int y, int width, int height)
	{
		graphics.setColor(Color.orange);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(Color.black);
		table.paint(graphics);
	}
	
	/**
	 * Writes fixed-width columns: each column is as wide as its longest cell plus five spaces, and
	 * every cell, including those in the last column, is padded with spaces to that width.
	 */
	public void saveTableAsText(String path)
	{
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(path))))
		{
			TableModel model = table.getModel();
			int num_rows, num_cols, skip_rows;
			// The extra row matches row 0 of getTableCellValues, which holds the column headers.
			num_rows = model.getRowCount() + 1; // header row plus data rows
			num_cols = model.getColumnCount();
			skip_rows = 0;
			String buffer, cell_buffer;
			// Data cells arrive with one trailing newline, which the loop below strips so that the
			// widths count only visible characters.
			String tags[][] = getTableCellValues(); 
			// First remove any newline characters:
			for(int r = 0; r < num_rows; r++)
				for(int c = 0; c < num_cols; c++)
					if(tags[r][c].endsWith("\n"))
						tags[r][c] = tags[r][c].substring(0, tags[r][c].length()-1);
			// Need to find max length for each column
			int col_size[] = new int[num_cols];
			int this_size;
			// For example, if the longest entry in a column is the header "Pressure" (8
			// characters), col_size is 13, and a cell "500" is followed by 10 spaces.
			for(int c = 0; c < num_cols; c++)
			{
				col_size[c] = 0;
				for(int r = 0; r < num_rows; r++)
				{
					col_size[c] = Math.max(col_size[c], tags[r][c].length());
				}
				col_size[c] += 5; // five spaces between columns
			}
			for(int r = 0; r < num_rows; r++)
			{
				buffer = "";
				for(int c = 0; c < num_cols; c++)
				{
					cell_buffer = tags[r][c];
					this_size = cell_buffer.length();
					for(int s = this_size; s < col_size[c]; s++)
						cell_buffer += " ";
					buffer += cell_buffer;
				}
				out.println(buffer);
			}
			out.flush();
			// PrintWriter never throws on write failures, so checkError is the only sign that the
			// file was not written; throwing skips the success dialog and reaches the error
			// handler instead.
			out.close();
			if(out.checkError()) throw new IOException("Unable to write " + path);
			JOptionPane.showMessageDialog(parent, "A new file has been created containing\nthe table.", 
				"Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}		
		catch(Exception e) {ErrorHandler.handleError("An error occurred while saving the raw data.", 
			"VstatTableTemperature", "saveTableAsText", e, false);}
	}
	
	/**
	 * Joins the cells of each row with a comma and a space and writes them without quoting, so a
	 * data row looks like "500, 120, 1.23".
	 */
	public void saveTableAsCSV(String path)
	{
		try(PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(path))))
		{
			TableModel model = table.getModel();
			int num_rows, num_cols, skip_rows;
			num_rows = model.getRowCount() + 1; // header row plus data rows
			num_cols = model.getColumnCount();
			skip_rows = 0;
			String buffer;
			String tags[][] = getTableCellValues();
			// First remove any newline characters:
			for(int r = 0; r < num_rows; r++)
				for(int c = 0; c < num_cols; c++)
					if(tags[r][c].endsWith("\n"))
						tags[r][c] = tags[r][c].substring(0, tags[r][c].length()-1);
			for(int r = 0; r < num_rows; r++)
			{
				buffer = "";
				for(int c = 0; c < num_cols; c++)
				{
					// The separator goes before every cell except the first, so no line ends with
					// a trailing comma.
					if(c > 0) buffer += ", ";
					buffer += tags[r][c];
				}
				out.println(buffer);
			}
			out.flush();
			out.close();
			// As in the text export, checkError turns a silent PrintWriter failure into an
			// exception, so the success dialog is not shown.
			if(out.checkError()) throw new IOException("Unable to write " + path);
			JOptionPane.showMessageDialog(parent, "A new file has been created containing\nthe table.", 
				"Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}		
		catch(Exception e) {ErrorHandler.handleError("An error occurred while saving the raw data.", 
			"VstatTableTemperature", "saveTableAsCSV", e, false);}
	}
	
	/**
	 * Each cell that parses as a float is stored as a number with a one-decimal display format,
	 * and any other cell is stored as text.
	 */
	public void saveTableAsExcel(String path)
	{
		try
		{
			HSSFWorkbook wb = new HSSFWorkbook();
			wb.getCreationHelper();
			CellStyle style = wb.createCellStyle();
			// The "0.0" format only changes the display, so 12.34 is shown as 12.3 but keeps its
			// full value in the cell.
			style.setDataFormat(wb.createDataFormat().getFormat("0.0"));
			// createSafeSheetName replaces any characters that are not allowed in an Excel sheet
			// name.
			Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName("Temperature Stats"));
			TableModel model = table.getModel();
			int num_rows, num_cols, skip_rows;
			num_rows = model.getRowCount() + 1; // header row plus data rows
			num_cols = model.getColumnCount();
			skip_rows = 0;
			Row row;
			Cell cell;
			String tags[][] = getTableCellValues();
			for(int r = 0; r < num_rows; r++)
			{
				// skip_rows is 0, so spreadsheet row r holds tags row r, with the headers in row
				// 0.
				row = sheet.createRow((short)(skip_rows + r));
				for(int c = 0; c < num_cols; c++)
				{
					cell = row.createCell(c);
					try
					{
						// Float.parseFloat trims whitespace, so "12.34\n" parses; " " (a missing
						// value) and "-1.5 (record 7)" throw and fall through to the text branch.
						cell.setCellValue(Float.parseFloat(tags[r][c]));
						if(style != null) cell.setCellStyle(style);
					}
					catch(NumberFormatException nfe)
					{
						// Only text cells need the trailing newline removed by hand, because
						// numeric cells never keep the string.
						cell.setCellValue(new HSSFRichTextString(tags[r][c].endsWith("\n") ?
							tags[r][c].substring(0, tags[r][c].length()-1) : tags[r][c]));
						cell.setCellType(CellType.STRING);
					}
				}
			}	
			// Columns are auto-sized after every row is filled, so the widths fit the full
			// contents.
			for(int c = 0; c < num_cols; c++)
				sheet.autoSizeColumn(c);
			try(FileOutputStream fileOut = new FileOutputStream(path))
			{
				wb.write(fileOut);
			}
			JOptionPane.showMessageDialog(parent, "A new file has been created containing\nthe table.", 
				"Statistic Table Saved", JOptionPane.INFORMATION_MESSAGE);
		}		
		catch(Exception e) {ErrorHandler.handleError("An error occurred while saving the spreadsheet to: " + 
			path, "VstatTableTemperature", "saveTableAsExcel", e, false);}
	}
		
	/**
	 * Returns a grid with (rows + 1) lines: row 0 holds the header names and row r+1 holds data
	 * row r, all in model order.
	 */
	private String[][] getTableCellValues()
	{
		TableModel model = table.getModel();
		int num_rows, num_cols;
		num_rows = model.getRowCount();
		num_cols = model.getColumnCount();
		int total_rows = num_rows + 1;
		String result[][] = new String[total_rows][num_cols];
		for(int r = 0; r < total_rows; r++)
			for(int c = 0; c < num_cols; c++)
				result[r][c] = "";
		String value_string;
		String hdr_text;
		// Column names such as "Sample\nSize" become "Sample Size", because removeTagsFromText
		// turns newlines into spaces.
		for(int c = 0; c < num_cols; c++)
		{
			hdr_text = model.getColumnName(c);
			result[0][c] = removeTagsFromText(hdr_text);
		}
		// The loops read the model rather than the view, so columns the user has dragged to new
		// positions are still exported in their original order.
		for(int r = 0; r < num_rows; r++)
			for(int c = 0; c < num_cols; c++)
			{
				// Every value the two table builders put into the rows is a String, and this cast
				// relies on that.
				value_string = (String) model.getValueAt(r, c);
				// Data cells get a trailing newline but header cells do not. The text and CSV
				// writers strip it again, and so does the spreadsheet for its text cells. For
				// its numbers, Float.parseFloat ignores surrounding whitespace, so the newline
				// does not stop a number from being recognised.
				result[r+1][c] = removeTagsFromText(value_string) + "\n";
			}
		return result;
	}
	
	/**
	 * Replaces the stat set and rebuilds at once with its current settings.
	 */
	public void addVstatData(VstatStatSet vstat_stat_set)
	{
		this.vstat_stat_set = vstat_stat_set;
		settingsChanged();
	}
	
	/**
	 * Rebuilds with the settings reread from the stat set, for example after the user has changed
	 * which columns to show.
	 */
	public void updateTable()
	{
		 settingsChanged();
	}
	
	public void updateColors()
	{
	}
	
	/**
	 * With no stat set, current_settings is left as it was and rebuildTable builds the placeholder
	 * table.
	 */
	private void settingsChanged()
	{
		if(vstat_stat_set != null) current_settings = vstat_stat_set.getTemperatureTableSettings();
		rebuildTable();
	}
	
	private void rebuildTable()
	{
		// The old scroll pane has to be removed first so the 1x1 grid never holds two children.
		if(scrollpane != null) remove(scrollpane);
		
		if(vstat_stat_set != null)
			scrollpane = buildProfileDataTable();
		else
			scrollpane = buildEmptyProfileDataTable();
		viewport = scrollpane.getViewport();
		
		add(scrollpane);
		
		// revalidate and repaint are needed so that a visible panel lays out and draws the new
		// child.
		revalidate();
		repaint();
	}

	/**
	 * Builds the header list first and then each row in the same group order; each column group
	 * adds one column per profile whose show flag is set, so the headers and the cells stay
	 * aligned only while both follow this order.
	 */
	private JScrollPane buildProfileDataTable()
	{	
		boolean show_profiles[] = vstat_stat_set.getShowProfiles();
		// profile_names must have at least this many entries, since it is indexed by the same p.
		int num_profiles = show_profiles.length;
		
		Profile baseline_means = vstat_stat_set.getTemperatureBaselineMean();
		
		Profile sample_sizes[] = new Profile[num_profiles];
		Profile means[] = new Profile[num_profiles];
		Profile biases[] = new Profile[num_profiles];
		Profile std_devs[] = new Profile[num_profiles];
		Profile rmss[] = new Profile[num_profiles];
		Profile r2s[] = new Profile[num_profiles];
		Profile neg_diffs[] = new Profile[num_profiles];
		Profile neg_diff_recs[] = new Profile[num_profiles];
		Profile pos_diffs[] = new Profile[num_profiles];
		Profile pos_diff_recs[] = new Profile[num_profiles];
		Profile avg_times[] = new Profile[num_profiles];
		Profile avg_abs_times[] = new Profile[num_profiles];
		Profile avg_dists[] = new Profile[num_profiles];
		// Statistics are fetched for every profile, including hidden ones; the show flags only
		// filter the columns added later.
		for(int p = 0; p < num_profiles; p++)
		{
			sample_sizes[p] = vstat_stat_set.getTemperatureSampleSize(p);
			means[p] = vstat_stat_set.getTemperatureMean(p);
			biases[p] = vstat_stat_set.getTemperatureBias(p);
			std_devs[p] = vstat_stat_set.getTemperatureStdDev(p);
			rmss[p] = vstat_stat_set.getTemperatureRMS(p);
			r2s[p] = vstat_stat_set.getTemperatureR2(p);
			neg_diffs[p] = vstat_stat_set.getTemperatureNegDiff(p);
			neg_diff_recs[p] = vstat_stat_set.getTemperatureNegDiffRec(p);
			pos_diffs[p] = vstat_stat_set.getTemperaturePosDiff(p);
			pos_diff_recs[p] = vstat_stat_set.getTemperaturePosDiffRec(p);
			avg_times[p] = vstat_stat_set.getTemperatureAvgTime(p);
			avg_abs_times[p] = vstat_stat_set.getTemperatureAvgAbsTime(p);
			avg_dists[p] = vstat_stat_set.getTemperatureAvgDistance(p);
		}

		String profile_names[] = vstat_stat_set.getProfileNames();
			
		// The "\n" in a header splits it into two lines for MultiLineHeaderRenderer.
		Vector headers = new Vector();
		headers.add("Pressure");
		
		// Sample size is a single column rather than one per profile; its values come from profile
		// 0.
		if(current_settings.getShowSampleSize()) headers.add("Sample\nSize");
		if(current_settings.getShowBaselineMean()) headers.add("Baseline\nMean");
		
		if(current_settings.getShowMean())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nMean");
			}
		}
			
		if(current_settings.getShowBias())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nBias");
			}
		}
			
		if(current_settings.getShowStdDev())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nStd Dev");
			}
		}
			
		// Standard error has no array of its own; the cells read it from the bias profiles with
		// getStandardError and format it with 3 significant digits instead of 2.
		if(current_settings.getShowStdErr())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nStd Err");
			}
		}
			
		if(current_settings.getShowRMS())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nRMS");
			}
		}
			
		if(current_settings.getShowR2())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nR-squared");
			}
		}
		
		if(current_settings.getShowNegDiff())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nMax Neg");
			}
		}
			
		if(current_settings.getShowPosDiff())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nMax Pos");
			}
		}
			
		if(current_settings.getShowAvgTime())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nAvg Time");
			}
		}
			
		if(current_settings.getShowAvgAbsTime())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nAvg Abs Time");
			}
		}
		
		if(current_settings.getShowAvgDist())
		{
			for(int p = 0; p < show_profiles.length; p++)
			{
				if(!show_profiles[p]) continue;
				headers.add(profile_names[p] + "\nAvg Dist");
			}
		}
			
		Vector child;
		Vector rows = new Vector();
		
		float pressures[] = vstat_stat_set.getTemperaturePressures();
		// The range is inclusive at both ends: with {100, 500}, pressures 100 and 500 are kept and
		// 50 is dropped.
		float pressure_range[] = current_settings.getSelectedPressureRange();
		float sample_size, mean, bias, std_err, std_dev, rms, r2, neg_diff, neg_diff_rec, pos_diff, pos_diff_rec, avg_t, avg_abs_t, avg_dist;
		int s_size, record;
		int num_px = pressures.length;
		for(int i = 0; i < num_px; i++)
		{
			if(pressures[i] >= pressure_range[0] && pressures[i] <= pressure_range[1] && 
				vstat_stat_set.isSampleSizeAboveCutoff(pressures[i]))
			{
				child = new Vector();
				
				child.add(buildPressureLabel(pressures[i]));	
				
				if(current_settings.getShowSampleSize())
				{
					sample_size = sample_sizes[0].getVal(pressures[i]);
					// A value equal to -32768.0f is shown as a single blank rather than a number;
					// every statistic below follows the same rule.
					if(sample_size != -32768.0f)
					{
						// The cast truncates, so a sample size of 42.0 is shown as "42".
						s_size = (int)sample_size;
						child.add(s_size + "");
					}
					else
						child.add(" ");
				}
				
				if(current_settings.getShowBaselineMean())
				{
					mean = baseline_means.getVal(pressures[i]);
					if(mean != -32768.0f)
						child.add(EdgeUtils.significantDigits(mean, 2)); 
					else child.add(" ");
				}
				
				if(current_settings.getShowMean())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						mean = means[p].getVal(pressures[i]);
						if(mean != -32768.0f)
							child.add(EdgeUtils.significantDigits(mean, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowBias())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						bias = biases[p].getVal(pressures[i]);
						if(bias != -32768.0f)
							child.add(EdgeUtils.significantDigits(bias, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowStdDev())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						std_dev = std_devs[p].getVal(pressures[i]);
						if(std_dev != -32768.0f)
							child.add(EdgeUtils.significantDigits(std_dev, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowStdErr())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						std_err = biases[p].getStandardError(pressures[i]);
						if(std_err != -32768.0f)
							child.add(EdgeUtils.significantDigits(std_err, 3));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowRMS())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						rms = rmss[p].getVal(pressures[i]);
						if(rms != -32768.0f)
							child.add(EdgeUtils.significantDigits(rms, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowR2())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						r2 = r2s[p].getVal(pressures[i]);
						if(r2 != -32768.0f)
							child.add(EdgeUtils.significantDigits(r2, 2));
						else child.add(" ");
					}
				}
				
				if(current_settings.getShowNegDiff())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						neg_diff = neg_diffs[p].getVal(pressures[i]);
						neg_diff_rec = neg_diff_recs[p].getVal(pressures[i]);
						// The record number is shown in brackets after the value, for example
						// "-1.3 (record 17)", and is left out together with the value when the
						// value is missing.
						record = (int)neg_diff_rec;
						if(neg_diff != -32768.0f)
							child.add(EdgeUtils.significantDigits(neg_diff, 2) + " (record " + 
								record + ")");
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowPosDiff())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						pos_diff = pos_diffs[p].getVal(pressures[i]);
						pos_diff_rec = pos_diff_recs[p].getVal(pressures[i]);
						record = (int)pos_diff_rec;
						if(pos_diff != -32768.0f)
							child.add(EdgeUtils.significantDigits(pos_diff, 2) + " (record " +
								record + ")");
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowAvgTime())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						avg_t = avg_times[p].getVal(pressures[i]);
						if(avg_t != -32768.0f)
							child.add(EdgeUtils.significantDigits(avg_t, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowAvgAbsTime())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						avg_abs_t = avg_abs_times[p].getVal(pressures[i]);
						if(avg_abs_t != -32768.0f)
							child.add(EdgeUtils.significantDigits(avg_abs_t, 2));
						else child.add(" ");
					}
				}
					
				if(current_settings.getShowAvgDist())
				{
					for(int p = 0; p < num_profiles; p++)
					{
						if(!show_profiles[p]) continue;
						avg_dist = avg_dists[p].getVal(pressures[i]);
						if(avg_dist != -32768.0f)
							child.add(EdgeUtils.significantDigits(avg_dist, 2));
						else child.add(" ");
					}
				}
					
				rows.add(child);
			}
		}
		
		// Built from Vectors, the table's model holds these rows directly; column reordering here
		// moves only the view.
		table = new JTable(rows, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);	
		table.getTableHeader().setReorderingAllowed(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// One renderer instance is shared by every header.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		java.util.Enumeration enumK = table.getColumnModel().getColumns();
	 	while (enumK.hasMoreElements()) 
		{
      		((TableColumn)enumK.nextElement()).setHeaderRenderer(renderer);
    	}
    	
    	int spacing = 5;
    	// The header renderer must already be installed at this point, so that the width
    	// measurement sees the two-line headers.
    	adjustTableColumnPreferredWidths(table, spacing);
    	adjustTableRowPreferredHeights(table);
    	
    	DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for(int c = 0; c < headers.size(); c++)
    		table.getColumnModel().getColumn(c).setCellRenderer(dtcr);
		
		return new JScrollPane(table);
	}



	/**
	 * Placeholder shown before any data arrives: five columns and ten blank rows, with column
	 * reordering turned off.
	 */
	private JScrollPane buildEmptyProfileDataTable()
	{			
		Vector headers = new Vector();
		headers.add("Pressure");
		headers.add("Platform 1");
		headers.add("Platform 2");
		headers.add("Platform 3");
		headers.add("Platform 4");

		Vector child;
		Vector rows = new Vector();
		
		for(int i = 0; i < 10; i++)
		{
			child = new Vector();
			child.add(" ");	
			child.add(" ");
			child.add(" ");
			child.add(" ");
			child.add(" ");
			rows.add(child);
		}
		
		table = new JTable(rows, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		java.util.Enumeration enumK = table.getColumnModel().getColumns();
	 	while (enumK.hasMoreElements()) 
		{
      		((TableColumn)enumK.nextElement()).setHeaderRenderer(renderer);
    	}
    	
    	int spacing = 5;
    	adjustTableColumnPreferredWidths(table, spacing);
    	adjustTableRowPreferredHeights(table);
    	
    	DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for(int c = 0; c < headers.size(); c++)
    		table.getColumnModel().getColumn(c).setCellRenderer(dtcr);
		
		return new JScrollPane(table);
	}
	
	/**
	 * Each preferred width is the larger of the header's rendered width and every cell's rendered
	 * width, plus the margin; a negative margin counts as 0. For example, a 60-pixel header and a
	 * widest cell of 45 pixels give 65 with a margin of 5. AUTO_RESIZE_OFF keeps these widths as
	 * they are.
	 */
	private void adjustTableColumnPreferredWidths(JTable table, int margin)
	{
		// Strategy - get max width for cells in column and
		// make that the preferred width
		int rowCount = table.getRowCount();
		int spacing = Math.max(margin, 0);
		
		TableColumnModel columnModel = table.getColumnModel();
		for (int vColIndex = 0; vColIndex < table.getColumnCount(); vColIndex++)
		{
			TableColumn col = columnModel.getColumn(vColIndex);
			int width = 0;

			// Get width of column header
			TableCellRenderer renderer = col.getHeaderRenderer();
			if (renderer == null)
			{
				renderer = table.getTableHeader().getDefaultRenderer();
			}
			Component comp = renderer.getTableCellRendererComponent(
				table, col.getHeaderValue(), false, false, 0, vColIndex);
			width = comp.getPreferredSize().width;
	
			// Get maximum width of column data
			for (int r = 0; r < rowCount; r++)
			{
				renderer = table.getCellRenderer(r, vColIndex);
				comp = table.prepareRenderer(renderer, r, vColIndex);
				width = Math.max (width, comp.getPreferredSize().width);
			}
	
			// Add margin	
			width += spacing;
	
			// Set the width
			col.setPreferredWidth(width);
		}
	}
	
	/**
	 * Each row's height comes from its column 0 cell alone, so taller content in other columns
	 * does not affect it.
	 */
	private void adjustTableRowPreferredHeights(JTable table)
	{
		for(int i = 0; i < table.getRowCount(); i++)
		{
			TableCellRenderer renderer = table.getCellRenderer (i, 0);
			Component comp = renderer.getTableCellRendererComponent(
				table, table.getValueAt(i, 0), false, false, i, 0);
			table.setRowHeight(i, comp.getPreferredSize().height);
		}
	}
	
	/**
	 * Turns cell or header markup into plain text. The three font colours become the markers "
	 * (DT)", " (DD)" and " (WV)", then all other <...> tags are dropped and newlines become
	 * spaces. For example, "<html>12.3<font color=#FF0000>x</font>" gives "12.3 (DT)x". A null
	 * input gives "".
	 */
	private String removeTagsFromText(String text)
	{
		String result = "";
		if(text != null)
		{
			text = text.replace("&nbsp", "");
			text = text.replace("<font color=#FF0000>", " (DT)");
			text = text.replace("<font color=#0000FF>", " (DD)");
			text = text.replace("<font color=#00AA00>", " (WV)");
			// now remove all content within < and > tags
			char letter;
			for(int i = 0; i < text.length(); i++)
			{
				letter = text.charAt(i);
				// An unclosed '<' drops all the text after it.
				if(letter == '<')
				{
					// skip up to and including the closing '>', stopping at the end of the text
					while(letter != '>' && i < text.length() - 1)
					{
						i++;
						letter = text.charAt(i);
					}
				}
				else if(letter == '\n') // replace newline with a space
					result += ' ';
				else
					result += letter;
			}
		}
		return result;
	}
	
	/**
	 * Whole-number pressures are shown as integers; other values above 5 are truncated, so 850.7
	 * becomes "850"; values of 5 or less go through EdgeUtils.significantDigits with 2 digits.
	 */
	private String buildPressureLabel(float pressure)
	{
		String label = "";
		if(pressure%1 == 0)
			label = "" + (int)pressure;
		else if(pressure > 5)
			label = "" + (int)pressure;
		else
			label = "" + EdgeUtils.significantDigits(pressure, 2);
			
		return label;
	}
		
}
