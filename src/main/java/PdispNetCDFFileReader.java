import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

import ucar.ma2.ArrayFloat;
import ucar.ma2.ArrayInt;
import ucar.nc2.Attribute;
import ucar.nc2.Group;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

/*****************************************************************************
*
*  PDISP project, PdispNetCDFFileReader
*
*     class to read a file (NetCDF collocation file) and store the data in 
*     the appropriate platforms
*
*****************************************************************************/

class PdispNetCDFFileReader {

   //--------------------------------------------------------------------------
   // flag to show the progress meter
   //--------------------------------------------------------------------------
   private boolean show_progress = true;

   //-----------------------------------------------------
   // constructor (empty)
   //-----------------------------------------------------
   public PdispNetCDFFileReader() {
   }

   //--------------------------------------------------------------------------
   //    method to do a quick verification check on a file (use the file 
   //    title attribute to determine if correct file type)
   //--------------------------------------------------------------------------
   public boolean checkForValidFile(String filename) {
      boolean isFileValid = false;

      NetcdfFile fileObject = null;
      try {
         fileObject = NetcdfFile.open(filename);
         // Only an exact title match counts. A file without a title fails with an exception and is
         // reported as not valid, just like an unreadable file.
         String fileType = fileObject.findGlobalAttribute("title").getStringValue();
         if (fileType.equals("NPROVS Collocation File")) {
            isFileValid = true;
         }
         fileObject.close();
      } catch (IOException ioe) {
         closeFile(fileObject);
      } catch (Exception e) {
         e.printStackTrace();
         closeFile(fileObject);
      }

      return isFileValid;
   }

   //--------------------------------------------------------------------------
   //    method to get the metadata for a file (make sure to return a new 
   //    PdispFileData object)
   //--------------------------------------------------------------------------
   public PdispFileData readFileInformation(String filename, String shortFileName) {
   	PdispFileData fileData = null;

      NetcdfFile fileObject = null;
      try {
      	fileObject = NetcdfFile.open(filename, null);

      	// get/set the file type
      	String fileType = fileObject.findGlobalAttribute("title").getStringValue();

      	// get the file version
      	Number fileVersion;
      	Attribute attr = fileObject.findGlobalAttribute("file_version_number");
      	if (attr != null) {
      	   fileVersion = attr.getNumericValue();
      	} else {
      	   // A file without a version attribute is logged as version 0, and missing dates as empty
      	   // text. Only these three attributes are optional.
      	   fileVersion = 0;
      	}

      	// get the creation date
      	String creationDate;
      	Attribute attr2 = fileObject.findGlobalAttribute("file_creation_date");
      	if (attr2 != null) {
      	   creationDate = attr2.getStringValue();
      	} else {
      	   creationDate = "";
      	}

      	// get the modification date
      	String modificationDate;
      	Attribute attr3 = fileObject.findGlobalAttribute("file_modification_date");
      	if (attr3 != null) {
      	   modificationDate = attr3.getStringValue();
      	} else {
      	   modificationDate = "";
      	}
      
         // get the baseline platform ID
         int baselinePlatformID = fileObject.findGlobalAttribute("collocation_baseline_platform_id").getNumericValue().intValue();
      
         // read through all of the file data
         int earliestDate = Integer.MAX_VALUE;
         int earliestTime = Integer.MAX_VALUE;
         int latestDate   = Integer.MIN_VALUE;
         int latestTime   = Integer.MIN_VALUE;
         int totalNumberOfCollocations = 0;
         Vector platformNameList = new Vector();
         Vector platformIDList = new Vector();
         Vector platformTypeList = new Vector();
         Vector platformFileNameList = new Vector();

         // get root group 
         Group root = fileObject.getRootGroup();

         // get list of groups at root level 
         List rootGroupList = root.getGroups();
         for (int loop = 0; loop < rootGroupList.size(); loop++) {
            // this should be a year 
            Group rootLevelGroup = (Group)rootGroupList.get(loop);
            String rootLevelGroupName = rootLevelGroup.getShortName();

            // get list of groups at day level 
            List dayGroupList = rootLevelGroup.getGroups();
            for (int kloop = 0; kloop < dayGroupList.size(); kloop++) {
               Group dayGroup = (Group)dayGroupList.get(kloop);
               String dayGroupName = dayGroup.getShortName();

               // Besides Collocation_Info, every day-level subgroup is treated as a platform and
               // must carry Platform_ID, Platform_Name and Platform_Type. A missing attribute
               // throws, and the method returns null.
               if (!dayGroupName.equals("Collocation_Info")) {
               	// this should be a platform 
                  Attribute platform_id_attribute = dayGroup.findAttribute("Platform_ID");
                  Number platform_id = platform_id_attribute.getNumericValue();

                  // Platforms are gathered once per Platform_ID across all root groups. The first
                  // group seen with that ID supplies its name, type and directory (the group's
                  // short name).
                  if (!platformIDList.contains(platform_id)) {
                     Attribute platform_name_attribute = dayGroup.findAttribute("Platform_Name");
                     String platform_name = platform_name_attribute.getStringValue();
     
                     Attribute platform_type_attribute = dayGroup.findAttribute("Platform_Type");
                     Number platform_type = platform_type_attribute.getNumericValue();
                  
                     platformIDList.add(platform_id);
                     platformNameList.add(platform_name);
                     platformTypeList.add(platform_type);
                     platformFileNameList.add(dayGroupName);
                  }
               } else {
                  // this is the collocation info 
                  Variable dateVariable = dayGroup.findVariable("date");
                  Variable timeVariable = dayGroup.findVariable("time");

                  int[] origin = {0};
                  int[] loop_size = { dateVariable.getShape()[0] };
                  ArrayInt.D1 dateArray = (ArrayInt.D1) dateVariable.read(origin, loop_size);
                  ArrayInt.D1 timeArray = (ArrayInt.D1) timeVariable.read(origin, loop_size);
                  // The count is the length of Collocation_Info/date summed over every root group,
                  // which is the numbering that findCollocationLocation walks.
                  int maxNumberOfCollocations = loop_size[0];

                  // store the total number of collocations 
                  totalNumberOfCollocations += maxNumberOfCollocations;

                  // get the earliest/latest dates/times 
                  for (int jloop = 0; jloop < maxNumberOfCollocations; jloop++) {             
                  	int date = dateArray.get(jloop);
                  	// Only the stored time divided by 100 is kept, dropping its last two digits,
                  	// so a stored 123456 becomes 1234; the earliest and latest times are compared
                  	// at that reduced precision.
                  	int time = timeArray.get(jloop) / 100;

                     // The date decides first and the time only breaks ties. Dates 5/900 then
                     // 5/300 give earliest 5/300, but a later 4/800 replaces both, giving 4/800.
                     if (date == earliestDate) {
                        earliestTime = Math.min(earliestTime, time);
                     } else if (date < earliestDate) {
                        earliestDate = date;
                        earliestTime = time;
                     }

                     if (date == latestDate) {
                        latestTime = Math.max(latestTime, time);
                     } else if (date > latestDate) {
                        latestDate = date;
                        latestTime = time;
                     }
                  }
               } // end of else block 
            } // end of for loop (kloop) 
         } // end of for loop (loop) 
         
         // create the combined file date/time values 
         long earliestDateTime = (earliestDate * 10000) + earliestTime;
         long latestDateTime   = (latestDate   * 10000) + latestTime;

         // convert all of the vectors to arrays 
         int numberOfPlatforms = platformIDList.size();
         int[] platformIDs = new int[numberOfPlatforms];
         int[] platformTypes = new int[numberOfPlatforms];
         String[] platformNames = new String[numberOfPlatforms];
         String[] platformFileNames = new String[numberOfPlatforms];

         for (int loop = 0; loop < numberOfPlatforms; loop++) {
            Number platform_id = (Number)platformIDList.elementAt(loop);
            Number platform_type = (Number)platformTypeList.elementAt(loop);
            platformIDs[loop] = platform_id.intValue();
            platformTypes[loop] = platform_type.intValue();
            platformNames[loop] = (String)platformNameList.elementAt(loop);
            platformFileNames[loop] = (String)platformFileNameList.elementAt(loop);
         }

         // update the platform information, if available
         Variable platform_names = root.findVariable("platform_name");
         Variable platform_dir_names = root.findVariable("platform_dir_name");
         Variable platform_types = root.findVariable("platform_type");
         Variable platform_ids = root.findVariable("platform_id");
         
         // The file-level platform variables replace the lists built from the groups only when all
         // four exist. numberOfPlatforms then takes the count of those variables.
         if ((platform_names != null) && (platform_dir_names != null) && (platform_types != null) && (platform_ids != null)) {
         	int nSize = platform_names.getShape()[0];
         	int dSize = platform_dir_names.getShape()[0];
         	int tSize = platform_types.getShape()[0];
         	int iSize = platform_ids.getShape()[0];
         	if ((nSize == dSize) && (dSize == iSize) && (tSize == nSize)) {
         		Object[] platNames = (Object[]) platform_names.read().copyTo1DJavaArray();
         		Object[] platFNames = (Object[]) platform_dir_names.read().copyTo1DJavaArray();
         		ArrayInt.D1 platTypes = (ArrayInt.D1)platform_types.read();
         		ArrayInt.D1 platIDs = (ArrayInt.D1)platform_ids.read();

         		// update all of the variables 
         		numberOfPlatforms = nSize;
         		platformIDs = new int[numberOfPlatforms];
         		platformTypes = new int[numberOfPlatforms];
         		platformNames = new String[numberOfPlatforms];
         		platformFileNames = new String[numberOfPlatforms];
         		// Row n of the four file-level variables describes one platform, so the four
         		// arrays are filled in step.
         		for (int loop = 0; loop < nSize; loop++) {
         			platformIDs[loop] = platIDs.get(loop);
         			platformTypes[loop] = platTypes.get(loop);
         			platformNames[loop] = (String) platNames[loop];
         			platformFileNames[loop] = (String) platFNames[loop];
         		}
         	}
         }

         // close the file
         fileObject.close();

         // log the information 
         new ProgramLogger("File Name: " + filename);
         new ProgramLogger("   File type:              " + fileType);
         new ProgramLogger("   File version:           " + fileVersion);
         new ProgramLogger("   File creation date:     " + creationDate);
         new ProgramLogger("   File modification date: " + modificationDate);
         new ProgramLogger(" ");
         new ProgramLogger("   Earliest data date:     " + earliestDate + "  " + earliestTime);
         new ProgramLogger("   Latest data date:       " + latestDate + "  " + latestTime);
         new ProgramLogger(" ");
         new ProgramLogger("   Available platforms:");
         for (int loop = 0; loop < numberOfPlatforms; loop++) {
            new ProgramLogger("      " + platformIDs[loop] + "  " + platformTypes[loop] + "   " + platformNames[loop]);
         } 
         new ProgramLogger(" ");

      	// get the file's last modification date/time 
         File fileHandle = new File(filename);
         long file_time = fileHandle.lastModified();
      
         // create the return object
         fileData = new PdispFileData(shortFileName, filename, earliestDate, latestDate, totalNumberOfCollocations, numberOfPlatforms, platformIDs, platformTypes, platformNames, platformFileNames, baselinePlatformID, file_time);
      } catch (Exception e) {
         e.printStackTrace();
         closeFile(fileObject);
         // Any failure, including a missing title or baseline attribute, yields null and no file
         // data.
         fileData = null;
      }

      return fileData;
   }

