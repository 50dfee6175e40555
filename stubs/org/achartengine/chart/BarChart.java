// Plain stand-in for AChartEngine's bar chart type: only the default type is used.
package org.achartengine.chart;

public final class BarChart {
	public enum Type {
		/**
		 * AChartEngine also has STACKED.
		 */
		DEFAULT
	}
}
