import java.util.EventObject;

/**
 * Event sent to PdispFileReaderListener objects when a file has been opened.
 * 
 */

public class PdispFileReaderEvent extends EventObject {
    /** The object that created the event. */
    protected Object parent;
    /** The status of the file opened action. */
    protected boolean file_opened; 
    /** Boolean indicating whether a file has been updated. */
    protected boolean file_was_updated;
    /** The object containing information about a file. */
    protected PdispFileData file_data;

    /**
     * Constructor.
     * 
     * @param parent Object creating this object.
     */

    public PdispFileReaderEvent(Object parent, boolean file_opened, boolean file_was_updated,
        PdispFileData pdisp_file_data) {
        
        // EventObject also stores parent as the source, so eventSource and getSource return the
        // same object.
        super(parent);
        this.parent = parent;
        this.file_opened = file_opened;
        this.file_was_updated = file_was_updated;
        // The data may be null when file_opened is false.
        this.file_data = pdisp_file_data;
    }
    
    /**
     * Returns the Object that created this object.
     */
 
    public Object eventSource() {
        return parent;
    }
    
    /**
     * Returns the status of the file opened action.
     */
    
    public boolean fileOpened() {
        return file_opened;
    }
    
    /**
     * Returns a boolean indicating whether the file was updated or not.
     */
    
    public boolean fileUpdated() {
        return file_was_updated;
    }
    
    /**
     * Returns an object containing information about a PMP file.
     */
    
    public PdispFileData getFileData() {
        return file_data;
    }
}