   //--------------------------------------------------------------------------
   //    method to read the data in a file - break the file into the 
   //    individual platform objects
   //--------------------------------------------------------------------------
   public void createTemporaryFiles(PdispWindow window, PdispFileData fileData, ProgressMonitor progressMonitor, int progressBottom, int progressTop) {
      String filename = fileData.getFileName();
      String shortFileName = fileData.getShortFileName();
      int numberOfPlatforms = fileData.getNumberOfPlatforms();
      int numberOfCollocations = fileData.getNumberOfCollocations();
      Platform[] platformObjects = PlatformArrayBuilder.getPlatforms(2, fileData.getPlatformTypes(), 
                                                                     fileData.getPlatformNames(),  shortFileName);
      int[] platformIDArray = fileData.getPlatformIDs();
      
      // prepare all of the platforms for data extraction 
      for (int loop = 0; loop < numberOfPlatforms; loop++) {
      	// A null entry means no Platform was built for that type. Such a platform is skipped here
      	// and in every later step.
      	if (platformObjects[loop] != null) {
      		platformObjects[loop].prepareForDataExtraction(numberOfCollocations);
      	}
      }
      
      // total number of platform collocations, used to update the progress bar
      int maxCollocations = numberOfPlatforms*numberOfCollocations;

      // Progress runs over platforms times collocations, e.g. 3 x 1000 = 3000 steps. extractData
      // gets the running counter and returns it advanced.
      int collocationCounter = 0;
      NetcdfFile fileObject = null;
      try {
      	// open the file, get the group pointers
      	fileObject = NetcdfFile.open(filename, null);
      	Group rootGroup = fileObject.getRootGroup();
      	List groupList = rootGroup.getGroups();
      	for (int loop = 0; loop < groupList.size(); loop++) {
      		if (!progressMonitor.isCanceled()) {
      			Group rGroup = (Group) groupList.get(loop);
      			String rName = rGroup.getShortName();
      			int nColocations = 0;
				
      			List dayGroups = rGroup.getGroups();
				
      			// get the platform for each group 
      			boolean[] filler = new boolean[platformIDArray.length];
      			Arrays.fill(filler, false);
      			for (int kloop = 0; kloop < dayGroups.size(); kloop++) {
      				if (!progressMonitor.isCanceled()) {
      					Group dGroup = (Group) dayGroups.get(kloop);
      					String dName = dGroup.getShortName();

      					// Within one root group, Collocation_Info supplies the row count and every
      					// other subgroup is a platform. The filler step runs after the whole group
      					// is scanned, so the count is known wherever Collocation_Info sits in the
      					// group order.
      					if (!dName.equals("Collocation_Info")) {
      						// this should be a platform day
      						Attribute pidPtr = dGroup.findAttribute("Platform_ID");
      						int pid = pidPtr.getNumericValue().intValue();

      						for (int jloop = 0; jloop < platformIDArray.length; jloop++) {
      							// filler records which platforms already got data in this root
      							// group. A second subgroup with the same Platform_ID is not
      							// extracted twice.
      							if ((pid == platformIDArray[jloop]) && (!filler[jloop])) {
      								if (platformObjects[jloop] != null) {
      									collocationCounter = platformObjects[jloop].extractData(dGroup, progressMonitor, maxCollocations, collocationCounter, progressBottom, progressTop);
      									filler[jloop] = true;
      								}
      							}
      						}
      					} else {
      						// store the number of collocations	
      						Variable latitudeObj = dGroup.findVariable("date");
      						int[] shape = latitudeObj.getShape();
      						nColocations = shape[0];
      					}
      				}
      			}

            // go back through and fill in the empty collocations  
      			if (!progressMonitor.isCanceled()) {
      				// Each platform missing from this root group gets nColocations filler rows.
      				// Every platform's temporary files then stay row-aligned with the file-wide
      				// collocation index.
      				for (int kloop = 0; kloop < filler.length; kloop++) {
      					if ((!filler[kloop]) && (platformObjects[kloop] != null)) {
      						platformObjects[kloop].addFillerToTemporaryFiles(nColocations);
      					}
      				}
      			}
      		}
      	}
      	
      	// Extraction is only finished when not canceled. The collocation files are still written
      	// below, and that method checks cancelation itself.
      	if (!progressMonitor.isCanceled()) {
      		for (int loop = 0; loop < numberOfPlatforms; loop++) {
      			if (platformObjects[loop] != null) {
      				platformObjects[loop].finishDataExtraction();
      			}
      		}
      	}
      	
      	createCollocationFiles(fileData, progressMonitor);

      } catch (Exception e) {
      	e.printStackTrace();
      } finally {
      	closeFile(fileObject);
      }
   }
   
