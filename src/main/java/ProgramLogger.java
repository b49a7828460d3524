/*
 * Prints each message to standard output after a local timestamp, written as month/day/year and
 * hour:minute:second, followed by a tab; the String constructor prints at once.
 */
import java.util.Calendar;

public class ProgramLogger
{
  public ProgramLogger()
  {
  }

  public ProgramLogger( String msg )
  {
    writeMessage( msg );
  }

  public void writeMessage( String msg )
  {
    Calendar cal = java.util.Calendar.getInstance();
    int mo = cal.get(Calendar.MONTH)+1;
    int da = cal.get(Calendar.DAY_OF_MONTH);
    int yr = cal.get(Calendar.YEAR);
    int hr = cal.get(Calendar.HOUR_OF_DAY);
    int mi = cal.get(Calendar.MINUTE);
    int se = cal.get(Calendar.SECOND);
    String d;
    String m;
    String s;
    // Only day, minute and second are zero-padded, so an hour of 9 prints as 9 while a minute of 5
    // prints as 05.
    if ( da >= 10 )
      d = "" + da;
    else
      d = "0" + da;
    if ( mi >= 10 )
      m = "" + mi;
    else
      m = "0" + mi;
    if ( se >= 10 )
      s = "" + se;
    else
      s = "0" + se;
    System.out.println("" + mo + "/" + d + "/" + yr + 
		       "   " + hr + ":" + m + ":" +s + "\t" + msg);
  }

}
