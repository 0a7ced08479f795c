package com.elvora.control.acstates;

/**
 * Stage values are zero-based, so Stage1 = 0. FixedWind, Naturalflow and Swing follow at 7 to 9.
 */
public final class AirConStateSwing$SwingValues {

	final AirConStateSwing owner;

	public static final int Stage1 = 0;
	public static final int Stage2 = 1;
	public static final int Stage3 = 2;
	public static final int Stage4 = 3;
	public static final int Stage5 = 4;
	public static final int Stage6 = 5;
	public static final int Stage7 = 6;
	public static final int FixedWind = 7;
	public static final int Naturalflow = 8;
	public static final int Swing = 9;

	public AirConStateSwing$SwingValues(AirConStateSwing owner){
		this.owner = owner;
		}

}