   /**
    * This reopens the file and walks only the Collocation_Info groups, in root group order. The
    * four files then follow the same global collocation numbering as the platform files.
    */
   private void createCollocationFiles(PdispFileData fileData, ProgressMonitor progressMonitor) {
   	String filename = fileData.getFileName();
   	NetcdfFile fileObject = null;
   	String shortFileName = fileData.getShortFileName();
   	
   	try {
      	// open the file, get the group pointers
   		fileObject = NetcdfFile.open(filename, null);
   		Group rootGroup = fileObject.getRootGroup();
   		List groupList = rootGroup.getGroups();
   		for (int loop = 0; loop < groupList.size(); loop++) {
   			if (!progressMonitor.isCanceled()) {
   				Group rGroup = (Group) groupList.get(loop);
   				String rName = rGroup.getShortName();

   				List dayGroups = rGroup.getGroups();

   				// get the platform for each group 
   				for (int kloop = 0; kloop < dayGroups.size(); kloop++) {
   					if (!progressMonitor.isCanceled()) {
   						Group dGroup = (Group) dayGroups.get(kloop);
   						String dName = dGroup.getShortName();

   						if (dName.equals("Collocation_Info")) {
   							ArrayFloat.D1 latitude = null;
   							ArrayFloat.D1 longitude = null;
   							ArrayInt.D1 date = null;
   							ArrayInt.D1 time = null;
                  
   							// this should be a collocation day
   							Variable lat = dGroup.findVariable("latitude");
   							int[] shape = lat.getShape();
   							int numColocations = shape[0];
   							if (lat != null) {
   								latitude = (ArrayFloat.D1) lat.read();
   							}
   							Variable lon = dGroup.findVariable("longitude");
   							if (lon != null) {
   								longitude = (ArrayFloat.D1) lon.read();
   							}
   							Variable ag = dGroup.findVariable("date");
   							if (ag != null) {
   								date = (ArrayInt.D1) ag.read();
   							}
   							Variable  mgt = dGroup.findVariable("time");
   							if (mgt != null) {
   								time = (ArrayInt.D1) mgt.read();
   							}
	                     
   							// The file separator comes from the running platform.
   							String userdir = System.getProperty("user.dir") + System.getProperty("file.separator") + "pdisp_dir" + System.getProperty("file.separator");
   							// The streams append rather than truncate, so each root group's rows
   							// follow the previous group's, and any content already in the files is
   							// kept. The files go in pdisp_dir/files/<shortFileName> under the
   							// working directory, which must already exist.
   							DataOutputStream date_dos = null;
   							DataOutputStream time_dos = null;
   							DataOutputStream latitude_dos = null;
   							DataOutputStream longitude_dos = null;
   							try {
   							date_dos = new DataOutputStream(new FileOutputStream(userdir + "files" + System.getProperty("file.separator") + shortFileName + System.getProperty("file.separator") + "collocation_date.tmp", true));
   							time_dos = new DataOutputStream(new FileOutputStream(userdir + "files" + System.getProperty("file.separator") + shortFileName + System.getProperty("file.separator") + "collocation_time.tmp", true));
   							latitude_dos = new DataOutputStream(new FileOutputStream(userdir + "files" + System.getProperty("file.separator") + shortFileName + System.getProperty("file.separator") + "collocation_latitude.tmp", true));
   							longitude_dos = new DataOutputStream(new FileOutputStream(userdir + "files" + System.getProperty("file.separator") + shortFileName + System.getProperty("file.separator") + "collocation_longitude.tmp", true));
								
   							// DataOutputStream writes each int and float as 4 big-endian bytes, so
   							// row n starts at byte 4n in each of the four files.
   							for (int mloop = 0; mloop < numColocations; mloop++) {
   								date_dos.writeInt(date.get(mloop));
   								time_dos.writeInt(time.get(mloop));
   								latitude_dos.writeFloat(latitude.get(mloop));
   								longitude_dos.writeFloat(longitude.get(mloop));
   							}
							
   							} finally {
   								EdgeUtils.closeQuietly(date_dos);
   								EdgeUtils.closeQuietly(time_dos);
   								EdgeUtils.closeQuietly(latitude_dos);
   								EdgeUtils.closeQuietly(longitude_dos);
   							}
   						} 
   					}
   				}
   			}
   		}
   	} catch (Exception e) {
   		e.printStackTrace();
   	} finally {
   		closeFile(fileObject);
   	}
   }

