/*
 * Immutable event holding the originating object, the generated file name and the resulting stat
 * set, all fixed by the constructor; eventSource returns the same object that getSource does.
 */
import java.util.EventObject;

/**
 * Event initiated by completion of a Vstat generation.
 */
public class VstatGeneratorEvent extends EventObject {

    protected Object parent;

    protected String vstat_file_name;

    protected VstatStatSet vstat_stat_set;

    public VstatGeneratorEvent(Object parent_, String vstat_file_name_,
            VstatStatSet vstat_stat_set_) {
        super(parent_);
        parent = parent_;
        vstat_file_name = vstat_file_name_;
        vstat_stat_set = vstat_stat_set_;
    }

    public Object eventSource() {
        return parent;
    }

    public String getVstatFileName() {
        return vstat_file_name;
    }

    public VstatStatSet getStatSet() {
        return vstat_stat_set;
    }

}
