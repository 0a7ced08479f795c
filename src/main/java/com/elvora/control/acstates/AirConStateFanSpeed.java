package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Twelve fan speeds, values 0 to 11. Each put pairs a value with the name of the same member, so
 * getValue("very low") gives 1. A value reused as a key would replace the earlier name.
 */
public final class AirConStateFanSpeed extends AirConStateBase {

	@Override
    protected void loadStates()
    {
		stateNames = new Hashtable();
		
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Auto, AirConStateFanSpeed$FanSpeedNames.Auto);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.VeryLow, AirConStateFanSpeed$FanSpeedNames.VeryLow);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Low, AirConStateFanSpeed$FanSpeedNames.Low);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Medium, AirConStateFanSpeed$FanSpeedNames.Medium);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.LowHigh, AirConStateFanSpeed$FanSpeedNames.LowHigh);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.High, AirConStateFanSpeed$FanSpeedNames.High);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.VeryHigh, AirConStateFanSpeed$FanSpeedNames.VeryHigh);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Quiet, AirConStateFanSpeed$FanSpeedNames.Quiet);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.SuperQuiet, AirConStateFanSpeed$FanSpeedNames.SuperQuiet);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Breeze, AirConStateFanSpeed$FanSpeedNames.Breeze);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Long, AirConStateFanSpeed$FanSpeedNames.Long);
		stateNames.put(AirConStateFanSpeed$FanSpeedValues.Static, AirConStateFanSpeed$FanSpeedNames.Static);

    }
}