   //--------------------------------------------------------------------------
   //    method to read the data in a file for the specified collocation 
   //    (return a PdispGraphData object)
   //--------------------------------------------------------------------------
   public PdispGraphData readCollocation(PdispFileData fileData, PdispWindowSettings windowSettings, int collocationIndex) {
      PdispGraphData graphData = null;

      // get the settings for the specified collocation
      CollocationData collocationData = windowSettings.getCollocationData();
      float latitude = collocationData.getLatitude(collocationIndex);
      float longitude = collocationData.getLongitude(collocationIndex);
      int date = collocationData.getDate(collocationIndex);
      int time = collocationData.getTime(collocationIndex);

      // setup the platform information
      int numberOfPlatforms = fileData.getNumberOfPlatforms();
      Vector graphDataList = new Vector();
      String[] platformDescriptions = new String[numberOfPlatforms];
      Arrays.fill(platformDescriptions, "");
      int[] platformDates = new int[numberOfPlatforms];
      // -32768 in any of these per-platform arrays marks a platform that has no data for this
      // collocation.
      Arrays.fill(platformDates, -32768);
      int[] platformTimes = new int[numberOfPlatforms];
      Arrays.fill(platformTimes, -32768);
      float[] platformLatitudes = new float[numberOfPlatforms];
      Arrays.fill(platformLatitudes, -32768F);
      float[] platformLongitudes = new float[numberOfPlatforms];
      Arrays.fill(platformLongitudes, -32768F);
      float[] platformTimeDifference = new float[numberOfPlatforms];
      Arrays.fill(platformTimeDifference, -32768F);
      float[] platformDistanceDifference = new float[numberOfPlatforms];
      Arrays.fill(platformDistanceDifference, -32768F);

      Profile baselineTemperatureProfile = null;
      Profile baselineRHProfile = null;
      // The baseline selection resolves to a platform group number, a profile number within it,
      // and the system ID that matches Platform_ID in the file.
      int baselinePlatform = fileData.getBaselineProfile();
      int baselinePlatformGroup = fileData.getProfileGroupNumber(baselinePlatform);
      int baselineTempRHProfile = fileData.getProfileNumber(baselinePlatform);
      // The system ID is looked up by profile number, not by group number.
      int baselinePlatformID = fileData.getProfileSystemID(baselineTempRHProfile);
      NetcdfFile fileObject = null;
   
      try {
         // get the time index (adjust collocations to include files that have more than 1 date group)
      	fileObject = NetcdfFile.open(fileData.getFileName(), null);
      	// The caller's index is file-wide. It is mapped to a root group and an offset inside it
      	// before any platform data is read.
      	int[] locArr = findCollocationLocation(fileObject, collocationIndex);
      	if ((locArr[0] != -32768) && (locArr[1] != -32768)) {
      		
      		// get the baseline platform baseline profile object  
      		Group colGroup = fileObject.getRootGroup().getGroups().get(locArr[0]);
      		Group pGroup = null;
      		List gList = colGroup.getGroups();
      		for (int jloop = 0; jloop < gList.size(); jloop++) {
      			Group tGroup = (Group) gList.get(jloop);

      			if  (!tGroup.getShortName().equals("Collocation_Info")) {
      				int cPI = tGroup.findAttribute("Platform_ID").getNumericValue().intValue();
      				if (cPI == baselinePlatformID) {
      					pGroup = tGroup;
      				}
      			} 
      		}
      		
      		// The baseline is loaded before the loop because every other platform's K profiles are
      		// computed against its temperature and moisture profiles.
      		Platform baselineObj = windowSettings.getPlatform(baselinePlatformGroup);
			baselineObj.addData(pGroup, locArr[1]);
			
			// Profiles are indexed by the baseline profile number inside the baseline platform's
			// arrays.
			baselineTemperatureProfile = baselineObj.getTemperatureProfiles()[baselineTempRHProfile];
			baselineRHProfile = baselineObj.getDewpointProfiles()[baselineTempRHProfile];
		   
      		// loop through all of the platforms in the file and add them to the Vector 
      		for (int ploop = 0; ploop < numberOfPlatforms; ploop++) {
      			Platform p = windowSettings.getPlatform(ploop);

      			// get the platform group object
      			colGroup = fileObject.getRootGroup().getGroups().get(locArr[0]);
      			pGroup = null;
      			gList = colGroup.getGroups();
      			for (int jloop = 0; jloop < gList.size(); jloop++) {
      				Group tGroup = (Group) gList.get(jloop);

	      			if (!tGroup.getShortName().equals("Collocation_Info")) {
	      				int cPI = tGroup.findAttribute("Platform_ID").getNumericValue().intValue();
      					if (cPI == fileData.getPlatformID(ploop)) {
	      					pGroup = tGroup;
      					}
	      			}
	      		}

      			// A platform with no group in this root group adds no profiles and keeps the
      			// -32768 defaults.
      			if (pGroup != null) {
	      			p.addData(pGroup, locArr[1]);

	      			// set the PdispGraphData information about the platform (the platform identifier information and the 
	      			// statistical information about the platform for the collocation) 
	      			platformDescriptions[ploop] = p.getPlatformDescription();
	      			String extraPlatformInfo = p.getExtraPlatformInfo();
	      			if (extraPlatformInfo.length() > 0) {
	      				platformDescriptions[ploop] += extraPlatformInfo;
	      			}
	      			platformLatitudes[ploop] = p.getLatitude();
	      			platformLongitudes[ploop] = p.getLongitude();
	      			platformDates[ploop] = p.getDate();
	      			platformTimes[ploop] = p.getTime();
	      			platformTimeDifference[ploop] = p.getTimeDifference(collocationIndex); 
	      			platformDistanceDifference[ploop] = p.getDistanceDifference(collocationIndex);

	      			// we need to first get all of the temperature and RH profiles 
	      			Profile[] temperatureArray = p.getTemperatureProfiles();
	      			Profile[] rhArray = p.getDewpointProfiles();
	      			Profile[] temperatureKarray = p.getTemperatureKProfiles(baselineTemperatureProfile);
	      			Profile[] rhKarray = p.getMoistureKProfiles(baselineRHProfile);
	      			for (int loop = 0; loop < temperatureArray.length; loop++) {
	      				Profile temperatureObject = temperatureArray[loop];
	      				Profile rhObject = rhArray[loop];
	      				// Slots hold temperature, dewpoint, temperature K and moisture K, in that
	      				// order.
	      				Profile[] dataArray = new Profile[4];
	      				dataArray[0] = temperatureObject;
	      				dataArray[1] = rhObject;

	      				// do not add the K values if the current profile is the baseline profile 
	      				if ((ploop != baselinePlatformGroup) || (loop != baselineTempRHProfile)) {
	      					// The baseline profile itself is compared against nothing, so its two
	      					// K slots stay null.
	      					dataArray[2] = temperatureKarray[loop];
	      					dataArray[3] = rhKarray[loop];
	      				}

	      				// add the profiles to the platform array 
	      				graphDataList.add(dataArray);
	      			}
      			}
      		}

      		// convert the vector (of arrays) into a PdispGraphData object 
      		Profile[][] profileData = new Profile[graphDataList.size()][4];
      		// Rows keep platform order and, within a platform, profile order.
      		for (int loop = 0; loop < graphDataList.size(); loop++) {
      			Profile[] dataArray = (Profile[]) graphDataList.elementAt(loop);
      			for (int kloop = 0; kloop < 4; kloop++) {
      				profileData[loop][kloop] = dataArray[kloop];   
      			}
      		}

      		graphData = new PdispGraphData(latitude, longitude, date, time, graphDataList.size(), profileData, platformDescriptions, platformDates, platformTimes, platformLatitudes,
      	                               platformLongitudes, platformTimeDifference, platformDistanceDifference);
      	}

      	// close the file, we have all of the data now
      	fileObject.close();
      } catch (Exception e) {
         e.printStackTrace();
         closeFile(fileObject);
         graphData = null;
      }

      return graphData;
   }

