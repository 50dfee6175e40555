// Plain stand-in for AChartEngine's GraphicalView: draws each point of the dataset as one plain
// bar, scaled to the renderer's y maximum, and the limit as a line. No axes, text or animation.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class GraphicalView extends View {
	public final XYMultipleSeriesDataset dataset;
	public final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint();

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double xMax = Math.max(renderer.xMax, 1);
		double yMax = renderer.yMax > 0 ? renderer.yMax : 1;
		float slot = getWidth() / (float) (xMax + 1);
		for (XYSeries series : dataset.series) {
			// Every series takes the first series renderer's colour, unlike AChartEngine, which
			// pairs each series with its own renderer.
			paint.setColor(renderer.seriesRenderers.isEmpty() ? Color.GRAY : renderer.seriesRenderers.get(0).color);
			for (double[] point : series.points) {
				float left = (float) (point[0] * slot);
				float top = getHeight() - (float) (point[1] / yMax * getHeight());
				canvas.drawRect(left, top, left + slot * 0.7f, getHeight(), paint);
			}
		}
		for (XYSeriesRenderer line : renderer.seriesRenderers) {
			if (line.limitShown) {
				paint.setColor(line.limitColor);
				float y = getHeight() - (float) (line.limit / yMax * getHeight());
				canvas.drawLine(0, y, getWidth(), y, paint);
			}
		}
	}
}
