// Plain stand-in for AChartEngine's XYSeries: a title and the points added to it, in order.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public final class c {
	public final String title;
	public final List<double[]> points = new ArrayList<double[]>();

	public c(String title) {
		this.title = title;
	}

	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}
}