   //--------------------------------------------------------------------------
   //    method to read the ancillary data (return a PdispAncillaryData object)
   //--------------------------------------------------------------------------
   public PdispAncillaryData readAncillaryData(PdispFileData fileData, PdispWindowSettings windowSettings, int collocationIndex) {
      PdispAncillaryData ancillaryData = null;
      int numberOfPlatforms = fileData.getNumberOfPlatforms();
      
      Vector collocationInformation = new Vector();      // the collocation information 
      Vector[] platformData = new Vector[numberOfPlatforms];      // the platform information
      Vector platformDescStringVector = new Vector();    // the description of the platform 
      Vector profileNamesVector = new Vector();          // the profile description 
      Vector profileSetVector0 = new Vector();
      Vector profileSetVector1 = new Vector();
      Vector profileSetVector2 = new Vector();
      NetcdfFile fileObject = null;
   
      try {
         // get the time index (adjust collocations to include files that have more than 1 date group)
      	fileObject = NetcdfFile.open(fileData.getFileName(), null);
      	int[] locArr = findCollocationLocation(fileObject, collocationIndex);

      	if ((locArr[0] != -32768) && (locArr[1] != -32768)) {
      		// loop through all of the platforms in the file and add them to the Vector 
      		for (int ploop = 0; ploop < numberOfPlatforms; ploop++) {
      			Platform p = windowSettings.getPlatform(ploop);

      			// get the platform group object
      			Group colGroup = fileObject.getRootGroup().getGroups().get(locArr[0]);
      			Group pGroup = null;
      			List gList = colGroup.getGroups();
      			for (int jloop = 0; jloop < gList.size(); jloop++) {
      				Group tGroup = (Group) gList.get(jloop);

      				if (!tGroup.getShortName().equals("Collocation_Info")) {
      					int cPI = tGroup.findAttribute("Platform_ID").getNumericValue().intValue();
      					if (cPI == fileData.getPlatformID(ploop)) {
      						pGroup = tGroup;
      					}
      				}
      			}

      			// Only platforms present in this root group contribute, so platformData stays null
      			// for the others.
      			if (pGroup != null) {
	      			p.addData(pGroup, locArr[1]);
	      			
	      			collocationInformation.add(p.getPlatformCollocationInfo());
	      			platformData[ploop] = p.getPlatformData();
	      			String platformDescriptor = p.getPlatformDescription();
	      			String[] profileNames = p.getProfileNames();
	      			// The platform description is repeated once per profile name, so
	      			// platformDescriptions and profileDescriptions stay index-aligned.
	      			for (int loop = 0; loop < profileNames.length; loop++) {
	      				platformDescStringVector.add(platformDescriptor.trim());
	      				profileNamesVector.add(profileNames[loop].trim());
	      			}
	      			
	      			// get the platform data array
	      			Vector platformDataArray = p.getProfileData();

	      			// copy the platform data to the vector 
	      			Profile[] profileSet0Array = (Profile[]) platformDataArray.elementAt(0);
	      			// The profile data vector must hold at least three Profile[] entries. Each set
	      			// is concatenated across platforms in platform order.
	      			Profile[] profileSet1Array = (Profile[]) platformDataArray.elementAt(1);
	      			Profile[] profileSet2Array = (Profile[]) platformDataArray.elementAt(2);

	      			for (int loop = 0; loop < profileSet0Array.length; loop++) {
	      				profileSetVector0.add(profileSet0Array[loop]);
	      			}

	      			for (int loop = 0; loop < profileSet1Array.length; loop++) {
	      				profileSetVector1.add(profileSet1Array[loop]);
	      			}

	      			for (int loop = 0; loop < profileSet2Array.length; loop++) {
	      				profileSetVector2.add(profileSet2Array[loop]);
	      			}      
      			}
	   	   }

	   	   // copy the platform descriptions into one simple array 
	   	   String[] platformDescriptions = new String[platformDescStringVector.size()];
	   	   String[] profileDescriptions = new String[profileNamesVector.size()];
	   	   for (int loop = 0; loop < profileNamesVector.size(); loop++) {
	   	      platformDescriptions[loop] = (String) platformDescStringVector.elementAt(loop);
	   	      profileDescriptions[loop] = (String) profileNamesVector.elementAt(loop);
	   	   }
   	
	   	   // copy the profile information from the vector to a standard array 
	   	   Profile[] profileSet0 = new Profile[profileSetVector0.size()];
	   	   Profile[] profileSet1 = new Profile[profileSetVector1.size()];
	   	   Profile[] profileSet2 = new Profile[profileSetVector2.size()];
	   	   for (int loop = 0; loop < profileSetVector0.size(); loop++) {
	   	      profileSet0[loop] = (Profile) profileSetVector0.elementAt(loop);
	   	   }
	   	   for (int loop = 0; loop < profileSetVector1.size(); loop++) {
	   	      profileSet1[loop] = (Profile) profileSetVector1.elementAt(loop);
	   	   }
	   	   for (int loop = 0; loop < profileSetVector2.size(); loop++) {
	   	      profileSet2[loop] = (Profile) profileSetVector2.elementAt(loop);
	   	   }
	
	   	   // create the PdispAncillaryData object that will be returned 
	   	   ancillaryData = new PdispAncillaryData(collocationInformation, platformData, platformDescriptions, profileDescriptions, profileSet0, profileSet1, profileSet2);
		}
      	
		// close the file, we have all of the data now
    	 fileObject.close();
      } catch (Exception e) {

         ErrorHandler.handleError("An error occurred while reading the data",  "PdispFileReader", "readCollocation", e, false);
         closeFile(fileObject);
    
    	    ancillaryData = null;
      }

      return ancillaryData;
   }

