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
 * Panel that lists relative-humidity statistics from a VstatStatSet as a JTable inside a scroll
 * pane. It can also export that table as text, CSV or an Excel sheet. The table is rebuilt from
 * scratch whenever the data or settings change.
 */
public class VstatTableRelativeHumidity extends JPanel {

	//------------------------
	// local variables follow 
	//------------------------


	// "parent" is a pointer to the parent of this 
	// component. 
	private PdispWindow parent; 

	// "table" stores the JTable in which the 
	// statistics are currently listed. 
	private JTable table; 

	// "scrollpane" stores the scrollpane where this object 
	// puts the JTable in which the data is listed out! 
	private JScrollPane scrollpane; 

	// "viewport" stores the viewport inside the scrollpane in 
	// which the JTable containing this data is placed. 
	private JViewport viewport; 

	// "vstat_stat_set" stores the VstatStatSet that this 
	// object uses to show the statistics for sets of 
	// Vstat data profiles.  If "vstat_stat_set" is null, 
	// then this panel will simply show a blank table 
	// with no data.  This object will assume that the 
	// statistics inside vstat_stat_set have already been 
	// computed. 
	private VstatStatSet vstat_stat_set; 

	// "current_settings" stores the settings that 
	// determine how the information in the 
	// Vstat data profiles is mapped into the current table. 
	private VstatTableRelativeHumiditySettings current_settings; 



	//----------------------------
	// constructor(s) come first 
	//----------------------------


	// The following constructor creates an empty 
	// panel that can be used to show an table 
	// of statistics derived from a set of Vstat 
	// data platform profiles. 
	
	public VstatTableRelativeHumidity (PdispWindow parent) {

		this.parent = parent; 
		
		setBackground(Color.white); 
		// A 1x1 grid gives the single scroll pane added by rebuildTable the whole panel.
		setLayout(new GridLayout(1, 1)); 

	}



	//--------------------------------
	// method(s) related to the table 
	//--------------------------------


	// This method makes an image of this component on the 
	// given graphics context.  This function is to be used 
	// to make sure a copy of this component can be made to 
	// put inside of a print preview. 
	
	public void makeImage(Graphics2D g2d, int left_margin, 
								  int top_margin, int width, 
								  int height) { 

		// fill in the background color for now
		g2d.setColor(Color.orange); 
		g2d.fillRect(left_margin,top_margin,width,height);

		g2d.setColor(Color.black); 
		// "table" is only assigned in rebuildTable, so addVstatData or updateTable must have run
		// before this is called.
		table.paint(g2d);
		
	} // end of makeImage() method 
	


	// The following method prints a text file of the raw 
	// data shown in this table.  It will have a header 
	// row and then the rows of the table, with each 
	// column padded with spaces. 
	
	public void saveTableAsText (String logname) { 
		
		try ( 
			
			// FileWriter replaces any existing file of this name rather than appending to it.
			PrintWriter log = 
				new PrintWriter (new BufferedWriter 
									 (new FileWriter(logname)))) { 

			// get the size of the table 

			TableModel model = table.getModel();
			
			int rowcount = model.getRowCount();
			int colcount = model.getColumnCount();
			
			int left_indent = 0; 
			
			// the first row holds the column headers 
			
			String[][] table_strings = getTableCellValues();
			
			// strip the line break from the end of each entry 
			
			for (int i=0; i<rowcount+1; i++) { 
				for (int j=0; j<colcount; j++) { 
					// getTableCellValues appends one line break to every data cell and none to the
					// headers, so at most one character is removed here.
					if (table_strings[i][j].endsWith("\n")) { 
						table_strings[i][j] = 
							table_strings[i][j].substring(0,table_strings[i][j].length()-1);
					}
				}
			}
			
			// each column is five spaces wider than the 
			// longest thing found in that column 
			
			int[] string_length = new int[colcount]; 
			
			for (int j=0; j<colcount; j++) { 
				string_length[j] = 0;
				for (int i=0; i<rowcount+1; i++) { 
					string_length[j] = Math.max(string_length[j], table_strings[i][j].length());
				}
				// Each column is padded to its own width. For example, if the longest entry in a
				// column is 8 characters, every entry in that column is padded with spaces to 13.
				string_length[j] += 5;
			}
			
			// print out the table 
			
			String text;
			for (int i=0; i<rowcount+1; i++) { 
				text = "";
				for (int j=0; j<colcount; j++) { 
					String entry = table_strings[i][j];
					// Entries already as long as the column width get no spaces. The +5 margin
					// means every entry gets at least five.
					for (int k=entry.length(); k<string_length[j]; k++) { 
						entry += " ";
					}
					text += entry;
				}
				log.println(text);
			}
			
			log.flush();
			if (log.checkError()) {
				throw new IOException("Unable to write " + logname);
			}
			log.close();
			
			// show the user a dialog saying that everything was saved 

			JOptionPane.showMessageDialog
				(parent,
				 "A new file has been created containing"+
				 "\nthe table.",
				 "Statistic Table Saved",
				 JOptionPane.INFORMATION_MESSAGE);
			
		}
		catch (Exception e) { 
			ErrorHandler.handleError
				("An error occurred while saving the raw data.",
				 "VstatTableRelativeHumidity",
				 "saveTableAsText",
				 e,
				 false);
		}

	}



