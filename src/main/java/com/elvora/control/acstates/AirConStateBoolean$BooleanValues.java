package com.elvora.control.acstates;

/**
 * State values, paired with BooleanNames by member name in loadStates.
 */
public class AirConStateBoolean$BooleanValues {

	final AirConStateBoolean owner;

	public static final int Off = 0;
	public static final int On  = 1;

	public AirConStateBoolean$BooleanValues(AirConStateBoolean owner){
		this.owner = owner;
		}

}
