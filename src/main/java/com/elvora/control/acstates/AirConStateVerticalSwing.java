package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Air conditioner state for the vertical swing: Off, Auto, the Down, Center and Up positions,
 * Full Up, Full Down and Full Swing.
 * 
 * @see AirConStateBase
 * @see AirConStateVerticalSwing$VSwingNames
 * @see AirConStateVerticalSwing$VSwingValues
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
		// A null string has no keyword, so the method returns false.
		if (str != null)
		{
			for(String k : KeyWords)
			{
				// Lower-casing with Locale.US gives the same result under every device locale, and
				// KeyWords are stored in lower case to match. This is a substring test: "Full Up"
				// and "Setup" both match, but "Center" and "Auto" do not.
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
		// A fresh table on each call, holding all twenty positions keyed by VSwingValues code.
		stateNames = new Hashtable<Integer,String>();
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Off), AirConStateVerticalSwing$VSwingNames.Off); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Auto), AirConStateVerticalSwing$VSwingNames.Auto); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Down5), AirConStateVerticalSwing$VSwingNames.Down5); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Down4), AirConStateVerticalSwing$VSwingNames.Down4); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Down3), AirConStateVerticalSwing$VSwingNames.Down3); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Down2), AirConStateVerticalSwing$VSwingNames.Down2); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Down1), AirConStateVerticalSwing$VSwingNames.Down1); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.DownCenter2), AirConStateVerticalSwing$VSwingNames.DownCenter2); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.DownCenter1), AirConStateVerticalSwing$VSwingNames.DownCenter1); 
		// Center is code 9, with the five Down and two Down Center positions below it and the
		// mirrored Up positions above.
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Center), AirConStateVerticalSwing$VSwingNames.Center); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.UpCenter1), AirConStateVerticalSwing$VSwingNames.UpCenter1); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.UpCenter2), AirConStateVerticalSwing$VSwingNames.UpCenter2); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Up1), AirConStateVerticalSwing$VSwingNames.Up1); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Up2), AirConStateVerticalSwing$VSwingNames.Up2); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Up3), AirConStateVerticalSwing$VSwingNames.Up3); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Up4), AirConStateVerticalSwing$VSwingNames.Up4); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.Up5), AirConStateVerticalSwing$VSwingNames.Up5);
		// The three Full modes come after Up5, so codes 17 to 19 fall outside the position range.
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.FullUp), AirConStateVerticalSwing$VSwingNames.FullUp); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.FullDown), AirConStateVerticalSwing$VSwingNames.FullDown); 
		stateNames.put(Integer.valueOf(AirConStateVerticalSwing$VSwingValues.FullSwing), AirConStateVerticalSwing$VSwingNames.FullSwing);
	}
}
