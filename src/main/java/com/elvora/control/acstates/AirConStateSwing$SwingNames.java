package com.elvora.control.acstates;

/**
 * Display names. Only the seven stage names contain the keyword that AirConStateSwing.hasKeyword
 * looks for.
 */
public final class AirConStateSwing$SwingNames {

	final AirConStateSwing owner;

	public static final String Stage1 = "Stage 1";
	public static final String Stage2 = "Stage 2";
	public static final String Stage3 = "Stage 3";
	public static final String Stage4 = "Stage 4";
	public static final String Stage5 = "Stage 5";
	public static final String Stage6 = "Stage 6";
	public static final String Stage7 = "Stage 7";
	public static final String FixedWind 	= "Fixed Wind";
	public static final String Naturalflow 	= "Natural Flow";
	public static final String Swing 		= "Swing";

	public AirConStateSwing$SwingNames(AirConStateSwing owner){
		this.owner = owner;
		}

}
