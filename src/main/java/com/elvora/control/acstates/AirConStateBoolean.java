/*
 * Fills the base lookup with two states, Off as 0 and On as 1, so getValue("on") returns 1 and
 * getDisplay(0) returns "Off".
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

public final class AirConStateBoolean extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		stateNames.put(BooleanValues.Off, BooleanNames.Off);
		stateNames.put(BooleanValues.On, BooleanNames.On);

    }

	public class BooleanNames {
		public static final String Off = "Off";
		public static final String On  = "On";
	}

	public class BooleanValues {
		public static final int Off = 0;
		public static final int On  = 1;
	}
}
