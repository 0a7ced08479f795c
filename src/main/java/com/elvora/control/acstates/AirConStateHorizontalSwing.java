package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

public final class AirConStateHorizontalSwing extends AirConStateBase {

    /**
     * Lowercase fragments only. hasKeyword lowercases its input, so an entry with capitals would
     * never match.
     */
    public static final String KeyWords[] = { "left", "right"  };

    public static boolean hasKeyword(String keyword)
    {
        if (keyword!=null)
        {
            for(String keyWord : KeyWords)
            {
                // Locale.US keeps lowercasing fixed under locales with special casing rules such
                // as Turkish. This is a substring test, so "Left 5" and "Swing Left/Right" both
                // match, and null gives false.
                if (keyword.toLowerCase(Locale.US).contains(keyWord))
                    return true;
            }
        }

        return false;
    }

	@Override
    protected void loadStates()
    {
		// Nineteen positions, values 0 to 18. They run from Off and Auto through Left 5 to Right
		// 5, with Center at 9, then Chaos and Full Swing.
		stateNames = new Hashtable();
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Off, AirConStateHorizontalSwing$HSwingNames.Off);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Auto, AirConStateHorizontalSwing$HSwingNames.Auto);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Left5, AirConStateHorizontalSwing$HSwingNames.Left5);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Left4, AirConStateHorizontalSwing$HSwingNames.Left4);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Left3, AirConStateHorizontalSwing$HSwingNames.Left3);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Left2, AirConStateHorizontalSwing$HSwingNames.Left2);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Left1, AirConStateHorizontalSwing$HSwingNames.Left1);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.LeftCenter2, AirConStateHorizontalSwing$HSwingNames.LeftCenter2);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.LeftCenter1, AirConStateHorizontalSwing$HSwingNames.LeftCenter1);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Center, AirConStateHorizontalSwing$HSwingNames.Center);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.RightCenter1, AirConStateHorizontalSwing$HSwingNames.RightCenter1);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.RightCenter2, AirConStateHorizontalSwing$HSwingNames.RightCenter2);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Right1, AirConStateHorizontalSwing$HSwingNames.Right1);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Right2, AirConStateHorizontalSwing$HSwingNames.Right2);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Right3, AirConStateHorizontalSwing$HSwingNames.Right3);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Right4, AirConStateHorizontalSwing$HSwingNames.Right4);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Right5, AirConStateHorizontalSwing$HSwingNames.Right5);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.Chaos, AirConStateHorizontalSwing$HSwingNames.Chaos);
		stateNames.put(AirConStateHorizontalSwing$HSwingValues.FullSwing, AirConStateHorizontalSwing$HSwingNames.FullSwing);
    }
}
