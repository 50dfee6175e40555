/*
 * Input filter that accepts an edit only when the current text with the new characters appended
 * parses as an int between the two bounds, inclusive, given in either order. Returning null keeps
 * the edit, and returning an empty string drops it.
 */
package alnorix.controlyourcalls.core;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter {
	
	private int minValue;
	private int maxValue;
	
	public RangeInputFilter(String min, String max) {
		this.minValue = Integer.parseInt(min);
		this.maxValue = Integer.parseInt(max);
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    try {
	        // Example with bounds 1 and 60: text "6" plus a typed "5" gives 65, which is out of
	        // range, so the key is dropped. Unparsable text such as a lone "-" is dropped too.
	        int input = Integer.parseInt(dest.toString() + source.toString());

	    	boolean inRange = false;
		    if (maxValue > minValue) {
		    	inRange = (input >= minValue && input <= maxValue);
			} else {
		    	inRange = (input >= maxValue && input <= minValue);
			}
	    	if (inRange) return null;
	    	
	    } catch (NumberFormatException nfe) { }
	    
	    return "";
	}
}
