// Plain stand-in for AChartEngine's XYSeriesRenderer (the bar series): its colour and the limit
// line.
package org.achartengine.renderer;

import android.graphics.Color;

public final class XYSeriesRenderer {
	/**
	 * Gray here; AChartEngine defaults to blue.
	 */
	public int color = Color.GRAY;
	public boolean limitShown;
	public int limitColor;
	public double limit;

	/** Bar colour. */
	public void setColor(int color) {
		this.color = color;
	}

	/** Shows the limit line. */
	public void h() {
		limitShown = true;
	}

	/** Limit line colour. */
	public void b(int color) {
		limitColor = color;
	}

	/** Limit line value. */
	public void a(double limit) {
		this.limit = limit;
	}
}
