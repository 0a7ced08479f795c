package com.elvora.control.acstates;

/**
 * Display names for AirConStateBoolean. The constants are static and need no instance.
 */
public class AirConStateBoolean$BooleanNames {
	
	final AirConStateBoolean owner;

	public static final String Off = "Off";
	public static final String On  = "On";

	public AirConStateBoolean$BooleanNames(AirConStateBoolean owner){
		this.owner = owner;
		}

}
