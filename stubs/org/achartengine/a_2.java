// Plain stand-in for AChartEngine's ChartFactory (a renderer no registry serves): it hands the
// series and settings ChartData built to a view that draws them as plain bars.
package org.achartengine;

import android.content.Context;

public final class a_2 {
	/** The bar chart view for a dataset and its renderer. */
	public static b_2 a(Context context, org.achartengine.b.b dataset, org.achartengine.c.d renderer, org.achartengine.a.c type) {
		return new b_2(context, dataset, renderer);
	}
}
