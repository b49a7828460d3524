/**
 * Extends ObjectPlotter with abstract setters for graph type plus temperature and pressure ranges.
 */
public abstract class GraphObjectPlotter extends ObjectPlotter {

	public abstract void setGraphType(int graph_type);
	public abstract void setTemperatureRange(float min_temp, float max_temp);
	public abstract void setPressureRange(float min_pres, float max_pres);
	
}
