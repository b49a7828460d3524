/*
 * Requires Platform subclasses to supply a subselection's unique sonde count, instrument types,
 * station IDs and sonde ID.
 */
import java.util.BitSet;
import java.util.Vector;

public abstract class SondePlatform extends Platform {

    public abstract int getNumberOfUniqueSondes(BitSet subselection_bits);
    public abstract Vector getSondeInstrumentTypes();
    public abstract Vector getSondeStationIDs();
    public abstract String getSondeID();

}