	// The following method prints a CSV file of the raw 
	// data shown in this table.  It will have a header 
	// row and then the rows of the table, separated 
	// by commas. 
	
	public void saveTableAsCSV (String logname) { 
		
		try ( 
			
			PrintWriter log = 
				new PrintWriter (new BufferedWriter 
									 (new FileWriter(logname)))) { 

			// get the size of the table 

			TableModel model = table.getModel();
			
			int rowcount = model.getRowCount();
			int colcount = model.getColumnCount();
			
			int left_indent = 0; 
			
			// the first row holds the column headers 
			
			String[][] table_strings = getTableCellValues();
			
			// strip the line break from the end of each entry 
			
			for (int i=0; i<rowcount+1; i++) { 
				for (int j=0; j<colcount; j++) { 
					if (table_strings[i][j].endsWith("\n")) { 
						table_strings[i][j] = 
							table_strings[i][j].substring(0,table_strings[i][j].length()-1);
					}
				}
			}

			String text;
			for (int i=0; i<rowcount+1; i++) { 
				text = "";
				for (int j=0; j<colcount; j++) { 
					// Entries are joined with a comma and a space. For example, "850, 12, 3.4".
					if (j > 0) { text += ", "; }
					text += table_strings[i][j];
				}
				log.println(text);
			}
			
			log.flush();
			if (log.checkError()) {
				throw new IOException("Unable to write " + logname);
			}
			log.close();
			
			// show the user a dialog saying that everything was saved 

			JOptionPane.showMessageDialog
				(parent,
				 "A new file has been created containing"+
				 "\nthe table.",
				 "Statistic Table Saved",
				 JOptionPane.INFORMATION_MESSAGE);
			
		}
		catch (Exception e) { 
			ErrorHandler.handleError
				("An error occurred while saving the raw data.",
				 "VstatTableRelativeHumidity",
				 "saveTableAsCSV",
				 e,
				 false);
		}

	} // end of method saveTableAsCSV()
	


	// The following method prints an Excel file of the raw 
	// data shown in this table.
	
