package com.elvora.control.acstates;

/**
 * Inclusive bounds: "99" is accepted, "100" gives -1.
 */
public final class AirConStateTemperatureFahrenheit$TemperatureFValues {

	final AirConStateTemperatureFahrenheit owner;

	public static final int TemperatureMin = 59;
	public static final int TemperatureMax = 99;

	public AirConStateTemperatureFahrenheit$TemperatureFValues(AirConStateTemperatureFahrenheit owner){
		this.owner = owner;
		}

}
