/*
 * Supplies the swing table for the base lookup: seven stages coded 0 to 6, then Fixed Wind 7,
 * Natural Flow 8 and Swing 9. The static hasKeyword separately tells whether a text mentions a
 * stage.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

public final class AirConStateSwing extends AirConStateBase {

    public static final String KeyWords[] = { "stage"  };

    /**
     * Lowercases the input with Locale.US and looks for "stage" as a substring, so "Stage 3" and
     * "STAGE" give true, while "Swing" and null give false.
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
		// Stage numbers sit one above their codes, so "Stage 1" maps to 0 and "Stage 7" maps to 6;
		// a code is not its stage number.
		stateNames = new Hashtable();
		stateNames.put(SwingValues.Stage1, SwingNames.Stage1);
		stateNames.put(SwingValues.Stage2, SwingNames.Stage2);
		stateNames.put(SwingValues.Stage3, SwingNames.Stage3);
		stateNames.put(SwingValues.Stage4, SwingNames.Stage4);
		stateNames.put(SwingValues.Stage5, SwingNames.Stage5);
		stateNames.put(SwingValues.Stage6, SwingNames.Stage6);
		stateNames.put(SwingValues.Stage7, SwingNames.Stage7);
		stateNames.put(SwingValues.FixedWind, SwingNames.FixedWind);
		stateNames.put(SwingValues.Naturalflow, SwingNames.Naturalflow);
		stateNames.put(SwingValues.Swing, SwingNames.Swing);
    }

	public final class SwingNames {
		public static final String Stage1 = "Stage 1";
		public static final String Stage2 = "Stage 2";
		public static final String Stage3 = "Stage 3";
		public static final String Stage4 = "Stage 4";
		public static final String Stage5 = "Stage 5";
		public static final String Stage6 = "Stage 6";
		public static final String Stage7 = "Stage 7";
		public static final String FixedWind 	= "Fixed Wind";
		/**
		 * The name is "Natural Flow" with a capital F, but getValue ignores case, so "natural
		 * flow" still returns 8.
		 */
		public static final String Naturalflow 	= "Natural Flow";
		public static final String Swing 		= "Swing";
	}

	public final class SwingValues {
		public static final int Stage1 = 0;
		public static final int Stage2 = 1;
		public static final int Stage3 = 2;
		public static final int Stage4 = 3;
		public static final int Stage5 = 4;
		public static final int Stage6 = 5;
		public static final int Stage7 = 6;
		public static final int FixedWind = 7;
		public static final int Naturalflow = 8;
		public static final int Swing = 9;
	}
}
