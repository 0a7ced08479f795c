package com.elvora.control.acstates;

/**
 * Consecutive values 0 to 11. Each must be distinct, since they are keys of the state map.
 */
public class AirConStateFanSpeed$FanSpeedValues {

	final AirConStateFanSpeed owner;

	public static final int Auto      = 0;
	public static final int VeryLow   = 1;
	public static final int Low       = 2;
	public static final int Medium    = 3;
	public static final int LowHigh   = 4;
	public static final int High      = 5;
	public static final int VeryHigh  = 6;
	public static final int Quiet     = 7;
	public static final int SuperQuiet = 8;
	public static final int Breeze    = 9;
	public static final int Long    = 10;
	public static final int Static  = 11;

	public AirConStateFanSpeed$FanSpeedValues(AirConStateFanSpeed owner){
		this.owner = owner;
		}

}
