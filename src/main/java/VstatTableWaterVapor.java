/*
 * Shows water vapor statistics from a VstatStatSet as a JTable inside a scroll pane, and exports
 * that same table as padded text, comma-separated text or an .xls workbook. addVstatData and
 * updateTable both go through settingsChanged, which refreshes the table settings from the stat
 * set and has rebuildTable replace the scroll pane with a freshly built table. All exports read
 * the live table model through getTableCellValues, which puts the headers in row 0 and strips
 * markup from every cell. The table field is assigned only by the two build methods, so makeImage
 * and the save methods rely on rebuildTable having run first.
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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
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

public class VstatTableWaterVapor extends JPanel {
	/**
	 * Owner window for the confirmation dialogs shown after each export.
	 */
	private PdispWindow parent;
	/**
	 * Replaced by a new JTable on every rebuild; the save methods and makeImage always use
	 * whichever table was built last.
	 */
	private JTable table;
	/**
	 * Kept so the next rebuild can remove the previous scroll pane before adding the new one.
	 */
	private JScrollPane scrollpane;
	private JViewport viewport;

	/**
	 * Null until addVstatData is called; while it is null, rebuildTable shows the blank
	 * placeholder table instead of statistics.
	 */
	private VstatStatSet vstat_stat_set;
	/**
	 * Fetched from the stat set in settingsChanged and read only by buildProfileDataTable to
	 * decide which columns and pressure levels appear.
	 */
	private VstatTableWaterVaporSettings current_settings;

	/**
	 * The 1x1 GridLayout makes the single scroll pane added by rebuildTable fill the whole panel.
	 */
	public VstatTableWaterVapor(PdispWindow parent) {
		this.parent = parent;
		setBackground(Color.white);
		setLayout(new GridLayout(1, 1));
	}

	/**
	 * Fills the given rectangle with orange, then paints the table into the same Graphics2D; the
	 * table draws in g's current coordinate space, so x and y only position the background fill.
	 */
	public void makeImage(Graphics2D g, int x, int y, int width, int height) {
		g.setColor(Color.orange);
		g.fillRect(x, y, width, height);
		g.setColor(Color.black);
		table.paint(g);
	}

	/**
	 * Writes the table as fixed-width columns, one header line followed by one line per data row,
	 * each column padded with spaces to its widest cell plus five.
	 */
	public void saveTableAsText(String fileName) {
		try {
			PrintWriter out;

			TableModel model = table.getModel();
			int rows = model.getRowCount();
			int columns = model.getColumnCount();
			int extraRows = 0; // header rows
			String[][] cells = getTableCellValues();

			// fix strings (they got an extra trailing newline)
			for (int row = 0; row < cells.length; row++) {
				for (int col = 0; col < columns; col++) {
					// Only data rows carry the trailing newline added by getTableCellValues; the
					// header row has none, so the check leaves it untouched.
					if (cells[row][col].endsWith("\n"))
						cells[row][col] = cells[row][col].substring(0,
								cells[row][col].length() - 1);
				}
			}

			// find max field widths
			int[] column_width = new int[columns];
			// Width is measured on the stripped strings, so the removed newline does not count
			// toward it.
			for (int col = 0; col < columns; col++) {
				column_width[col] = 0;
				for (int row = 0; row < cells.length; row++) {
					column_width[col] = Math.max(column_width[col],
							cells[row][col].length());
				}
				// Adds a five-space gap between columns. Example: a column holding "Pressure" (8
				// chars) and "500" gets width 13, so "500" is followed by 10 spaces.
				column_width[col] += 5;
			}

			// FileWriter replaces any existing file with the same name.
			out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
			// write rows
			for (int row = 0; row < cells.length; row++) {
				String line = "";
				for (int col = 0; col < columns; col++) {
					String data = cells[row][col];
					// The last column is padded too, so every line carries trailing spaces up to
					// its full width.
					for (int i = data.length(); i < column_width[col]; i++) {
						data += " ";
					}
					line += data;
				}
				out.println(line);
			}

			// PrintWriter never throws on write failures; checkError is the only way an error
			// shows up, and it is turned into an IOException so the catch block reports it instead
			// of showing the success dialog.
			out.flush();
			out.close();
			if (out.checkError())
				throw new IOException("Unable to write " + fileName);
			JOptionPane
					.showMessageDialog(
							parent,
							"A new file has been created containing\nthe table.",
							"Statistic Table Saved",
							JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			// Every exception in this method, including the IOException raised from checkError,
			// ends up here rather than propagating to the caller.
			ErrorHandler
					.handleError(
							"An error occurred while saving the raw data.",
							"VstatTableWaterVapor", "saveTableAsText", e, false);
		}
	}

	/**
	 * Writes the same cells as the text export, but joins each row's values with a comma and a
	 * space; values are written as they are, without quoting.
	 */
	public void saveTableAsCSV(String fileName) {
		try {
			PrintWriter out;

			TableModel model = table.getModel();
			int rows = model.getRowCount();
			int columns = model.getColumnCount();
			int extraRows = 0; // header rows
			String[][] cells = getTableCellValues();

			// fix strings (they got an extra trailing newline)
			for (int row = 0; row < cells.length; row++) {
				for (int col = 0; col < columns; col++) {
					if (cells[row][col].endsWith("\n"))
						cells[row][col] = cells[row][col].substring(0,
								cells[row][col].length() - 1);
				}
			}

			// FileWriter replaces any existing file with the same name.
			out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
			// write rows
			for (int row = 0; row < cells.length; row++) {
				String line = "";
				for (int col = 0; col < columns; col++) {
					String data = cells[row][col];
					// The separator goes before every column except the first, so lines neither
					// start nor end with a comma.
					if (col > 0)
						line += ", ";
					line += data;
				}
				out.println(line);
			}

			out.flush();
			out.close();
			// PrintWriter swallows write errors, so this check is what routes a failed write into
			// the catch block.
			if (out.checkError())
				throw new IOException("Unable to write " + fileName);
			JOptionPane
					.showMessageDialog(
							parent,
							"A new file has been created containing\nthe table.",
							"Statistic Table Saved",
							JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			ErrorHandler
					.handleError(
							"An error occurred while saving the raw data.",
							"VstatTableWaterVapor", "saveTableAsCSV", e, false);
		}
	}

	/**
	 * Builds an .xls (HSSF) workbook with one sheet, writing cells that parse as numbers as
	 * numeric cells and all others as text.
	 */
	public void saveTableAsExcel(String fileName) {
		try {
			HSSFWorkbook wb = new HSSFWorkbook();
			wb.getCreationHelper();

			CellStyle numberCellStyle = wb.createCellStyle();
			// The "0.0" format only controls how Excel displays the value (one decimal); the
			// stored cell value keeps the full parsed float.
			short numDataFormat = wb.createDataFormat().getFormat("0.0");
			numberCellStyle.setDataFormat(numDataFormat);

			Sheet sheet1 = wb.createSheet(WorkbookUtil
					.createSafeSheetName("Water Vapor Stats"));

			TableModel model = table.getModel();
			int rows = model.getRowCount();
			int columns = model.getColumnCount();
			int extraRows = 0; // header rows
			String[][] cells = getTableCellValues();

			for (int row = 0; row < cells.length; row++) {
				// extraRows is zero, so sheet row 0 gets the header row from cells[0] and data
				// rows follow directly after it.
				Row sheetRow = sheet1.createRow((short) (extraRows + row));
				for (int col = 0; col < columns; col++) {
					Cell cell = sheetRow.createCell(col);
					try {
						// Float.parseFloat ignores surrounding whitespace, so a data cell like
						// "12.5\n" still becomes the number 12.5. Headers, blank " \n" cells and
						// entries like "3.2 (record 7)\n" throw NumberFormatException and are
						// stored as text instead.
						float data = Float.parseFloat(cells[row][col]);
						cell.setCellValue(data);
						if (numberCellStyle != null)
							cell.setCellStyle(numberCellStyle);
					} catch (NumberFormatException e) {
						// The text path strips the trailing newline itself because, unlike the
						// other exports, this method does not pre-clean the cells.
						cell.setCellValue(new HSSFRichTextString(
								cells[row][col].endsWith("\n") ? cells[row][col]
										.substring(0, cells[row][col].length() - 1)
										: cells[row][col]));
						cell.setCellType(CellType.STRING);
					}
				}
			}

			// auto-fit columns to content
			for (int col = 0; col < columns; col++) {
				// Auto-sizing has to run after all cells are filled, since each width is computed
				// from the content already on the sheet.
				sheet1.autoSizeColumn(col);
			}

			// Write the output to a file
			try (FileOutputStream fileOut = new FileOutputStream(fileName)) {
				wb.write(fileOut);
			}

			JOptionPane
					.showMessageDialog(
							parent,
							"A new file has been created containing\nthe table.",
							"Statistic Table Saved",
							JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception e) {
			ErrorHandler.handleError(
					"An error occurred while saving the spreadsheet to: "
							+ fileName, "VstatTableWaterVapor",
					"saveTableAsExcel", e, false);
		}
	}

	// gets values from table, transforms them as necessary
	private String[][] getTableCellValues() {
		// Reads from the table model, so column order follows the order the columns were built in,
		// not any drag-reordering the user did in the header view.
		TableModel model = table.getModel();
		int rows = model.getRowCount();
		int columns = model.getColumnCount();
		// One extra row at index 0 for the headers; data row r of the model goes to cells[r + 1].
		String[][] cells = new String[rows + 1][columns]; // first is header
		for (int row = 0; row < rows + 1; row++) {
			for (int col = 0; col < columns; col++) {
				// Pre-filling with "" means no entry is ever null, even for columns that end up
				// with no data.
				cells[row][col] = "";
			}
		}

		// add headers
		for (int col = 0; col < columns; col++) {
			String data = model.getColumnName(col);
			// Header text contains "\n" line breaks; removeTagsFromText turns them into spaces, so
			// "Sample\nSize" exports as "Sample Size".
			data = removeTagsFromText(data);
			cells[0][col] = data;
		}

		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				// The cast holds because the build methods put only String values into the table
				// rows.
				String data = (String) model.getValueAt(row, col);
				// Data cells get a trailing newline that the text and CSV exporters, and the Excel
				// exporter for text cells, strip again; header cells never get one.
				data = removeTagsFromText(data) + "\n";
				cells[row + 1][col] = data;
			}
		}
		return cells;
	}

	// saves data, and inits the settings object
	public void addVstatData(VstatStatSet vstat_stat_set) {
		this.vstat_stat_set = vstat_stat_set;
		settingsChanged();
	}

	/**
	 * Rebuilds from scratch with freshly fetched settings; call this after the stat set's table
	 * settings change.
	 */
	public void updateTable() {
		settingsChanged();
	}

	public void updateColors() {

	}

	/**
	 * When no stat set is present, current_settings keeps its previous value; the placeholder
	 * table built in that case does not read it.
	 */
	private void settingsChanged() {
		// fetch settings
		if (vstat_stat_set != null)
			current_settings = vstat_stat_set.getWaterVaporTableSettings();
		rebuildTable();
	}

	/**
	 * The old scroll pane is removed first so the one-cell GridLayout holds only the new one.
	 */
	private void rebuildTable() {
		if (scrollpane != null)
			remove(scrollpane);
		if (vstat_stat_set != null)
			scrollpane = buildProfileDataTable();
		else
			scrollpane = buildEmptyProfileDataTable();
		viewport = scrollpane.getViewport();
		add(scrollpane);
		// revalidate and repaint are needed because Swing does not re-lay-out or redraw a
		// container on its own after children are swapped.
		revalidate();
		repaint();
	}

	/**
	 * Builds one column per enabled statistic and visible profile. The header block and the row
	 * block test the same settings flags and show_profiles entries in the same order, so each row
	 * has exactly as many values as there are headers; adding a statistic means changing both
	 * blocks together.
	 */
	private JScrollPane buildProfileDataTable() {

		// fetch all information needed to build table, to improve efficiency
		boolean[] show_profiles = vstat_stat_set.getShowProfiles();
		// show_profiles defines the profile count; every per-profile array and profile_names are
		// indexed by the same profile number.
		int profiles = show_profiles.length;

		Profile[] baseline_mean = new Profile[1];
		baseline_mean[0] = vstat_stat_set.getWaterVaporBaselineMean();

		Profile[] sample_size = new Profile[profiles];
		Profile[] mean = new Profile[profiles];
		Profile[] bias_w0 = new Profile[profiles];
		Profile[] bias_w1 = new Profile[profiles];
		Profile[] bias_w2 = new Profile[profiles];
		Profile[] stddev_w0 = new Profile[profiles];
		Profile[] stddev_w1 = new Profile[profiles];
		Profile[] stddev_w2 = new Profile[profiles];
		Profile[] rms_w0 = new Profile[profiles];
		Profile[] rms_w1 = new Profile[profiles];
		Profile[] rms_w2 = new Profile[profiles];
		Profile[] r_2 = new Profile[profiles];
		Profile[] neg_Diff = new Profile[profiles];
		Profile[] neg_Diff_rec = new Profile[profiles];
		Profile[] pos_Diff = new Profile[profiles];
		Profile[] pos_Diff_rec = new Profile[profiles];
		Profile[] avg_time = new Profile[profiles];
		Profile[] avg_abs_time = new Profile[profiles];
		Profile[] avg_dist = new Profile[profiles];

		// Fetches statistics for every profile, including hidden ones; hiding is applied only when
		// headers and cells are added.
		for (int profile = 0; profile < profiles; profile++) {
			sample_size[profile] = vstat_stat_set
					.getWaterVaporSampleSize(profile);
			mean[profile] = vstat_stat_set.getWaterVaporMean(profile);
			bias_w0[profile] = vstat_stat_set.getWaterVaporW0Bias(profile);
			bias_w1[profile] = vstat_stat_set.getWaterVaporW1Bias(profile);
			bias_w2[profile] = vstat_stat_set.getWaterVaporW2Bias(profile);
			stddev_w0[profile] = vstat_stat_set.getWaterVaporW0StdDev(profile);
			stddev_w1[profile] = vstat_stat_set.getWaterVaporW1StdDev(profile);
			stddev_w2[profile] = vstat_stat_set.getWaterVaporW2StdDev(profile);
			rms_w0[profile] = vstat_stat_set.getWaterVaporW0RMS(profile);
			rms_w1[profile] = vstat_stat_set.getWaterVaporW1RMS(profile);
			rms_w2[profile] = vstat_stat_set.getWaterVaporW2RMS(profile);
			r_2[profile] = vstat_stat_set.getWaterVaporR2(profile);
			neg_Diff[profile] = vstat_stat_set.getWaterVaporNegDiff(profile);
			neg_Diff_rec[profile] = vstat_stat_set
					.getWaterVaporNegDiffRec(profile);
			pos_Diff[profile] = vstat_stat_set.getWaterVaporPosDiff(profile);
			pos_Diff_rec[profile] = vstat_stat_set
					.getWaterVaporPosDiffRec(profile);
			avg_time[profile] = vstat_stat_set.getWaterVaporAvgTime(profile);
			avg_abs_time[profile] = vstat_stat_set
					.getWaterVaporAvgAbsTime(profile);
			avg_dist[profile] = vstat_stat_set
					.getWaterVaporAvgDistance(profile);
		} // for profile

		String[] profile_names = vstat_stat_set.getProfileNames();

		// setup headers for jtable
		Vector headers = new Vector();
		// Pressure is always the first column; every other column depends on the settings flags.
		headers.add("Pressure");
		if (current_settings.getShowSampleSize())
			headers.add("Sample\nSize");
		if (current_settings.getShowBaselineMean())
			headers.add("Baseline\nMean");
		if (current_settings.getShowMean()) {
			// Within each statistic the profile columns follow profile index order; a "\n" in a
			// header marks a line break and becomes a space in the exports.
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nMean");
			}
		}
		if (current_settings.getShowBiasW0()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nBias W0");
			}
		}
		if (current_settings.getShowBiasW1()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nBias W1");
			}
		}
		if (current_settings.getShowBiasW2()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nBias W2");
			}
		}
		if (current_settings.getShowStdDevW0()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Dev W0");
			}
		}
		if (current_settings.getShowStdDevW1()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Dev W1");
			}
		}
		if (current_settings.getShowStdDevW2()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Dev W2");
			}
		}
		// Standard error headers are listed after the std dev columns here, and the row block
		// fills them in the same position.
		if (current_settings.getShowStdErrW0()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Err W0");
			}
		}
		if (current_settings.getShowStdErrW1()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Err W1");
			}
		}
		if (current_settings.getShowStdErrW2()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nStd Err W2");
			}
		}
		if (current_settings.getShowRMSW0()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nRMS W0");
			}
		}
		if (current_settings.getShowRMSW1()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nRMS W1");
			}
		}
		if (current_settings.getShowRMSW2()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nRMS W2");
			}
		}
		if (current_settings.getShowR2()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nR-squared");
			}
		}
		if (current_settings.getShowNegDiff()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nMax Neg");
			}
		}
		if (current_settings.getShowPosDiff()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nMax Pos");
			}
		}
		if (current_settings.getShowAvgTime()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nAvg Time");
			}
		}
		if (current_settings.getShowAvgAbsTime()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nAvg Abs Time");
			}
		}
		if (current_settings.getShowAvgDist()) {
			for (int profile = 0; profile < show_profiles.length; profile++) {
				if (show_profiles[profile])
					headers.add(profile_names[profile] + "\nAvg Dist");
			}
		}

		// data. fill with info from all checked boxes
		Vector data_vector = new Vector();
		// Each pressure level in the stat set is a candidate row; only levels passing both checks
		// below produce a row.
		float[] pressures = vstat_stat_set.getWaterVaporPressures();
		float[] selected_pressure_range = current_settings
				.getSelectedPressureRange();

		// for each selected pressure level...
		for (int pressure_index = 0; pressure_index < pressures.length; pressure_index++) {
			// The selected range is inclusive at both ends, with index 0 the lower bound and index
			// 1 the upper. Example: with range {300, 1000}, level 300 is kept and 250 is skipped.
			if (pressures[pressure_index] >= selected_pressure_range[0]
					&& pressures[pressure_index] <= selected_pressure_range[1]) {
				// Even inside the range, levels whose sample size is not above the stat set's
				// cutoff are left out of the table entirely rather than shown blank.
				if (vstat_stat_set
						.isSampleSizeAboveCutoff(pressures[pressure_index])) {
					Vector rowdata = new Vector();
					// Always the first cell, matching the fixed "Pressure" header.
					rowdata.add(buildPressureLabel(pressures[pressure_index]));

					// for each type of data item...
					if (current_settings.getShowSampleSize()) {
						// Only the first profile's sample size is read, matching the single Sample
						// Size column.
						float value = sample_size[0]
								.getVal(pressures[pressure_index]);
						// -32768 marks a missing value; any statistic with it is shown as a single
						// space so the cell stays aligned. A present value is truncated to an int,
						// e.g. 12.0 becomes "12".
						if (value != -32768.0F)
							rowdata.add("" + (int) value);
						else
							rowdata.add(" ");
					}

					if (current_settings.getShowBaselineMean()) {
						float value = baseline_mean[0]
								.getVal(pressures[pressure_index]);
						if (value != -32768.0F)
							rowdata.add(EdgeUtils.significantDigits(value, 2));
						else
							rowdata.add(" ");
					}

					if (current_settings.getShowMean()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = mean[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowBiasW0()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = bias_w0[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowBiasW1()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = bias_w1[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowBiasW2()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = bias_w2[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdDevW0()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = stddev_w0[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdDevW1()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = stddev_w1[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdDevW2()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = stddev_w2[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdErrW0()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								// Standard errors come from the bias profiles through
								// getStandardError, not from separate profiles, and are shown with
								// 3 significant digits instead of 2.
								float value = bias_w0[profile]
										.getStandardError(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 3));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdErrW1()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = bias_w1[profile]
										.getStandardError(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 3));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowStdErrW2()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = bias_w2[profile]
										.getStandardError(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 3));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowRMSW0()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = rms_w0[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowRMSW1()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = rms_w1[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowRMSW2()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = rms_w2[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F)
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								else
									rowdata.add(" ");
							} // if show_profile
						} // for profile
					}

					if (current_settings.getShowR2()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = r_2[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_r2

					if (current_settings.getShowNegDiff()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = neg_Diff[profile]
										.getVal(pressures[pressure_index]);
								// The record number is read at the same pressure as the value and
								// cast to int; it is shown only when the value itself is present,
								// e.g. "<value> (record 42)".
								int recnum = (int) (neg_Diff_rec[profile]
										.getVal(pressures[pressure_index]));
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2) + " (record " + recnum
											+ ")");
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_neg_diffs

					if (current_settings.getShowPosDiff()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = pos_Diff[profile]
										.getVal(pressures[pressure_index]);
								int recnum = (int) (pos_Diff_rec[profile]
										.getVal(pressures[pressure_index]));
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2) + " (record " + recnum
											+ ")");
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_pos_diffs

					if (current_settings.getShowAvgTime()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = avg_time[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_avg_time

					if (current_settings.getShowAvgAbsTime()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = avg_abs_time[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_avg_abs_time

					if (current_settings.getShowAvgDist()) {
						for (int profile = 0; profile < profiles; profile++) {
							if (show_profiles[profile]) {
								float value = avg_dist[profile]
										.getVal(pressures[pressure_index]);
								if (value != -32768.0F) {
									rowdata.add(EdgeUtils.significantDigits(
											value, 2));
								} // if value
								else {
									rowdata.add(" ");
								}
							} // if show_profile
						} // for profile
					} // if show_avg_dist

					data_vector.add(rowdata);
				} // if sample size is high enough
			} // if in range
		} // for pressures

		// build table, using headers and data vector
		table = new JTable(data_vector, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		// Users may drag columns here; that only reorders the view, so the exports, which read the
		// model, keep the built order.
		table.getTableHeader().setReorderingAllowed(true);
		// Auto-resize is off so the preferred widths set below are kept and the scroll pane
		// scrolls horizontally instead of squeezing columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// One renderer instance is shared by all header columns.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		// Set the renderer for each column
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
		}
		// Widths are measured after the header renderer is installed, because the measurement uses
		// each column's own header renderer.
		adjustTableColumnPreferredWidths(table, 5);
		adjustTableRowPreferredHeights(table);

		// set common alignment style for all columns
		DefaultTableCellRenderer aligner = new DefaultTableCellRenderer();
		aligner.setHorizontalAlignment(JLabel.CENTER);
		// headers.size() equals the column count, so every column gets the centered renderer.
		for (int i = 0; i < headers.size(); i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(aligner);
		}

		// make pane, return it
		return new JScrollPane(table);

	} // buildProfileDataTable

	/**
	 * Placeholder shown before any stat set arrives: five columns and ten rows of single spaces,
	 * so the panel shows an empty grid instead of nothing.
	 */
	private JScrollPane buildEmptyProfileDataTable() {

		// setup headers for jtable
		Vector headers = new Vector();
		headers.add("Pressure");
		headers.add("Platform 1");
		headers.add("Platform 2");
		headers.add("Platform 3");
		headers.add("Platform 4");

		// data. fill with empty data
		Vector data_vector = new Vector();
		for (int pressure_index = 0; pressure_index < 10; pressure_index++) {
			Vector rowdata = new Vector();
			rowdata.add(" ");
			rowdata.add(" ");
			rowdata.add(" ");
			rowdata.add(" ");
			rowdata.add(" ");
			data_vector.add(rowdata);
		} // for pressures

		// build table, using headers and data vector
		table = new JTable(data_vector, headers);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
		// Unlike the data table, column dragging is disabled for the placeholder.
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		// Set the renderer for each column
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
		}
		adjustTableColumnPreferredWidths(table, 5);
		adjustTableRowPreferredHeights(table);

		// set common alignment style for all columns
		DefaultTableCellRenderer aligner = new DefaultTableCellRenderer();
		aligner.setHorizontalAlignment(JLabel.CENTER);
		for (int i = 0; i < headers.size(); i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(aligner);
		}

		// make pane, return it
		return new JScrollPane(table);

	} // buildEmptyProfileDataTable()

	/**
	 * Sets each column's preferred width to the widest rendered cell in it, header included, plus
	 * the margin. Example: header 60 px wide and widest cell 45 px with margin 5 gives 65.
	 */
	private void adjustTableColumnPreferredWidths(JTable table, int margin) {

		// Strategy - get max width for cells in column and
		// make that the preferred width

		margin = Math.max(margin, 0);

		TableColumnModel columnModel = table.getColumnModel();

		for (int col = 0; col < table.getColumnCount(); col++) {

			TableColumn column = columnModel.getColumn(col);
			TableCellRenderer headerRenderer = column.getHeaderRenderer();

			// Columns without their own header renderer fall back to the table header's default
			// one, so every column is measured the same way.
			if (headerRenderer == null) {
				headerRenderer = table.getTableHeader().getDefaultRenderer();
			}

			// The header component's preferred size is the starting width; data cells can only
			// widen it.
			Component comp = headerRenderer.getTableCellRendererComponent(table,
					column.getHeaderValue(), false, false, 0, col);
			int width = comp.getPreferredSize().width;

			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer renderer = table.getCellRenderer(row, col);
				// prepareRenderer sets up the renderer exactly as for painting, so the measured
				// width matches what is drawn; this visits every cell, so cost grows with rows
				// times columns.
				Component comp2 = table.prepareRenderer(renderer, row, col);
				int width2 = comp2.getPreferredSize().width;
				width = Math.max(width, width2);
			}

			column.setPreferredWidth(width + margin);
		}
	}

	/**
	 * Sets each row's height from its first column only, the pressure label.
	 */
	private void adjustTableRowPreferredHeights(JTable table) {
		// just check height of first item in each row - same for all
		for (int row = 0; row < table.getRowCount(); row++) {
			int height = table.getCellRenderer(row, 0)
					.getTableCellRendererComponent(table,
							table.getValueAt(row, 0), false, false, row, 0)
					.getPreferredSize().height;
			// Per-row heights override the table's single default row height.
			table.setRowHeight(row, height);
		}
	}

	// remove tags that won't print nicely and/or that are purely for formatting
	private String removeTagsFromText(String input) {

		String clean = "";
		if (input != null) {
			// pre-clean
			input = input.replace("&nbsp", "");
			// These exact tags are replaced before the generic stripping below, which would
			// otherwise drop them and lose the marker.
			input = input.replace("<font color=#FF0000>", " (DT)");
			input = input.replace("<font color=#0000FF>", " (DD)");
			input = input.replace("<font color=#00AA00>", " (WV)");

			// clean
			for (int pos = 0; pos < input.length(); pos++) {
				char c = input.charAt(pos);
				// Skips to the closing '>' without copying anything; the for loop's own increment
				// then steps past the '>'. Example: "<b>5</b>" becomes "5". A '<' with no closing
				// '>' drops the rest of the string.
				if (c == '<') {
					// fast forward
					while (c != '>' && pos < input.length() - 1) {
						pos++;
						c = input.charAt(pos);
					}
				}
				// newlines are for dealing with multiline headers
				else if (c == '\n') {
					// Newlines mark line breaks in multi-line headers; a space keeps the words
					// apart in the exports.
					clean += ' ';
				}
				// else add to clean
				else {
					clean = clean + c;
				}
			} // for pos
		}
		return clean;
	}

	// returns nicely formatted pressure label
	private String buildPressureLabel(float input) {
		String label = "";
		if (input % 1 == 0)
			label = "" + (int) input; // int
		else if (input > 5)
			label = "" + (int) input;
		else
			label = "" + EdgeUtils.significantDigits(input, 2);
		return label;
	}

}
