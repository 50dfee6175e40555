/*
 * Read-only name and value pair whose natural order is the name alone, so sorting ignores values.
 * compareTo casts its argument and fails on anything that is not a NamedValue.
 */
package alnorix.controlyourcalls.model;

public final class NamedValue implements Comparable {
	
	private String name = null;
	private String value = null;
	
	public NamedValue(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getValue() {
		return this.value;
	}
	
	@Override
	public final int compareTo(Object another) {
		NamedValue anotherValue = (NamedValue)another;
		return this.name.compareTo(anotherValue.name);
	}
	
}
