/*
 * Reads Fahrenheit settings as plain numbers from 59 to 99 with no named states; stateNames stays
 * null because both lookups are overridden.
 */
package com.elvora.control.acstates;

import com.elvora.support.AppLogger;

public final class AirConStateTemperatureFahrenheit extends AirConStateBase {

	@Override
    public int getValue(String strName)
	{
		int value = InvalidStateValue;

		if (strName != null && strName.length() > 0)
		{
			try
			{
				// Unparseable text is logged and gives -1, as does any number outside 59..99; "72"
				// returns 72.
				int temp = Integer.parseInt(strName);

				if (temp >= TemperatureFValues.TemperatureMin && temp <= TemperatureFValues.TemperatureMax)
					value = temp;
			}
	        catch (Exception ex)
	        {
	        	AppLogger.getInstance().error(ex.toString());
	        }

		}

		return value;
	}

	@Override
	public String getDisplay(int value)
	{
		String strName = Integer.toString(value);

		return strName;
	}

	@Override
	protected void loadStates()
	{

	}

	public final class TemperatureFValues {
		public static final int TemperatureMin = 59;
		public static final int TemperatureMax = 99;
	}
}
