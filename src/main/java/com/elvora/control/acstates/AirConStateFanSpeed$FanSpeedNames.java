package com.elvora.control.acstates;

/**
 * Display names matched by getValue ignoring case. Two names differing only in case would make the
 * lookup depend on Hashtable iteration order.
 */
public class AirConStateFanSpeed$FanSpeedNames {

	final AirConStateFanSpeed owner;

	public static final String Auto        = "Auto";
	public static final String VeryLow     = "Very Low";
	public static final String Low         = "Low";
	public static final String Medium      = "Medium";
	public static final String LowHigh     = "Low High";
	public static final String High        = "High";
	public static final String VeryHigh    = "Very High";
	public static final String Quiet        = "Quiet";
	public static final String SuperQuiet    = "Super Quiet";
	public static final String Breeze        = "Breeze";
	public static final String Long        = "Long";
	public static final String Static      = "Static";

	public AirConStateFanSpeed$FanSpeedNames(AirConStateFanSpeed owner){
		this.owner = owner;
		}

}
