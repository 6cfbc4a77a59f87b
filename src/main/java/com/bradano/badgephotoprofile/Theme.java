/*
 * The names of ten styles for the style field of ThemeComp. Each value is the plain text "Style"
 * plus two digits, so it can be compared or stored as a string.
 */
package com.bradano.badgephotoprofile;

public class Theme {

	public static final String STYLE01 = "Style01";
	public static final String STYLE02 = "Style02";
	public static final String STYLE03 = "Style03";
	public static final String STYLE04 = "Style04";
	public static final String STYLE05 = "Style05";
	public static final String STYLE06 = "Style06";
	public static final String STYLE07 = "Style07";
	public static final String STYLE08 = "Style08";
	public static final String STYLE09 = "Style09";
	public static final String STYLE10 = "Style10";	
	
}
