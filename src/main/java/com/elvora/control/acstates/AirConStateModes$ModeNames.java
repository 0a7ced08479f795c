package com.elvora.control.acstates;

/**
 * Declared with Dry before Cool, while ModeValues gives Cool = 1 and Dry = 2.
 */
public class AirConStateModes$ModeNames {

	final AirConStateModes owner;

	public static final String Auto  = "Auto";
	public static final String Dry   = "Dry";
	public static final String Cool  = "Cool";
	public static final String Fan   = "Fan";
	public static final String Feel  = "Feel";
	public static final String Heat  = "Heat";
	public static final String Smart = "Smart";
	public static final String Other = "Other";

	public AirConStateModes$ModeNames(AirConStateModes owner){
		this.owner = owner;
		}

}
