package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Air conditioner state for the temperature level, from Down 7 through Standard to Up 7.
 * 
 * @see AirConStateBase
 * @see AirConStateTemperatureLevel$TemperatureLevelNames
 * @see AirConStateTemperatureLevel$TemperatureLevelValues
 */
public final class AirConStateTemperatureLevel extends AirConStateBase
{
	/**
	 * Fills stateNames with all fifteen levels, keyed by the TemperatureLevelValues code and
	 * holding the TemperatureLevelNames label. A new level needs a constant in both classes and a
	 * put here.
	 */
	@Override
	protected void loadStates()
	{
		// A fresh table on each call, so calling this again replaces any earlier entries with the
		// fifteen defaults.
		stateNames = new Hashtable<Integer,String>();
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down7), AirConStateTemperatureLevel$TemperatureLevelNames.Down7);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down6), AirConStateTemperatureLevel$TemperatureLevelNames.Down6);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down5), AirConStateTemperatureLevel$TemperatureLevelNames.Down5);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down4), AirConStateTemperatureLevel$TemperatureLevelNames.Down4);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down3), AirConStateTemperatureLevel$TemperatureLevelNames.Down3);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down2), AirConStateTemperatureLevel$TemperatureLevelNames.Down2);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Down1), AirConStateTemperatureLevel$TemperatureLevelNames.Down1);
		// Standard is code 7, the middle of the 0 to 14 range. Hashtable keeps no order, so the
		// order of these puts does not affect lookups.
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Standard), AirConStateTemperatureLevel$TemperatureLevelNames.Standard);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up1), AirConStateTemperatureLevel$TemperatureLevelNames.Up1);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up2), AirConStateTemperatureLevel$TemperatureLevelNames.Up2);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up3), AirConStateTemperatureLevel$TemperatureLevelNames.Up3);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up4), AirConStateTemperatureLevel$TemperatureLevelNames.Up4);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up5), AirConStateTemperatureLevel$TemperatureLevelNames.Up5);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up6), AirConStateTemperatureLevel$TemperatureLevelNames.Up6);
		stateNames.put(Integer.valueOf(AirConStateTemperatureLevel$TemperatureLevelValues.Up7), AirConStateTemperatureLevel$TemperatureLevelNames.Up7);
	}
}
