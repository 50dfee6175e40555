// Plain stand-in for AChartEngine's XYSeries: a title and the points added to it, in order.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public final class XYSeries {
	public final String title;
	public final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		// No range tracking, unlike AChartEngine.
		points.add(new double[] { x, y });
	}
}