	public void saveTableAsExcel (String logname) { 
		
		try { 
			
			HSSFWorkbook wb = new HSSFWorkbook(); 
			wb.getCreationHelper(); 
			CellStyle style = wb.createCellStyle();
			// The "0.0" format applies only to the numeric cells below. Text cells keep the
			// default style.
			style.setDataFormat
				(wb.createDataFormat().getFormat("0.0"));
		
			// The name has no characters that are invalid in a sheet name and is under 31
			// characters, so it passes through unchanged.
			Sheet sheet = wb.createSheet
				(WorkbookUtil.createSafeSheetName("Relative Humidity Stats"));

			// get the size of the table 

			TableModel model = table.getModel();
			
			int rowcount = model.getRowCount();
			int colcount = model.getColumnCount();
			
			int superheader_vertical_adjustment = 0; 
			
			// the first row holds the column headers 
			
			String[][] table_strings = getTableCellValues();

			for (int i=0; i<rowcount+1; i++) { 
				
				// The header goes in sheet row 0 and model row i goes in sheet row i+1, matching
				// the layout of getTableCellValues.
				Row row = sheet.createRow((short)(superheader_vertical_adjustment+i));

				for (int j=0; j<colcount; j++) { 

					Cell cell = row.createCell(j); 

					// numbers are stored as numeric cells, 
					// everything else as text 
					try { 
						
						// Float.parseFloat trims surrounding whitespace, so the trailing line
						// break on data cells does not stop a number from parsing. Blank " " cells
						// trim to an empty string and throw.
						cell.setCellValue
							(Float.parseFloat(table_strings[i][j]));
						if (style != null) { 
							cell.setCellStyle(style); 
						}
					}
					catch (NumberFormatException e) { 
						cell.setCellValue
							(new HSSFRichTextString
								(table_strings[i][j].endsWith("\n") ?
								 table_strings[i][j].substring(0, table_strings[i][j].length() - 1) :
								 table_strings[i][j]));
						// Headers, blank cells, and "value (record n)" entries all fail to parse
						// and are written as text.
						cell.setCellType(CellType.STRING);
					}

				}
			}

			for (int j=0; j<colcount; j++) { 
				// Auto-sizing measures the content already in the cells, so it must come after
				// every row is filled.
				sheet.autoSizeColumn(j);
			}
			
			// The workbook is held in memory until this point. The file is created, or
			// overwritten, only after all cells are set.
			try (FileOutputStream out = new FileOutputStream(logname)) {
				wb.write(out);
				out.close();
			}
			
			// show the user a dialog saying that everything was saved 

			JOptionPane.showMessageDialog
				(parent,
				 "A new file has been created containing"+
				 "\nthe table.",
				 "Statistic Table Saved",
				 JOptionPane.INFORMATION_MESSAGE);
			
		}
		catch (Exception e) { 
			ErrorHandler.handleError
				("An error occurred while saving the spreadsheet to: "+logname,
				 "VstatTableRelativeHumidity",
				 "saveTableAsExcel",
				 e,
				 false);
		}

	} // end of method saveTableAsExcel()
	


	// The following method returns the text of the table: 
	// the column headers in the first row, followed by 
	// the cell values of each row with tags removed and 
	// a line break appended. 
	
	private String[][] getTableCellValues () { 
		
		String[][] cell_contents;
		
		TableModel model;
		
		int rowcount; 
		int colcount;
		
		// get the size of the table 

		model = table.getModel();
		
		rowcount = model.getRowCount();
		colcount = model.getColumnCount();
		
		// add a row for the header 
		
		rowcount += 1;
		
		// Shape is (model rows + 1) x columns, with row 0 holding the headers. Every cell starts
		// as "" so no entry is null even if a value below is skipped.
		cell_contents = new String[rowcount][colcount];

		for (int i=0; i<rowcount; i++) { 
			for (int j=0; j<colcount; j++) { 
				cell_contents[i][j] = "";
			}
		}
		
		// save the header values 
		
		for (int j=0; j<colcount; j++) { 
			String colname = model.getColumnName(j);
			// Headers contain "\n" between the profile name and the statistic. removeTagsFromText
			// turns it into a space, so "Sample\nSize" is exported as "Sample Size".
			cell_contents[0][j] = removeTagsFromText(colname);
		} // end of j-loop 
		
		// save the table values 
		
		for (int i=0; i<rowcount-1; i++) { 
			for (int j=0; j<colcount; j++) { 
				// The cast holds because the model is built from Vectors of Strings in
				// buildProfileDataTable and buildEmptyProfileDataTable. Model order is used, not
				// the on-screen column order.
				String value = (String)model.getValueAt(i,j);
				// Every data cell ends with one line break. The export methods strip it, except
				// the Excel export, which relies on parseFloat trimming it.
				cell_contents[i+1][j] = removeTagsFromText(value)+"\n";
			}
		}
		
		return cell_contents;
		
	} // end of getTableCellValues()
	


	// The following method adds the given VstatStatSet to 
	// this object.  The strings adn colors in this object 
	// are automatically recalculated. 
	
	public void addVstatData (VstatStatSet vstat_stat_set) { 
		
		this.vstat_stat_set = vstat_stat_set; 
		// The new set's settings are read and the whole table is rebuilt, not just updated in
		// place.
		settingsChanged();
		
	}
	


	// The following method updates the table after the 
	// underlying VstatStatSet has chanted in some way. 
	
	public void updateTable() { 

		settingsChanged();

	}
	


	// The following method updates the colors in the table 
	// cells after the underlying VstatStatSet has chanted the 
	// colors in a previously defined way. 
	
	public void updateColors() { 

		// nothing to do here for this type of component 

	}
	


	//----------------------------------
	// methods for drawing the table 
	//----------------------------------

