package com.elvora.control.acstates;

/**
 * Names for the two step codes, matched ignoring case before numeric parsing.
 */
public final class AirConStateTemperatureCelsius$TemperatureCNames {

	final AirConStateTemperatureCelsius owner;

	public static final String ContDown = "Cont Down";
	public static final String ContUp    = "Cont Up";

	public AirConStateTemperatureCelsius$TemperatureCNames(AirConStateTemperatureCelsius owner){
		this.owner = owner;
		}

}
