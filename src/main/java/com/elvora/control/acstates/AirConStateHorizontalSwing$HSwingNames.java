package com.elvora.control.acstates;

/**
 * Display names for horizontal swing. Every directional name contains "Left" or "Right" except
 * Center, so hasKeyword on the Center name alone returns false.
 */
public final class AirConStateHorizontalSwing$HSwingNames {

	final AirConStateHorizontalSwing owner;

	public static final String Off        = "Off";
	public static final String Auto       = "Auto";
	public static final String Left5      = "Left 5";
	public static final String Left4      = "Left 4";
	public static final String Left3      = "Left 3";
	public static final String Left2      = "Left 2";
	public static final String Left1      = "Left 1";
	public static final String LeftCenter2 = "Left Center 2";
	public static final String LeftCenter1 = "Left Center 1";
	public static final String Center      = "Center";
	public static final String RightCenter1 = "Right Center 1";
	public static final String RightCenter2 = "Right Center 2";
	public static final String Right1      = "Right 1";
	public static final String Right2      = "Right 2";
	public static final String Right3      = "Right 3";
	public static final String Right4      = "Right 4";
	public static final String Right5      = "Right 5";
	public static final String Chaos       = "Chaos";
	public static final String FullSwing   = "Full Swing";

	public AirConStateHorizontalSwing$HSwingNames(AirConStateHorizontalSwing owner){
		this.owner = owner;
		}

}