	// The following method reacts to a change in the 
	// settings or underlying data by rebuilding the 
	// table of current information. 
	
	private void settingsChanged() { 

		// With a null set the old settings are kept. The empty table built in that case never
		// reads them.
		if (vstat_stat_set != null) { 

			// get the current settings 
		
			current_settings 
				= vstat_stat_set.getRelativeHumidityTableSettings();

		}

		// rebuild the table of current information 

		rebuildTable(); 
		
	}
	


	// The following method rebuilds the table of 
	// profile data shown by this component. 

	private void rebuildTable () { 

		// remove the current scrollpane if there is one 

		if (scrollpane != null) { 
			// The old pane must be removed first. Otherwise the 1x1 grid would hold two
			// components.
			remove(scrollpane); 
		}


		// put the new panel in 

		if (vstat_stat_set != null) { 
			scrollpane = buildProfileDataTable();
		}
		else { 
			scrollpane = buildEmptyProfileDataTable();
		}

		viewport = scrollpane.getViewport(); 
		
		add(scrollpane);
		// revalidate is needed after adding a component to a panel that may already be showing.
		// repaint redraws the new table.
		revalidate();
		repaint();
		

	} // end of rebuildTable()



	// The following method builds a JTable that lists 
	// the statistics in a VstatStatSet (just a summary set!). 
	
