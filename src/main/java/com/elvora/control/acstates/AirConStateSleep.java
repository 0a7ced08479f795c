package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Sleep states: Off, On and the sleep programs 1 to 4.
 */
public final class AirConStateSleep extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		stateNames.put(AirConStateSleep$SleepValues.Off, AirConStateSleep$SleepNames.Off);
		stateNames.put(AirConStateSleep$SleepValues.On, AirConStateSleep$SleepNames.On);
		stateNames.put(AirConStateSleep$SleepValues.Sleep1, AirConStateSleep$SleepNames.Sleep1);
		stateNames.put(AirConStateSleep$SleepValues.Sleep2, AirConStateSleep$SleepNames.Sleep2);
		stateNames.put(AirConStateSleep$SleepValues.Sleep3, AirConStateSleep$SleepNames.Sleep3);
		stateNames.put(AirConStateSleep$SleepValues.Sleep4, AirConStateSleep$SleepNames.Sleep4);

    }
}
