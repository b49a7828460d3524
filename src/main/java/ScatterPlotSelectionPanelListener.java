import java.util.EventListener;

	/**
		ScatterPlotSelectionPanelListener is a listener interface for listeners of
		ScatterPlotSelectionPanels. The ScatterPlotSelectionPanel sends ScatterPlotSelection-
		PanelEvents to ScatterPlotSelectionPanelListeners requesting that a scatter plot
		be generated.
	*/

	public interface ScatterPlotSelectionPanelListener extends EventListener {
	
		/**
		 * Called once per registered listener each time Generate Stats passes its check while a
		 * file is open.
		 */
		public void generateScatterPlot(ScatterPlotSelectionPanelEvent scat_event);
	}
