import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

//----------------------------------------------------------------------------------------------------------------------
/**
 * This class reads a pdisp binary file and extracts the file information and the data information. It also hands
 * platform level data to the platforms for extraction into temporary files.
 *
 * <hr>
 * <table border="1" width="100%">
 * <tr><td><b>Class:</b></td><td>PdispBinaryFileReader</td></tr>
 * <tr><td><b>Level:</b></td><td>Data input</td></tr>
 * </table>
 * <hr>
 */

@SuppressWarnings("unused")
class PdispBinaryFileReader
{
    /**
     * Every method opens its own stream into this shared field and closes it again, so two calls
     * on one instance must not run at the same time.
     */
    private DataInputStream in;                                 // input stream
    /**
     * Byte position of in within the file. For .gz files it counts uncompressed bytes. readRecord
     * uses it to turn an absolute record offset into a forward skip.
     */
    private long            current_offset;                     // offset currently at
    /**
     * Set to true when the leading marker matches only after swapping. The header readers copy it
     * into PdispFileData, and later readers take it from there.
     */
    private boolean         swap_bytes = false;                 // flag to indicate if bytes need to be swapped
    private long            earliest_date;                      // earliest date information in the file
    private long            latest_date;                        // latest date information in the file
    private boolean         show_progress = true;               // flag to indicate if progress should be displayed

    private static final int BUFFER_SIZE = 100;                 // the size of the input buffer
    private final int NON_GZIP_FILE = 0;                        // file type is not a gzip file
    private final int GZIP_FILE = 1;                            // file type is a gzip file



    //------------------------------------------------------------------------------------------------------------------
    // Constructor: PdispBinaryFileReader

    public PdispBinaryFileReader()
    {

    } // END CONSTRUCTOR: PdispBinaryFileReader





    //------------------------------------------------------------------------------------------------------------------
    // Method: checkForValidFile
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will check if the file specified is valid.
     *
     * @param   fileName             the name of the file to be read
     * @return                       true if valid file, otherwise false
     */

    public boolean checkForValidFile(String fileName)
    {
        int i;
        boolean isValidFile;                                    // boolean indicating if file is vald or not

        isValidFile = true;
        i = 0;

        try
        {
            in = null;
            // A name ending in ".gz" is read through GZIPInputStream. If such a file does not hold
            // gzip data, the constructor throws and the method returns false.
            if(fileName.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(fileName)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(fileName));
            } // END IF

            // Check the initial bytes to see if we have a valid pdisp binary file
            int three = in.readInt();

            // The first int must equal 77846772 in one of the two byte orders. If it matches only
            // after swapping, swap_bytes is set as a side effect of this check.
            if(three != 77846772)
            {
                three = EdgeUtils.intByteSwap(three);
                if(three == 77846772)
                {
                    swap_bytes = true;
                }
            } // END IF

            // Determine if we have a valid file
            if(three != 77846772)
            {
                // Neither byte order matched the marker, so the file is rejected without reading
                // further.
                isValidFile = false;
            }
            else
            {
                int recordSize = in.readInt();
                if(swap_bytes)
                {
                    recordSize = EdgeUtils.intByteSwap(recordSize);
                } // END IF
            } // END ELSE

            in.close();
        } // END TRY
        catch(Exception e)
        {
            // Any read failure counts as an invalid file, including a file shorter than 4 bytes
            // (EOFException).
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            isValidFile = false;
        } // END CATCH