   //--------------------------------------------------------------------------
   //    method to read in all of the data for a file, create Vstat profile 
   //    objects for each collocation, interpolate them to levels or convert 
   //    them to layers and then calculate K values for each level in each 
   //    collocation (this is a part of the 1st step of the sequence of 
   //    processing steps to generate a vertical statistics graph)
   //--------------------------------------------------------------------------
   public Vector readVstatData(JFrame owner, PdispFileData fileData, PdispWindowSettings windowSettings, String fileDir, int baselinePlatformCode, int[] platformCodes, 
   	                              boolean interpolateToLevels, float[] levelBottoms, float[] levelTops, float[] finalLayerBottoms, float[] finalLayerTops, boolean hasProgressBar, ProgressMonitor progressMonitor, 
   	                              int startingPercentage, int stoppingPercentage) {
   	Vector returnDataVector = null;
      int goodCollocationCount = 0;
 
   	// setup the output file names/streams
      String[] filenames = null;
      ObjectOutputStream[] oos = null;
      NetcdfFile fileObject = null;
      try {
         // get the file name, open it for output 
         int numberOfLevels = platformCodes.length;
         
         // setup arrays for the filenames/streams
         filenames = new String[numberOfLevels];
         oos = new ObjectOutputStream[numberOfLevels];         
         for (int loop = 0; loop < numberOfLevels; loop++) {
            // One object stream per level, numbered by level position. FileOutputStream without
            // append replaces any file of that name from an earlier run.
            filenames[loop] = fileDir + "/profile" + loop + "_step1.tmp";
            oos[loop] = new ObjectOutputStream(new FileOutputStream(filenames[loop]));
         }

      	// get a pointer to the file and begin creating the statistics
       	fileObject = NetcdfFile.open(fileData.getFileName(), null);
       	int totalNumberOfCollocations = fileData.getNumberOfCollocations();
       	
       	// begin searching for the data in the file
       	Platform[] tempPlatformArray = windowSettings.getPlatforms();
       	int[] platformIDs = fileData.getPlatformIDs();
      	Group rootGroup = fileObject.getRootGroup();
      	List platformGroups = rootGroup.getGroups();
      	// The counter starts at -1 and is increased before use, so the first collocation is number
      	// 0. It runs across all root groups to match getDisplayRecord and the file-wide total,
      	// while kloop restarts at 0 in each group. Record numbers are stored one-based.
      	int collocationCounter = -1;
      	for (int loop = 0; loop < platformGroups.size(); loop++) {
      		// A root group without Collocation_Info keeps this at 0, so none of its collocations
      		// are read or counted.
      		int nColocations = 0;
      		Group rGroup = (Group) platformGroups.get(loop);
      		String rName = rGroup.getShortName();
				
      		// get the collocation information 
      		List subGroups = rGroup.getGroups();
      		for (int kloop = 0; kloop < subGroups.size(); kloop++) {
      			Group sgroup = (Group) subGroups.get(kloop);

      			if (sgroup.getShortName().equals("Collocation_Info")) {
	     				// get the number of collocations 
	     				Variable latitudeObj = sgroup.findVariable("date");
	     				int[] shape = latitudeObj.getShape();
	     				nColocations = shape[0];
      			}		
      		}
					
      		int baselineArrayCounter = 0;
       			
      		// ****
       		// figure out the baseline group information here 
       		// ****
       		// get the baseline platform information 
      		int[] platformArrayCounter = new int[numberOfLevels];
      		Group baselineGroup = null;
      		Group[] platformGroupArray = new Group[numberOfLevels];
      		for (int kloop = 0; kloop < subGroups.size(); kloop++) {
      			Group sGroup = (Group) subGroups.get(kloop);

      			if (!sGroup.getShortName().equals("Collocation_Info")) {
      				int pID = sGroup.findAttribute("Platform_ID").getNumericValue().intValue();

      				if (baselinePlatformCode >= 0) {
      					// For the baseline, the hundreds part of the code is compared with the
      					// Platform_ID value itself. Code 1203 matches Platform_ID 12 and selects
      					// profile 3.
      					if (pID == (baselinePlatformCode / 100)) {
      						baselineGroup = sGroup;

      						// register the baseline platform array counter 
      						for (int jloop = 0; jloop < platformIDs.length; jloop++) {
      							if (pID == platformIDs[jloop]) {
      								baselineArrayCounter = jloop; 
      							}
      						}
      					}
      				}

      				// find the group for each level
      				for (int jloop = 0; jloop < numberOfLevels; jloop++) {
      					// For each level, the hundreds part of the code indexes platformIDs by
      					// position, not by ID. Code 305 takes the ID at platformIDs[3], and code %
      					// 100, here 5, chooses the profile. A code whose hundreds part is past the
      					// end of platformIDs throws.
      					if (pID == platformIDs[platformCodes[jloop] / 100]) {
      						platformGroupArray[jloop] = sGroup;
      						for (int x = 0; x < platformIDs.length; x++) {
      							if (pID == platformIDs[x]) {
      								platformArrayCounter[jloop] = x; 
      							}
      						}
      					}
      				}
      			}
      		}
				
      		// begin the loop to read in all of the data
      		for (int kloop = 0; kloop < nColocations; kloop++) {
      			collocationCounter++; 

      			// The break leaves only the current group's loop. Later groups break at once
      			// because cancelation persists, and the result stays null.
      			if (hasProgressBar && progressMonitor.isCanceled()) {
      				returnDataVector = null;
      				break;
      			}

      			// Percent is linear in the global counter. Start 10, stop 60 and counter 250 of
      			// 1000 give 10 + 0.25 * 50, truncated to 22. The note is updated only on every
      			// hundredth record.
      			if (hasProgressBar) {
      				// update the progress bar 
      				int percent = startingPercentage + ((int) ((((float) collocationCounter) / ((float) totalNumberOfCollocations)) * (stoppingPercentage-startingPercentage)));
      				if ((collocationCounter+1)%100 == 0) {
      					progressMonitor.setNote("Reading collocations (" + (collocationCounter+1) + '/' + totalNumberOfCollocations + ')');
      				}
      				progressMonitor.setProgress(percent);
      			}
						
      			// Hidden records are still counted, so numbering does not depend on the display
      			// filter.
      			if (windowSettings.getDisplayRecord(collocationCounter)) {
					boolean validLevel = true;
					VstatProfileData baselineObject = null;
					
					if (baselinePlatformCode >= 0) {
						if (baselineGroup == null) {
							validLevel = false;
						} else {
							// add the baseline platform data to each level 
							int baseCounter = baselinePlatformCode % 100;
							// baseCounter (code % 100) selects the baseline's profile. Code 1203
							// selects profile 3.
							baselineObject = windowSettings.getPlatform(baselineArrayCounter).getVstatProfileData(baselineGroup, baseCounter, kloop);
							if (baselineObject != null) {
								baselineObject.setRecordNumber(collocationCounter+1);
							} else {
								validLevel = false;
							}
						}
					}
					
      				// get the data level information
      				VstatProfileData[] dataPoints = new VstatProfileData[numberOfLevels];
      				for (int jloop = 0; jloop < numberOfLevels; jloop++) {
      					dataPoints[jloop] = null;

      					// find the group associated with this collocation
      					if (platformGroupArray[jloop] == null) {
      						validLevel = false;
      					} else {
      						// Same encoding as above: the last two digits of the level code pick
      						// the profile.
      						int pCode = platformCodes[jloop] % 100;
      						dataPoints[jloop] = windowSettings.getPlatform(platformArrayCounter[jloop]).getVstatProfileData(platformGroupArray[jloop], pCode, kloop);
      						if (dataPoints[jloop] != null) {
      							dataPoints[jloop].setRecordNumber(collocationCounter+1);
      						} else {
      							validLevel = false;
      						}
      					}
      				} // end of for (jloop) 
							
				  	// A collocation is written only when the requested baseline and every level
				  	// yield a profile. Each stream therefore gets exactly goodCollocationCount
				  	// objects, and the n-th object in every file belongs to the same collocation.
				  	if (validLevel) {
				  		// interpolate to pressure levels if flag is set
				  		if (interpolateToLevels) {
	  						if ((baselineObject != null) && (baselineObject.containsData())) {
	  							baselineObject.interpolateLevels(levelBottoms, levelTops);
	  						}
							for (int mloop = 0; mloop < platformCodes.length; mloop++) {
								if (dataPoints[mloop].containsData()) {
									dataPoints[mloop].interpolateLevels(levelBottoms, levelTops);
								}
							}
				  		} else {
  							// find bottom/top pressure levels across all data levels to use for conversion to layers
  							float tempPMin = 9999F;
  							float tempPMax = -9999F;
  							float WVPMin = 9999F;
  							float WVPMax = -9999F;
  							// The starting values 9999 and -9999 lose to any real baseline range,
  							// so the baseline range, or without a baseline the first level's range,
  							// is the starting span.
  							VstatProfileData rangeObject = (baselineObject != null) ? baselineObject : dataPoints[0];
  							float[] dataSetRange = rangeObject.getTemperaturePressureRange();
  							float[] dataRange2 = rangeObject.getWaterVaporPressureRange();
  							tempPMin = Math.min(tempPMin, dataSetRange[0]);
  							tempPMax = Math.max(tempPMax, dataSetRange[1]);
  							WVPMin = Math.min(WVPMin, dataRange2[0]);
  							WVPMax = Math.max(WVPMax, dataRange2[1]);

  							// The layer bounds are narrowed to the pressure span common to the
  							// baseline and all levels, taking the largest bottom and the smallest
  							// top. Baseline 100..1000 and a level at 200..850 give 200..850. A
  							// bound of -32768 counts as missing and is skipped.
  							for (int mloop = 0; mloop < platformCodes.length; mloop++) {
  								dataSetRange = dataPoints[mloop].getTemperaturePressureRange();
  								dataRange2 = dataPoints[mloop].getWaterVaporPressureRange();

  								// narrow to the pressure range common to all layers (ignore missing values)
  								if (dataSetRange[0] != -32768F) {
  									tempPMin = Math.max(tempPMin, dataSetRange[0]);
  								}
  								if (dataSetRange[1] != -32768F) {
  									tempPMax = Math.min(tempPMax, dataSetRange[1]);
  								}
  								if (dataRange2[0] != -32768F) {
  									WVPMin = Math.max(WVPMin, dataRange2[0]);
  								}
  								if (dataRange2[1] != -32768F) {
  									WVPMax = Math.min(WVPMax, dataRange2[1]);
  								}
  							}
  							
  							if ((baselineObject != null) && (baselineObject.containsData())) {
  								baselineObject.convertToLayers(levelBottoms, levelTops, finalLayerBottoms, finalLayerTops, tempPMin, tempPMax, WVPMin, WVPMax);
  							}
							for (int mloop = 0; mloop < platformCodes.length; mloop++) {
								if (dataPoints[mloop].containsData()) {
									dataPoints[mloop].convertToLayers(levelBottoms, levelTops, finalLayerBottoms, finalLayerTops, tempPMin, tempPMax, WVPMin, WVPMax);
								}
							}
				  		}

				  		// add the baseline data or perform the baseline averaging
		                for (int jloop = 0; jloop < numberOfLevels; jloop++) {
		                	// A baseline code of 0 or more attaches that baseline profile to every
		                	// level. -1 passes each level's own index to the averaging, -2 passes
		                	// -1, and any other negative code adds no baseline data.
		                	if (baselinePlatformCode >= 0) {
		                		dataPoints[jloop].addBaselineData(baselineObject); 
		                	} else if (baselinePlatformCode == -1) {
		                		dataPoints[jloop].doBaselineAveraging(dataPoints, jloop);
		                	} else if (baselinePlatformCode == -2) {
		                		dataPoints[jloop].doBaselineAveraging(dataPoints, -1);
		                	}
				   		}
							
				  		// calculate the K values (only with a baseline platform)
		                if (baselinePlatformCode >= 0) {
		                	// K values are only computed against a real baseline platform, never
		                	// after averaging.
		                	for (int jloop = 0; jloop < numberOfLevels; jloop++) {
		                		if (dataPoints[jloop].containsData()) {
		                			dataPoints[jloop].calculateKValues();
		                		}
		                	}
		                }
		                
		                // add the data points to the output vectors
		    			for (int jloop = 0; jloop < platformCodes.length; jloop++) {
		    				// The writes are in level order, so file n gets only level n's
		    				// objects.
		    				dataPoints[jloop].writeExternal(oos[jloop]);
    					}

		    			// incremement the collocation counter
		    			goodCollocationCount++;
					} 
      			}
      		} // end of kloop (collocation loop) 
      	} // end of loop (platform loop) 

      	// close the data streams
        for (int loop = 0; loop < numberOfLevels; loop++) {
           // Streams are closed even after a cancel, so partial files are complete object streams.
           oos[loop].close();
        }
        closeFile(fileObject);

        // progressMonitor is queried here whatever hasProgressBar says, so it must be non-null.
        if (!progressMonitor.isCanceled()) {
        	// The result is {Integer good count, String[] per-level file names}, in that order.
        	returnDataVector = new Vector(2);
        	returnDataVector.add(Integer.valueOf(goodCollocationCount));
        	returnDataVector.add(filenames);
        }
      } catch (Exception e) {
         closeFile(fileObject);
         if (oos != null) {
            for (int loop = 0; loop < oos.length; loop++) {
               EdgeUtils.closeQuietly(oos[loop]);
            }
         }
      	 // print out the error to the output window, alert the user to fact that we got an error 
         e.printStackTrace();
         JOptionPane.showMessageDialog(owner, "An error occurred while attempting to generate statistics. The error\noccurred during the file reading step. The statistics cannot be generated.\n\n" + "The output window will show the error message dump.\n", "File Reading Error", JOptionPane.ERROR_MESSAGE);

         returnDataVector = null;        	
      }
      
      return returnDataVector;
   }

