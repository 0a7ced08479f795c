package com.elvora.control.acstates;

// Referenced classes of package com.elvora.control.acstates:
//            AirConStateVerticalSwing

public final class AirConStateVerticalSwing$VSwingValues
{

    /**
     * Off is 0 and Auto is 1. Codes 2 to 16 run from Down5 to Up5, with Center at 9, and the Full
     * modes take 17 to 19.
     */
    public static final int Off = 0;
    public static final int Auto = 1;
    public static final int Down5 = 2;
    public static final int Down4 = 3;
    public static final int Down3 = 4;
    public static final int Down2 = 5;
    public static final int Down1 = 6;
    public static final int DownCenter2 = 7;
    public static final int DownCenter1 = 8;
    public static final int Center = 9;
    public static final int UpCenter1 = 10;
    public static final int UpCenter2 = 11;
    public static final int Up1 = 12;
    public static final int Up2 = 13;
    public static final int Up3 = 14;
    public static final int Up4 = 15;
    public static final int Up5 = 16;
    public static final int FullUp = 17;
    public static final int FullDown = 18;
    public static final int FullSwing = 19;
    final AirConStateVerticalSwing swing;

    public AirConStateVerticalSwing$VSwingValues(AirConStateVerticalSwing airconstateverticalswing)
    {
        swing = airconstateverticalswing;
    }
}
