/*
 * Appends one XML-style error record to SystemError.log in the working directory; the constructor
 * does all the work. The record is tagged as a fatal or non-fatal error and stamped with the local
 * date and time. It includes the class, method and exception only when they are non-null. If the
 * file cannot be opened, the problem is printed to standard output rather than thrown.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

public class SystemLogUpdater {
    public SystemLogUpdater(String message, String calling_class,
			    String calling_method, Exception e, boolean fatal) {
	try {
	    String error_level = "Non-Fatal Error";
	    if(fatal == true) { error_level = "Fatal Error"; }

	    int m, d, y, h, min, s;

	    Calendar cal = Calendar.getInstance();
	    // Calendar.MONTH counts from zero, so one is added to make January 1.
	    m = cal.get(Calendar.MONTH) + 1;
	    d = cal.get(Calendar.DAY_OF_MONTH);
	    y = cal.get(Calendar.YEAR);
	    h = cal.get(Calendar.HOUR_OF_DAY);
	    min = cal.get(Calendar.MINUTE);
	    s = cal.get(Calendar.SECOND);

	    // Build the current date
	    String date = "" + m + "/";
	    // Only the day, minute and second get a leading zero, so day 5 with month 3 reads
	    // 3/05/year.
	    if(d < 10) { date = date + "0"; }
	    date = date + d + "/" + y;

	    // Build the current time
	    String time = "" + h + ":";
	    if(min < 10) { time = time + "0"; }
	    time = time + min + ":";
	    if(s < 10) { time = time + "0"; }
	    time = time + s;

	    // Determine the path to the error file which is just a log file
	    String sep = System.getProperty("file.separator");
	    String path = System.getProperty("user.dir") + sep + "SystemError.log";
	
	    // Use file (output) stream for writing persistent data
	    PrintWriter out = new PrintWriter(new FileOutputStream(path, true));

	    // Write the data in an XML format
	    out.println("<" + error_level + ">");
	    out.println("  <date>" + date + "</date>");
	    out.println("  <time>" + time + "</time>");
	    if(calling_class != null) {
		out.println("  <class>" + calling_class + "</class>");
	    }
	    if(calling_method != null) {
		out.println("  <method>" + calling_method + "</method>");
	    }
	    if(e != null) {
		out.println("  <exception>" + e + "</exception>");
	    }
	    out.println("  <message>" + message + "</message>");
	    out.println("</" + error_level + ">");

	    // Closing flushes the buffered record into the log file.
	    out.close();
	}
	catch(IOException ioe) {
	    System.out.println("\nCould not write to the error log file.\n");
	    System.out.println("\nException: " + ioe);
	}
    }
}