	private JScrollPane buildProfileDataTable () {
		
		// The length of the show-flag array sets the number of profiles. Every per-profile array
		// below, and the name array, is indexed by the same k.
		boolean[] showprofiles = vstat_stat_set.getShowProfiles(); 
		int number_of_profiles = showprofiles.length;  
		
		Profile baseline_mean = vstat_stat_set.getRelativeHumidityBaselineMean(); 
		
		Profile[] sample_with_value = new Profile[number_of_profiles];
		Profile[] profile_mean = new Profile[number_of_profiles];
		Profile[] profile_bias = new Profile[number_of_profiles];
		Profile[] profile_stddev = new Profile[number_of_profiles];
		Profile[] profile_rms = new Profile[number_of_profiles];
		Profile[] profile_r_squared = new Profile[number_of_profiles];
		Profile[] profile_max_negative = new Profile[number_of_profiles];
		Profile[] profile_max_negative_record = new Profile[number_of_profiles];
		Profile[] profile_max_positive = new Profile[number_of_profiles];
		Profile[] profile_max_positive_record = new Profile[number_of_profiles];
		Profile[] profile_mean_difference = new Profile[number_of_profiles];
		Profile[] profile_mean_absolute_difference = new Profile[number_of_profiles];
		Profile[] profile_mean_distance = new Profile[number_of_profiles];

		for (int k=0; k<number_of_profiles; k++) { 
			
			sample_with_value[k] = vstat_stat_set.getRelativeHumiditySampleSize(k);
			profile_mean[k] = vstat_stat_set.getRelativeHumidityMean(k);
			profile_bias[k] = vstat_stat_set.getRelativeHumidityBias(k);
			profile_stddev[k] = vstat_stat_set.getRelativeHumidityStdDev(k);
			profile_rms[k] = vstat_stat_set.getRelativeHumidityRMS(k);
			profile_r_squared[k] = vstat_stat_set.getRelativeHumidityR2(k);
			profile_max_negative[k] = vstat_stat_set.getRelativeHumidityNegDiff(k);
			profile_max_negative_record[k] = vstat_stat_set.getRelativeHumidityNegDiffRec(k);
			profile_max_positive[k] = vstat_stat_set.getRelativeHumidityPosDiff(k);
			profile_max_positive_record[k] = vstat_stat_set.getRelativeHumidityPosDiffRec(k);
			profile_mean_difference[k] = vstat_stat_set.getRelativeHumidityAvgTime(k);
			profile_mean_absolute_difference[k] = vstat_stat_set.getRelativeHumidityAvgAbsTime(k);
			profile_mean_distance[k] = vstat_stat_set.getRelativeHumidityAvgDistance(k);

		}
		
		// get the names of the profiles in the set
		
		String[] vstat_names = vstat_stat_set.getProfileNames(); 
		
		// do the column headers first 

		Vector column_headers = new Vector();
		
		// The header order here must match the order in which values are appended to each row
		// below. Each block checks the same setting and the same showprofiles flags in the same
		// order, so adding or moving a column means changing both places.
		column_headers.add("Pressure");
		if (current_settings.getShowSampleSize()) { 
			// Sample Size and Baseline Mean are one column each, not one per profile.
			column_headers.add("Sample\nSize");
		}
		if (current_settings.getShowBaselineMean()) { 
			column_headers.add("Baseline\nMean");
		}
		if (current_settings.getShowMean()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nMean"); 
				}
			}
		}
		if (current_settings.getShowBias()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nBias"); 
				}
			}
		}
		if (current_settings.getShowStdDev()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nStd Dev"); 
				}
			}
		}
		if (current_settings.getShowStdErr()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					// Std Err reuses the bias profiles (see the row loop), so no separate array is
					// fetched for it.
					column_headers.add(vstat_names[k]+"\nStd Err");
				}
			}
		}
		if (current_settings.getShowRMS()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nRMS");
				}
			}
		}
		if (current_settings.getShowR2()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nR-squared");
				}
			}
		}
		if (current_settings.getShowNegDiff()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nMax Neg");
				}
			}
		}
		if (current_settings.getShowPosDiff()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nMax Pos");
				}
			}
		}
		if (current_settings.getShowAvgTime()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nAvg Time");
				}
			}
		}
		if (current_settings.getShowAvgAbsTime()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nAvg Abs Time");
				}
			}
		}
		if (current_settings.getShowAvgDist()) { 
			for (int k=0; k<showprofiles.length; k++) { 
				if (showprofiles[k]) { 
					column_headers.add(vstat_names[k]+"\nAvg Dist");
				}
			}
		}
		

		// now do the rows; a value of -32768 means 
		// there is no value at that pressure 
						
		Vector rows = new Vector(); 
		
		float[] pressures = vstat_stat_set.getWaterVaporPressures(); 
		float[] pressure_range = current_settings.getSelectedPressureRange();
		
		for (int i=0; i<pressures.length; i++) { 

			// Both ends of the selected range are inclusive. For example, with a range of 300 to
			// 850, pressures 300 and 850 are both listed. Pressures whose sample size is not above
			// the cutoff are left out entirely.
			if (pressures[i] >= pressure_range[0] && 
				 pressures[i] <= pressure_range[1] && 
				 vstat_stat_set.isSampleSizeAboveCutoff(pressures[i])) { 
				
				Vector current_row = new Vector(); 

				current_row.add(buildPressureLabel(pressures[i]));
				
				if (current_settings.getShowSampleSize()) { 
					// The sample size is always read from profile 0, whatever the show flags say.
					float sample_size = sample_with_value[0].getVal(pressures[i]);
					// -32768 marks "no value at this pressure". Those cells get a single space so
					// the cell still holds a String.
					if (sample_size != -32768f) { 
						current_row.add((int)sample_size+"");
					}
					else { 
						current_row.add(" ");
					}
				}
				if (current_settings.getShowBaselineMean()) { 
					float current_value 
						= baseline_mean.getVal(pressures[i]);
					if (current_value != -32768f) { 
						current_row.add(EdgeUtils.significantDigits(current_value,2));
					}
					else { 
						current_row.add(" ");
					}
				}
				if (current_settings.getShowMean()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 
							float current_value 
								= profile_mean[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowBias()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 
							float current_value 
								= profile_bias[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowStdDev()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 
						float current_value 
								= profile_stddev[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowStdErr()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 

							// The standard error comes from the bias profile and is shown with 3
							// significant digits, where the other statistics use 2.
							float current_value 
								= profile_bias[k].getStandardError(pressures[i]);

							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,3));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowRMS()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 
							float current_value = 
								profile_rms[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowR2()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 
							float current_value = profile_r_squared[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowNegDiff()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 	
							float current_value 
								= profile_max_negative[k].getVal(pressures[i]);
							// The record is read and cast even when the value is missing. It is
							// only shown when the value is present.
							int record_value 
								= (int)profile_max_negative_record[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								// Value and record share one cell, for example "-3.1 (record 42)".
								// That makes the cell text in the Excel export.
								current_row.add
									(EdgeUtils.significantDigits(current_value,2)+
									 " (record "+record_value+")");
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowPosDiff()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 	
							float current_value 
								= profile_max_positive[k].getVal(pressures[i]);
							int record_value 
								= (int)profile_max_positive_record[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2)+
									 " (record "+record_value+")");
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowAvgTime()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) { 	
							float current_value 
								= profile_mean_difference[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowAvgAbsTime()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) {
							float current_value 
								= profile_mean_absolute_difference[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				if (current_settings.getShowAvgDist()) { 
					for (int k=0; k<number_of_profiles; k++) { 
						if (showprofiles[k]) {
							float current_value 
								= profile_mean_distance[k].getVal(pressures[i]);
							if (current_value != -32768f) { 
								current_row.add
									(EdgeUtils.significantDigits(current_value,2));
							}
							else { 
								current_row.add(" ");
							}
						}
					}
				}
				
				rows.add(current_row); 
				
			}

		}
		
		// The Vector constructor builds a DefaultTableModel holding these Strings. That model is
		// what the export methods read back.
		table = new JTable(rows,column_headers); 
		table.setShowHorizontalLines(true); 
		table.setShowVerticalLines(true); 
		table.setGridColor(Color.gray); 
		// Dragging headers reorders only the view. Exports still follow the model order built
		// above.
		table.getTableHeader().setReorderingAllowed(true);
		
		// With auto-resize off, the preferred widths set below are kept and the scroll pane
		// scrolls sideways for wide tables.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// One renderer instance serves all headers. It is installed before the widths are
		// measured, because adjustTableColumnPreferredWidths asks each column's header renderer
		// for its size.
		MultiLineHeaderRenderer r = new MultiLineHeaderRenderer();
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			columns.nextElement().setHeaderRenderer(r);
		}

		// This must come after the rows are in the table, since widths are measured from the cell
		// contents.
		adjustTableColumnPreferredWidths(table,5);

		adjustTableRowPreferredHeights(table);
		
		// center the contents of every column 

		DefaultTableCellRenderer dtcr = 
			new DefaultTableCellRenderer(); 
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		// A single centered renderer is shared by all columns. column_headers.size() equals the
		// table's column count because the table was built from this Vector.
		for (int i=0; i<column_headers.size(); i++) { 
			table.getColumnModel().getColumn(i).setCellRenderer(dtcr);
		}

		// return the JTable inside a JScrollPane
		
		return new JScrollPane(table);
				
	} // end of buildProfileDataTable()
	


	// The following method builds a blank JTable to 
	// show when there is no data. 

	private JScrollPane buildEmptyProfileDataTable() {

		Vector column_headers = new Vector();
		
		column_headers.add("Pressure");
		column_headers.add("Platform 1");
		column_headers.add("Platform 2");
		column_headers.add("Platform 3");
		column_headers.add("Platform 4");
		
		Vector rows = new Vector(); 

		// make a small number of empty rows

		int max_number = 10;
		// Ten rows of five single-space cells, matching the five headers. The model then holds
		// only Strings, like the filled table.
		for (int i=0; i<max_number; i++) { 
			Vector current_row = new Vector(); 
			current_row.add(" "); 
			current_row.add(" "); 
			current_row.add(" "); 
			current_row.add(" "); 
			current_row.add(" "); 
			rows.add(current_row);
		}
		
		table = new JTable(rows,column_headers); 
		table.setShowHorizontalLines(true); 
		table.setShowVerticalLines(true); 
		table.setGridColor(Color.gray); 
		// Unlike the filled table, column reordering is turned off here.
		table.getTableHeader().setReorderingAllowed(false);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		MultiLineHeaderRenderer r = new MultiLineHeaderRenderer();
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			columns.nextElement().setHeaderRenderer(r);
		}

		adjustTableColumnPreferredWidths(table,5);

		adjustTableRowPreferredHeights(table);
		
		// center the contents of every column 

		DefaultTableCellRenderer dtcr = 
			new DefaultTableCellRenderer(); 
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		for (int i=0; i<column_headers.size(); i++) { 
			table.getColumnModel().getColumn(i).setCellRenderer(dtcr);
		}

		// return the JTable inside a JScrollPane
		
		return new JScrollPane(table);
		
	} // end of buildEmptyProfileDataTable()
	


	// The following method adjusts a JTable so that it will 
	// resize its columns to the minimum space possible.  To be 
	// called after a table is made in order to help it look 
	// better on a page.  The second argument allows the caller to 
	// specify an amount of space to add to each column width 
	// held by the JTable. 
	
	private void adjustTableColumnPreferredWidths (JTable table, int borders) {
		
		// A negative border is treated as 0.
		int tableMargin = Math.max(borders,0);
		
		TableColumnModel columnModel = table.getColumnModel();
		for (int col = 0; col < table.getColumnCount(); col++) {
			
			int maxWidth = 0;
			
			TableColumn column = columnModel.getColumn(col);
			TableCellRenderer cellRenderer = column.getHeaderRenderer();
			if (cellRenderer == null) {
				cellRenderer = table.getTableHeader().getDefaultRenderer();
			}
			Component comp = cellRenderer.getTableCellRendererComponent
				(table, column.getHeaderValue(), false, false, 0, col);
			maxWidth = comp.getPreferredSize().width;

			for (int row = 0; row < table.getRowCount(); row++) {
				cellRenderer = table.getCellRenderer(row, col);
				// prepareRenderer configures the renderer with the actual cell value, so the
				// measured width reflects the text shown.
				comp = table.prepareRenderer(cellRenderer, row, col);
				maxWidth = Math.max(maxWidth, comp.getPreferredSize().width);
			}

			// Width is the widest of the header and all cells, plus the margin. For example, a
			// header of 60 pixels, a widest cell of 45, and a margin of 5 give 65.
			column.setPreferredWidth(maxWidth + tableMargin);

		}

	} // end of adjustTableColumnPreferredWidths()
	


	// The following method adjusts a JTable so that each 
	// row is as high as the preferred height of its first 
	// cell.  To be called after a table is made in order 
	// to help it look better on a page. 

	private void adjustTableRowPreferredHeights (JTable table) {

		for (int row_num = 0; row_num < table.getRowCount(); row_num++) {

			int max_height = 0;

			// Only the first (Pressure) column is measured. Taller content in other columns does
			// not affect the row height.
			TableCellRenderer cellRenderer = table.getCellRenderer(row_num, 0);
			Component comp = cellRenderer.getTableCellRendererComponent
				(table, table.getValueAt(row_num, 0), false, false, row_num, 0);
			max_height = comp.getPreferredSize().height;
			
			table.setRowHeight(row_num, max_height);
			
		}
		
	} // end of adjustTableRowPreferredHeights()



	// The following method takes in a possibly HTML-fied 
	// string and checks it for tags.  Specially, it removes 
	// all of the text inside of the tags (such as '<br>') 
	// and does some special things with other tags such 
	// as '&nbsp' and '<font color=#...>'. 

	private String removeTagsFromText (String input) { 

		String text = "";
		
		if (input != null) { 

			// drop every '&nbsp' and mark the colored text 
			// as (DT), (DD), or (WV) 

			input = input.replace("&nbsp","")
				.replace("<font color=#FF0000>"," (DT)")
				.replace("<font color=#0000FF>"," (DD)")
				.replace("<font color=#00AA00>"," (WV)");

			// Removal runs on the string after the replacements above, so the color markers
			// survive. Any remaining font tags, including closing ones, are dropped.
			for (int i=0; i<input.length(); i++) { 
				char x = input.charAt(i);
				// Everything from '<' up to and including the next '>' is skipped. The outer
				// loop's increment then steps past the '>'. For example, "a<br>b" becomes "ab".
				if (x == '<') { 
					// go find the next > and "delete" this tag
					while (x != '>' && i < input.length()-1) { 
						i++;
						x = input.charAt(i);
					}
				}
				else { 
					if (x == '\n') { 
						// Line breaks become spaces, so the result is always a single line. A null
						// input gives "".
						text += ' ';
					}
					else { 
						text += x;
					}
				} 
			}
			
		}
		
		return text;

	} // end of method removeTagsFromText()



	// The following method builds the label shown for a 
	// pressure: whole numbers and pressures above 5 are 
	// shown without decimals, smaller pressures with two 
	// significant digits. 

	private String buildPressureLabel (float pressure) { 

		String label = ""; 
		
		// A whole-valued pressure such as 500.0 is shown as "500".
		if ((pressure%1) == 0) { 
			label = (int)pressure+"";
		}
		else { 
			if (pressure > 5) { 
				// The int cast truncates toward zero, so 850.7 is shown as "850". Only pressures
				// of 5 or less keep their fraction.
				label = (int)pressure+"";
			}
			else { 
				label = EdgeUtils.significantDigits(pressure,2)+"";
			}
		}
		
		return label;
	
	} // end of buildPressureLabel()
	
} // end of VstatTableRelativeHumidity class
