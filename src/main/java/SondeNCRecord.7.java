import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

/**
 * This class is used to query information from the files produced
 * for the sonde records.
 */
public class SondeNCRecord extends SondePlatform implements Externalizable {
    //Files the record data is read from.
    private String instr_type_filename;
    private String terrain_filename;
    private String suan_filename;
    private String gcos_filename;
    private String utls_filename;
    private String tpw_flag_filename;
    private String num_dwpt_levels_filename;
    private String tropo_pressure_filename;
    private String sonde_id_filename;

    /**
     * Number of records in every per-record file; one entry per record at the same index.
     */
    private int number_of_records;

    /**
     * One bit per record, indexed like the files; a set bit means the record passed that filter.
     */
    private BitSet display_record;
    private BitSet num_dwpt_levels_bit_set;
    private BitSet tropopause_bit_set;
    private BitSet utls_bit_set;
    private BitSet tpw_bit_set;
    private BitSet network_bit_set;
    private BitSet sonde_id_bit_set;
    private BitSet instrument_type_bit_set;

    /**
     * This method determines which reports meet the criteria for the
     * total number of dew point levels in a record.
     */
    private void doNumDwptLevelsCheck(SondeNCPlatformPanel pnl){
        boolean[]   setting = pnl.getNumDwptLevelSettings();
        short       value = pnl.getNumDwptLevels();

        // The set is rebuilt on each call, so a failed read leaves later records unselected rather
        // than keeping earlier results.
        num_dwpt_levels_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(setting[0] && setting[1]){
            num_dwpt_levels_bit_set.clear();
            num_dwpt_levels_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(num_dwpt_levels_filename));
            // Records are read in chunks of at most 100, so 250 records are read as 100, 100 and
            // 50. Every filter file must hold at least number_of_records entries; a shorter file
            // makes readFully throw EOFException, which is caught below, and the records not yet
            // reached stay unselected.
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each entry is a big-endian 16-bit short, so one chunk of 100 is 200 bytes.
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    boolean select = true;
                    short   tmp = buf_dis.readShort();
                    // With value 10, clearing setting[0] keeps only counts below 10, and clearing
                    // setting[1] keeps only counts above 10. A count of exactly 10 is dropped by
                    // either one. With both cleared, every record is dropped.
                    if(!setting[0] && tmp>=value){
                        select = false;
                    }else if(!setting[1] && tmp<=value){
                        select = false;
                    }
                    num_dwpt_levels_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * pressure at which the tropopause occurs.
     */
    private void doTropopauseCheck(SondeNCPlatformPanel pnl){
        boolean[]   setting = pnl.getTropopauseSettings();
        float[]     value = pnl.getTropopauseLimits();

        tropopause_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(setting[0] && setting[1] && setting[2]){
            tropopause_bit_set.clear();
            tropopause_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(tropo_pressure_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each entry is a big-endian 32-bit float, so one chunk of 100 is 400 bytes.
                buffer = new byte[4*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    boolean select = true;
                    float   dFloat = buf_dis.readFloat();
                    // -32768.0F marks a missing pressure. Only setting[2] decides whether it is
                    // kept, and it never goes through the range tests.
                    if(!setting[2] && dFloat==-32768.0F){
                        select = false;
                    }else if((!setting[0] || !setting[1]) && dFloat!=-32768.0F){
                        // With above 200 and below 100, clearing setting[0] drops pressures from
                        // 100 to 200 inclusive, and clearing setting[1] drops those outside that
                        // range.
                        float   above = value[0];
                        float   below = value[1];
                        if(!setting[0] && (dFloat<=above && dFloat>=below)){
                            select = false;
                        }
                        if(!setting[1] && (dFloat>above || dFloat<below)){
                            select = false;
                        }
                    }
                    tropopause_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * UTLS value (0, 1, 2, 3 or more, and missing).
     */
    private void doUTLSCheck(SondeNCPlatformPanel pnl){
        boolean[]   flags = pnl.getUTLSSettings();
                    
        utls_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(flags[0] && flags[1] && flags[2] && flags[3] && flags[4]){
            utls_bit_set.clear();
            utls_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(utls_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = buf_dis.readShort();
                    boolean select = true;
                    if(!flags[0] && value==0){
                        select = false;
                    }
                    if(!flags[1] && value==1){
                        select = false;
                    }
                    if(!flags[2] && value==2){
                        select = false;
                    }
                    // flags[3] covers every value of 3 or more. Negative values other than -32768
                    // match no flag, so they are always kept.
                    if(!flags[3] && value>=3){
                        select = false;
                    }
                    if(!flags[4] && value==-32768){
                        select = false;
                    }
                    utls_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for each type of
     * TPW flag (0, 1, 2, 3, 4, and 5 or missing).
     */
    private void doTPWCheck(SondeNCPlatformPanel pnl){
        boolean[]   flags = pnl.getTPWSettings();

        tpw_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(flags[0] && flags[1] && flags[2] && flags[3] && flags[4] && flags[5]){
            tpw_bit_set.clear();
            tpw_bit_set.flip(0, number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(tpw_flag_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = buf_dis.readShort();
                    boolean select = true;
                    if(!flags[0] && value==0){
                        select = false;
                    }
                    if(!flags[1] && value==1){
                        select = false;
                    }
                    if(!flags[2] && value==2){
                        select = false;
                    }
                    if(!flags[3] && value==3){
                        select = false;
                    }
                    if(!flags[4] && value==4){
                        select = false;
                    }
                    // flags[5] covers both the value 5 and the missing marker -32768. Values above
                    // 5, and negatives other than -32768, are always kept.
                    if(!flags[5] && (value==5 || value==-32768)){
                        select = false;
                    }
                    tpw_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for membership
     * in the GCOS and SUAN networks.
     */
    private void doNetworkCheck(SondeNCPlatformPanel pnl){
        boolean[]   subset = pnl.getGCOSSettings();
        boolean[]   suan_subset = pnl.getSUANESettings();

        network_bit_set = new BitSet(number_of_records);

        //First check for trivial case
        if(   subset[0] &&   subset[1] &&   subset[2]
           && suan_subset[0] && suan_subset[1] && suan_subset[2] ){
            network_bit_set.clear();
            network_bit_set.flip(0,number_of_records);
            return;
        }

        int num_in_buffer;
        byte[] buffer;
        byte[] suan_buffer;
        DataInputStream gcos_dis, suan_dis, gcos_buf_dis, suan_buf_dis;
        try{
            // The GCOS and SUAN files are read in lockstep, so entry i of each belongs to the same
            // record. A record is kept only if it passes the tests for both networks.
            gcos_dis = new DataInputStream(new FileInputStream(gcos_filename));
            suan_dis = new DataInputStream(new FileInputStream(suan_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }

                buffer = new byte[2*num_in_buffer];
                gcos_dis.readFully(buffer);
                gcos_buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));

                suan_buffer = new byte[2*num_in_buffer];
                suan_dis.readFully(suan_buffer);
                suan_buf_dis = new DataInputStream(new ByteArrayInputStream(suan_buffer));

                for(int j=0;j<num_in_buffer;i++, j++){
                    short   value = gcos_buf_dis.readShort();
                    short   suan_value = suan_buf_dis.readShort();
                    boolean select = true;
                    if(!subset[0] && value==0){
                        select = false;
                    }
                    if(!subset[1] && value==1){
                        select = false;
                    }
                    if(!subset[2] && value==-32768){
                        select = false;
                    }
                    if(!suan_subset[0] && suan_value==0){
                        select = false;
                    }
                    if(!suan_subset[1] && suan_value==1){
                        select = false;
                    }
                    if(!suan_subset[2] && suan_value==-32768){
                        select = false;
                    }
                    network_bit_set.set(i, select);
                }
            }
            gcos_dis.close();
            suan_dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria for the
     * sonde id.
     */
    private void doSondeIDCheck(SondeNCPlatformPanel pnl){
        Vector      collections = pnl.getSondeIDSettings();
        
        // Unlike the other checks, there is no all-selected shortcut here, so the file is always
        // read.
        sonde_id_bit_set = new BitSet(number_of_records);
        
        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                // Each id is 8 big-endian 16-bit chars, so 16 bytes per record and 1600 bytes per
                // full chunk.
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  value = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar());
                    boolean select = true;
                    // A blank id of eight spaces is always kept. Other ids must equal a Vector
                    // entry exactly, trailing spaces included.
                    if(!collections.contains(value) && !value.equals("        ")){
                        select = false;
                    }
                    sonde_id_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * This method determines which reports meet the criteria Instrument Type
     */
    private void doInstrumentTypeCheck(SondeNCPlatformPanel pnl){
        Vector      collections = pnl.getInstrumentTypeSettings();
        
        instrument_type_bit_set = new BitSet(number_of_records);

        int num_in_buffer;
        byte[] buffer;
        DataInputStream dis, buf_dis;
        try{
            dis = new DataInputStream(new FileInputStream(instr_type_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    int     value = buf_dis.readShort();
                    // Records start unselected, so an empty Vector selects nothing.
                    boolean select = false;
                    // The short is widened to int and boxed as an Integer. The Vector's entries
                    // must be Integer for contains to match them.
                    if(collections.contains(value)){
                        select = true;
                    }
                    instrument_type_bit_set.set(i, select);
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Counts the distinct sonde ids among the selected records.
     */
    @Override
    public int getNumberOfUniqueSondes(BitSet records){
        // -32768 is returned only when the file cannot be opened or fully read.
        int     number = -32768;
        try{
            Vector  sondes = new Vector();

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  sonde_id = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar()+
                                                     buf_dis.readChar()+buf_dis.readChar());
                    // Blank ids are not counted. Records past the length of the given BitSet read
                    // as unselected.
                    if(records.get(i) && !sonde_id.equals("        ")){
                        // Vector.contains is a linear scan, so the time grows with records times
                        // distinct ids.
                        if(!sondes.contains(sonde_id)){
                            sondes.add(sonde_id);
                        }
                    }
                }
            }
            dis.close();
            number = sondes.size();
        }catch(IOException e){
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Lists every distinct instrument type as an Integer, in order of first appearance. The
     * missing value -32768 is included if present.
     */
    @Override
    public Vector   getSondeInstrumentTypes(){
        Vector   sondes = new Vector();
        try{

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(instr_type_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    int value = buf_dis.readShort();
                    Integer tmp = Integer.valueOf(value);
                    if(!sondes.contains(tmp)){
                        sondes.add(tmp);
                    }
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return sondes;
    }

    /**
     * Lists every distinct non-blank sonde id, in order of first appearance.
     */
    @Override
    public Vector   getSondeStationIDs(){
        Vector   sondes = new Vector();
        try{

            int num_in_buffer;
            byte[] buffer;
            DataInputStream dis, buf_dis;
            dis = new DataInputStream(new FileInputStream(sonde_id_filename));
            for(int i=0;i<number_of_records;){
                num_in_buffer = 100;
                if((i+100)>number_of_records){
                    num_in_buffer = number_of_records-i;
                }
                buffer = new byte[8*2*num_in_buffer];
                dis.readFully(buffer);
                buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                for(int j=0;j<num_in_buffer;i++, j++){
                    String  value = new String(""+buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar()+
                                                   buf_dis.readChar()+buf_dis.readChar());
                    if(!value.equals("        ") && !sondes.contains(value)){
                        sondes.add(value);
                    }
                }
            }
            dis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return sondes;
    }

    /**
     * Starts with every record selected and only removes records. The terrain file is opened only
     * when ovpdata or nsdata is false.
     */
    @Override
    public BitSet decideWhichToUseForAutoVstat(int level, boolean do_data, boolean vpdata,
                                               boolean ovpdata, boolean nsdata){
        BitSet  records = new BitSet(number_of_records);
        records.clear();
        records.flip(0, number_of_records);
        
        if(!ovpdata || !nsdata){
            try{
                int num_in_buffer;
                byte[] buffer;
                DataInputStream dis, buf_dis;
                dis = new DataInputStream(new FileInputStream(terrain_filename));
                for(int i=0;i<number_of_records;){
                    num_in_buffer = 100;
                    if((i+100)>number_of_records){
                        num_in_buffer = number_of_records-i;
                    }
                    buffer = new byte[2*num_in_buffer];
                    dis.readFully(buffer);
                    buf_dis = new DataInputStream(new ByteArrayInputStream(buffer));
                    for(int j=0;j<num_in_buffer;i++, j++){
                        short   value = buf_dis.readShort();
                        boolean select;
                        switch(value){
                            case 0:
                            case 3:
                            case 4:
                                //Terrain codes 0, 3 and 4 form one group
                                select = true;
                                break;
                            default:
                                select = false;
                                break;
                        }
                        // Records in the 0/3/4 terrain group are dropped when ovpdata is false.
                        // Every other code, including -32768, is dropped when nsdata is false.
                        if(select && !ovpdata){
                            records.set(i, false);
                        }
                        if(!select && !nsdata){
                            records.set(i, false);
                        }
                    }
                }
                dis.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        
        return records;
    }

    @Override
    public void addDataBuffer(short[] buffer){
        
    }

    /**
     * This must be called before any check or query, because number_of_records sets both the
     * length of every bit set and how many entries are read from each file. Calling it again
     * replaces display_record with an empty set.
     */
    @Override
    public void setNumberOfCollocations(int size){
        number_of_records = size;
        display_record = new BitSet(number_of_records);
    }
}
