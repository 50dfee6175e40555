// Plain stand-in for AChartEngine's ChartFactory (a renderer no registry serves): it hands the
// series and settings ChartData built to a view that draws them as plain bars.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
	/** The bar chart view for a dataset and its renderer. */
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// Type is ignored here; in AChartEngine it picks the bar layout.
		return new GraphicalView(context, dataset, renderer);
	}
}
