// Plain stand-in for AChartEngine's bar chart type: only the default type is used.
package org.achartengine.a;

public final class c {
	public static final c a = new c();
}
