/*
 * Handles Celsius settings without a table: loadStates leaves stateNames null and both lookups are
 * overridden. Values 10 to 32 are read as degrees, and 0 and 1 as the Cont Down and Cont Up
 * states, matched ignoring case.
 */
package com.elvora.control.acstates;

import com.elvora.support.AppLogger;

public final class AirConStateTemperatureCelsius extends AirConStateBase {

	@Override
    public int getValue(String strName)
	{
		int value = InvalidStateValue;

		if (strName != null && strName.length() > 0)
		{
			if (strName.compareToIgnoreCase(TemperatureCNames.ContDown) == 0)
				value = TemperatureCValues.ContDown;
			else
			 if (strName.compareToIgnoreCase(TemperatureCNames.ContUp) == 0)
				value = TemperatureCValues.ContUp;
			else
			{
				try
				{
					// Non-numeric text such as "warm" throws here, is logged and leaves -1. "25"
					// returns 25, while "40" and "5" return -1 for being out of range.
					int temp = Integer.parseInt(strName);

					if (temp >= TemperatureCValues.TemperatureMin && temp <= TemperatureCValues.TemperatureMax)
						value = temp;
				}
		        catch (Exception ex)
		        {
		        	AppLogger.getInstance().error(ex.toString());
		        }
			}
		}

		return value;
	}

	@Override
	public String getDisplay(int value)
	{
		String strName = "";

		// Codes 0 and 1 lie below the minimum of 10, so they never clash with a temperature. Any
		// other int, even one out of range, is shown as digits.
		if (value == TemperatureCValues.ContDown)
			strName = TemperatureCNames.ContDown;
		else
		if (value == TemperatureCValues.ContUp)
			strName = TemperatureCNames.ContUp;
		else
			strName = Integer.toString(value);

		return strName;
	}

	@Override
	protected void loadStates()
	{

	}

	public final class TemperatureCNames {
		public static final String ContDown = "Cont Down";
		public static final String ContUp    = "Cont Up";
	}

	public final class TemperatureCValues {
		public static final int ContDown 	   = 0;
		public static final int ContUp   = 1;
		public static final int TemperatureMin = 10;
		public static final int TemperatureMax = 32;
	}
}
