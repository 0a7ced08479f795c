package com.elvora.control.settings;

/**
 * Fixed SDK strings. KeyMap numbers keyTable entries by position starting at 1, so inserting or
 * reordering entries shifts every later ID.
 */
public final class SdkConstants {

	//API version
	public static final String version = "3.0.002";

	//API application name
	public static final String appName = "airconsdk";

    //Library file name pattern
    public static final String libNamePattern = "libqs_%s.zip";

    //List of supported functions as "name#code" pairs separated by "|"
    public static final String keyTable = "Mode#EC.FN.MD|Temperature Up#EC.FN.TP.+|Temperature Down#EC.FN.TP.-|Power#PW|Fan Speed#EC.FN.SD|Swing#EC.FN.SW|Swing Left/Right#EC.FN.SW.LR|Timer On#EC.TM.ON|Timer Off#EC.TM.OF|Cancel#EC.TM.CN|Clock#EC.TM.CL|Set#EC.TM.SE|Sleep#EC.TM.SL|F/C#EC.TP.CF|Auxiliary Heat#EC.FN.HT.AX|Clean#EC.CL|Efficient#EC.EF|Health/Energy#EC.HT|Humidifier#EC.HM|LED Display#EC.FN.TP.DI|Light#EC.LC|Lock#PR.LK|Power Saving#EC.FN.EN|Turbo#EC.FN.PW|Ventilate#EC.FN.VN|Smart#EC.SM|Ionizer#EC.CL.IO|26 C#EC.FN.TP.RS|Plasma#EC.CL.PL|Swing Up/Down#EC.FN.SW.UD|Fan Speed Up#EC.FN.SD.+|Fan Speed Down#EC.FN.SD.-";

	/*
	 * Prepend the provided String with this SDK prefix
	 */
	public static String withSdkPrefix(String toPrefix) {
		// Joins with a slash: "settings" becomes "airconsdk/settings". A null argument yields
		// "airconsdk/null".
		return appName + "/" + toPrefix;
	}


}