   //--------------------------------------------------------------------------
   //    method to read in all of the data for a file for a scatter plot, 
   //    create Vstat profile objects for each collocation, interpolate them 
   //    to levels or convert them to layers and write the baseline and the 
   //    platform data to temporary files
   //--------------------------------------------------------------------------
   public Vector readScatterPlotData(JFrame owner, PdispFileData fileData, PdispWindowSettings windowSettings, String fileDir, int baselinePlatformCode, int[] xAxisPlatformCodes, 
   	                              boolean rotateData, boolean interpolateToLevels, float[] levelBottoms, float[] levelTops, float[] finalLayerBottoms, float[] finalLayerTops, boolean hasProgressBar, ProgressMonitor progressMonitor, 
   	                              int startingPercentage, int stoppingPercentage) {
   	Vector returnDataVector = null;
      int goodCollocationCount = 0;
 
   	// setup the output file names/streams
      ObjectOutputStream baselineLevelOutputStream = null;
      ObjectOutputStream[] numberLevelOutputStream = null;
      String baselineLevelFileName = null;
      String[] numberLevelFileName = null;
      NetcdfFile fileObject = null;
      try {
         // get the file name, open it for output 
         baselineLevelFileName = fileDir + "/baseline_step1.tmp";
         // The baseline objects go to their own file, kept in step with the per-level files.
         baselineLevelOutputStream = new ObjectOutputStream(new FileOutputStream(baselineLevelFileName));
         int numberOfLevels = xAxisPlatformCodes.length;
         
         // setup arrays for the filenames/streams
         numberLevelOutputStream = new ObjectOutputStream[numberOfLevels];
         numberLevelFileName = new String[numberOfLevels];
         for (int loop = 0; loop < numberOfLevels; loop++) {
            numberLevelFileName[loop] = fileDir + "/profile" + loop + "_step1.tmp";
            numberLevelOutputStream[loop] = new ObjectOutputStream(new FileOutputStream(numberLevelFileName[loop]));
         }

      	// get a pointer to the file and begin creating the statistics
       	fileObject = NetcdfFile.open(fileData.getFileName(), null);
       	int totalNumberOfCollocations = fileData.getNumberOfCollocations();
       	
       	// begin searching for the data in the file
       	Platform[] tempPlatformArray = windowSettings.getPlatforms();
       	int[] platformIDs = fileData.getPlatformIDs();
      	Group rootGroup = fileObject.getRootGroup();
      	List platformGroups = rootGroup.getGroups();
      	int collocationCounter = -1;
      	for (int loop = 0; loop < platformGroups.size(); loop++) {
      		int nColocations = 0;
      		Group rGroup = (Group) platformGroups.get(loop);
      		String rName = rGroup.getShortName();
				
      		// get the collocation information 
      		List subGroups = rGroup.getGroups();
      		for (int kloop = 0; kloop < subGroups.size(); kloop++) {
      			Group sgroup = (Group) subGroups.get(kloop);

      			if (sgroup.getShortName().equals("Collocation_Info")) {
	     				// get the number of collocations 
	     				Variable latitudeObj = sgroup.findVariable("date");
	     				int[] shape = latitudeObj.getShape();
	     				nColocations = shape[0];
      			}		
      		}
					
      		int baselineArrayCounter = 0;
       			
      		// ****
       		// figure out the baseline group information here 
       		// ****
       		// get the baseline platform information 
      		int[] platformArrayCounter = new int[numberOfLevels];
      		Group baselineGroup = null;
      		Group[] platformGroupArray = new Group[numberOfLevels];
      		for (int kloop = 0; kloop < subGroups.size(); kloop++) {
      			Group sGroup = (Group) subGroups.get(kloop);

      			if (!sGroup.getShortName().equals("Collocation_Info")) {
      				int pID = sGroup.findAttribute("Platform_ID").getNumericValue().intValue();

      				if (baselinePlatformCode >= 0) {
      					if (pID == (baselinePlatformCode / 100)) {
      						baselineGroup = sGroup;

      						// register the baseline platform array counter 
      						for (int jloop = 0; jloop < platformIDs.length; jloop++) {
      							if (pID == platformIDs[jloop]) {
      								baselineArrayCounter = jloop; 
      							}
      						}
      					}
      				}

      				// find the group for each level
      				for (int jloop = 0; jloop < numberOfLevels; jloop++) {
      					// The same position-based lookup as the statistics path, using the x-axis
      					// codes.
      					if (pID == platformIDs[xAxisPlatformCodes[jloop] / 100]) {
      						platformGroupArray[jloop] = sGroup;
      						for (int x = 0; x < platformIDs.length; x++) {
      							if (pID == platformIDs[x]) {
      								platformArrayCounter[jloop] = x; 
      							}
      						}
      					}
      				}
      			}
      		}
				
      		// begin the loop to read in all of the data
      		for (int kloop = 0; kloop < nColocations; kloop++) {
      			collocationCounter++; 

      			if (hasProgressBar && progressMonitor.isCanceled()) {
      				returnDataVector = null;
      				break;
      			}

      			if (hasProgressBar) {
      				// update the progress bar 
      				int percent = startingPercentage + ((int) ((((float) collocationCounter) / ((float) totalNumberOfCollocations)) * (stoppingPercentage-startingPercentage)));
      				if ((collocationCounter+1)%100 == 0) {
      					progressMonitor.setNote("Reading collocations (" + (collocationCounter+1) + '/' + totalNumberOfCollocations + ')');
      				}
      				progressMonitor.setProgress(percent);
      			}
						
      			if (windowSettings.getDisplayRecord(collocationCounter)) {
					boolean validLevel = true;
					VstatProfileData baselineObject = null;
					
					if (baselinePlatformCode >= 0) {
						if (baselineGroup == null) {
							validLevel = false;
						} else {
							// add the baseline platform data to each level 
							int baseCounter = baselinePlatformCode % 100;
							baselineObject = windowSettings.getPlatform(baselineArrayCounter).getVstatProfileData(baselineGroup, baseCounter, kloop);
							if (baselineObject == null) {
								validLevel = false;
							}
						}
					}
					
      				// get the data level information
      				VstatProfileData[] dataPoints = new VstatProfileData[numberOfLevels];
      				for (int jloop = 0; jloop < numberOfLevels; jloop++) {
      					dataPoints[jloop] = null;

      					// find the group associated with this collocation
      					if (platformGroupArray[jloop] == null) {
      						validLevel = false;
      					} else {
      						int pCode = xAxisPlatformCodes[jloop] % 100;
      						dataPoints[jloop] = windowSettings.getPlatform(platformArrayCounter[jloop]).getVstatProfileData(platformGroupArray[jloop], pCode, kloop);
      						if (dataPoints[jloop] != null) {
      							dataPoints[jloop].setRecordNumber(collocationCounter+1);
      						} else {
      							validLevel = false;
      						}
      					}
      				} // end of for (jloop) 
							
				  	if (validLevel) {
				  		// interpolate to pressure levels if flag is set
				  		if (interpolateToLevels) {
				  			if ((baselineObject != null) && (baselineObject.containsData())) {
  								baselineObject.interpolateLevels(levelBottoms, levelTops);
				  			}
							for (int mloop = 0; mloop < xAxisPlatformCodes.length; mloop++) {
								if ((dataPoints[mloop] != null) && (dataPoints[mloop].containsData())) {
									dataPoints[mloop].interpolateLevels(levelBottoms, levelTops);
								}
							}
				  		} else {
  							// find bottom/top pressure levels across all data levels to use for conversion to layers
  							float tempPMin = 9999F;
  							float tempPMax = -9999F;
  							float WVPMin = 9999F;
  							float WVPMax = -9999F;
  							float[] dataSetRange = baselineObject.getTemperaturePressureRange();
  							float[] dataRange2 = baselineObject.getWaterVaporPressureRange();
  							tempPMin = Math.min(tempPMin, dataSetRange[0]);
  							tempPMax = Math.max(tempPMax, dataSetRange[1]);
  							WVPMin = Math.min(WVPMin, dataRange2[0]);
  							WVPMax = Math.max(WVPMax, dataRange2[1]);

  							// Unlike the statistics path, the scatter plot widens the bounds to
  							// cover every level. Baseline 100..1000 and a level at 50..850 give
  							// 50..1000.
  							for (int mloop = 0; mloop < xAxisPlatformCodes.length; mloop++) {
  								dataSetRange = dataPoints[mloop].getTemperaturePressureRange();
  								dataRange2 = dataPoints[mloop].getWaterVaporPressureRange();

  								// widen to the pressure range across all layers (ignore missing values)
  								if (dataSetRange[0] != -32768F) {
  									tempPMin = Math.min(tempPMin, dataSetRange[0]);
  								}
  								if (dataSetRange[1] != -32768F) {
  									tempPMax = Math.max(tempPMax, dataSetRange[1]);
  								}
  								if (dataRange2[0] != -32768F) {
  									WVPMin = Math.min(WVPMin, dataRange2[0]);
  								}
  								if (dataRange2[1] != -32768F) {
  									WVPMax = Math.max(WVPMax, dataRange2[1]);
  								}
  							}
  							
  							if (baselineObject != null) {
  								baselineObject.convertToLayers(levelBottoms, levelTops, finalLayerBottoms, finalLayerTops, tempPMin, tempPMax, WVPMin, WVPMax);
  							}
							for (int mloop = 0; mloop < xAxisPlatformCodes.length; mloop++) {
								dataPoints[mloop].convertToLayers(levelBottoms, levelTops, finalLayerBottoms, finalLayerTops, tempPMin, tempPMax, WVPMin, WVPMax);
							}
				  		}

				  		// write the baseline object to a file, write arrays to disk 
						baselineObject.writeExternal(baselineLevelOutputStream);
						// The baseline and level objects for one collocation are written together,
						// keeping every file row-aligned.
						for (int jloop = 0; jloop < xAxisPlatformCodes.length; jloop++) {
							dataPoints[jloop].writeExternal(numberLevelOutputStream[jloop]);
    					}

		    			// incremement the collocation counter
		    			goodCollocationCount++;
					} 
      			}
      		} // end of kloop (collocation loop) 
      	} // end of loop (platform loop) 

      	// close the data streams
        baselineLevelOutputStream.close();
        for (int loop = 0; loop < numberOfLevels; loop++) {
           numberLevelOutputStream[loop].close();
        }
        closeFile(fileObject);

        if (!progressMonitor.isCanceled()) {
        	// The result is {Integer good count, baseline file name, String[] per-level file
        	// names}, three entries.
        	returnDataVector = new Vector(2);
        	returnDataVector.add(Integer.valueOf(goodCollocationCount));
        	returnDataVector.add(baselineLevelFileName);
        	returnDataVector.add(numberLevelFileName);
        }
      } catch (Exception e) {
         closeFile(fileObject);
         EdgeUtils.closeQuietly(baselineLevelOutputStream);
         if (numberLevelOutputStream != null) {
            for (int loop = 0; loop < numberLevelOutputStream.length; loop++) {
               EdgeUtils.closeQuietly(numberLevelOutputStream[loop]);
            }
         }
      	 // print out the error to the output window, alert the user to fact that we got an error 
         e.printStackTrace();
         JOptionPane.showMessageDialog(owner, "An error occurred while attempting to generate statistics. The error\noccurred during the file reading step. The statistics cannot be generated.\n\n" + "The output window will show the error message dump.\n", "File Reading Error", JOptionPane.ERROR_MESSAGE);

         returnDataVector = null;        	
      }
      
      return returnDataVector;
   }

