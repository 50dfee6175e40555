// Plain stand-in for AChartEngine's XYMultipleSeriesDataset: the series added to it.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public final class XYMultipleSeriesDataset {
	public final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries added) {
		series.add(added);
	}
}
