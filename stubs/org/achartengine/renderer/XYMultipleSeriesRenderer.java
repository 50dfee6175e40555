// Plain stand-in for AChartEngine's XYMultipleSeriesRenderer: keeps the titles, x labels, axis
// maxima and series renderers it is given; the appearance calls change nothing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class XYMultipleSeriesRenderer {
	/**
	 * Titles, x labels and bar spacing are only stored here; GraphicalView never draws them,
	 * unlike AChartEngine.
	 */
	public String title;
	public String xTitle;
	public String yTitle;
	public final Map<Integer, String> xLabels = new TreeMap<Integer, String>();
	public double xMax;
	public double yMax;
	public double barSpacing;
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setChartTitle(String title) {
		this.title = title;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void addXTextLabel(int x, String label) {
		xLabels.put(x, label);
	}

	public void setXAxisMax(double xMax) {
		this.xMax = xMax;
	}

	public void setYAxisMax(double yMax) {
		this.yMax = yMax;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	// Appearance settings: they change nothing here.

	public void a(float size) {
	}

	public void a(Paint.Align align) {
	}

	public void b(Paint.Align align) {
	}

	public void b(int color) {
	}

	public void m(int color) {
	}

	public void N() {
	}

	public void O() {
	}

	public void h() {
	}

	public void j() {
	}

	public void aj() {
	}

	public void ak() {
	}

	public void q() {
	}

	public void ab() {
	}

	public void f() {
	}

	public void V() {
	}

	public void t() {
	}

	public void m() {
	}

	public void af() {
	}

	public void Q() {
	}
}
