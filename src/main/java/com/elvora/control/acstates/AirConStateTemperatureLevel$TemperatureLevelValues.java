package com.elvora.control.acstates;

// Referenced classes of package com.elvora.control.acstates:
//            AirConStateTemperatureLevel

public class AirConStateTemperatureLevel$TemperatureLevelValues
{

    /**
     * Codes run 0 to 14 with Standard at 7, so Down n is 7 - n and Up n is 7 + n. For example, Up3
     * is 10 and Down3 is 4.
     */
    public static final int Down7 = 0;
    public static final int Down6 = 1;
    public static final int Down5 = 2;
    public static final int Down4 = 3;
    public static final int Down3 = 4;
    public static final int Down2 = 5;
    public static final int Down1 = 6;
    public static final int Standard = 7;
    public static final int Up1 = 8;
    public static final int Up2 = 9;
    public static final int Up3 = 10;
    public static final int Up4 = 11;
    public static final int Up5 = 12;
    public static final int Up6 = 13;
    public static final int Up7 = 14;
    final AirConStateTemperatureLevel level;

    public AirConStateTemperatureLevel$TemperatureLevelValues(AirConStateTemperatureLevel airconstatetemperaturelevel)
    {
        level = airconstatetemperaturelevel;
    }
}
