/*
 * Callback interface whose single method receives a PdispControlEvent carrying boolean state.
 */
import java.util.EventListener;

public interface PdispControlListener extends EventListener {

    public void checkboxSelected(PdispControlEvent event);

}
