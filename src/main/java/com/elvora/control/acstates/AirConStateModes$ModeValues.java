package com.elvora.control.acstates;

/**
 * Mode values 0 to 7. Cool is 1 and Dry is 2.
 */
public class AirConStateModes$ModeValues {

	final AirConStateModes owner;

	public static final int Auto  = 0;
	public static final int Cool  = 1;
	public static final int Dry   = 2;
	public static final int Fan   = 3;
	public static final int Feel  = 4;
	public static final int Heat  = 5;
	public static final int Smart = 6;
	public static final int Other = 7;

	public AirConStateModes$ModeValues(AirConStateModes owner){
		this.owner = owner;
		}

}
