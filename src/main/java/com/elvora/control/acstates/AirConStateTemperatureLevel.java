/*
 * Maps the fifteen temperature level codes to display labels for the shared air conditioner state
 * base. loadStates fills the inherited stateNames table by pairing the same-named members of two
 * constant holders, one of integer codes and one of labels. The codes run from 0 for Down 7 to 14
 * for Up 7, so Standard sits at 7 in the middle and each step away from it moves the code by one.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Air conditioner state for the temperature level, from Down 7 through Standard to Up 7.
 * 
 * @see AirConStateBase
 * @see TemperatureLevelNames
 * @see TemperatureLevelValues
 */
public final class AirConStateTemperatureLevel extends AirConStateBase
{
	/**
	 * Builds a fresh table on each call, replacing any earlier one; every code is distinct, so all
	 * fifteen pairs end up in it.
	 */
	@Override
	protected void loadStates()
	{
		stateNames = new Hashtable<Integer,String>();
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down7), TemperatureLevelNames.Down7);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down6), TemperatureLevelNames.Down6);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down5), TemperatureLevelNames.Down5);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down4), TemperatureLevelNames.Down4);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down3), TemperatureLevelNames.Down3);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down2), TemperatureLevelNames.Down2);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Down1), TemperatureLevelNames.Down1);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Standard), TemperatureLevelNames.Standard);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up1), TemperatureLevelNames.Up1);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up2), TemperatureLevelNames.Up2);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up3), TemperatureLevelNames.Up3);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up4), TemperatureLevelNames.Up4);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up5), TemperatureLevelNames.Up5);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up6), TemperatureLevelNames.Up6);
		stateNames.put(Integer.valueOf(TemperatureLevelValues.Up7), TemperatureLevelNames.Up7);
	}

	/**
	 * Labels shown for each level, each paired with the same-named code in TemperatureLevelValues.
	 */
	public class TemperatureLevelNames {
		public static final String Down7 = "Down 7";
		public static final String Down6 = "Down 6";
		public static final String Down5 = "Down 5";
		public static final String Down4 = "Down 4";
		public static final String Down3 = "Down 3";
		public static final String Down2 = "Down 2";
		public static final String Down1 = "Down 1";
		public static final String Standard = "Standard";
		public static final String Up1 = "Up 1";
		public static final String Up2 = "Up 2";
		public static final String Up3 = "Up 3";
		public static final String Up4 = "Up 4";
		public static final String Up5 = "Up 5";
		public static final String Up6 = "Up 6";
		public static final String Up7 = "Up 7";
	}

	/**
	 * Consecutive codes from 0 to 14; for example Down 3 is 4, three below Standard at 7, and Up 3
	 * is 10, three above it.
	 */
	public class TemperatureLevelValues {
		public static final int Down7 = 0;
		public static final int Down6 = 1;
		public static final int Down5 = 2;
		public static final int Down4 = 3;
		public static final int Down3 = 4;
		public static final int Down2 = 5;
		public static final int Down1 = 6;
		/**
		 * Standard is the midpoint, with seven levels on each side of it.
		 */
		public static final int Standard = 7;
		public static final int Up1 = 8;
		public static final int Up2 = 9;
		public static final int Up3 = 10;
		public static final int Up4 = 11;
		public static final int Up5 = 12;
		public static final int Up6 = 13;
		public static final int Up7 = 14;
	}
}
