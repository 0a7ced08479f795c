package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Eight modes, 0 to 7. Names are declared in a different order from values, so pairing relies on
 * member names, not position.
 */
public final class AirConStateModes extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		stateNames.put(AirConStateModes$ModeValues.Auto, AirConStateModes$ModeNames.Auto);
		stateNames.put(AirConStateModes$ModeValues.Cool, AirConStateModes$ModeNames.Cool);
		stateNames.put(AirConStateModes$ModeValues.Dry, AirConStateModes$ModeNames.Dry);
		stateNames.put(AirConStateModes$ModeValues.Fan, AirConStateModes$ModeNames.Fan);
		stateNames.put(AirConStateModes$ModeValues.Feel, AirConStateModes$ModeNames.Feel);
		stateNames.put(AirConStateModes$ModeValues.Heat, AirConStateModes$ModeNames.Heat);
		stateNames.put(AirConStateModes$ModeValues.Smart, AirConStateModes$ModeNames.Smart);
		stateNames.put(AirConStateModes$ModeValues.Other, AirConStateModes$ModeNames.Other);

    }
}
