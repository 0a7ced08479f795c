package com.elvora.control.acstates;

/**
 * Display names for AirConStateSleep, paired with SleepValues by member name.
 */
public class AirConStateSleep$SleepNames {

	final AirConStateSleep owner;

	public static final String Off    = "Off";
	public static final String On     = "On";
	public static final String Sleep1 = "Sleep 1";
	public static final String Sleep2 = "Sleep 2";
	public static final String Sleep3 = "Sleep 3";
	public static final String Sleep4 = "Sleep 4";

	public AirConStateSleep$SleepNames(AirConStateSleep owner){
		this.owner = owner;
		}

}
