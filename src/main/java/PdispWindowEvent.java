/*
 * Event carrying a source object and an int type code, which is one of seven constants from 0 to
 * 6. The window field holds the same object that EventObject keeps as its source.
 */
import java.util.EventObject;

/**
 * This class defines a window event.
 *
 */
public class PdispWindowEvent extends EventObject {

    protected Object window;
    protected int event_type;

    public static final int QUIT_PROGRAM = 0;
    public static final int NEW_WINDOW = 1;
    public static final int OPEN_WINDOW = 2;
    public static final int CLOSE_WINDOW = 3;
    public static final int NEW_COLORS = 4;
    public static final int SAVE_PROGRAM_STATE = 5;
    public static final int RESTORE_PROGRAM_STATE = 6;


    public PdispWindowEvent(Object source, int event_type) {
	// EventObject rejects a null source with IllegalArgumentException, so window is never null.
	super(source);
	this.window = source;
	this.event_type = event_type;
    }


    public Object eventSource() {
	return window;
    }


    public int eventType() {
	return event_type;
    }
}
