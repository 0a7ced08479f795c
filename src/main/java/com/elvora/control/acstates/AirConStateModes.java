/*
 * Fills the base lookup with eight air-conditioner modes coded 0 to 7, so getValue("heat") returns
 * 5 and getDisplay(5) returns "Heat".
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

public final class AirConStateModes extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		// Each put pairs a value with the name of the same identifier, so the different listing
		// order in ModeNames, with Dry before Cool, has no effect on the codes.
		stateNames.put(ModeValues.Auto, ModeNames.Auto);
		stateNames.put(ModeValues.Cool, ModeNames.Cool);
		stateNames.put(ModeValues.Dry, ModeNames.Dry);
		stateNames.put(ModeValues.Fan, ModeNames.Fan);
		stateNames.put(ModeValues.Feel, ModeNames.Feel);
		stateNames.put(ModeValues.Heat, ModeNames.Heat);
		stateNames.put(ModeValues.Smart, ModeNames.Smart);
		stateNames.put(ModeValues.Other, ModeNames.Other);

    }

	public class ModeNames {
		public static final String Auto  = "Auto";
		public static final String Dry   = "Dry";
		public static final String Cool  = "Cool";
		public static final String Fan   = "Fan";
		public static final String Feel  = "Feel";
		public static final String Heat  = "Heat";
		public static final String Smart = "Smart";
		public static final String Other = "Other";
	}

	/**
	 * Other = 7 is the last code, so getDisplay for any higher code finds no entry and returns
	 * null.
	 */
	public class ModeValues {
		public static final int Auto  = 0;
		public static final int Cool  = 1;
		public static final int Dry   = 2;
		public static final int Fan   = 3;
		public static final int Feel  = 4;
		public static final int Heat  = 5;
		public static final int Smart = 6;
		public static final int Other = 7;
	}
}
