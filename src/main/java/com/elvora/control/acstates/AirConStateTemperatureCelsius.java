package com.elvora.control.acstates;

import com.elvora.support.AppLogger;

/**
 * Holds no state map. Values are degrees 10 to 32 plus two step codes.
 */
public final class AirConStateTemperatureCelsius extends AirConStateBase {

	@Override
    public int getValue(String strName)
	{
		int value = InvalidStateValue;

		if (strName != null && strName.length() > 0)
		{
			if (strName.compareToIgnoreCase(AirConStateTemperatureCelsius$TemperatureCNames.ContDown) == 0)
				value = AirConStateTemperatureCelsius$TemperatureCValues.ContDown;
			else
			 if (strName.compareToIgnoreCase(AirConStateTemperatureCelsius$TemperatureCNames.ContUp) == 0)
				value = AirConStateTemperatureCelsius$TemperatureCValues.ContUp;
			else
			{
				try
				{
					// "24" gives 24, but a number outside 10..32, such as "33", gives -1. Text
					// that is not a number throws, is logged and also gives -1.
					int temp = Integer.parseInt(strName);

					if (temp >= AirConStateTemperatureCelsius$TemperatureCValues.TemperatureMin && temp <= AirConStateTemperatureCelsius$TemperatureCValues.TemperatureMax)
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

		// Any other value prints as a number without a range check, so -1 displays as "-1".
		if (value == AirConStateTemperatureCelsius$TemperatureCValues.ContDown)
			strName = AirConStateTemperatureCelsius$TemperatureCNames.ContDown;
		else
		if (value == AirConStateTemperatureCelsius$TemperatureCValues.ContUp)
			strName = AirConStateTemperatureCelsius$TemperatureCNames.ContUp;
		else
			strName = Integer.toString(value);

		return strName;
	}

	@Override
	protected void loadStates()
	{

	}
}
