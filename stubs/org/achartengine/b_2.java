// Plain stand-in for AChartEngine's GraphicalView: draws each point of the dataset as one plain
// bar, scaled to the renderer's y maximum, and the limit as a line. No axes, text or animation.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class b_2 extends View {
	public final org.achartengine.b.b dataset;
	public final org.achartengine.c.d renderer;
	private final Paint paint = new Paint();

	b_2(Context context, org.achartengine.b.b dataset, org.achartengine.c.d renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double xMax = Math.max(renderer.xMax, 1);
		double yMax = renderer.yMax > 0 ? renderer.yMax : 1;
		float slot = getWidth() / (float) (xMax + 1);
		for (org.achartengine.b.c series : dataset.series) {
			paint.setColor(renderer.seriesRenderers.isEmpty() ? Color.GRAY : renderer.seriesRenderers.get(0).color);
			for (double[] point : series.points) {
				float left = (float) (point[0] * slot);
				float top = getHeight() - (float) (point[1] / yMax * getHeight());
				canvas.drawRect(left, top, left + slot * 0.7f, getHeight(), paint);
			}
		}
		for (org.achartengine.c.f line : renderer.seriesRenderers) {
			if (line.limitShown) {
				paint.setColor(line.limitColor);
				float y = getHeight() - (float) (line.limit / yMax * getHeight());
				canvas.drawLine(0, y, getWidth(), y, paint);
			}
		}
	}
}
