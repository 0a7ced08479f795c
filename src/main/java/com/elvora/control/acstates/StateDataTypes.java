/*
 * Integer codes for the kind of data a state holds, from INVALID at -1 through TEMPERATURE_LEVEL
 * at 8, with Celsius and Fahrenheit as separate codes.
 */
package com.elvora.control.acstates;

public class StateDataTypes
{
	public static final int INVALID = -1;
	public static final int NONE = 0;
	public static final int MODE = 1;
	public static final int TEMPERATURE_CELSIUS = 2;
	public static final int TEMPERATURE_FAHRENHEIT = 3;
	public static final int TIME = 4;
	public static final int RANGE = 5;
	public static final int BOOLEAN = 6;
	public static final int SINGLE = 7;
	public static final int TEMPERATURE_LEVEL = 8;
}
