/*
 * Defines the sleep states of an air conditioner as six value-name pairs and loads them into the
 * base class's stateNames table.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Sleep states: Off, On and the sleep programs 1 to 4.
 */
public final class AirConStateSleep extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		// A fresh table replaces any earlier one, so calling loadStates again adds no duplicates.
		stateNames = new Hashtable();
		
		// The keys are the int values, boxed into Integers, and the values are the display names
		// from SleepNames.
		stateNames.put(SleepValues.Off, SleepNames.Off);
		stateNames.put(SleepValues.On, SleepNames.On);
		stateNames.put(SleepValues.Sleep1, SleepNames.Sleep1);
		stateNames.put(SleepValues.Sleep2, SleepNames.Sleep2);
		stateNames.put(SleepValues.Sleep3, SleepNames.Sleep3);
		stateNames.put(SleepValues.Sleep4, SleepNames.Sleep4);

    }

	/**
	 * Display names for AirConStateSleep, paired with SleepValues by member name.
	 */
	public class SleepNames {
		public static final String Off    = "Off";
		public static final String On     = "On";
		public static final String Sleep1 = "Sleep 1";
		public static final String Sleep2 = "Sleep 2";
		public static final String Sleep3 = "Sleep 3";
		public static final String Sleep4 = "Sleep 4";
	}

	/**
	 * Sleep values 0 to 5.
	 */
	public class SleepValues {
		/**
		 * The values run consecutively from Off at 0 to Sleep4 at 5, one per name in SleepNames.
		 */
		public static final int Off    = 0;
		public static final int On     = 1;
		public static final int Sleep1 = 2;
		public static final int Sleep2 = 3;
		public static final int Sleep3 = 4;
		public static final int Sleep4 = 5;
	}
}
