package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;

public final class AirConStateSwing extends AirConStateBase {

    /**
     * Lowercase fragment matched as a substring, so "Stage 7" matches while "Fixed Wind" and
     * "Swing" do not.
     */
    public static final String KeyWords[] = { "stage"  };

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
		// Ten states. Stage n maps to value n - 1, so Stage 1 is 0 and Stage 7 is 6.
		stateNames = new Hashtable();
		stateNames.put(AirConStateSwing$SwingValues.Stage1, AirConStateSwing$SwingNames.Stage1);
		stateNames.put(AirConStateSwing$SwingValues.Stage2, AirConStateSwing$SwingNames.Stage2);
		stateNames.put(AirConStateSwing$SwingValues.Stage3, AirConStateSwing$SwingNames.Stage3);
		stateNames.put(AirConStateSwing$SwingValues.Stage4, AirConStateSwing$SwingNames.Stage4);
		stateNames.put(AirConStateSwing$SwingValues.Stage5, AirConStateSwing$SwingNames.Stage5);
		stateNames.put(AirConStateSwing$SwingValues.Stage6, AirConStateSwing$SwingNames.Stage6);
		stateNames.put(AirConStateSwing$SwingValues.Stage7, AirConStateSwing$SwingNames.Stage7);
		stateNames.put(AirConStateSwing$SwingValues.FixedWind, AirConStateSwing$SwingNames.FixedWind);
		stateNames.put(AirConStateSwing$SwingValues.Naturalflow, AirConStateSwing$SwingNames.Naturalflow);
		stateNames.put(AirConStateSwing$SwingValues.Swing, AirConStateSwing$SwingNames.Swing);
    }
}
