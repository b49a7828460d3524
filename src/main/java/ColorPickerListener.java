import java.util.EventListener;

/**
 * Notified after every picker update, even when the color stays the same.
 */
public interface ColorPickerListener extends EventListener {

    /**
     * This method is invoked when the current color
     * of the color picker changes.
     */
    void colorChanged(ColorPickerEvent event);

}
