import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JLabel;

public class SondeNCRecord extends SondePlatform implements Externalizable {

  private boolean contains_data = false;
  private String sonde_station_id;

  private int[] earliest_data;
  private int[] latest_data;

  private String date_filename;
  private String time_filename;


  // Scans the date and time files in groups of up to 100 records and widens
  // the earliest/latest range; -32768 marks a range end not yet set.
  public Vector getUpdatedDateRange( int num_recs ){
    try {
      DataInputStream date_in  = new DataInputStream( new FileInputStream( date_filename ) );
      DataInputStream time_in  = new DataInputStream( new FileInputStream( time_filename ) );

      byte buffer[];

      int max_per_group = 100;
      int num_read = 0;
      while( num_read < num_recs ){
        int num_in_group = max_per_group;
        // The last group is shortened. For example, 250 records are read as groups of 100, 100 and
        // 50.
        if( num_read+max_per_group > num_recs ){
          num_in_group = num_recs - num_read;
        }
        // Each record is one 4-byte big-endian int, and the date and time files are read in
        // lockstep. If either file ends early, readFully throws, and the range keeps whatever was
        // merged before that point.
        buffer = new byte[ 4*num_in_group ];
        date_in.readFully( buffer );
        DataInputStream dis_date = new DataInputStream( new ByteArrayInputStream( buffer ) );
        buffer = new byte[ 4*num_in_group ];
        time_in.readFully( buffer );
        DataInputStream dis_time = new DataInputStream( new ByteArrayInputStream( buffer ) );

        for( int i=0; i<num_in_group; i++ ){
          int date = dis_date.readInt();
          int time = dis_time.readInt();
          // Records with a non-positive date or a negative time are skipped and never widen the
          // range.
          if( ( date > 0 )&&
              ( time >=0 ) ){
            // Ordering is by date first, with time deciding only between equal dates.
            if( ( earliest_data[0] == -32768 )||
                ( date < earliest_data[0] )||
                ( ( date == earliest_data[0] )&&
                  ( time < earliest_data[1] ) ) ){
              earliest_data[0] = date;
              earliest_data[1] = time;
            }
            if( ( latest_data[0] == -32768 )||
                ( date > latest_data[0] )||
                ( ( date == latest_data[0] )&&
                  ( time > latest_data[1] ) ) ){
              latest_data[0] = date;
              latest_data[1] = time;
            }
          }
          num_read++;
        }
      }
      date_in.close();
      time_in.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    // This runs even after a read failure, so callers may receive a range that was only partly
    // updated.
    return getPlatformDateRange();
  }

  public Vector getPlatformCollocationInfo(){
    Vector collocation_info = new Vector();
    // When there is no data, this returns an empty Vector rather than null.
    if( contains_data ){
      Vector item = new Vector(5);
      item.add("Radiosonde "+sonde_station_id);
      item.add( EdgeUtils.significantDigits( getLatitude(), 2) );
      item.add( EdgeUtils.significantDigits( getLongitude(), 2) );
      item.add( getDateString() );
      item.add( getTimeString()+" Z" );
      collocation_info.add( item );
    }
    return collocation_info;
  }

  public Vector getProfileData(){
    Profile[] temperature_profiles = getTemperatureProfiles();
    Profile[] dewpoint_profiles    = getDewpointProfiles();
    Profile[] water_vapor_profiles = getWaterVaporProfiles();

    float p, round_p;
    // Elements are, in order, the temperature, dewpoint and water vapor profile arrays.
    Vector profile_set = new Vector(3);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( temperature_profiles[s] != null ){
        for( int i=0; i<temperature_profiles[s].getNumberOfPoints(); i++ ){
          p = temperature_profiles[s].getPressure(i);
          // Pressures are truncated, not rounded, and the profiles are changed in place. For
          // example, 0.567 becomes 0.56, 5.67 becomes 5.6 and 567.8 becomes 567.
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          temperature_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(temperature_profiles);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( dewpoint_profiles[s] != null ){
        for( int i=0; i<dewpoint_profiles[s].getNumberOfPoints(); i++ ){
          p = dewpoint_profiles[s].getPressure(i);
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          dewpoint_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(dewpoint_profiles);

    for( int s=0; s<temperature_profiles.length; s++ ){
      if( water_vapor_profiles[s] != null ){
        for( int i=0; i<water_vapor_profiles[s].getNumberOfPoints(); i++ ){
          p = water_vapor_profiles[s].getPressure(i);
          if( p < 1f ) round_p = ( (int)(p*100) )/100f;
          else if( p < 10f ) round_p = ( (int)(p*10) )/10f;
          else round_p = ( (int)p )/1f;
          water_vapor_profiles[s].setPressure(i, round_p);
        }
      }
    }
    profile_set.add(water_vapor_profiles);

    return profile_set;
  }

  public Vector getPlatformData(){
    // Unlike getPlatformCollocationInfo, this returns null when there is no data.
    Vector comp_panel_list = null;
    if( contains_data ){
      comp_panel_list = new Vector();
      comp_panel_list.add( new JLabel( " " ) );
      comp_panel_list.add( new JLabel( "<html><font size=+1><bold>"+getPlatformDescription()+"</bold></font></html>" ) );
      comp_panel_list.add( new JLabel( " " ) );
      Vector param_table = buildParameterTable();
      for( int i=0; i<param_table.size(); i++ ) comp_panel_list.add( param_table.elementAt(i) );

      Vector std_sig_table = buildStandardAndSigLevelTable();
      for( int i=0; i<std_sig_table.size(); i++ ) comp_panel_list.add( std_sig_table.elementAt(i) );

      Vector forecast_analysis_panel = buildForecastAnalysisPanel();
      for( int i=0; i<forecast_analysis_panel.size(); i++ ) comp_panel_list.add( forecast_analysis_panel.elementAt(i) );
    }
    return comp_panel_list;
  }

}
