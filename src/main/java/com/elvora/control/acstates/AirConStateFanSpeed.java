/*
 * Supplies the fan-speed table for the base lookup: twelve codes from 0 to 11, each paired with a
 * display name, so getValue turns "Very Low" into 1 and getDisplay turns 1 back into "Very Low".
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

public final class AirConStateFanSpeed extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		// Each instance gets a new table; its keys are the int codes boxed to Integer, and its
		// values are the names below.
		stateNames = new Hashtable();
		
		stateNames.put(FanSpeedValues.Auto, FanSpeedNames.Auto);
		stateNames.put(FanSpeedValues.VeryLow, FanSpeedNames.VeryLow);
		stateNames.put(FanSpeedValues.Low, FanSpeedNames.Low);
		stateNames.put(FanSpeedValues.Medium, FanSpeedNames.Medium);
		stateNames.put(FanSpeedValues.LowHigh, FanSpeedNames.LowHigh);
		stateNames.put(FanSpeedValues.High, FanSpeedNames.High);
		stateNames.put(FanSpeedValues.VeryHigh, FanSpeedNames.VeryHigh);
		stateNames.put(FanSpeedValues.Quiet, FanSpeedNames.Quiet);
		stateNames.put(FanSpeedValues.SuperQuiet, FanSpeedNames.SuperQuiet);
		stateNames.put(FanSpeedValues.Breeze, FanSpeedNames.Breeze);
		stateNames.put(FanSpeedValues.Long, FanSpeedNames.Long);
		stateNames.put(FanSpeedValues.Static, FanSpeedNames.Static);

    }

	/**
	 * Names are matched ignoring case, but spacing counts, so "VeryLow" without the space gives
	 * -1.
	 */
	public class FanSpeedNames {
		public static final String Auto        = "Auto";
		public static final String VeryLow     = "Very Low";
		public static final String Low         = "Low";
		public static final String Medium      = "Medium";
		public static final String LowHigh     = "Low High";
		public static final String High        = "High";
		public static final String VeryHigh    = "Very High";
		public static final String Quiet        = "Quiet";
		public static final String SuperQuiet    = "Super Quiet";
		public static final String Breeze        = "Breeze";
		public static final String Long        = "Long";
		public static final String Static      = "Static";
	}

	/**
	 * Codes run contiguously from 0. A new speed needs a value here, a name above and a put in
	 * loadStates, or getValue returns -1 for it.
	 */
	public class FanSpeedValues {
		public static final int Auto      = 0;
		public static final int VeryLow   = 1;
		public static final int Low       = 2;
		public static final int Medium    = 3;
		public static final int LowHigh   = 4;
		public static final int High      = 5;
		public static final int VeryHigh  = 6;
		public static final int Quiet     = 7;
		public static final int SuperQuiet = 8;
		public static final int Breeze    = 9;
		public static final int Long    = 10;
		public static final int Static  = 11;
	}
}
