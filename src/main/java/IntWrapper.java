/**
 * Mutable holder for an int value.
 **/
public class IntWrapper {
    /**
     * Starts at 0 and is read and written directly.
     */
    public int value;

    public String toString(){
	return Integer.toString(value);
    }
}
