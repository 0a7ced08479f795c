package com.elvora.control.acstates;

/**
 * ContDown and ContUp lie below TemperatureMin, so step codes never collide with a degree value.
 */
public final class AirConStateTemperatureCelsius$TemperatureCValues {

	final AirConStateTemperatureCelsius owner;

	public static final int ContDown 	   = 0;
	public static final int ContUp   = 1;
	public static final int TemperatureMin = 10;
	public static final int TemperatureMax = 32;

	public AirConStateTemperatureCelsius$TemperatureCValues(AirConStateTemperatureCelsius owner){
		this.owner = owner;
		}

}
