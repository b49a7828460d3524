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
     * platform_array stays null with this constructor. Only the createPlatform overloads, which do
     * not touch it, work on such an instance.
     */
    public Matchup() {
    }

    /**
     * The platforms are created before the buffer is split, because addDataBuffer(short[]) writes
     * into platform_array. Every group_type must be recognised here, since an unrecognised type
     * leaves a null slot that the split then dereferences.
     */
    public Matchup(
        short[] data, int num_platforms, int[] group_length, int[] group_type, String[] group_name) {
        this.num_platforms = num_platforms;
        this.group_length = group_length;
        this.group_type = group_type;
        this.group_name = group_name;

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
        // Platforms are created with no data. Buffers are supplied afterwards through
        // addDataBuffer.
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
        // The type codes are tested in three places: this method and both createPlatform
        // overloads. A new type, or a changed code-to-class mapping, has to be added to all three
        // to keep them in step.
        platform_array = new Platform[num_platforms];
        // Short.MIN_VALUE marks "no sonde seen yet". Only the sonde types 0, 1, 3, 4, 5 and 6 set
        // raob_index, and the check keeps the first such index. If the matchup has no sonde group,
        // the value stays Short.MIN_VALUE.
        raob_index = Short.MIN_VALUE;

        int offset = 0;
        // group_type and group_name must each have at least num_platforms entries. With
        // num_platforms 0, the array is empty and raob_index keeps its sentinel.
        for (int i = 0; i < num_platforms; i++) {
            if (group_type[i] == 1) {
                Sonde01Record platform = new Sonde01Record(
                    null, 0, group_name[i], 1);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 0) {
                Sonde01Record platform = new Sonde01Record(
                    null, 0, group_name[i], 0);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 3) {
                Sonde03Record platform = new Sonde03Record(
                    null, 0, group_name[i], 3);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 4) {
                // Type 4 is read with the type 3 sonde layout.
                Sonde03Record platform = new Sonde03Record(
                    null, 0, group_name[i], 3);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 5) {
                Sonde05Record platform = new Sonde05Record(
                    null, 0, group_name[i], 5);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 6) {
                Sonde06Record platform = new Sonde06Record(
                    null, 0, group_name[i], 6);
                platform_array[i] = platform;
                if (raob_index == Short.MIN_VALUE) raob_index = i;
            } else if (group_type[i] == 100) {
                AtovsRecord platform = new AtovsRecord(
                    null, 0, group_name[i], 100);
                platform_array[i] = platform;
            } else if (group_type[i] == 150) {
                Atovs1000Record platform = new Atovs1000Record(
                    null, 0, group_name[i], 150);
                platform_array[i] = platform;
            } else if (group_type[i] == 200) {
                GoesRecord platform = new GoesRecord(
                    null, 0, group_name[i], 200);
                platform_array[i] = platform;
            } else if (group_type[i] == 300) {
                Mirs02Record platform = new Mirs02Record(
                    null, 0, group_name[i], 300);
                platform_array[i] = platform;
            } else if (group_type[i] == 301) {
                Mirs02Record platform = new Mirs02Record(
                    null, 0, group_name[i], 301);
                platform_array[i] = platform;
            } else if (group_type[i] == 401) {
                AirsRecord platform = new AirsRecord(
                    null, 0, group_name[i], 401);
                platform_array[i] = platform;
            } else if (group_type[i] == 400) {
                AirsVersion1Record platform = new AirsVersion1Record(
                    null, 0, group_name[i], 400);
                platform_array[i] = platform;
            } else if (group_type[i] == 402) {
                AirsVersion06Record platform = new AirsVersion06Record(
                    null, 0, group_name[i], 402);
                platform_array[i] = platform;
            } else if (group_type[i] == 500) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], 500);
                platform_array[i] = platform;
            } else if (group_type[i] == 501) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], 501);
                platform_array[i] = platform;
            } else if (group_type[i] == 502) {
                CosmicRecord platform = new CosmicRecord(
                    null, 0, group_name[i], 502);
                platform_array[i] = platform;
            } else if (group_type[i] == 503) {
                Cosmic503Record platform = new Cosmic503Record(
                    null, 0, group_name[i], 503);
                platform_array[i] = platform;
            } else if (group_type[i] == 504) {
                Cosmic504Record platform = new Cosmic504Record(
                    null, 0, group_name[i], 504);
                platform_array[i] = platform;
            } else if (group_type[i] == 590) {
                Cosmic590Record platform = new Cosmic590Record(
                    null, 0, group_name[i], 590);
                platform_array[i] = platform;
            } else if (group_type[i] == 599) {
                Cosmic599Record platform = new Cosmic599Record(
                    null, 0, group_name[i], 599);
                platform_array[i] = platform;
            } else if (group_type[i] == 525 || group_type[i] == 526) {
                // Both GRAS types are read with the type 526 layout.
                GrasRecord platform = new GrasRecord(
                    null, 0, group_name[i], 526);
                platform_array[i] = platform;
            } else if (group_type[i] == 600) {
                IasiRecord platform = new IasiRecord(
                    null, 0, group_name[i], 600);
                platform_array[i] = platform;
            } else if (group_type[i] == 602) {
                Iasi02Record platform = new Iasi02Record(
                    null, 0, group_name[i], 602);
                platform_array[i] = platform;
            } else if (group_type[i] == 601) {
                EUIasiRecord platform = new EUIasiRecord(
                    null, 0, group_name[i], 601);
                platform_array[i] = platform;
            } else if (group_type[i] == 603) {
                EUIasi06Record platform = new EUIasi06Record(
                    null, 0, group_name[i], 603);
                platform_array[i] = platform;
            } else if (group_type[i] == 702) {
                CrimssRecord platform = new CrimssRecord(
                    null, 0, group_name[i], 702);
                platform_array[i] = platform;
            } else if (group_type[i] == 701) {
                CrimssNgasRecord platform = new CrimssNgasRecord(
                    null, 0, group_name[i], 701);
                platform_array[i] = platform;
            } else if (group_type[i] == 800) {
                Ecmwf02Record platform = new Ecmwf02Record(
                    null, 0, group_name[i], 800);
                platform_array[i] = platform;
            } else if (group_type[i] == 802) {
                Ecmwf02Record platform = new Ecmwf02Record(
                    null, 0, group_name[i], 802);
                platform_array[i] = platform;
            } else if (group_type[i] == 801) {
                GFSRecord platform = new GFSRecord(
                    null, 0, group_name[i], 801);
                platform_array[i] = platform;
            } else if (group_type[i] == 803) {
                GFS02Record platform = new GFS02Record(
                    null, 0, group_name[i], 803);
                platform_array[i] = platform;
            } else if (group_type[i] == 830) {
                HrrrRecord platform = new HrrrRecord(
                    null, 0, group_name[i], 830);
                platform_array[i] = platform;
            } else if (group_type[i] == 850) {
                NCDCHirsRecord platform = new NCDCHirsRecord(
                    null, 0, group_name[i], 850);
                platform_array[i] = platform;
            }
            else {
                // The slot for an unrecognised type stays null, and getPlatform returns null for
                // that index.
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
        // Returns null when the type is unrecognised or when reading the shorts throws. The type
        // code is only checked after the whole buffer has been converted.
        Platform platform = null;

        try {
            // A trailing odd byte is dropped: 7 bytes give 3 shorts. An empty array gives an empty
            // buffer.
            short[] shortdata = new short[data.length / 2];
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            int shortdataLength = shortdata.length;

            for (int i = 0; i < shortdataLength; i++) {
                // DataInputStream reads each pair of bytes high byte first. When isIntel is set,
                // the swap turns that into the low-byte-first value.
                shortdata[i] = dis.readShort();
                if (isIntel) {
                    shortdata[i] = EdgeUtils.shortByteSwap(shortdata[i]);
                }
            }

            // Platforms built here are given an empty name and no filename.
            if (group_type == 1) {
                Sonde01Record p = new Sonde01Record(
                    null, 0, "", 1);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 0) {
                Sonde01Record p = new Sonde01Record(
                    null, 0, "", 0);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 3) {
                Sonde03Record p = new Sonde03Record(
                    null, 0, "", 3);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 4) {
                Sonde03Record p = new Sonde03Record(
                    null, 0, "", 3);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 5) {
                Sonde05Record p = new Sonde05Record(
                    null, 0, "", 5);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 6) {
                Sonde06Record p = new Sonde06Record(
                    null, 0, "", 6);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 100) {
                AtovsRecord p = new AtovsRecord(
                    null, 0, "", 100);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 150) {
                Atovs1000Record p = new Atovs1000Record(
                    null, 0, "", 150);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 200) {
                GoesRecord p = new GoesRecord(
                    null, 0, "", 200);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 300) {
                // Types 300 and 301 share Mirs02Record, and the type code is passed on unchanged.
                // The same pattern holds for 500–502 with CosmicRecord and for 800 and 802 with
                // Ecmwf02Record.
                Mirs02Record p = new Mirs02Record(
                    null, 0, "", 300);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 301) {
                Mirs02Record p = new Mirs02Record(
                    null, 0, "", 301);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 401) {
                AirsRecord p = new AirsRecord(
                    null, 0, "", 401);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 400) {
                AirsVersion1Record p = new AirsVersion1Record(
                    null, 0, "", 400);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 402) {
                AirsVersion06Record p = new AirsVersion06Record(
                    null, 0, "", 402);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 500) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", 500);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 501) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", 501);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 502) {
                CosmicRecord p = new CosmicRecord(
                    null, 0, "", 502);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 503) {
                Cosmic503Record p = new Cosmic503Record(
                    null, 0, "", 503);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 504) {
                Cosmic504Record p = new Cosmic504Record(
                    null, 0, "", 504);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 590) {
                Cosmic590Record p = new Cosmic590Record(
                    null, 0, "", 590);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 599) {
                Cosmic599Record p = new Cosmic599Record(
                    null, 0, "", 599);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 525 || group_type == 526) {
                GrasRecord p = new GrasRecord(
                    null, 0, "", 526);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 600) {
                IasiRecord p = new IasiRecord(
                    null, 0, "", 600);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 602) {
                Iasi02Record p = new Iasi02Record(
                    null, 0, "", 602);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 601) {
                EUIasiRecord p = new EUIasiRecord(
                    null, 0, "", 601);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 603) {
                EUIasi06Record p = new EUIasi06Record(
                    null, 0, "", 603);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 702) {
                CrimssRecord p = new CrimssRecord(
                    null, 0, "", 702);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 701) {
                CrimssNgasRecord p = new CrimssNgasRecord(
                    null, 0, "", 701);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 800) {
                Ecmwf02Record p = new Ecmwf02Record(
                    null, 0, "", 800);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 802) {
                Ecmwf02Record p = new Ecmwf02Record(
                    null, 0, "", 802);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 801) {
                GFSRecord p = new GFSRecord(
                    null, 0, "", 801);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 803) {
                GFS02Record p = new GFS02Record(
                    null, 0, "", 803);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 830) {
                HrrrRecord p = new HrrrRecord(
                    null, 0, "", 830);
                p.addDataBuffer(shortdata);
                platform = p;
            } else if (group_type == 850) {
                NCDCHirsRecord p = new NCDCHirsRecord(
                    null, 0, "", 850);
                p.addDataBuffer(shortdata);
                platform = p;
            }
            else {
                // For an unrecognised type, platform stays null and is returned as such.
                System.out.println("Invalid data group type: " + group_type);
            }
        } catch (IOException ioe) {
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
        // Builds a platform without data. It returns null for an unrecognised recType, and the
        // platform_array of this matchup is left unchanged.
        Platform platform = null;

        if (recType == 1) {
            platform = new Sonde01Record(filename, fileSize, name, 1);
        } else if (recType == 0) {
            platform = new Sonde01Record(filename, fileSize, name, 0);
        } else if (recType == 3) {
            platform = new Sonde03Record(filename, fileSize, name, 3);
        } else if (recType == 4) {
            platform = new Sonde03Record(filename, fileSize, name, 3);
        } else if (recType == 5) {
            platform = new Sonde05Record(filename, fileSize, name, 5);
        } else if (recType == 6) {
            platform = new Sonde06Record(filename, fileSize, name, 6);
        } else if (recType == 100) {
            platform = new AtovsRecord(filename, fileSize, name, 100);
        } else if (recType == 150) {
            platform = new Atovs1000Record(filename, fileSize, name, 150);
        } else if (recType == 200) {
            platform = new GoesRecord(filename, fileSize, name, 200);
        } else if (recType == 300) {
            platform = new Mirs02Record(filename, fileSize, name, 300);
        } else if (recType == 301) {
            platform = new Mirs02Record(filename, fileSize, name, 301);
        } else if (recType == 401) {
            platform = new AirsRecord(filename, fileSize, name, 401);
        } else if (recType == 400) {
            platform = new AirsVersion1Record(filename, fileSize, name, 400);
        } else if (recType == 402) {
            platform = new AirsVersion06Record(filename, fileSize, name, 402);
        } else if (recType == 500) {
            platform = new CosmicRecord(filename, fileSize, name, 500);
        } else if (recType == 501) {
            platform = new CosmicRecord(filename, fileSize, name, 501);
        } else if (recType == 502) {
            platform = new CosmicRecord(filename, fileSize, name, 502);
        } else if (recType == 503) {
            platform = new Cosmic503Record(filename, fileSize, name, 503);
        } else if (recType == 504) {
            platform = new Cosmic504Record(filename, fileSize, name, 504);
        } else if (recType == 590) {
            platform = new Cosmic590Record(filename, fileSize, name, 590);
        } else if (recType == 599) {
            platform = new Cosmic599Record(filename, fileSize, name, 599);
        } else if (recType == 525 || recType == 526) {
            platform = new GrasRecord(filename, fileSize, name, 526);
        } else if (recType == 600) {
            platform = new IasiRecord(filename, fileSize, name, 600);
        } else if (recType == 602) {
            platform = new Iasi02Record(filename, fileSize, name, 602);
        } else if (recType == 601) {
            platform = new EUIasiRecord(filename, fileSize, name, 601);
        } else if (recType == 603) {
            platform = new EUIasi06Record(filename, fileSize, name, 603);
        } else if (recType == 702) {
            platform = new CrimssRecord(filename, fileSize, name, 702);
        } else if (recType == 701) {
            platform = new CrimssNgasRecord(filename, fileSize, name, 701);
        } else if (recType == 800) {
            platform = new Ecmwf02Record(filename, fileSize, name, 800);
        } else if (recType == 802) {
            platform = new Ecmwf02Record(filename, fileSize, name, 802);
        } else if (recType == 801) {
            platform = new GFSRecord(filename, fileSize, name, 801);
        } else if (recType == 803) {
            platform = new GFS02Record(filename, fileSize, name, 803);
        } else if (recType == 830) {
            platform = new HrrrRecord(filename, fileSize, name, 830);
        } else if (recType == 850) {
            platform = new NCDCHirsRecord(filename, fileSize, name, 850);
        }
        else {
            // The name is printed together with the type so the offending group can be identified.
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
        // index must be within platform_array, and that slot must hold a platform. Unlike
        // getPlatform, no range check is made, so a bad index throws.
        platform_array[index].addDataBuffer(data);
    }

    /**
     * Breaks the data buffer into each of the matchup's constituent platforms.
     *
     * @param data the data buffer
     */
    public void addDataBuffer(short[] data) {
        // Each group's byte length is halved into a count of shorts, and the groups are packed
        // back to back. With group_length {400, 1000}, shorts 0–199 go to platform 0 and shorts
        // 200–699 go to platform 1. The data must hold at least the sum of group_length[i] / 2
        // shorts for the first num_platforms groups.
        int offset = 0;

        for (int i = 0; i < num_platforms; i++) {
            // An odd byte length rounds down, so 401 bytes gives 200 shorts, and the offset
            // advances by that rounded count.
            int data_length = group_length[i] / 2;
            // Each platform receives its own new array holding its slice, not a view into data.
            short[] buf = new short[data_length];
            for (int j = 0; j < data_length; j++) {
                buf[j] = data[offset + j];
            }
            platform_array[i].addDataBuffer(buf);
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
        // An index outside the array yields null instead of an exception. A null result can also
        // mean that the slot's group type was unrecognised.
        Platform p = null;

        if (index >= 0 && index < platform_array.length) {
            p = platform_array[index];
        }
        return p;
    }
}
