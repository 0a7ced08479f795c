package com.elvora.control.acstates;

/**
 * Sleep values 0 to 5.
 */
public class AirConStateSleep$SleepValues {

	final AirConStateSleep owner;

	public static final int Off    = 0;
	public static final int On     = 1;
	public static final int Sleep1 = 2;
	public static final int Sleep2 = 3;
	public static final int Sleep3 = 4;
	public static final int Sleep4 = 5;

	public AirConStateSleep$SleepValues(AirConStateSleep owner){
		this.owner = owner;
		}

}
