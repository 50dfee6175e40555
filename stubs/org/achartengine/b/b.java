// Plain stand-in for AChartEngine's XYMultipleSeriesDataset: the series added to it.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public final class b {
	public final List<c> series = new ArrayList<c>();

	public void a(c added) {
		series.add(added);
	}
}
