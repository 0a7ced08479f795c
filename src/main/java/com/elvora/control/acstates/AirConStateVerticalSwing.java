/*
 * Maps twenty vertical swing codes to display labels and tells whether a label names an up or down
 * position. loadStates fills the inherited stateNames table by pairing the same-named members of
 * VSwingValues and VSwingNames. The codes run 0 to 19: Off and Auto come first, then the fixed
 * positions from Down 5 through Center at 9 to Up 5, then Full Up, Full Down and Full Swing.
 * hasKeyword stands alone and reads no state.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Air conditioner state for the vertical swing: Off, Auto, the Down, Center and Up positions,
 * Full Up, Full Down and Full Swing.
 * 
 * @see AirConStateBase
 * @see VSwingNames
 * @see VSwingValues
 */

public final class AirConStateVerticalSwing extends AirConStateBase
{

	/** Key words that mark a vertical swing label. */
	public static final String[] KeyWords = { "up", "down" };


	/**
	 * Returns true if the string contains one of the KeyWords, ignoring case.
	 * 
	 * @param str - String to search
	 */
	public static boolean hasKeyword(String str) 
	{
		// A null string has no keyword and falls through to false.
		if (str != null)
		{
			for(String k : KeyWords)
			{
				// The text is lower-cased with a fixed locale so the match does not change with
				// the device language; for example Full Up becomes full up and matches up, Down
				// Center 2 matches down, while Off, Auto, Center and Full Swing match neither.
				if (str.toLowerCase(Locale.US).contains(k))
					return true;
			}
		}
		return false;
	}


	/**
	 * Sets up the possible state values.
	 */
	@Override
	protected void loadStates()
	{
		// Each call starts a new table; all twenty codes are distinct, so no pair overwrites
		// another.
		stateNames = new Hashtable<Integer,String>();
		stateNames.put(Integer.valueOf(VSwingValues.Off), VSwingNames.Off); 
		stateNames.put(Integer.valueOf(VSwingValues.Auto), VSwingNames.Auto); 
		stateNames.put(Integer.valueOf(VSwingValues.Down5), VSwingNames.Down5); 
		stateNames.put(Integer.valueOf(VSwingValues.Down4), VSwingNames.Down4); 
		stateNames.put(Integer.valueOf(VSwingValues.Down3), VSwingNames.Down3); 
		stateNames.put(Integer.valueOf(VSwingValues.Down2), VSwingNames.Down2); 
		stateNames.put(Integer.valueOf(VSwingValues.Down1), VSwingNames.Down1); 
		stateNames.put(Integer.valueOf(VSwingValues.DownCenter2), VSwingNames.DownCenter2); 
		stateNames.put(Integer.valueOf(VSwingValues.DownCenter1), VSwingNames.DownCenter1); 
		stateNames.put(Integer.valueOf(VSwingValues.Center), VSwingNames.Center); 
		stateNames.put(Integer.valueOf(VSwingValues.UpCenter1), VSwingNames.UpCenter1); 
		stateNames.put(Integer.valueOf(VSwingValues.UpCenter2), VSwingNames.UpCenter2); 
		stateNames.put(Integer.valueOf(VSwingValues.Up1), VSwingNames.Up1); 
		stateNames.put(Integer.valueOf(VSwingValues.Up2), VSwingNames.Up2); 
		stateNames.put(Integer.valueOf(VSwingValues.Up3), VSwingNames.Up3); 
		stateNames.put(Integer.valueOf(VSwingValues.Up4), VSwingNames.Up4); 
		stateNames.put(Integer.valueOf(VSwingValues.Up5), VSwingNames.Up5);
		stateNames.put(Integer.valueOf(VSwingValues.FullUp), VSwingNames.FullUp); 
		stateNames.put(Integer.valueOf(VSwingValues.FullDown), VSwingNames.FullDown); 
		stateNames.put(Integer.valueOf(VSwingValues.FullSwing), VSwingNames.FullSwing);
	}

	/**
	 * Labels paired by member name with the codes in VSwingValues.
	 */
	public final class VSwingNames {
		public static final String Off = "Off";
		public static final String Auto = "Auto";
		public static final String Down5 = "Down 5";
		public static final String Down4 = "Down 4";
		public static final String Down3 = "Down 3";
		public static final String Down2 = "Down 2";
		public static final String Down1 = "Down 1";
		public static final String DownCenter2 = "Down Center 2";
		public static final String DownCenter1 = "Down Center 1";
		public static final String Center = "Center";
		public static final String UpCenter1 = "Up Center 1";
		public static final String UpCenter2 = "Up Center 2";
		public static final String Up1 = "Up 1";
		public static final String Up2 = "Up 2";
		public static final String Up3 = "Up 3";
		public static final String Up4 = "Up 4";
		public static final String Up5 = "Up 5";
		public static final String FullUp = "Full Up";
		public static final String FullDown = "Full Down";
		public static final String FullSwing = "Full Swing";
	}

	/**
	 * Codes 2 to 16 step one at a time from Down 5 to Up 5, so a position's distance from Center
	 * is its code minus 9; for example Up Center 2 at 11 is two above Center, and Down 1 at 6 is
	 * three below it.
	 */
	public final class VSwingValues {
		public static final int Off = 0;
		public static final int Auto = 1;
		public static final int Down5 = 2;
		public static final int Down4 = 3;
		public static final int Down3 = 4;
		public static final int Down2 = 5;
		public static final int Down1 = 6;
		public static final int DownCenter2 = 7;
		public static final int DownCenter1 = 8;
		public static final int Center = 9;
		public static final int UpCenter1 = 10;
		public static final int UpCenter2 = 11;
		public static final int Up1 = 12;
		public static final int Up2 = 13;
		public static final int Up3 = 14;
		public static final int Up4 = 15;
		public static final int Up5 = 16;
		public static final int FullUp = 17;
		public static final int FullDown = 18;
		public static final int FullSwing = 19;
	}
}
