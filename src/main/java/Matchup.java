/*
 * Builds and holds the platform records that make up one matchup, picking a concrete record class
 * for each integer group type code. The constructors store the per-group count, lengths, types and
 * names in fields, and createPlatforms turns them into platform_array. The five-argument
 * constructor then cuts one flat short buffer into consecutive slices, one per group, and hands
 * each slice to its platform. Two public createPlatform overloads build a single record outside
 * the array: one from raw bytes, one from a filename and size. getPlatform and both addDataBuffer
 * methods read the shared platform_array, so they need a constructor that built it first.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** This class contains the platforms making up a matchup. */
public class Matchup {
    /** The platforms making up a matchup. */
    private Platform[] platform_array;

    /** The number of platforms. */
    private int num_platforms;

    /** The type for each data group. */
    private int[] group_type;

    /** The length, in bytes, of each data group. */
    private int[] group_length;

    /**
     * The name for each data group. For profiles, the name corresponds to the original filename or file
     * URL.
     */
    private String[] group_name;

    /**
     * Index of the first platform with a valid sonde, sonding or RAOB, structure.
     */
    private int raob_index;

    /**
     * Leaves every field at its Java default, so platform_array is null and getPlatform or either
     * addDataBuffer throws NullPointerException; only the two createPlatform overloads, which
     * touch no fields, work on an instance built this way.
     */
    public Matchup() {
    }

    /**
     * Builds the platforms and fills them from one concatenated buffer in a single step.
     * group_length, group_type and group_name each need at least num_platforms entries, and data
     * must hold at least the sum of group_length[i] / 2 shorts, or the slicing in addDataBuffer
     * throws ArrayIndexOutOfBoundsException.
     */
    public Matchup(
        short[] data, int num_platforms, int[] group_length, int[] group_type, String[] group_name) {
        // num_platforms alone sets the loop count in createPlatforms and addDataBuffer; it is not
        // checked against the lengths of the three arrays.
        this.num_platforms = num_platforms;
        // The arrays are kept by reference, not copied, so a later change the caller makes to
        // group_length or group_type also changes how this matchup slices data.
        this.group_length = group_length;
        this.group_type = group_type;
        this.group_name = group_name;

        // Order matters: createPlatforms must fill platform_array before addDataBuffer indexes
        // into it; swapping these two calls would dereference a null array.
        createPlatforms();
        addDataBuffer(data);
    }

    /**
     * Constructor method.
     *
     * @param num_platforms the number of platforms making up a matchup.
     * @param group_length  the length, in bytes, of each data group.
     * @param group_type    the type for each data group.
     * @param group_name    the name for each data group.
     */
    public Matchup(int num_platforms, int[] group_length, int[] group_type, String[] group_name) {
        // Same setup as the buffer constructor but with no data. Each platform starts empty until
        // addDataBuffer is called, either per index or with one concatenated buffer.
        this.num_platforms = num_platforms;
        this.group_length = group_length;
        this.group_type = group_type;
        this.group_name = group_name;

        createPlatforms();
    }

