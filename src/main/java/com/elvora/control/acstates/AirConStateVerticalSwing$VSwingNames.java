package com.elvora.control.acstates;

// Referenced classes of package com.elvora.control.acstates:
//            AirConStateVerticalSwing

public final class AirConStateVerticalSwing$VSwingNames
{

    /**
     * Display labels for each swing state. Each label pairs with the VSwingValues constant of the
     * same name.
     */
    public static final String Off = "Off";
    public static final String Auto = "Auto";
    public static final String Down5 = "Down 5";
    public static final String Down4 = "Down 4";
    public static final String Down3 = "Down 3";
    public static final String Down2 = "Down 2";
    public static final String Down1 = "Down 1";
    public static final String DownCenter2 = "Down Center 2";
    public static final String DownCenter1 = "Down Center 1";
    public static final String Center = "Center";
    public static final String UpCenter1 = "Up Center 1";
    public static final String UpCenter2 = "Up Center 2";
    public static final String Up1 = "Up 1";
    public static final String Up2 = "Up 2";
    public static final String Up3 = "Up 3";
    public static final String Up4 = "Up 4";
    public static final String Up5 = "Up 5";
    public static final String FullUp = "Full Up";
    public static final String FullDown = "Full Down";
    public static final String FullSwing = "Full Swing";
    final AirConStateVerticalSwing swing;

    /**
     * The constants are static and need no instance; the constructor only stores the owning state.
     */
    public AirConStateVerticalSwing$VSwingNames(AirConStateVerticalSwing airconstateverticalswing)
    {
        swing = airconstateverticalswing;
    }
}
