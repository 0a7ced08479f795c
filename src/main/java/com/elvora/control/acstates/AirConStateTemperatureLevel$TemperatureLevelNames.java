package com.elvora.control.acstates;

// Referenced classes of package com.elvora.control.acstates:
//            AirConStateTemperatureLevel

public class AirConStateTemperatureLevel$TemperatureLevelNames
{

    /**
     * Display labels for each level. Each label pairs with the TemperatureLevelValues constant of
     * the same name.
     */
    public static final String Down7 = "Down 7";
    public static final String Down6 = "Down 6";
    public static final String Down5 = "Down 5";
    public static final String Down4 = "Down 4";
    public static final String Down3 = "Down 3";
    public static final String Down2 = "Down 2";
    public static final String Down1 = "Down 1";
    public static final String Standard = "Standard";
    public static final String Up1 = "Up 1";
    public static final String Up2 = "Up 2";
    public static final String Up3 = "Up 3";
    public static final String Up4 = "Up 4";
    public static final String Up5 = "Up 5";
    public static final String Up6 = "Up 6";
    public static final String Up7 = "Up 7";
    final AirConStateTemperatureLevel level;

    /**
     * The constants are static, so callers read them without an instance; the constructor only
     * stores the owning state.
     */
    public AirConStateTemperatureLevel$TemperatureLevelNames(AirConStateTemperatureLevel airconstatetemperaturelevel)
    {
        level = airconstatetemperaturelevel;
    }
}