        return isValidFile;

    } // END METHOD checkForValidFile()








    //------------------------------------------------------------------------------------------------------------------
    // Method: readFileInformation
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the file information of the file specified.
     *
     * @param   full_file_name   the full name of the file to be processed
     * @param   short_file_name  the shortened name of the file (used when filtering)
     * @return                   the PdispFileData object containing the file information
     */

    public PdispFileData readFileInformation(String full_file_name, String short_file_name)
    {
        PdispFileData file_data;                                // the file data object
        // fileType is passed on so that each header reader reopens the file the same way it was
        // opened here.
        int fileType = NON_GZIP_FILE;                           // type of file to read (GZIP or non-GZIP)
        int version;                                            // file version number

        file_data = null;

        try
        {
            in = null;
            version = -1;
            swap_bytes = false;

            // Determine what kind of file we are opening: GZip or normal
            if(full_file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(full_file_name)));
                fileType = GZIP_FILE;
            }
            else
            {
                in = new DataInputStream(new FileInputStream(full_file_name));
            } // END IF

            int three = in.readInt();
            // Same marker test as checkForValidFile. It sets swap_bytes again, so the header
            // readers below swap their fields to match.
            if(three != 77846772)
            {
                three = EdgeUtils.intByteSwap(three);
                if(three == 77846772)
                {
                    swap_bytes = true;
                }
            } // END IF

            // If the marker matches in neither byte order, the version stays 1.0 and the version 1
            // reader is used.
            float fileVersion = 1.0f;               // default is first version

            // Get the version number
            if(three == 77846772)
            {
                version = in.readInt();
                if(swap_bytes)
                {
                    version = EdgeUtils.intByteSwap(version);
                } // END IF

                // The stored int is ten times the version: 30 gives 3.0, 25 gives 2.5 and 10 gives
                // 1.0.
                fileVersion = version/10.0f;
            } //  IF

            // Closed here because each header reader reopens the file and skips the 8 marker and
            // version bytes itself.
            in.close();

            // Setup and read the appropriate header format
            if(fileVersion == 3.0f)
            {
                // Only exactly 3.0 gets the version 3 layout. 3.5 or any other value of 2.0 or
                // more uses the version 2 layout, and anything below 2.0 uses the version 1
                // layout.
                file_data = readHeaderRecordVersion3(full_file_name, fileType, fileVersion, short_file_name);
            }
            else if(fileVersion >= 2.0f)
            {
                file_data = readHeaderRecordVersion2(full_file_name, fileType, fileVersion, short_file_name);
            }
            else
            {
                file_data = readHeaderRecordVersion1(full_file_name, fileType, fileVersion, short_file_name);
            } // END IF
        } // END TRY
        catch(Exception e)
        {
            // On any failure this returns null, so callers must check the result before use.
            e.printStackTrace();
        } // END CATCH

        return file_data;

    } // END METHOD readFileInformation()








    //------------------------------------------------------------------------------------------------------------------
    // Method: readHeaderRecordVersion1
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the header of a file using the version 1 format.
     *
     * @param   full_file_name   the full name to the file (includes path)
     * @param   fileType         the type of file
     * @param   fileVersion      the file version number
     * @param   short_file_name  the shortened name of the file (used when filtering)
     * @return                   the PdispFileData object containing the file information
     */

    private PdispFileData readHeaderRecordVersion1(String full_file_name, int fileType, float fileVersion, String short_file_name)
    {
        int headerLength;                           // length of the header
        int recordLength;                           // length of each record in the data section of the file
        int numRecords;                             // number of collocation records in the file
        int numGroups;                              // number of data groups in the file
        int earliest_date;                          // date of least recent data in the file
        int latest_date;                            // date of most recent data in the file
        int file_update;                            // date of the last file update
        int[] data_group_lengths;                   // array containing the length of each data group in the file
        int[] data_group_ids;                       // array containing the id number for each data group in file
        int[] data_group_types;                     // array containing the type of each data group
        String[] data_group_names;                  // array containing each data group name
        int i;                                      // loop index
        int numIds;                                 // number of unique id numbers in file
        int pos;                                    // current position within file
        long file_date;                             // most recent last modification date of the file
        DataInputStream st;                         // data stream over the buffer
        byte[] buffer;                              // file buffer
        PdispFileData file_data = null;              // file data object

        System.out.println("HEADER 1");
        try
        {
            buffer = null;
            in = null;
            st = null;
            pos = 0;

            // Determine what kind of file we are opening: GZip or normal
            if(fileType == GZIP_FILE)
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(full_file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(full_file_name));
            } // END IF

            // Skip the 2 integers at the beginning of the file
            in.skipBytes(8);
            // pos counts the bytes consumed from the start of the file, including the 8 marker and
            // version bytes, so that skip(seek - pos) passes only over the gap before the next
            // block.
            pos += 8;

            // Read the header information
            buffer = new byte[292];            // Header is 292 bytes in length
            // The 8 skipped bytes plus this 292-byte block end at file offset 300.
            in.readFully(buffer);
            pos += buffer.length;
            st = new DataInputStream(new ByteArrayInputStream(buffer));
            headerLength = st.readInt();       // Address:   8
            numGroups = st.readInt();          // Address:  12
            // This length applies to group 0 only. Every later group is given recordLength
            // instead.
            int group1Length = st.readInt();   // Address:  16
            recordLength = st.readInt();       // Address:  20
            numRecords = st.readInt();         // Address:  24
            // The ints at 28, 32 and 36 are read only to reach the date fields. They are never
            // swapped because their values are not used.
            int junk = st.readInt();           // Address:  28
            junk = st.readInt();               // Address:  32
            junk = st.readInt();               // Address:  36
            earliest_date = st.readInt();      // Address:  40
            latest_date = st.readInt();        // Address:  44
            file_update = st.readInt();        // Address:  48
            st.close();

            // Byte swap the data if required
            if(swap_bytes)
            {
                // DataInputStream always reads big-endian, so a file whose marker needed swapping
                // has every kept field swapped back here.
                headerLength = EdgeUtils.intByteSwap(headerLength);
                numGroups = EdgeUtils.intByteSwap(numGroups);
                group1Length = EdgeUtils.intByteSwap(group1Length);
                recordLength = EdgeUtils.intByteSwap(recordLength);
                numRecords = EdgeUtils.intByteSwap(numRecords);
                earliest_date = EdgeUtils.intByteSwap(earliest_date);
                latest_date = EdgeUtils.intByteSwap(latest_date);
                file_update = EdgeUtils.intByteSwap(file_update);
            } // END IF

            // Print information about the file
            System.out.println("Header length:    " + headerLength);
            System.out.println("Num data groups:  " + numGroups);
            System.out.println("Num records:      " + numRecords + "\n");

            // Subtract 1 from the number of collocated records
            numIds = 0;
            // The stored count is one less than the header value. For example, a header count of
            // 1001 gives 1000, and every reader below loops over this reduced count.
            numRecords--;
            st.close();

            // Read each of the data group descriptions
            // The first data group is the radiosonde group and is set up here rather than read from the file
            data_group_lengths = new int[numGroups];
            data_group_ids = new int[numGroups];
            data_group_types = new int[numGroups];
            data_group_names = new String[numGroups];

            // Group 0 is filled from constants and the header length rather than from a descriptor
            // block, which is why the descriptor loop starts at 1.
            data_group_lengths[0] = group1Length;
            data_group_ids[0] = -1;
            data_group_types[0] = 0;
            data_group_names[0] = "Radiosonde";

            // Iterate through all the data groups
            for(i = 1; i < numGroups; i++)
            {
                // Position the file stream
                int seek;
                // Target offset for group i is 300 + (i-1)*148: group 1 gives 300, group 2 gives
                // 448 and group 3 gives 596.
                seek = 300 + (i-1) * (37*4);        // 37 group attribute records (4 bytes in length each)
                in.skip(seek - pos);
                pos = seek;

                // Read the attributes for the data group
                buffer = new byte[148];                 // 37 group attributes (type, name)
                // Each descriptor holds 37 ints: a type followed by 36 name characters.
                in.readFully(buffer);
                pos += buffer.length;
                st = new DataInputStream(new ByteArrayInputStream(buffer));

                // Extract the information
                data_group_ids[i] = (i - 3);               // id number of this data group
                data_group_types[i] = st.readInt();     // type of this data group
                data_group_types[i] = 100;
                data_group_names[i] = "";

                // Read the name of the data group (36 characters - 32 bits each)
                for(int j = 0; j < 36; j++)
                {
                    // Each name character fills a whole int. The cast keeps its low 16 bits,
                    // -32768 becomes a space, zero characters are dropped, and trim then removes
                    // leading and trailing blanks.
                    int ch = st.readInt();
                    if(swap_bytes)
                    {
                        ch = EdgeUtils.intByteSwap(ch);
                    } // END IF
                    char c = (char)ch;
                    if(ch == -32768)
                    {
                        c = ' ';
                    }
                    if(c != 0)
                    {
                        data_group_names[i] += Character.toString(c);
                    } // END IF
                }  // END FOR
                data_group_names[i] = data_group_names[i].trim();
                data_group_lengths[i] = recordLength;                       // length in bytes of this data group record

                st.close();

            } // END FOR

            // Determine the collocated record length
            int rec_length = 0;
            // Example: group1Length 1000, recordLength 200 and 4 groups give 1000 + 3*200 = 1600
            // bytes per collocated record.
            for(i = 0; i < numGroups; i++)
            {
                rec_length += data_group_lengths[i];
            } // END FOR

            // Log information about the file
            new ProgramLogger("   File Version:       " + fileVersion);
            new ProgramLogger("   Header Length:      " + headerLength);
            new ProgramLogger("   Record Length:      " + rec_length);
            new ProgramLogger("   Num Data Groups:    " + numGroups);
            new ProgramLogger("   Number of Records:  " + numRecords);
            new ProgramLogger("   Least Recent Data:  " + earliest_date);
            new ProgramLogger("   Most Recent Data :  " + latest_date);
            new ProgramLogger("   File Update:        " + file_update);

            // Find the date that the binary file was last modified
            file_date = new File(full_file_name).lastModified();

            // Store the file information
            this.earliest_date = earliest_date;
            this.latest_date = latest_date;
            file_data = new PdispFileData(short_file_name, full_file_name, swap_bytes, fileVersion, headerLength, rec_length,
                    earliest_date, latest_date, numRecords, numGroups, 0, data_group_ids, data_group_types,
                    data_group_lengths, data_group_names, file_date);

            in.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            // Any failure yields null. This includes a truncated header, or a group count of 0,
            // where index 0 is out of range.
            file_data = null;
        } // END CATCH

        return file_data;

    } // END METHOD readHeaderRecordVersion1()







    //------------------------------------------------------------------------------------------------------------------
    // Method: readHeaderRecordVersion2
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the header of a file using the version 2.0+ format. This format contains platform types
     * and platform information.
     *
     * @param   full_file_name   the full name to the file (includes path)
     * @param   fileType         the type of file
     * @param   fileVersion      the file version number
     * @param   short_file_name  the shortened name of the file (used when filtering)
     * @return                   the PdispFileData object containing the file information
     */

    private PdispFileData readHeaderRecordVersion2(String full_file_name, int fileType, float fileVersion, String short_file_name)
    {
        int headerLength;                           // length of the header
        int numRecords;                             // number of collocation records in the file
        int numPlatforms;                           // number of platforms
        int earliest_date;                          // date of least recent data in the file
        int latest_date;                            // date of most recent data in the file
        int file_update;                            // date of the last file update
        int[] platformTypes;                        // types of each of the platforms
        int[] platformIds;                          // ids of each of the platforms
        String[] platformNames;                     // names of each of the platforms
        int[] platformLengths;                      // lengths of each of the platform data
        int i;                                      // loop index
        int pos;                                    // current position within file
        long file_date;                             // most recent last modification date of the file
        DataInputStream st;                         // data stream over the buffer
        byte[] b;                                   // data buffer
        PdispFileData file_data = null;              // file data object
        int stepMajor;                              // grid step major
        int stepMinor;                              // grid step minor
        int gridStep;                               // grid step


        System.out.println("HEADER 2");
        try
        {
            // Initialize variables
            b = null;
            in = null;
            st = null;
            pos = 0;

            // Open the file using the appropriate stream
            if(fileType == GZIP_FILE)
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(full_file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(full_file_name));
            } // END IF

            // Skip over the first 2 integers at the beginning of the file
            in.skipBytes(8);
            // pos counts bytes consumed from the start of the file, including the 8 skipped bytes,
            // so that later skips cover only the gap to each descriptor.
            pos += 8;

            // Read the header information
            b = new byte[292];                 // Header is 292 bytes in length
            // 8 + 292 = 300, the offset used for platform 0's descriptor below, so no skip is
            // needed before the first one.
            in.readFully(b);
            pos += b.length;
            st = new DataInputStream(new ByteArrayInputStream(b));
            headerLength = st.readInt();       // Address:   8
            numPlatforms = st.readInt();       // Address:  12
            int unused1 = st.readInt();        // Address:  16
            int unused2 = st.readInt();        // Address:  20
            numRecords = st.readInt();         // Address:  24
            int unused3 = st.readInt();        // Address:  28
            int unused4 = st.readInt();        // Address:  32
            int unused5 = st.readInt();        // Address:  36
            earliest_date = st.readInt();      // Address:  40
            latest_date = st.readInt();        // Address:  44
            file_update = st.readInt();        // Address:  48
            // The grid steps are swapped together with the other fields below. Their -32768 check
            // happens after the swap.
            stepMajor = st.readInt();          // Address:  52
            stepMinor = st.readInt();          // Address:  56
            // The four ints at 60-72 are read only to move past them. The platform id list follows
            // at address 76.
            int unused[] = new int[4];         // Address:  60-72
            for(int k = 0; k < unused.length; k++)
            {
                unused[k] = st.readInt();
            } // END FOR

            // Byte swap if required (all numeric information)
            if(swap_bytes)
            {
                headerLength = EdgeUtils.intByteSwap(headerLength);
                numPlatforms = EdgeUtils.intByteSwap(numPlatforms);
                numRecords = EdgeUtils.intByteSwap(numRecords);
                earliest_date = EdgeUtils.intByteSwap(earliest_date);
                latest_date = EdgeUtils.intByteSwap(latest_date);
                file_update = EdgeUtils.intByteSwap(file_update);
                stepMajor = EdgeUtils.intByteSwap(stepMajor);
                stepMinor = EdgeUtils.intByteSwap(stepMinor);
            } // END IF

            // Read the list of platform IDs
            platformIds = new int[numPlatforms];
            for(i = 0; i < numPlatforms; i++)
            {
                // Platform ids fill the rest of the 292-byte header buffer, which has (292 - 68) /
                // 4 = 56 slots. More than 56 platforms makes readInt throw EOFException, and the
                // method returns null.
                platformIds[i] = st.readInt();
                if(swap_bytes)
                {
                    platformIds[i] = EdgeUtils.intByteSwap(platformIds[i]);
                } // END IF

            } // END FOR

            System.out.println("Header length:    " + headerLength);
            System.out.println("Num platforms:    " + numPlatforms);
            System.out.println("Num records:      " + numRecords);

            // Determine which grid was used for this file
            gridStep = 0;
            if(stepMajor != -32768 && stepMinor != -32768)
            {
                // -32768 in either step leaves gridStep at 0. Otherwise both steps count from 1:
                // major 3 and minor 2 give 2*100 + 1 = 201.
                gridStep = (stepMajor - 1) * 100 + (stepMinor - 1);
            } // END IF

            // Same reduction as in the version 1 reader. All record loops use this count, one less
            // than the header value.
            numRecords--;
            st.close();

            // Read each of the platform descriptions
            platformLengths = new int[numPlatforms];
            platformTypes = new int[numPlatforms];
            platformNames = new String[numPlatforms];

            // Iterate through all the platforms
            for(i = 0; i < numPlatforms; i++)
            {
                // Position the file stream
                int seek;
                // Each descriptor holds 38 ints: type, 36 name characters and length. Platform 0
                // starts at 300, platform 1 at 452 and platform 2 at 604.
                seek = 300 + i * (38*4);        // 38 group attribute records (4 bytes in length each)
                in.skip(seek - pos);
                pos = seek;

                // Read the attributes for the data group
                b = new byte[152];                      // 38 group attributes (type, name, length)
                in.readFully(b);
                pos += b.length;
                st = new DataInputStream(new ByteArrayInputStream(b));

                // Extract the information
                platformTypes[i] = st.readInt();

                if(swap_bytes)
                {
                    platformTypes[i] = EdgeUtils.intByteSwap(platformTypes[i]);
                } // END IF

                // Read the name of the platform (36 characters - 32 bits each)
                platformNames[i] = "";
                for(int j = 0; j < 36; j++)
                {
                    // Name decoding matches the version 1 reader: low 16 bits per int, -32768
                    // becomes a space, zeros are dropped, and the result is trimmed.
                    int ch = st.readInt();
                    if(swap_bytes)
                    {
                        ch = EdgeUtils.intByteSwap(ch);
                    } // END IF
                    char c = (char)ch;
                    if(ch == -32768)
                    {
                        c = ' ';
                    }
                    if(c != 0)
                    {
                        platformNames[i] += Character.toString(c);
                    } // END IF
                }  // END FOR

                platformNames[i] = platformNames[i].trim();

                // Read the length of the platform data in the file
                platformLengths[i] = st.readInt();                    // length (in bytes) of this platform record

                if(swap_bytes)
                {
                    platformLengths[i] = EdgeUtils.intByteSwap(platformLengths[i]);
                } // END IF

                // Assign a platform id to the platform if the id is missing
                if(platformIds[i] == -32768)
                {
                    // A missing id is replaced by a negative id based on the index: platform 0
                    // gets -1 and platform 2 gets -3, so the replacements never collide with each
                    // other.
                    platformIds[i] = -1 * i - 1;
                } // END IF

                // Convert platform type 801 to 803
                if(platformTypes[i] == PdispGlobals.GFS)
                {
                    platformTypes[i] = PdispGlobals.GFS_02;
                } // END IF

                // Output Platform information
                System.out.println("groups:  " + i + "  " + platformIds[i] + "   " + platformTypes[i] + "   " + platformLengths[i] + "    " + platformNames[i]);

                st.close();

            } // END FOR

            // Determine the collocated record length
            int rec_length = 0;
            for(i = 0; i < numPlatforms; i++)
            {
                // Example: platform lengths 400, 200 and 300 give 900 bytes per collocated record.
                // Record n then starts at headerLength + n*900.
                rec_length += platformLengths[i];
            } // END FOR

            // Log information about the file
            new ProgramLogger("   File Version:      " + fileVersion);
            new ProgramLogger("   Header Length:     " + headerLength);
            new ProgramLogger("   Record Length:     " + rec_length);
            new ProgramLogger("   Num Data Groups:   " + numPlatforms);
            new ProgramLogger("   Number of Records: " + numRecords);

            // Find the date that the binary file was last modified
            file_date = new File(full_file_name).lastModified();

            // Store the file information
            this.earliest_date = earliest_date;
            this.latest_date = latest_date;
            file_data = new PdispFileData(short_file_name, full_file_name, swap_bytes, fileVersion, headerLength, rec_length,
                    earliest_date, latest_date, numRecords, numPlatforms, 0, platformIds, platformTypes, platformLengths,
                    platformNames, file_date);

            in.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            // Any failure, including more platforms than the header id list can hold, yields null.
            file_data = null;
        } // END CATCH

        return file_data;

    } // END readHeaderRecordVersion2()









    //------------------------------------------------------------------------------------------------------------------
    // Method: readHeaderRecordVersion3
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the header of a file using the version 3.0 format. Each platform description contains an
     * ID in addition to the platform type.
     *
     * @param   full_file_name   the full name to the file (includes path)
     * @param   fileType         the type of file
     * @param   fileVersion      the file version number
     * @param   short_file_name  the shortened name of the file (used when filtering)
     * @return                   the PdispFileData object containing the file information
     */

    private PdispFileData readHeaderRecordVersion3(String full_file_name, int fileType, float fileVersion, String short_file_name)
    {
        int headerLength;                           // length of the header
        int numRecords;                             // number of collocation records in the file
        int numPlatforms;                           // number of platforms
        int earliest_date;                          // date of least recent data in the file
        int latest_date;                            // date of most recent data in the file
        int[] platformTypes;                        // types of each of the platforms
        int[] platformIds;                          // ids of each of the platforms
        String[] platformNames;                     // names of each of the platforms
        int[] platformLengths;                      // lengths of each of the platform data
        int i;                                      // loop index
        int pos;                                    // current position within file
        long file_date;                             // most recent last modification date of the file
        DataInputStream st;                         // data stream over the buffer
        byte[] b;                                   // data buffer
        PdispFileData file_data = null;              // file data object
        int stepMajor;                              // grid step major
        int stepMinor;                              // grid step minor
        int gridStep;                               // grid step

        System.out.println("HEADER 3");
        try
        {
            // Initialize variables
            b = null;
            in = null;
            st = null;
            pos = 0;

            // Open the file using the appropriate stream
            if(fileType == GZIP_FILE)
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(full_file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(full_file_name));
            } // END IF

            // Skip over the first 2 integers at the beginning of the file
            in.skipBytes(8);
            // pos counts bytes from the start of the file, including the 8 skipped bytes.
            pos += 8;

            // Read the header information
            b = new byte[292];                 // Header is 292 bytes in length
            // 8 + 292 = 300, the offset of platform 0's descriptor, so the first descriptor needs
            // no skip.
            in.readFully(b);
            pos += b.length;
            st = new DataInputStream(new ByteArrayInputStream(b));
            headerLength = st.readInt();       // Address:   8
            numPlatforms = st.readInt();       // Address:  12
            int unused1 = st.readInt();        // Address:  16
            int unused6 = st.readInt();        // Address:  20
            numRecords = st.readInt();         // Address:  24
            int unused2 = st.readInt();        // Address:  28
            int unused3 = st.readInt();        // Address:  32
            int unused4 = st.readInt();        // Address:  36
            earliest_date = st.readInt();      // Address:  40
            latest_date = st.readInt();        // Address:  44
            // Unlike the version 2 layout, the word at 48 is read only to move past it.
            int unused5 = st.readInt();        // Address:  48
            stepMajor = st.readInt();          // Address:  52
            stepMinor = st.readInt();          // Address:  56
            int unused[] = new int[4];         // Address:  60-72
            for(int k = 0; k < unused.length; k++)
            {
                unused[k] = st.readInt();
            } // END FOR

            // Byte swap if required (all numeric information)
            if(swap_bytes)
            {
                headerLength = EdgeUtils.intByteSwap(headerLength);
                numPlatforms = EdgeUtils.intByteSwap(numPlatforms);
                numRecords = EdgeUtils.intByteSwap(numRecords);
                earliest_date = EdgeUtils.intByteSwap(earliest_date);
                latest_date = EdgeUtils.intByteSwap(latest_date);
                stepMajor = EdgeUtils.intByteSwap(stepMajor);
                stepMinor = EdgeUtils.intByteSwap(stepMinor);
            } // END IF

            System.out.println("Header length:    " + headerLength);
            System.out.println("Num data groups:  " + numPlatforms);
            System.out.println("Num records:      " + numRecords);

            // Determine which grid was used for this file
            gridStep = 0;
            // -32768 in either step leaves gridStep at 0. Otherwise major 3 and minor 2 give 201.
            if(stepMajor != -32768 && stepMinor != -32768)
            {
                gridStep = (stepMajor - 1) * 100 + (stepMinor - 1);
            } // END IF

            // Same one-less record count as the other header readers.
            numRecords--;
            st.close();

            // Read each of the platform descriptions
            platformLengths = new int[numPlatforms];
            platformIds = new int[numPlatforms];
            platformTypes = new int[numPlatforms];
            platformNames = new String[numPlatforms];

            // Iterate through all the platforms
            for(i = 0; i < numPlatforms; i++)
            {
                // Position the file stream
                int seek;
                // Each descriptor holds 39 ints: id, type, 36 name characters and length. Platform
                // 0 starts at 300, platform 1 at 456 and platform 2 at 612.
                seek = 300 + i * (39*4);        // 39 group attribute records (4 bytes in length each)
                in.skip(seek - pos);
                pos = seek;

                // Read the attributes for the data group
                b = new byte[156];                      // 39 group attributes (id, type, name, length)
                in.readFully(b);
                pos += b.length;
                st = new DataInputStream(new ByteArrayInputStream(b));

                // Extract the information
                platformIds[i] = st.readInt();
                platformTypes[i] = st.readInt();

                if(swap_bytes)
                {
                    platformIds[i] = EdgeUtils.intByteSwap(platformIds[i]);
                    platformTypes[i] = EdgeUtils.intByteSwap(platformTypes[i]);
                } // END IF

                // Read the name of the platform (36 characters - 32 bits each)
                platformNames[i] = "";
                for(int j = 0; j < 36; j++)
                {
                    // Name decoding matches the other layouts: low 16 bits per int, -32768 becomes
                    // a space, zeros are dropped, and the result is trimmed.
                    int ch = st.readInt();
                    if(swap_bytes)
                    {
                        ch = EdgeUtils.intByteSwap(ch);
                    } // END IF
                    char c = (char)ch;
                    if(ch == -32768)
                    {
                        c = ' ';
                    }
                    if(c != 0)
                    {
                        platformNames[i] += Character.toString(c);
                    } // END IF
                }  // END FOR

                platformNames[i] = platformNames[i].trim();

                // Read the length of the platform data in the file
                platformLengths[i] = st.readInt();                    // length (in bytes) of this platform record

                if(swap_bytes)
                {
                    platformLengths[i] = EdgeUtils.intByteSwap(platformLengths[i]);
                } // END IF

                st.close();

            } // END FOR

            // Determine the collocated record length
            int rec_length = 0;
            for(i = 0; i < numPlatforms; i++)
            {
                // Example: lengths 400, 200 and 300 give a 900-byte record.
                rec_length += platformLengths[i];
            } // END FOR

            // Log information about the file
            new ProgramLogger("   File Version:      " + fileVersion);
            new ProgramLogger("   Header Length:     " + headerLength);
            new ProgramLogger("   Record Length:     " + rec_length);
            new ProgramLogger("   Num Data Groups:   " + numPlatforms);
            new ProgramLogger("   Number of Records: " + numRecords);

            for(i = 0; i < numPlatforms; i++)
            {
                // This is printed before the conversion below, so the log shows the type as stored
                // in the file.
                System.out.println("Platforms: " + i + "  " + platformTypes[i] + "   " + platformIds[i] +  "   " + platformLengths[i] + "   " + platformNames[i]);

                // Convert platform types of 1 to type 0 radiosonde
                if(platformTypes[i]==PdispGlobals.SONDE)
                {
                    platformTypes[i]=PdispGlobals.SONDE_01;
                }
            } // END FOR


            // Find the date that the binary file was last modified
            file_date = new File(full_file_name).lastModified();

            int unusedFounderGroup = 0;

            // Store the file information
            this.earliest_date = earliest_date;
            this.latest_date = latest_date;
            file_data = new PdispFileData(short_file_name, full_file_name, swap_bytes, fileVersion, headerLength, rec_length,
                    earliest_date, latest_date, numRecords, numPlatforms, unusedFounderGroup, platformIds, platformTypes, platformLengths,
                    platformNames, file_date);

            in.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            // Any failure, such as a truncated descriptor block, yields null.
            file_data = null;
        } // END CATCH

        return file_data;

    } // END readHeaderRecordVersion3()








    //------------------------------------------------------------------------------------------------------------------
    // Method: createTemporaryFiles
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will create the temporary data files by reading each record from the binary file and transfer the
     * data to each datagroup file in temporary space.
     *
     * @param   parent            the parent window
     * @param   file_data         the file data object
     * @param   progress_monitor  the progress monitor object
     * @param   start             beginning progress position
     * @param   end               ending progress position
     */

    public void createTemporaryFiles(PdispWindow parent, PdispFileData file_data, ProgressMonitor progress_monitor, int start, int end)
    {
        int i;                                  // loop index
        int progress;                           // progress position
        String file_name;                       // name of the file
        String short_file_name;                 // short name of the file
        int numRecords;                         // number of records in the file
        int numPlatforms;                       // number of platforms that have data in the file
        int headerLength;                       // length of the file header
        int[] platformLengths;                   // lengths of each data group in the file
        Platform[] platforms;                    // platform objects reading data in the file
        byte[] buffer;                          // buffer containing a pdisp record

        // Get important information about the datafile from the file data object
        file_name = file_data.getFileName();                        // name of binary file being processed
        short_file_name = file_data.getShortFileName();             // short name of the file (without path)
        numPlatforms = file_data.getNumberOfPlatforms();            // get the total number of platforms
        numRecords = file_data.getNumberOfCollocations();           // number of records in the file
        headerLength = file_data.getHeaderLength();                 // get the header length
        platformLengths = file_data.getPlatformLengths();            // get the platform lengths

        // Create a platform array and prepare each platform for extraction
        int[] platformTypes = file_data.getPlatformTypes();
        String[] platformNames = file_data.getPlatformNames();
        // Entries may be null. The bytes for a null platform are still read below, so the stream
        // stays aligned with the next platform's block.
        platforms = PlatformArrayBuilder.getPlatforms(1, platformTypes, platformNames, short_file_name);
        for(i = 0; i < numPlatforms; i++)
        {
            if(platforms[i]!=null)
            {
                // Each platform is sized for the reduced record count before any record is handed
                // to it.
                platforms[i].prepareForDataExtraction(numRecords);
            }
        } // END FOR

        // Read each record from the file and distribute to the data groups
        try
        {
            in = null;

            // Open the file based on type (gzip file or not)
            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));

            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));

            } // END IF

            // Skip over the header section of the file -- binary file is written from
            // top to bottom -- header at the top, then each pdisp record
            in.skipBytes(headerLength);
            // For .gz files the skipped header length counts uncompressed bytes, because
            // GZIPInputStream skips decompressed data.
            int totalNumBytesRead = headerLength;

            // Iterate through each of the records and extract the data by platform
            for(int k = 0; k < numRecords; k++)
            {
                // Example: start 10, end 90 and record 250 of 1000 give 10 + 0.25*80 = 30. The
                // note appends a percent sign to this position.
                progress = start + (int)((float)k / (float)numRecords * (end - start));
                progress_monitor.setProgress(progress);
                progress_monitor.setNote("Extracting data: " + progress + "%");

                // Grab each data buffer from the pdisp record
                for(int j = 0; j < numPlatforms; j++)
                {
                    // Read the stand alone record from the binary file
                    buffer = new byte[platformLengths[j]];
                    // The whole platform block is read even when its length is odd, but only
                    // length/2 shorts are decoded. For example, 401 bytes give 200 shorts, and the
                    // last byte is consumed but unused.
                    in.readFully(buffer);
                    totalNumBytesRead += buffer.length;

                    // Extract a buffer of bytes from the stand alone record
                    DataInputStream st = new DataInputStream(new ByteArrayInputStream(buffer));
                    short[] sBuffer = new short[platformLengths[j] / 2];

                    for(int b = 0; b < platformLengths[j] / 2; b++)
                    {
                        // DataInputStream reads big-endian, so files whose marker needed swapping
                        // have every short swapped back.
                        sBuffer[b] = st.readShort();

                        // Swap the bytes if required
                        if(swap_bytes == true)
                        {
                            sBuffer[b] = EdgeUtils.shortByteSwap(sBuffer[b]);
                        } // END IF
                    } // END FOR

                    // Extract the data from the buffer of bytes  -- let the platform handle the extraction
                    // as the platform contains all the information on how to extract the data
                    if(platforms[j]!=null)
                    {
                        // A null platform is skipped here, but its bytes were already read, so the
                        // next platform still starts at the correct position.
                        platforms[j].extractData(sBuffer);
                    }
                } // END FOR (traverse the collocated record)
            } // END FOR (traverse the number of collocated records in the file)

            // Close the binary file
            in.close();
        } // END TRY
        catch(Exception e)
        {
            // A read error is only printed. The code after the catch still finishes extraction and
            // copies the collocation files from whatever was written.
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);

        } // END CATCH

        // Perform the last steps to complete the data extraction
        for(i = 0; i < numPlatforms; i++)
        {
            if(platforms[i]!=null)
            {
                // Every non-null platform is finished, whether or not all records were read.
                platforms[i].finishDataExtraction();
            }
        } // END FOR

        // Copy collocated data files (date, time, lat, lon)
        copyCollocationFiles(file_data);
        file_data.setFileDateRange(earliest_date, latest_date);

    } // END METHOD createTemporaryFiles()








    //------------------------------------------------------------------------------------------------------------------
    // Method: copyCollocationFiles
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will copy the date, time, latitude and longitude files of the first platform to the standardized
     * collocation file names for easy retrieval.
     *
     * @param  file_data  the PdispFileData object containing information about the file
     */

    private void copyCollocationFiles(PdispFileData file_data)
    {
        int i;                                  // loop index
        String[] suffixes;                      // file suffixes for collocated data files
        String short_file_name;                 // name of the file without path
        String source;                          // name of the source file (collocation, platform)
        String target;                          // name of the target file -- this will have a standardized name
        File src;                               // source file
        File tgt;                               // target file
        String directory;                       // directory containing the files


        // Step 1: Initialize variables
        suffixes = new String[] {"_date.tmp", "_time.tmp", "_latitude.tmp", "_longitude.tmp"};

        // Step 2: Build the directory name of the temporary collocated files based on the name of the
        // binary file
        short_file_name = file_data.getShortFileName();
        // Directory layout: <user.dir>/pdisp_dir/files/<short file name>/, built with the
        // platform's file separator.
        directory = System.getProperty("user.dir") + System.getProperty("file.separator") +
                "pdisp_dir" + System.getProperty("file.separator") + "files" +
                System.getProperty("file.separator") + short_file_name + System.getProperty("file.separator");

        // Step 3: Copy each of the collocated temp files to their new home (location)
        for(i = 0; i < suffixes.length; i++)
        {
            // Platform 0's files serve as the collocation files: "0_date.tmp" is copied to
            // "collocation_date.tmp", and likewise for time, latitude and longitude.
            source = directory + "0" + suffixes[i];
            target = directory + "collocation" + suffixes[i];
            src = new File(source);
            tgt = new File(target);
            try
            {
                // Files.copy without REPLACE_EXISTING throws if the target already exists or the
                // source is missing. Each suffix has its own try, so one failure does not stop the
                // others.
                Files.copy(src.toPath(), tgt.toPath());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            } // END CATCH
        } // END FOR

    } // END METHOD copyCollocationFiles()








    //------------------------------------------------------------------------------------------------------------------
    // Method: readCollocation
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the collcoated record and return the data structure that contains all the information for
     * the collocation record.
     *
     * @param  file_data      file data object
     * @param  window_data    PdispWindowSettings object
     * @param  sub_record_num collocation record number (within file)
     * @return                graph data for the collocation record, or null on error
     */

    public PdispGraphData readCollocation(PdispFileData file_data, PdispWindowSettings window_data, int sub_record_num)
    {
        byte[] buffer;                      // binary buffer containing a platform record
        int i;                              // loop index
        PdispGraphData graph_data;          // the graph data object

        try
        {
            // Step 0: Initialize the data streams used for the initial entry
            boolean swap_bytes = file_data.swapBytes();         // determine if we need to swap the bytes during reading
            int header_length = file_data.getHeaderLength();    // get the header length of the file
            int num_data_groups = file_data.getNumberOfPlatforms();           // get the number of data groups in the file
            int rec_length = file_data.getRecordLength();       // get the collocated record length of the file
            int[] data_group_lengths = file_data.getPlatformLengths();     // get the data group lengths
            String file_name = file_data.getFileName();         // name of the file (includes path)

            in = null;

            // Step 1:  Skip past the header and to the beginning of binary collocated records in the file
            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));
            } // END IF

            // sub_record_num is widened to long before multiplying, because 3,000,000 records *
            // 1,000 bytes = 3,000,000,000 would overflow int.
            in.skip(header_length + (long)sub_record_num * rec_length);

            // Step 2: Initialize the collocation information
            float baseLat = -32768.0f;
            float baseLon = -32768.0f;
            int baseDate = -32768;
            int baseTime = -32768;

            Vector vstat_profiles = new Vector();
            String[] profile_descriptions = new String[num_data_groups];
            // Each platform's slot is filled in step 5. Slots that no platform fills keep the
            // empty string.
            Arrays.fill(profile_descriptions, "");

            int[] dates = new int[num_data_groups];
            Arrays.fill(dates, -32768);

            int[] times = new int[num_data_groups];
            Arrays.fill(times, -32768);

            float[] latitudes = new float[num_data_groups];
            Arrays.fill(latitudes, -32768.0f);

            float[] longitudes = new float[num_data_groups];
            Arrays.fill(longitudes, -32768.0f);

            float[] time_differences = new float[num_data_groups];
            Arrays.fill(time_differences, -32768.0f);

            float[] distances = new float[num_data_groups];
            Arrays.fill(distances, -32768.0f);

            Profile baselineTemperatureProfile = null;
            Profile baselineDewpointProfile = null;

            // Step 3: Determine who is the baseline profile
            int baselineProfileNumber = file_data.getBaselineProfile();
            int baselineProfilePlatformNumber = file_data.getProfileGroupNumber(baselineProfileNumber);
            int baselineProfileType = file_data.getProfileNumber(baselineProfileNumber);

            // Read the binary data from the file -- the position is already positioned at the start of the profile
            for(i = 0; i < num_data_groups; i++)
            {
                // Every platform block is read, even when it is not the baseline, to move the
                // stream to the next block.
                buffer = new byte[data_group_lengths[i]];
                in.readFully(buffer);

                // Extract profile information about the baseline platform
                if(i==baselineProfilePlatformNumber)
                {
                    DataInputStream st = new DataInputStream(new ByteArrayInputStream(buffer));
                    short[] sBuffer = new short[data_group_lengths[i] / 2];

                    for(int b = 0; b < data_group_lengths[i] / 2; b++)
                    {
                        sBuffer[b] = st.readShort();

                        // Swap the bytes if required
                        if(swap_bytes)
                        {
                            sBuffer[b] = EdgeUtils.shortByteSwap(sBuffer[b]);
                        } // END IF
                    } // END FOR

                    // The platform from window_data is loaded with this record's shorts, and its
                    // getters below report values from this buffer.
                    Platform platform = window_data.getPlatform(i);
                    platform.addDataBuffer(sBuffer);

                    baseLat = platform.getLatitude();
                    baseLon = platform.getLongitude();
                    baseDate = platform.getDate();
                    baseTime = platform.getTime();

                    // Get the profiles
                    Profile[] t_profiles = platform.getTemperatureProfiles();
                    Profile[] d_profiles = platform.getDewpointProfiles();

                    // baselineProfileType must be a valid index into both arrays. Otherwise the
                    // exception leads to a null result.
                    baselineTemperatureProfile = t_profiles[baselineProfileType];
                    baselineDewpointProfile = d_profiles[baselineProfileType];
                }
            } // END FOR


            // Step 4: Iterate through the platforms and give them the data bytes to store in their own binary buffer
            // This assumes we have also obtained the baseline profiles
            in.close();
            // The file is read a second time because every platform's k profiles need the baseline
            // profiles, and the baseline platform may come after other platforms in the record.
            // The stream cannot move backward, so it is reopened and skipped to the same record.
            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));
            } // END IF

            // Same start offset as the first pass.
            in.skip(header_length + (long)sub_record_num * rec_length);

            for(i = 0; i < num_data_groups; i++)
            {
                buffer = new byte[data_group_lengths[i]];
                in.readFully(buffer);

                // Read the information about the platform
                DataInputStream st = new DataInputStream(new ByteArrayInputStream(buffer));
                short[] sBuffer = new short[data_group_lengths[i] / 2];

                for(int b = 0; b < data_group_lengths[i] / 2; b++)
                {
                    sBuffer[b] = st.readShort();

                    // Swap the bytes if required
                    if(swap_bytes)
                    {
                        sBuffer[b] = EdgeUtils.shortByteSwap(sBuffer[b]);
                    } // END IF
                } // END FOR


                // Step 5: Calculate information about each profile and add to the main vector
                Platform platform = window_data.getPlatform(i);
                // Loading the buffer again replaces what the baseline platform held from the first
                // pass.
                platform.addDataBuffer(sBuffer);

                // Store collocation information about the platform
                profile_descriptions[i] = platform.getPlatformDescription();
                if(platform.getExtraPlatformInfo().length()>0)
                {
                    profile_descriptions[i] += platform.getExtraPlatformInfo();
                }

                latitudes[i] = platform.getLatitude();
                longitudes[i] = platform.getLongitude();
                dates[i] = platform.getDate();
                times[i] = platform.getTime();

                // Get the profiles
                Profile[] t_profiles = platform.getTemperatureProfiles();
                Profile[] d_profiles = platform.getDewpointProfiles();

                // Calculate the k-values for the moisture and temperature profiles
                Profile[] t_profiles_k = platform.getTemperatureKProfiles(baselineTemperatureProfile);
                // Before this point the baseline profiles must be set by the first pass. They stay
                // null if the baseline platform index matched no block.
                Profile[] d_profiles_k = platform.getMoistureKProfiles(baselineDewpointProfile);

                // Step 6: Store profiles individually based on their type: temperature, moisture, temp wrt baseline, moisture wrt baseline
                for(int k = 0; k < t_profiles.length; k++)
                {
                    // One row per profile: temperature, dewpoint, temperature k and dewpoint k.
                    // The baseline profile's own row keeps null in slots 2 and 3.
                    Profile[] profiles = new Profile[4];
                    profiles[0] = t_profiles[k];
                    profiles[1] = d_profiles[k];
                    if(!(i==baselineProfilePlatformNumber && k==baselineProfileType))
                    {
                        profiles[2] = t_profiles_k[k];
                        profiles[3] = d_profiles_k[k];
                    }

                    // Rows are added in platform order, and in profile order within each platform.
                    vstat_profiles.add(profiles);

                } // END FOR profile types
            } // END FOR platforms

            in.close();

            // Step 7: Create the final 2D array of profiles
            int total_profiles = vstat_profiles.size();
            // The row count is the total number of profiles across all platforms, not the number
            // of platforms.
            Profile[][] prof = new Profile[total_profiles][4];
            for(i = 0; i < total_profiles; i++)
            {
                Profile[] profs = (Profile[])vstat_profiles.elementAt(i);
                for(int k = 0; k < 4; k++)
                {
                    prof[i][k] = profs[k];
                }
            } // END FOR

            // Step 8: Calculate the time differences of each platform with respect to the baseline
            if(baseDate != -32768 && baseTime != -32768)
            {
                // Dates and times are packed decimal digits. A time of 143015 splits into 14, 30
                // and 15, and dates split the same way into the leading digits, the middle two and
                // the last two.
                int yr1 = (baseDate / 10000);
                int mn1 = (baseDate % 10000) / 100;
                int dd1 = (baseDate % 100);
                int hh1 = (baseTime / 10000);
                int mm1 = (baseTime % 10000) / 100;
                int ss1 = (baseTime % 100);

                for(i = 0; i < num_data_groups; i++)
                {
                    if(i != baselineProfilePlatformNumber)
                    {
                        int yr2 = (dates[i]/10000);
                        int mn2 = (dates[i]%10000)/100;
                        int dd2 = (dates[i]%100);
                        int hh2 = (times[i]/10000);
                        int mm2 = (times[i]%10000)/100;
                        int ss2 = (times[i]%100);

                        time_differences[i] = EdgeUtils.calculateTimeDifference(yr2,mn2,dd2,hh2,mm2,ss2,yr1,mn1,dd1,hh1,mm1,ss1);
                    } // END IF
                } // END FOR
            } // END IF

            // Step 9: Calculate the distances of each platform from the baseline
            if(baseLat != -32768.0f && baseLon != -32768.0f)
            {
                for(i = 0; i < num_data_groups; i++)
                {
                    if(i != baselineProfilePlatformNumber)
                    {
                        // Entries not computed here keep -32768.
                        distances[i] = EdgeUtils.calculateDistance(baseLat, baseLon, latitudes[i], longitudes[i]);
                    } // END IF
                } // END FOR
            } // END IF

            graph_data = new PdispGraphData(baseLat, baseLon, baseDate, baseTime, total_profiles, prof, profile_descriptions, dates, times, latitudes, longitudes, time_differences, distances);
        }
        catch(Exception e)
        {
            // Any failure, such as a record beyond the end of the file (EOFException), is reported
            // and yields null.
            ErrorHandler.handleError("An error occurred while reading the data", "PdispBinaryFileReader", "readCollocation", e, false);
            EdgeUtils.closeQuietly(in);
            graph_data = null;
        } // END CATCH

        return graph_data;

    } // END METHOD readCollocation()










    //------------------------------------------------------------------------------------------------------------------
    // Method: readAncillaryData
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the ancillary data (non-collocated data) and return a PdispAncillaryData object.
     *
     * @param  file_data      file data object
     * @param  window_data    PdispWindowSettings object
     * @param  sub_record_num collocation record number (within file)
     * @return                the ancillary data, or null on error
     */

    public PdispAncillaryData readAncillaryData(PdispFileData file_data, PdispWindowSettings window_data, int sub_record_num)
    {
        byte[] buffer;                     // binary buffer containing information about the collocation
        int i;                             // loop index
        PdispAncillaryData ancillary_data;  // the object holding the ancillary data
        Vector selectedInfo;
        Vector[] allInfo;
        Vector profile_descriptions;
        Vector profile_names;
        String[] station_names;
        String[] profile_names_array;
        Vector v1;
        Vector v2;
        Vector v3;
        Profile[] p1;
        Profile[] p2;
        Profile[] p3;

        ancillary_data = null;
        selectedInfo = null;
        allInfo = null;

        try
        {
            // Step 0: Initialize the data streams used for the initial entry
            boolean swap_bytes = file_data.swapBytes();         // determine if we need to swap the bytes during reading
            int header_length = file_data.getHeaderLength();    // get the header length of the file
            int num_data_groups = file_data.getNumberOfPlatforms();           // get the number of data groups in the file
            int rec_length = file_data.getRecordLength();       // get the collocated record length of the file
            int[] data_group_lengths = file_data.getPlatformLengths();     // get the data group lengths
            String file_name = file_data.getFileName();         // name of the file (includes path)

            in = null;

            // Step 1:  Skip past the header and to the beginning of binary collocated records in the file
            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));
            } // END IF

            // The long cast keeps header_length + n*rec_length from overflowing int on large
            // files.
            in.skip(header_length + (long)sub_record_num * rec_length);

            // Step 2: Iterate through the platforms and give them the data bytes to store in their own binary buffer
            selectedInfo = new Vector();
            allInfo = new Vector[num_data_groups];
            profile_descriptions = new Vector();
            profile_names = new Vector();

            v1 = new Vector();
            v2 = new Vector();
            v3 = new Vector();

            for(i = 0; i < num_data_groups; i++)
            {
                // Blocks are read in file order, so data_group_lengths must match the lengths
                // recorded in the header.
                buffer = new byte[data_group_lengths[i]];
                in.readFully(buffer);

                // Step 3: Read the information about the platform
                DataInputStream st = new DataInputStream(new ByteArrayInputStream(buffer));
                short[] sBuffer = new short[data_group_lengths[i] / 2];

                for(int b = 0; b < data_group_lengths[i] / 2; b++)
                {
                    sBuffer[b] = st.readShort();

                    // Swap the bytes if required
                    if(swap_bytes)
                    {
                        sBuffer[b] = EdgeUtils.shortByteSwap(sBuffer[b]);
                    } // END IF
                } // END FOR

                // Step 4: Calculate information about each platform and add to the main vector
                Platform platform = window_data.getPlatform(i);
                // Loading the buffer replaces the platform's previous contents. The getters below
                // report this record.
                platform.addDataBuffer(sBuffer);

                // Store collocation information about the platform
                selectedInfo.add(platform.getPlatformCollocationInfo());
                allInfo[i] = platform.getPlatformData();

                // Store all profile names
                String desc = platform.getPlatformDescription();
                String[] names = platform.getProfileNames();
                // Descriptions and names are appended in pairs, so both vectors stay the same
                // length and station_names[j] goes with profile_names_array[j].
                for(int k = 0; k < names.length; k++)
                {
                    profile_descriptions.add(desc.trim());
                    profile_names.add(names[k].trim());
                } // END FOR

                // Store up all station profile data
                Vector vstat_data = platform.getProfileData();
                // getProfileData must return at least three Profile arrays. Elements 0, 1 and 2
                // are collected into v1, v2 and v3 across all platforms, in platform order.
                Profile[] profs1 = (Profile[])vstat_data.elementAt(0);
                Profile[] profs2 = (Profile[])vstat_data.elementAt(1);
                Profile[] profs3 = (Profile[])vstat_data.elementAt(2);

                for(int k = 0; k < profs1.length; k++)
                {
                    v1.add(profs1[k]);
                } // END FOR

                for(int k = 0; k < profs2.length; k++)
                {
                    v2.add(profs2[k]);
                } // END FOR

                for(int k = 0; k < profs3.length; k++)
                {
                    v3.add(profs3[k]);
                } // END FOR

            } // END FOR

            // Close the pdisp file
            in.close();

            // Convert the vectors into arrays
            station_names = new String[profile_descriptions.size()];
            profile_names_array = new String[profile_names.size()];

            for(int j = 0; j < profile_names.size(); j++)
            {
                station_names[j] = (String)profile_descriptions.elementAt(j);
                profile_names_array[j] = (String)profile_names.elementAt(j);
            } // END FOR

            // Convert the profile vectors to arrays
            p1 = new Profile[v1.size()];
            p2 = new Profile[v2.size()];
            p3 = new Profile[v3.size()];

            for(int j = 0; j < v1.size(); j++)
            {
                p1[j] = (Profile)v1.elementAt(j);
            } // END FOR

            for(int j = 0; j < v2.size(); j++)
            {
                p2[j] = (Profile)v2.elementAt(j);
            } // END FOR

            for(int j = 0; j < v3.size(); j++)
            {
                p3[j] = (Profile)v3.elementAt(j);
            } // END FOR

            // Package everything up in an ancillary data object
            ancillary_data = new PdispAncillaryData(selectedInfo, allInfo, station_names, profile_names_array, p1, p2, p3);
        }
        catch(Exception e)
        {
            ErrorHandler.handleError("An error occurred while reading the data", "PdispBinaryFileReader", "readCollocation", e, false);
            EdgeUtils.closeQuietly(in);
            // Any read or decoding failure yields null after the error is reported.
            ancillary_data = null;
        } // END CATCH

        return ancillary_data;

    } // END METHOD readAncillaryData()










    //------------------------------------------------------------------------------------------------------------------
    // Method: readVstatData
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will extract the VSTAT profile data from the specified binary file. The data is written to a binary
     * file for each individual profile. This data is restored as needed for all data processing.
     *
     * @param  parent                containing frame
     * @param  file_data             PdispFileData object holding the file information
     * @param  window_data           PdispWindowSettings object holding real time window settings
     * @param  dir_name              the directory where files will be stored
     * @param  baseline_profile      int code of the baseline profile selected
     * @param  profiles              int codes of comparative profiles
     * @param  interpolate           flag indicating if we are interpolating values to levels
     * @param  isobaric_levels       isobaric levels to be interpolated
     * @param  temperature_levels    temperature levels to be interpolated
     * @param  pressure_levels       pressure levels to be interpolated
     * @param  surface_levels        surface level info
     * @param  show_progress         flag indicating if we are to show the progress
     * @param  progress_monitor      ProgressMonitor object
     * @param  start_progress        starting progress location
     * @param  end_progress          ending progress location
     * @return                       Vector object containing the VSTAT file information
     */

    public Vector readVstatData(JFrame parent, PdispFileData file_data, PdispWindowSettings window_data, String dir_name, int baseline_profile,
                                int[] profiles, boolean interpolate, float[] isobaric_levels, float[] temperature_levels,
                                float[] pressure_levels, float[] surface_levels, boolean show_progress, ProgressMonitor progress_monitor, int start_progress, int end_progress)
    {
        int i;                                      // loop index
        String file_name;                           // full name of the file to read (includes path)
        int num_ret;                                // number of returns
        int sub_record_num;                         // sub record number
        Vector ret;                                 // return object containing information about process

        ret = null;

        num_ret = 0;

        int profile_length = profiles.length;
        int total_records = file_data.getNumberOfCollocations();

        ObjectOutputStream[] outs = null;
        try
        {
            // Create the output files for saving the profile data
            String[] vstat_files = new String[profile_length];
            // One object file per comparative profile, named profile<i>_step1.tmp.
            // FileOutputStream replaces any file of that name.
            outs = new ObjectOutputStream[profile_length];

            for(i = 0; i < profile_length; i++)
            {
                vstat_files[i] = dir_name + "/profile" + i + "_step1.tmp";
                outs[i] = new ObjectOutputStream(new FileOutputStream(vstat_files[i]));
            } // END FOR

            // Create index locations for each data profile
            boolean swap_bytes = file_data.swapBytes();
            int header_length = file_data.getHeaderLength();
            int max_sub_records = file_data.getNumberOfCollocations() - 1;
            int rec_length = file_data.getRecordLength();
            int[] data_group_lengths = file_data.getPlatformLengths();
            int num_data_groups = file_data.getNumberOfPlatforms();
            int[] group_types = file_data.getPlatformTypes();
            String[] group_names = file_data.getPlatformNames();

            // Create the matchup used to build platforms from the record bytes
            Matchup matchup = new Matchup(num_data_groups, data_group_lengths, group_types, group_names);

            // Create the index offset location
            int[] offset = new int[num_data_groups];
            int running = 0;
            for(i = 0; i < num_data_groups; i++)
            {
                // Byte offset of each platform inside a record: lengths 400, 200 and 300 give
                // offsets 0, 400 and 600.
                offset[i] = running;
                running += data_group_lengths[i];
            } // END FOR

            // Open the binary file
            file_name = file_data.getFileName();
            in = null;

            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));
            } // END IF

            // current_offset must match the stream position before the first readRecord call,
            // which then skips only from here.
            current_offset = header_length;
            in.skip(current_offset);
            int pos = 0;

            boolean[] datagroup_flags = new boolean[num_data_groups];
            Arrays.fill(datagroup_flags, false);
            for(i = 0; i < num_data_groups; i++)
            {
                for(int k = 0; k < profiles.length; k++)
                {
                    if(profiles[k]>=0)
                    {
                        // Profile codes are platform*100 + profile: 203 means platform 2, profile
                        // 3.
                        int profile_grp = profiles[k] / 100;
                        int profile_num = baseline_profile / 100;
                        if(profile_grp==i)
                        {
                            datagroup_flags[i] = true;
                        }
                    }
                }
            } // END FOR

            // Read a record from the binary file as an array of bytes and distribute to each the data groups
            for(sub_record_num = 0; sub_record_num < total_records; sub_record_num++)
            {
                // Cancellation is checked only when show_progress is true. The break leaves ret
                // null, and the isCanceled test after the loop keeps it null.
                if(show_progress && progress_monitor.isCanceled())
                {
                    ret = null;
                    break;
                }
                else
                {
                    if(show_progress)
                    {
                        int prog = (start_progress + (int)((float)sub_record_num / total_records * (end_progress - start_progress)));
                        // The note changes every 100 records, while the bar moves every record.
                        if(sub_record_num % 100 == 0)
                        {
                            progress_monitor.setNote("Reading collocations (" + sub_record_num + "/" + total_records + ")");
                        }
                        progress_monitor.setProgress(prog);
                    }
                } // END IF

                // Is this record displayed
                boolean save_record = window_data.getDisplayRecord(sub_record_num);

                // Records that are not displayed are never read. readRecord's forward skip passes
                // over them.
                if(save_record)
                {
                    boolean valid = true;

                    // Setup reading chain to read platform information
                    byte[] b = readRecord(sub_record_num, header_length, rec_length, in);

                    // Determine the baseline data group information information
                    int baseline_grp = findBaselineGroup(file_data, baseline_profile, num_data_groups);
                    // Negative baseline codes -1 and -2 give group 0, because integer division
                    // truncates toward zero. Group 0's bytes then build a platform whose profile
                    // data those codes do not use.
                    byte[] b_base = new byte[data_group_lengths[baseline_grp]];
                    for(i = 0; i < data_group_lengths[baseline_grp]; i++)
                    {
                        b_base[i] = b[i + offset[baseline_grp]];
                    } // END FOR

                    // Platforms are built from a copy of the bytes at offset[g] inside the record,
                    // not from the whole record.
                    Platform baseline_platform = matchup.createPlatform(group_types[baseline_grp], b_base, swap_bytes);
                    int profile_number = baseline_profile % 100;

                    // Baseline profile data
                    VstatProfileData baseline_profile_data = new VstatProfileData();
                    // For negative baseline codes the baseline stays an empty VstatProfileData.
                    if(baseline_profile >= 0)
                    {
                        baseline_profile_data = baseline_platform.getVstatProfileData(profile_number);
                        if(baseline_profile_data.containsData() == false)
                        {
                            valid = false;
                        } // END IF
                    } // END IF

                    // Create a profile data array from the baseline profile information
                    VstatProfileData[] vstat_profile_data = new VstatProfileData[profiles.length];

                    // Calculate the profile information for each of the profile (comparative) data groups
                    for(int k = 0; k < profiles.length; k++)
                    {
                        // Once one profile lacks data, the rest are not extracted. Their slots
                        // stay null, but the record is dropped, so nothing reads them.
                        if(valid)
                        {
                            // Extract the platform associated with the profile
                            int profile_grp = profiles[k] / 100;
                            int profile_num = profiles[k] % 100;
                            b_base = new byte[data_group_lengths[profile_grp]];
                            for(i = 0; i < data_group_lengths[profile_grp]; i++)
                            {
                                b_base[i] = b[i + offset[profile_grp]];
                            } // END FOR

                            // Extract the vstat data associated with the profile
                            vstat_profile_data[k] = matchup.createPlatform(group_types[profile_grp],  b_base, swap_bytes).getVstatProfileData(profile_num);

                            // The profile data will be invalid unless it contains data
                            if(vstat_profile_data[k].containsData() == true)
                            {
                                // Stored record numbers are 1-based: record 0 is stored as 1.
                                vstat_profile_data[k].setRecordNumber(sub_record_num + 1);
                            }
                            else
                            {
                                valid = false;
                            } // END IF

                        } // END IF

                    } // END FOR

                    // Interpolate or transform the profiles to specified height levels
                    if(valid)
                    {
                        // Perform the interpolation
                        if(interpolate)
                        {
                            if(baseline_profile_data.containsData())
                            {
                                baseline_profile_data.interpolateLevels(isobaric_levels, temperature_levels);
                            }

                            // Interpolate the comparative profiles
                            for(int k = 0; k < profiles.length; k++)
                            {
                                if(vstat_profile_data[k].containsData())
                                {
                                    vstat_profile_data[k].interpolateLevels(isobaric_levels, temperature_levels);
                                }
                            } // END FOR
                        }
                        else
                        {
                            // Transform the profiles to a standard height level using pressure as the guide
                            float lowest_lv = 9999, highest_lv = -9999;
                            float v_lowest_lv = 9999, v_highest_lv = -9999;
                            VstatProfileData range_profile_data = baseline_profile_data.containsData() ? baseline_profile_data : vstat_profile_data[0];
                            float[] w = range_profile_data.getTemperaturePressureRange();
                            float[] v = range_profile_data.getWaterVaporPressureRange();
                            // Common ranges start from the baseline's range, or without a baseline
                            // (a mean) from the first comparative's. w[0] and v[0] combine
                            // by max and w[1] and v[1] by min, skipping -32768 ends. A baseline of
                            // {950, 200} with a comparative of {900, 250} gives 950 and 200.
                            float lowest_common_level = Math.min(lowest_lv, w[0]);
                            float highest_common_level = Math.max(highest_lv, w[1]);
                            float lowest_vapor_level = Math.min(v_lowest_lv, v[0]);
                            float highest_vapor_level = Math.max(v_highest_lv, v[1]);
                            for(int k = 0; k < profiles.length; k++)
                            {
                                w = vstat_profile_data[k].getTemperaturePressureRange();
                                v = vstat_profile_data[k].getWaterVaporPressureRange();

                                if(w[0] != -32768.0f)
                                {
                                    lowest_common_level = Math.max(lowest_common_level, w[0]);
                                } // END IF
                                if(w[1] != -32768.0f)
                                {
                                    highest_common_level = Math.min(highest_common_level, w[1]);
                                } // END IF
                                if(v[0] != -32768.0f)
                                {
                                    lowest_vapor_level = Math.max(lowest_vapor_level, v[0]);
                                } // END IF
                                if(v[1] != -32768.0f)
                                {
                                    highest_vapor_level = Math.min(highest_vapor_level, v[1]);
                                } // END IF
                            } // END FOR

                            if(baseline_profile_data.containsData())
                            {
                                baseline_profile_data.convertToLayers(isobaric_levels, temperature_levels, pressure_levels,
                                        surface_levels, lowest_common_level, highest_common_level, lowest_vapor_level, highest_vapor_level);
                            }

                            for(int k = 0; k < profiles.length; k++)
                            {
                                // Every comparative has data here, because an empty one would have
                                // made valid false.
                                vstat_profile_data[k].convertToLayers(isobaric_levels, temperature_levels,pressure_levels,
                                        surface_levels, lowest_common_level, highest_common_level, lowest_vapor_level, highest_vapor_level);
                            } // END FOR
                        } // END IF TRANSFORM

                        // Transfer baseline information to each profile data object
                        for(int k = 0; k < vstat_profile_data.length; k++)
                        {
                            if(vstat_profile_data[k].containsData())  // confirmed by parameter
                            {
                                // -1 passes k and -2 passes -1 to doBaselineAveraging. Any other
                                // negative code adds no baseline data.
                                if(baseline_profile >= 0)       // individually selected baseline
                                {
                                    vstat_profile_data[k].addBaselineData(baseline_profile_data);
                                }
                                else if(baseline_profile == -1)         // use group 1 as baseline
                                {
                                    vstat_profile_data[k].doBaselineAveraging(vstat_profile_data, k);
                                }
                                else if(baseline_profile == -2)         // use group 2 as baseline
                                {
                                    vstat_profile_data[k].doBaselineAveraging(vstat_profile_data, -1);
                                } // END ELSE
                            } // END IF
                        } // END FOR

                        // Calculate the K values
                        if(baseline_profile >= 0)
                        {
                            // K values are computed only when a specific baseline profile was
                            // chosen.
                            for(int k = 0; k < vstat_profile_data.length; k++)
                            {
                                if(vstat_profile_data[k].containsData())
                                {
                                    vstat_profile_data[k].calculateKValues();
                                }
                            } // END FOR
                        } // END IF

                        // Write the profile information to their specified object file
                        for(int k = 0; k < vstat_profile_data.length; k++)
                        {
                            // Each valid record writes exactly one object to every profile file,
                            // so all files hold num_ret entries in the same record order.
                            vstat_profile_data[k].writeExternal(outs[k]);
                        } // END FOR

                        num_ret++;

                    } // END IF (valid == true)

                } // END IF save record

            } // END FOR (traverse all the sub records)

            in.close();  // close the originating pdisp file

            // Close the VSTAT profile data files for finishing up
            for(i = 0; i < profile_length; i++)
            {
                // The output files are closed here on normal completion, and by the catch below on
                // failure.
                outs[i].close();
            } // END FOR

            // Creating the return object containing info about number of potential collocations with data, and the vstat profile files
            if(!progress_monitor.isCanceled())
            {
                // Return layout: element 0 is the count of written records, element 1 is the array
                // of profile file names.
                ret = new Vector(2);
                ret.add(num_ret);
                ret.add(vstat_files);
            } // END IF

            return ret;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            if(outs != null)
            {
                for(i = 0; i < outs.length; i++)
                {
                    EdgeUtils.closeQuietly(outs[i]);
                }
            }
            // Any failure shows this dialog and returns null.
            JOptionPane.showMessageDialog(parent, "An error occurred while attempting to generate statistics. The error\n" +
                    "occurred during the file reading step. The statistics cannot be generated.\n\n" +
                    "The output window will show the error message dump.\n", "File Reading Error", JOptionPane.ERROR_MESSAGE);
            ret = null;
        } // END CATCH

        return ret;

    } // END METHOD readVstatData()









    //------------------------------------------------------------------------------------------------------------------
    // Method: readScatterPlotData
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will create the Scatter plot profile data files from the specified binary file. The data is written
     * to a binary  file for the baseline and each individual profile. This data is restored as needed for all data
     * processing.
     *
     * @param  parent                  containing frame
     * @param  file_data               PdispFileData object holding the file information
     * @param  window_data             PdispWindowSettings object holding real time window settings
     * @param  dir_name                the directory where files will be stored
     * @param  baseline_profile        int code of the baseline profile selected
     * @param  profiles                int codes of comparative profiles
     * @param  user_levels_data        flag to indicate if every comparative profile must contain data
     * @param  interpolate             flag indicating if we are interpolating values to levels
     * @param  isobaric_levels         isobaric levels to be interpolated
     * @param  temperature_levels      temperature levels to be interpolated
     * @param  pressure_levels         pressure levels to be interpolated
     * @param  surface_levels          surface level info
     * @param  show_progress           flag indicating if we are to show the creation progress
     * @param  progress_monitor        ProgressMonitor object
     * @param  start_progress          starting progress location
     * @param  end_progress            ending progress location
     * @return                         Vector object containing the scatter plot file information
     */

    public Vector readScatterPlotData(JFrame parent, PdispFileData file_data, PdispWindowSettings window_data, String dir_name, int baseline_profile,
                                      int[] profiles, boolean user_levels_data, boolean interpolate, float[] isobaric_levels, float[] temperature_levels,
                                      float[] pressure_levels, float[] surface_levels, boolean show_progress, ProgressMonitor progress_monitor,
                                      int start_progress, int end_progress)
    {
        int i;                                      // loop index
        String file_name;                           // full name of the file to read (includes path)
        int num_ret;                                // number of returns
        int sub_record_num;                         // sub record number
        Vector ret;                                 // return object containing information about process

        ret = null;

        num_ret = 0;

        int profile_length = profiles.length;
        int total_records = file_data.getNumberOfCollocations();

        ObjectOutputStream out_baseline = null;
        ObjectOutputStream[] out_comp = null;
        try
        {
            // Create the output files for saving the baseline and profile data
            String base_file = dir_name + "/baseline_step1.tmp";
            // A baseline file is written alongside one file per comparative profile.
            out_baseline = new ObjectOutputStream(new FileOutputStream(base_file));
            String[] profile_files = new String[profile_length];
            out_comp = new ObjectOutputStream[profile_length];

            for(i = 0; i < profile_length; i++)
            {
                profile_files[i] = dir_name + "/profile" + i + "_step1.tmp";
                out_comp[i] = new ObjectOutputStream(new FileOutputStream(profile_files[i]));
            } // END FOR

            // Create index locations for each data profile
            boolean swap_bytes = file_data.swapBytes();
            int header_length = file_data.getHeaderLength();
            int max_sub_records = file_data.getNumberOfCollocations() - 1;
            int rec_length = file_data.getRecordLength();
            int[] data_group_lengths = file_data.getPlatformLengths();
            int num_data_groups = file_data.getNumberOfPlatforms();
            int[] group_types = file_data.getPlatformTypes();
            String[] group_names = file_data.getPlatformNames();

            // Create the matchup used to build platforms from the record bytes
            Matchup matchup = new Matchup(num_data_groups, data_group_lengths, group_types, group_names);

            // Create the index offset location
            int[] offset = new int[num_data_groups];
            int running = 0;
            for(i = 0; i < num_data_groups; i++)
            {
                offset[i] = running;
                running += data_group_lengths[i];
            } // END FOR

            // Open the binary file
            file_name = file_data.getFileName();
            in = null;

            if(file_name.endsWith(".gz"))
            {
                in = new DataInputStream(new GZIPInputStream(new FileInputStream(file_name)));
            }
            else
            {
                in = new DataInputStream(new FileInputStream(file_name));
            } // END IF

            current_offset = header_length;
            in.skip(current_offset);
            int pos = 0;

            boolean[] datagroup_flags = new boolean[num_data_groups];
            Arrays.fill(datagroup_flags, false);
            for(i = 0; i < num_data_groups; i++)
            {
                for(int k = 0; k < profiles.length; k++)
                {
                    if(profiles[k]>=0)
                    {
                        int profile_grp = profiles[k] / 100;
                        int profile_num = baseline_profile / 100;
                        if(profile_grp==i)
                        {
                            datagroup_flags[i] = true;
                        }
                    }
                }
            } // END FOR

            // Read a record from the binary file as an array of bytes and distribute to each the data groups
            for(sub_record_num = 0; sub_record_num < total_records; sub_record_num++)
            {
                if(show_progress && progress_monitor.isCanceled())
                {
                    ret = null;
                    break;
                }
                else
                {
                    if(show_progress)
                    {
                        int prog = (start_progress + (int)((float)sub_record_num / total_records * (end_progress - start_progress)));
                        if(sub_record_num % 100 == 0)
                        {
                            progress_monitor.setNote("Reading collocations (" + sub_record_num + "/" + total_records + ")");
                        }
                        progress_monitor.setProgress(prog);
                    }
                } // END IF

                // Is this record displayed
                boolean save_record = window_data.getDisplayRecord(sub_record_num);

                if(save_record)
                {
                    boolean valid = true;

                    // Setup reading chain to read platform information
                    byte[] b = readRecord(sub_record_num, header_length, rec_length, in);

                    // Determine the baseline data group information information
                    int baseline_grp = findBaselineGroup(file_data, baseline_profile, num_data_groups);
                    // As in readVstatData, codes -1 and -2 give group 0 through truncating
                    // division.
                    byte[] b_base = new byte[data_group_lengths[baseline_grp]];
                    for(i = 0; i < data_group_lengths[baseline_grp]; i++)
                    {
                        b_base[i] = b[i + offset[baseline_grp]];
                    } // END FOR

                    Platform baseline_platform = matchup.createPlatform(group_types[baseline_grp], b_base, swap_bytes);
                    int profile_number = baseline_profile % 100;

                    // Baseline profile data
                    VstatProfileData baseline_profile_data = new VstatProfileData();
                    if(baseline_profile >= 0)
                    {
                        baseline_profile_data = baseline_platform.getVstatProfileData(profile_number);
                        if(baseline_profile_data.containsData() == false)
                        {
                            valid = false;
                        } // END IF
                    } // END IF

                    // Create a profile data array from the baseline profile information
                    VstatProfileData[] vstat_profile_data = new VstatProfileData[profiles.length];

                    // Calculate the profile information for each of the profile (comparative) data groups
                    for(int k = 0; k < profiles.length; k++)
                    {
                        // Extract the platform associated with the profile
                        int profile_grp = profiles[k] / 100;
                        int profile_num = profiles[k] % 100;
                        b_base = new byte[data_group_lengths[profile_grp]];
                        for(i = 0; i < data_group_lengths[profile_grp]; i++)
                        {
                            b_base[i] = b[i + offset[profile_grp]];
                        } // END FOR

                        // Extract the vstat data associated with the profile
                        vstat_profile_data[k] = matchup.createPlatform(group_types[profile_grp],  b_base, swap_bytes).getVstatProfileData(profile_num);
                        // In this method the record number is set before the data check, so
                        // profiles without data are numbered too.
                        vstat_profile_data[k].setRecordNumber(sub_record_num + 1);

                        // The profile data will be invalid unless it contains data
                        if(vstat_profile_data[k].containsData() == true)
                        {
                            vstat_profile_data[k].setRecordNumber(sub_record_num + 1);
                        }
                        else
                        {
                            // Without user_levels_data, a record with empty comparative profiles
                            // is still written.
                            if(user_levels_data)
                            {
                                valid = false;   // the data has to be there or we can't do anything
                            } // END IF
                        } // END IF

                    } // END FOR

                    // Interpolate or transform the profiles to specified height levels
                    if(valid)
                    {
                        // Perform interpolation on the baseline and comparative profiles
                        if(interpolate)
                        {
                            if(baseline_profile_data.containsData())
                            {
                                baseline_profile_data.interpolateLevels(isobaric_levels, temperature_levels);
                            }

                            // Interpolate the comparative profiles
                            for(int k = 0; k < profiles.length; k++)
                            {
                                if(vstat_profile_data[k].containsData())
                                {
                                    vstat_profile_data[k].interpolateLevels(isobaric_levels, temperature_levels);
                                }
                            } // END FOR
                        }
                        else // --- transform
                        {
                            // Transform the profiles to a standard height level using pressure as the guide
                            float lowest_lv = 9999, highest_lv = -9999;
                            float v_lowest_lv = 9999, v_highest_lv = -9999;

                            float[] w = baseline_profile_data.getTemperaturePressureRange();
                            float[] v = baseline_profile_data.getWaterVaporPressureRange();
                            // Here ranges combine by min for w[0] and v[0] and by max for w[1] and
                            // v[1], so the range spans all profiles. A baseline of {950, 200} with
                            // a comparative of {900, 250} gives 900 and 250.
                            float lowest_common_level = Math.min(lowest_lv, w[0]);
                            float highest_common_level = Math.max(highest_lv, w[1]);
                            float lowest_vapor_level = Math.min(v_lowest_lv, v[0]);
                            float highest_vapor_level = Math.max(v_highest_lv, v[1]);
                            for(int k = 0; k < profiles.length; k++)
                            {
                                w = vstat_profile_data[k].getTemperaturePressureRange();
                                v = vstat_profile_data[k].getWaterVaporPressureRange();

                                if(w[0] != -32768.0f)
                                {
                                    lowest_common_level = Math.min(lowest_common_level, w[0]);
                                } // END IF
                                if(w[1] != -32768.0f)
                                {
                                    highest_common_level = Math.max(highest_common_level, w[1]);
                                } // END IF
                                if(v[0] != -32768.0f)
                                {
                                    lowest_vapor_level = Math.min(lowest_vapor_level, v[0]);
                                } // END IF
                                if(v[1] != -32768.0f)
                                {
                                    highest_vapor_level = Math.max(highest_vapor_level, v[1]);
                                } // END IF
                            } // END FOR

                            if(baseline_profile_data.containsData())
                            {
                                baseline_profile_data.convertToLayers(isobaric_levels, temperature_levels, pressure_levels,
                                        surface_levels, lowest_common_level, highest_common_level, lowest_vapor_level, highest_vapor_level);
                            }

                            for(int k = 0; k < profiles.length; k++)
                            {
                                // This runs on every comparative, including ones without data when
                                // user_levels_data is false.
                                vstat_profile_data[k].convertToLayers(isobaric_levels, temperature_levels,pressure_levels,
                                        surface_levels, lowest_common_level, highest_common_level, lowest_vapor_level, highest_vapor_level);
                            } // END FOR
                        } // END ELSE

                        // Write the baseline and profile information to their specified object files
                        baseline_profile_data.writeExternal(out_baseline);
                        // The baseline is written for every valid record, as an empty object for
                        // negative codes, so the baseline file stays in step with the profile
                        // files.
                        for(int k = 0; k < vstat_profile_data.length; k++)
                        {
                            vstat_profile_data[k].writeExternal(out_comp[k]);
                        } // END FOR

                        num_ret++;

                    } // END IF (valid == true)

                } // END IF save record

            } // END FOR (traverse all the sub records)

            in.close();  // close the originating pdisp file

            // Close the raw profile data files for finishing up
            out_baseline.close();
            for(i = 0; i < profile_length; i++)
            {
                out_comp[i].close();
            } // END FOR

            // Creating the return object containing info about number of potential collocations with data, and the profile files
            if(!progress_monitor.isCanceled())
            {
                // Return layout: element 0 is the count, element 1 the baseline file name, element
                // 2 the array of profile file names.
                ret = new Vector(3);
                ret.add(num_ret);
                ret.add(base_file);
                ret.add(profile_files);
            } // END IF

            return ret;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            EdgeUtils.closeQuietly(in);
            EdgeUtils.closeQuietly(out_baseline);
            if(out_comp != null)
            {
                for(i = 0; i < out_comp.length; i++)
                {
                    EdgeUtils.closeQuietly(out_comp[i]);
                }
            }
            JOptionPane.showMessageDialog(parent, "An error occurred while attempting to generate statistics. The error\n" +
                    "occurred during the file reading step. The statistics cannot be generated.\n\n" +
                    "The output window will show the error message dump.\n", "File Reading Error", JOptionPane.ERROR_MESSAGE);
            // Any failure shows the dialog and returns null.
            ret = null;
        } // END CATCH

        return ret;

    } // END METHOD readScatterPlotData()










    //------------------------------------------------------------------------------------------------------------------
    // Method: readRecord
    //------------------------------------------------------------------------------------------------------------------
    /**
     * This method will read the entire collocation from the specified file and return it as a set of bytes.
     *
     * @param   sub_record_num   the collocation record number to read
     * @param   header_length    the length of the header (to skip)
     * @param   rec_length       the length of the collocation
     * @param   dis              the data input stream object
     * @return                   array of bytes for the collocation record
     */

    /**
     * The generators pass the baseline as platform ID * 100 + profile, so the platform with that
     * ID is the baseline group. Negative codes keep baseline_profile / 100, that is group 0.
     */
    private int findBaselineGroup(PdispFileData file_data, int baseline_profile, int num_data_groups)
    {
        int baseline_grp = baseline_profile / 100;
        for(int i = 0; i < num_data_groups; i++)
            if(baseline_profile >= 0 && file_data.getPlatformID(i) == baseline_profile / 100)
                baseline_grp = i;
        return baseline_grp;
    }

    private byte[] readRecord(int sub_record_num, int header_length, int rec_length, DataInputStream dis) throws IOException
    {
        // Variables
        byte[] b;

        // Step 0: Initialize
        b = new byte[rec_length];

        // Step 1: Position the file stream at the correct position
        long seek;                    // position to move to
        // Absolute offset of the record, computed in long so that large record numbers cannot
        // overflow int.
        seek = header_length + (long)sub_record_num * rec_length;
        // Records must be requested in ascending order, because the skip only moves forward.
        // Example with header 300 and record length 600: after record 0, current_offset is 900,
        // and record 3 gives seek 300 + 1800 = 2100 and a skip of 1200.
        long skip = seek - current_offset;
        dis.skip(skip);
        current_offset += skip;

        // Step 2: Read the data from the file
        dis.readFully(b);

        // Step 3: Position the current file offset after the record that was read in
        current_offset += b.length;

        return b;

    } // END METHOD readRecord()

} // END CLASS PdispBinaryFileReader
