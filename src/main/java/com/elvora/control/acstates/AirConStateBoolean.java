package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Two states, Off = 0 and On = 1, matched by name ignoring case.
 */
public final class AirConStateBoolean extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		stateNames.put(AirConStateBoolean$BooleanValues.Off, AirConStateBoolean$BooleanNames.Off);
		stateNames.put(AirConStateBoolean$BooleanValues.On, AirConStateBoolean$BooleanNames.On);

    }
}
