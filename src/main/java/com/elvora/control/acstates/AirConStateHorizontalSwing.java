/*
 * Describes horizontal swing positions: loadStates fills the base lookup with nineteen codes from
 * 0 to 18, running Off, Auto, five Left steps, two Left Center steps, Center, two Right Center
 * steps, five Right steps, Chaos and Full Swing. The static hasKeyword test is separate from that
 * table, needs no instance, and only checks whether a text mentions left or right.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

public final class AirConStateHorizontalSwing extends AirConStateBase {

    /**
     * These are matched as lowercase substrings, so entries must stay lowercase for hasKeyword to
     * find them.
     */
    public static final String KeyWords[] = { "left", "right"  };

    /**
     * Lowercases the input with Locale.US so the result does not depend on the device language,
     * then returns true on the first keyword it contains. "Swing Left/Right" gives true, "Swing
     * Up/Down" gives false, and null gives false. Any word containing a keyword, such as "Bright",
     * also matches.
     */
    public static boolean hasKeyword(String keyword)
    {
        if (keyword!=null)
        {
            for(String keyWord : KeyWords)
            {
                if (keyword.toLowerCase(Locale.US).contains(keyWord))
                    return true;
            }
        }

        return false;
    }

	@Override
    protected void loadStates()
    {
		// Codes rise steadily from Left5 = 2 through Center = 9 to Right5 = 16; Off, Auto, Chaos
		// and FullSwing sit outside that run.
		stateNames = new Hashtable();
		stateNames.put(HSwingValues.Off, HSwingNames.Off);
		stateNames.put(HSwingValues.Auto, HSwingNames.Auto);
		stateNames.put(HSwingValues.Left5, HSwingNames.Left5);
		stateNames.put(HSwingValues.Left4, HSwingNames.Left4);
		stateNames.put(HSwingValues.Left3, HSwingNames.Left3);
		stateNames.put(HSwingValues.Left2, HSwingNames.Left2);
		stateNames.put(HSwingValues.Left1, HSwingNames.Left1);
		stateNames.put(HSwingValues.LeftCenter2, HSwingNames.LeftCenter2);
		stateNames.put(HSwingValues.LeftCenter1, HSwingNames.LeftCenter1);
		stateNames.put(HSwingValues.Center, HSwingNames.Center);
		stateNames.put(HSwingValues.RightCenter1, HSwingNames.RightCenter1);
		stateNames.put(HSwingValues.RightCenter2, HSwingNames.RightCenter2);
		stateNames.put(HSwingValues.Right1, HSwingNames.Right1);
		stateNames.put(HSwingValues.Right2, HSwingNames.Right2);
		stateNames.put(HSwingValues.Right3, HSwingNames.Right3);
		stateNames.put(HSwingValues.Right4, HSwingNames.Right4);
		stateNames.put(HSwingValues.Right5, HSwingNames.Right5);
		stateNames.put(HSwingValues.Chaos, HSwingNames.Chaos);
		stateNames.put(HSwingValues.FullSwing, HSwingNames.FullSwing);
    }

	/**
	 * Each name has a space before its digit, so getValue("Left 5") returns 2 while "Left5"
	 * returns -1.
	 */
	public final class HSwingNames {
		public static final String Off        = "Off";
		public static final String Auto       = "Auto";
		public static final String Left5      = "Left 5";
		public static final String Left4      = "Left 4";
		public static final String Left3      = "Left 3";
		public static final String Left2      = "Left 2";
		public static final String Left1      = "Left 1";
		public static final String LeftCenter2 = "Left Center 2";
		public static final String LeftCenter1 = "Left Center 1";
		public static final String Center      = "Center";
		public static final String RightCenter1 = "Right Center 1";
		public static final String RightCenter2 = "Right Center 2";
		public static final String Right1      = "Right 1";
		public static final String Right2      = "Right 2";
		public static final String Right3      = "Right 3";
		public static final String Right4      = "Right 4";
		public static final String Right5      = "Right 5";
		public static final String Chaos       = "Chaos";
		public static final String FullSwing   = "Full Swing";
	}

	public final class HSwingValues {
		public static final int Off       = 0;
		public static final int Auto      = 1;
		public static final int Left5     = 2;
		public static final int Left4     = 3;
		public static final int Left3     = 4;
		public static final int Left2     = 5;
		public static final int Left1     = 6;
		public static final int LeftCenter2 = 7;
		public static final int LeftCenter1 = 8;
		public static final int Center      = 9;
		public static final int RightCenter1 = 10;
		public static final int RightCenter2 = 11;
		public static final int Right1      = 12;
		public static final int Right2      = 13;
		public static final int Right3      = 14;
		public static final int Right4      = 15;
		public static final int Right5      = 16;
		public static final int Chaos       = 17;
		public static final int FullSwing   = 18;
	}
}