    /**
     * Creates each of the platforms which make up this matchup and adds them to the platform_array.
     */
    private void createPlatforms() {
        // One slot per group; a slot whose type code matches no branch below stays null.
        platform_array = new Platform[num_platforms];
        // Short.MIN_VALUE marks that no sonde group has been seen yet; a matchup with no sonde
        // group keeps this value after the loop.
        raob_index = Short.MIN_VALUE;

        int offset = 0;
        // For each group the branches are tested top to bottom and only the first one whose code
        // equals group_type[i] runs.
        for (int i = 0; i < num_platforms; i++) {
            if (group_type[i] == PdispGlobals.SONDE) {
                // Records built here get a null filename and a size of 0, with group_name[i] as
                // their name; their contents arrive later through addDataBuffer.
                Sonde01Record platform = new Sonde01Record(
                    null, 0, group_name[i], PdispGlobals.SONDE);
                platform_array[i] = platform;
                // Only the first sonde group sets raob_index. For types {ATOVS, SONDE_03, SONDE},
                // the value becomes 1 at the SONDE_03 group, and the SONDE group at index 2 leaves
                // it unchanged.
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.SONDE_01) {
                Sonde01Record platform = new Sonde01Record(
                    null, 0, group_name[i], PdispGlobals.SONDE_01);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.SONDE_03) {
                Sonde03Record platform = new Sonde03Record(
                    null, 0, group_name[i], PdispGlobals.SONDE_03);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.SONDE_04) {
                // Type 4 is read with the type 3 sonde layout.
                Sonde03Record platform = new Sonde03Record(
                    null, 0, group_name[i], PdispGlobals.SONDE_03);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.SONDE_05) {
                Sonde05Record platform = new Sonde05Record(
                    null, 0, group_name[i], PdispGlobals.SONDE_05);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.SONDE_06) {
                Sonde06Record platform = new Sonde06Record(
                    null, 0, group_name[i], PdispGlobals.SONDE_06);
                platform_array[i] = platform;
                // The same check appears in each of the six sonde branches; a new sonde type added
                // here needs that line too, or it will not count toward raob_index.
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == PdispGlobals.ATOVS) {
                // From here on the branches create non-sonde records, and none of them touches
                // raob_index.
                AtovsRecord platform = new AtovsRecord(
                    null, 0, group_name[i], PdispGlobals.ATOVS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.ATOVS1000) {
                Atovs1000Record platform = new Atovs1000Record(
                    null, 0, group_name[i], PdispGlobals.ATOVS1000);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.GOES) {
                GoesRecord platform = new GoesRecord(
                    null, 0, group_name[i], PdispGlobals.GOES);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.MIRS) {
                // MIRS and MIRS_02 share the Mirs02Record class, but each passes its own type code
                // to it. The same holds for the three CosmicRecord types and the two Ecmwf02Record
                // types below.
                Mirs02Record platform = new Mirs02Record(
                    null, 0, group_name[i], PdispGlobals.MIRS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.MIRS_02) {
                Mirs02Record platform = new Mirs02Record(
                    null, 0, group_name[i], PdispGlobals.MIRS_02);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.AIRS) {
                AirsRecord platform = new AirsRecord(
                    null, 0, group_name[i], PdispGlobals.AIRS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.AIRS_01) {
                AirsVersion1Record platform = new AirsVersion1Record(
                    null, 0, group_name[i], PdispGlobals.AIRS_01);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.AIRS_V06) {
                AirsVersion06Record platform = new AirsVersion06Record(
                    null, 0, group_name[i], PdispGlobals.AIRS_V06);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], PdispGlobals.COSMIC);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC501) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], PdispGlobals.COSMIC501);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC502) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], PdispGlobals.COSMIC502);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC503) {
                Cosmic503Record platform = new Cosmic503Record(
                    null, 0, group_name[i], PdispGlobals.COSMIC503);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC504) {
                Cosmic504Record platform = new Cosmic504Record(
                    null, 0, group_name[i], PdispGlobals.COSMIC504);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC590) {
                Cosmic590Record platform = new Cosmic590Record(
                    null, 0, group_name[i], PdispGlobals.COSMIC590);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.COSMIC599) {
                Cosmic599Record platform = new Cosmic599Record(
                    null, 0, group_name[i], PdispGlobals.COSMIC599);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.GRAS || group_type[i] == PdispGlobals.GRAS2) {
                // Both GRAS types are read with the type 526 layout.
                GrasRecord platform = new GrasRecord(
                    null, 0, group_name[i], PdispGlobals.GRAS2);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.IASI) {
                IasiRecord platform = new IasiRecord(
                    null, 0, group_name[i], PdispGlobals.IASI);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.IASI_V2) {
                Iasi02Record platform = new Iasi02Record(
                    null, 0, group_name[i], PdispGlobals.IASI_V2);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.EU_IASI) {
                EUIasiRecord platform = new EUIasiRecord(
                    null, 0, group_name[i], PdispGlobals.EU_IASI);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.EU_IASI_V06) {
                EUIasi06Record platform = new EUIasi06Record(
                    null, 0, group_name[i], PdispGlobals.EU_IASI_V06);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.CRIMSS) {
                CrimssRecord platform = new CrimssRecord(
                    null, 0, group_name[i], PdispGlobals.CRIMSS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.CRIMSS_NGAS) {
                CrimssNgasRecord platform = new CrimssNgasRecord(
                    null, 0, group_name[i], PdispGlobals.CRIMSS_NGAS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.ECMWF) {
                Ecmwf02Record platform = new Ecmwf02Record(
                    null, 0, group_name[i], PdispGlobals.ECMWF);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.ECMWF_V2) {
                Ecmwf02Record platform = new Ecmwf02Record(
                    null, 0, group_name[i], PdispGlobals.ECMWF_V2);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.GFS) {
                GFSRecord platform = new GFSRecord(
                    null, 0, group_name[i], PdispGlobals.GFS);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.GFS_02) {
                GFS02Record platform = new GFS02Record(
                    null, 0, group_name[i], PdispGlobals.GFS_02);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.HRRR) {
                HrrrRecord platform = new HrrrRecord(
                    null, 0, group_name[i], PdispGlobals.HRRR);
                platform_array[i] = platform;
            } else if (group_type[i] == PdispGlobals.NCDC_HIRS) {
                NCDCHirsRecord platform = new NCDCHirsRecord(
                    null, 0, group_name[i], PdispGlobals.NCDC_HIRS);
                platform_array[i] = platform;
            }
            else {
                // An unknown code is only logged to standard output and platform_array[i] stays
                // null, so getPlatform(i) returns null and feeding data to that slot throws
                // NullPointerException; callers that add data must use only the codes above.
                System.out.println("Invalid data group: " + group_type[i]);
            }
        }
    }

    /**
     * Creates a platform from a byte array.
     *
     * @param group_type the type of the platform
     * @param data       the byte array
     * @param isIntel    whether each short value has to be byte-swapped.
     * @return the platform
     */
    public Platform createPlatform(int group_type, byte[] data, boolean isIntel) {
        // Stays null when the type code is unknown or an IOException is caught, so callers must
        // check the result.
        Platform platform = null;

        try {
            // Two bytes make one short, so an odd trailing byte is dropped; for example, 7 bytes
            // give 3 shorts. A null data array throws NullPointerException here, and the
            // IOException handler below does not catch it.
            short[] shortdata = new short[data.length / 2];
            // DataInputStream.readShort puts the first byte of each pair in the high position, so
            // the bytes 0x01, 0x02 read as 0x0102, which is 258.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            int shortdataLength = shortdata.length;

            // The loop bound equals data.length / 2, so every readShort finds both of its bytes
            // inside the array.
            for (int i = 0; i < shortdataLength; i++) {
                shortdata[i] = dis.readShort();
                // When isIntel is set, each value goes through EdgeUtils.shortByteSwap after
                // reading; otherwise the value is kept exactly as read.
                if (isIntel) {
                    shortdata[i] = EdgeUtils.shortByteSwap(shortdata[i]);
                }
            }

            // Uses the same type-to-class mapping as createPlatforms, including the SONDE_04 and
            // GRAS folds. Each record gets an empty name, a null filename and size 0, and is
            // filled at once with the whole converted buffer rather than a group_length slice.
            if (group_type == PdispGlobals.SONDE) {
                Sonde01Record p = new Sonde01Record(
                    null, 0, "", PdispGlobals.SONDE);
                // The record receives the entire converted array, so data should contain exactly
                // one group's bytes for this type.
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.SONDE_01) {
                Sonde01Record p = new Sonde01Record(
                    null, 0, "", PdispGlobals.SONDE_01);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.SONDE_03) {
                Sonde03Record p = new Sonde03Record(
                    null, 0, "", PdispGlobals.SONDE_03);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.SONDE_04) {
                // SONDE_04 input is built with the SONDE_03 code, not SONDE_04, matching
                // createPlatforms.
                Sonde03Record p = new Sonde03Record(
                    null, 0, "", PdispGlobals.SONDE_03);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.SONDE_05) {
                Sonde05Record p = new Sonde05Record(
                    null, 0, "", PdispGlobals.SONDE_05);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.SONDE_06) {
                Sonde06Record p = new Sonde06Record(
                    null, 0, "", PdispGlobals.SONDE_06);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.ATOVS) {
                AtovsRecord p = new AtovsRecord(
                    null, 0, "", PdispGlobals.ATOVS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.ATOVS1000) {
                Atovs1000Record p = new Atovs1000Record(
                    null, 0, "", PdispGlobals.ATOVS1000);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.GOES) {
                GoesRecord p = new GoesRecord(
                    null, 0, "", PdispGlobals.GOES);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.MIRS) {
                Mirs02Record p = new Mirs02Record(
                    null, 0, "", PdispGlobals.MIRS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.MIRS_02) {
                Mirs02Record p = new Mirs02Record(
                    null, 0, "", PdispGlobals.MIRS_02);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.AIRS) {
                AirsRecord p = new AirsRecord(
                    null, 0, "", PdispGlobals.AIRS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.AIRS_01) {
                AirsVersion1Record p = new AirsVersion1Record(
                    null, 0, "", PdispGlobals.AIRS_01);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.AIRS_V06) {
                AirsVersion06Record p = new AirsVersion06Record(
                    null, 0, "", PdispGlobals.AIRS_V06);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", PdispGlobals.COSMIC);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC501) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", PdispGlobals.COSMIC501);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC502) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", PdispGlobals.COSMIC502);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC503) {
                Cosmic503Record p = new Cosmic503Record(
                    null, 0, "", PdispGlobals.COSMIC503);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC504) {
                Cosmic504Record p = new Cosmic504Record(
                    null, 0, "", PdispGlobals.COSMIC504);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC590) {
                Cosmic590Record p = new Cosmic590Record(
                    null, 0, "", PdispGlobals.COSMIC590);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.COSMIC599) {
                Cosmic599Record p = new Cosmic599Record(
                    null, 0, "", PdispGlobals.COSMIC599);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.GRAS || group_type == PdispGlobals.GRAS2) {
                // GRAS input is likewise built with the GRAS2 code, so both GRAS codes produce
                // identical records.
                GrasRecord p = new GrasRecord(
                    null, 0, "", PdispGlobals.GRAS2);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.IASI) {
                IasiRecord p = new IasiRecord(
                    null, 0, "", PdispGlobals.IASI);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.IASI_V2) {
                Iasi02Record p = new Iasi02Record(
                    null, 0, "", PdispGlobals.IASI_V2);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.EU_IASI) {
                EUIasiRecord p = new EUIasiRecord(
                    null, 0, "", PdispGlobals.EU_IASI);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.EU_IASI_V06) {
                EUIasi06Record p = new EUIasi06Record(
                    null, 0, "", PdispGlobals.EU_IASI_V06);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.CRIMSS) {
                CrimssRecord p = new CrimssRecord(
                    null, 0, "", PdispGlobals.CRIMSS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.CRIMSS_NGAS) {
                CrimssNgasRecord p = new CrimssNgasRecord(
                    null, 0, "", PdispGlobals.CRIMSS_NGAS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.ECMWF) {
                Ecmwf02Record p = new Ecmwf02Record(
                    null, 0, "", PdispGlobals.ECMWF);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.ECMWF_V2) {
                Ecmwf02Record p = new Ecmwf02Record(
                    null, 0, "", PdispGlobals.ECMWF_V2);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.GFS) {
                GFSRecord p = new GFSRecord(
                    null, 0, "", PdispGlobals.GFS);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.GFS_02) {
                GFS02Record p = new GFS02Record(
                    null, 0, "", PdispGlobals.GFS_02);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.HRRR) {
                HrrrRecord p = new HrrrRecord(
                    null, 0, "", PdispGlobals.HRRR);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == PdispGlobals.NCDC_HIRS) {
                NCDCHirsRecord p = new NCDCHirsRecord(
                    null, 0, "", PdispGlobals.NCDC_HIRS);
                p.addDataBuffer(shortdata);
                platform = p;
            }
            else {
                // By this point all bytes have already been converted; the result is discarded and
                // null is returned.
                System.out.println("Invalid data group type: " + group_type);
            }
        } catch (IOException ioe) {
            // The stack trace is the only report of a read failure. The exception can only come
            // from the readShort loop, which runs before any record is built, so platform is still
            // null here.
            ioe.printStackTrace();
        }
        return platform;
    }

    /**
     * Creates a platform of the given type.
     *
     * @param filename the filename of the platform.
     * @param fileSize the size of the file in bytes.
     * @param recType  the type of the platform.
     * @param name     the name of the platform.
     * @return the platform
     */
    public Platform createPlatform(String filename, int fileSize, int recType, String name) {
        // Unlike the byte overload, this one reads no data. It only passes filename, fileSize and
        // name to the chosen record constructor.
        Platform platform = null;

        // The branch order and class choices mirror the other two chains, so a new type code needs
        // an entry in all three before it is usable everywhere.
        if (recType == PdispGlobals.SONDE) {
            platform = new Sonde01Record(filename, fileSize, name, PdispGlobals.SONDE);
        } else if (recType == PdispGlobals.SONDE_01) {
            platform = new Sonde01Record(filename, fileSize, name, PdispGlobals.SONDE_01);
        } else if (recType == PdispGlobals.SONDE_03) {
            platform = new Sonde03Record(filename, fileSize, name, PdispGlobals.SONDE_03);
        } else if (recType == PdispGlobals.SONDE_04) {
            // As in the other chains, SONDE_04 maps to Sonde03Record with the SONDE_03 code.
            platform = new Sonde03Record(filename, fileSize, name, PdispGlobals.SONDE_03);
        } else if (recType == PdispGlobals.SONDE_05) {
            platform = new Sonde05Record(filename, fileSize, name, PdispGlobals.SONDE_05);
        } else if (recType == PdispGlobals.SONDE_06) {
            platform = new Sonde06Record(filename, fileSize, name, PdispGlobals.SONDE_06);
        } else if (recType == PdispGlobals.ATOVS) {
            platform = new AtovsRecord(filename, fileSize, name, PdispGlobals.ATOVS);
        } else if (recType == PdispGlobals.ATOVS1000) {
            platform = new Atovs1000Record(filename, fileSize, name, PdispGlobals.ATOVS1000);
        } else if (recType == PdispGlobals.GOES) {
            platform = new GoesRecord(filename, fileSize, name, PdispGlobals.GOES);
        } else if (recType == PdispGlobals.MIRS) {
            platform = new Mirs02Record(filename, fileSize, name, PdispGlobals.MIRS);
        } else if (recType == PdispGlobals.MIRS_02) {
            platform = new Mirs02Record(filename, fileSize, name, PdispGlobals.MIRS_02);
        } else if (recType == PdispGlobals.AIRS) {
            platform = new AirsRecord(filename, fileSize, name, PdispGlobals.AIRS);
        } else if (recType == PdispGlobals.AIRS_01) {
            platform = new AirsVersion1Record(filename, fileSize, name, PdispGlobals.AIRS_01);
        } else if (recType == PdispGlobals.AIRS_V06) {
            platform = new AirsVersion06Record(filename, fileSize, name, PdispGlobals.AIRS_V06);
        } else if (recType == PdispGlobals.COSMIC) {
            platform = new CosmicRecord(filename, fileSize, name, PdispGlobals.COSMIC);
        } else if (recType == PdispGlobals.COSMIC501) {
            platform = new CosmicRecord(filename, fileSize, name, PdispGlobals.COSMIC501);
        } else if (recType == PdispGlobals.COSMIC502) {
            platform = new CosmicRecord(filename, fileSize, name, PdispGlobals.COSMIC502);
        } else if (recType == PdispGlobals.COSMIC503) {
            platform = new Cosmic503Record(filename, fileSize, name, PdispGlobals.COSMIC503);
        } else if (recType == PdispGlobals.COSMIC504) {
            platform = new Cosmic504Record(filename, fileSize, name, PdispGlobals.COSMIC504);
        } else if (recType == PdispGlobals.COSMIC590) {
            platform = new Cosmic590Record(filename, fileSize, name, PdispGlobals.COSMIC590);
        } else if (recType == PdispGlobals.COSMIC599) {
            platform = new Cosmic599Record(filename, fileSize, name, PdispGlobals.COSMIC599);
        } else if (recType == PdispGlobals.GRAS || recType == PdispGlobals.GRAS2) {
            // Both GRAS codes produce a GrasRecord built with the GRAS2 code.
            platform = new GrasRecord(filename, fileSize, name, PdispGlobals.GRAS2);
        } else if (recType == PdispGlobals.IASI) {
            platform = new IasiRecord(filename, fileSize, name, PdispGlobals.IASI);
        } else if (recType == PdispGlobals.IASI_V2) {
            platform = new Iasi02Record(filename, fileSize, name, PdispGlobals.IASI_V2);
        } else if (recType == PdispGlobals.EU_IASI) {
            platform = new EUIasiRecord(filename, fileSize, name, PdispGlobals.EU_IASI);
        } else if (recType == PdispGlobals.EU_IASI_V06) {
            platform = new EUIasi06Record(filename, fileSize, name, PdispGlobals.EU_IASI_V06);
        } else if (recType == PdispGlobals.CRIMSS) {
            platform = new CrimssRecord(filename, fileSize, name, PdispGlobals.CRIMSS);
        } else if (recType == PdispGlobals.CRIMSS_NGAS) {
            platform = new CrimssNgasRecord(filename, fileSize, name, PdispGlobals.CRIMSS_NGAS);
        } else if (recType == PdispGlobals.ECMWF) {
            platform = new Ecmwf02Record(filename, fileSize, name, PdispGlobals.ECMWF);
        } else if (recType == PdispGlobals.ECMWF_V2) {
            platform = new Ecmwf02Record(filename, fileSize, name, PdispGlobals.ECMWF_V2);
        } else if (recType == PdispGlobals.GFS) {
            platform = new GFSRecord(filename, fileSize, name, PdispGlobals.GFS);
        } else if (recType == PdispGlobals.GFS_02) {
            platform = new GFS02Record(filename, fileSize, name, PdispGlobals.GFS_02);
        } else if (recType == PdispGlobals.HRRR) {
            platform = new HrrrRecord(filename, fileSize, name, PdispGlobals.HRRR);
        } else if (recType == PdispGlobals.NCDC_HIRS) {
            platform = new NCDCHirsRecord(filename, fileSize, name, PdispGlobals.NCDC_HIRS);
        }
        else {
            // The name is printed next to the code so the rejected group can be identified; the
            // method then returns null.
            System.out.println("Invalid data group type: " + name + "      " + recType);
        }
        return platform;
    }

    /**
     * Adds a data buffer to a platform.
     *
     * @param index the index of the platform's element in the matchup's platform array.
     * @param data  the data buffer
     */
    public void addDataBuffer(int index, short[] data) {
        // Unlike getPlatform, this makes no range check. An index outside 0 to num_platforms - 1
        // throws ArrayIndexOutOfBoundsException, and a slot left null by an unknown type throws
        // NullPointerException.
        platform_array[index].addDataBuffer(data);
    }

    /**
     * Breaks the data buffer into each of the matchup's constituent platforms.
     *
     * @param data the data buffer
     */
    public void addDataBuffer(short[] data) {
        // offset counts the shorts consumed from data so far; each group takes the next
        // group_length[i] / 2 values in order.
        int offset = 0;

        for (int i = 0; i < num_platforms; i++) {
            // Lengths are in bytes, so halving gives shorts. An odd length loses its last byte;
            // for example, 101 bytes give 50 shorts, and the next group starts 50 shorts later.
            int data_length = group_length[i] / 2;
            short[] buf = new short[data_length];
            // Worked example: with group_length {200, 100}, group 0 copies data[0..99] and group 1
            // copies data[100..149]. A data array shorter than 150 shorts throws
            // ArrayIndexOutOfBoundsException partway through.
            for (int j = 0; j < data_length; j++) {
                buf[j] = data[offset + j];
            }
            // buf is a fresh array for each group, so no platform shares storage with the caller's
            // data array or with another platform.
            platform_array[i].addDataBuffer(buf);
            // Advancing only after the hand-off makes each slice start exactly where the previous
            // one ended.
            offset += data_length;
        }
    }

    /**
     * Returns a platform within the matchup.
     *
     * @param index the index of the platform's element in the matchup's platform array.
     * @return the platform
     */
    public Platform getPlatform(int index) {
        Platform p = null;

        // Out-of-range indexes, negatives included, yield null instead of throwing, and so does a
        // slot left empty by an unknown type code. platform_array must exist, so this throws
        // NullPointerException after the no-argument constructor.
        if (index >= 0 && index < platform_array.length) {
            p = platform_array[index];
        }
        return p;
    }
}
