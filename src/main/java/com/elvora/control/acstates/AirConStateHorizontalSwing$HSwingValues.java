package com.elvora.control.acstates;

/**
 * Values run 0 to 18 with no gaps. The left positions count down from Left5 = 2, and the right
 * ones count up to Right5 = 16.
 */
public final class AirConStateHorizontalSwing$HSwingValues {

	final AirConStateHorizontalSwing owner;

	public static final int Off       = 0;
	public static final int Auto      = 1;
	public static final int Left5     = 2;
	public static final int Left4     = 3;
	public static final int Left3     = 4;
	public static final int Left2     = 5;
	public static final int Left1     = 6;
	public static final int LeftCenter2 = 7;
	public static final int LeftCenter1 = 8;
	public static final int Center      = 9;
	public static final int RightCenter1 = 10;
	public static final int RightCenter2 = 11;
	public static final int Right1      = 12;
	public static final int Right2      = 13;
	public static final int Right3      = 14;
	public static final int Right4      = 15;
	public static final int Right5      = 16;
	public static final int Chaos       = 17;
	public static final int FullSwing   = 18;

	public AirConStateHorizontalSwing$HSwingValues(AirConStateHorizontalSwing owner){
		this.owner = owner;
		}

}