   //-----------------------------------------------------
   // internal method to find the appropriate date/time variable 
   // that contains the specified collocation information
   //-----------------------------------------------------
   private int[] findCollocationLocation(NetcdfFile fileObject, int collocationNumber) throws Exception {
      // search for the first instance of this collocation
      int[] locArr = new int[2];
      // -32768 in both slots means no match, for example a number at or past the total count.
      // Callers test both slots and produce nothing in that case.
      locArr[0] = -32768;
      locArr[1] = -32768;

      // startLoc is reduced by the size of each group it passes over, so on a match it is the
      // offset inside that group.
      int startLoc = collocationNumber;
      boolean match = false;
   
      // get list of groups at root level 
      List rootGroupList = fileObject.getRootGroup().getGroups();
      for (int loop = 0; loop < rootGroupList.size(); loop++) {
         if (!match) {
            // this should be a year 
            Group rootLevelGroup = (Group)rootGroupList.get(loop);
            if (rootLevelGroup != null) {
               Group dayGroup = rootLevelGroup.findGroup("Collocation_Info");
               if (dayGroup != null) {
                  Variable dateVariable = dayGroup.findVariable("date");               
                  if (dateVariable != null) {
                     // this is the collocation info 
                     int[] shape = dateVariable.getShape();
                     int numberOfCollocations = shape[0];
   
                     // Collocation numbers run through all root groups in list order. With groups
                     // of 100 and 50 collocations, number 120 skips the first (startLoc becomes
                     // 20) and maps to {1, 20}.
                     if (startLoc < numberOfCollocations) {
                        // locArr[0] is the position in the full root group list, counting groups
                        // that were skipped for lacking Collocation_Info or a date variable.
                        // Callers index getGroups() with it directly.
                        locArr[0] = loop;
                        locArr[1] = startLoc;
                        match = true;
                     } else {
                        startLoc -= numberOfCollocations;
                     }
                  }
               }
            } 
         }
      } 
      // The file is not closed here; the caller owns it.
      return locArr;
   }

   //-----------------------------------------------------
   // internal method to close a NetCDF file (a null handle is ignored)
   //-----------------------------------------------------
   private void closeFile(NetcdfFile fileObject) {
      if (fileObject != null) {
         try {
            fileObject.close();
         } catch (IOException ioe) {
            ioe.printStackTrace();
         }
      }
   }
}
