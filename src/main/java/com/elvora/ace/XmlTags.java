/*
 * Collects the short element and attribute names of the descriptor XML as string constants, so
 * reading and writing code share one spelling for each name. AcBehavior, for one, writes and reads
 * its SS, TX and DS attributes through these constants. Most names are one to three uppercase
 * letters.
 */
package com.elvora.ace;

/**
 * Declared final and holding only static constants, so it is used by name and cannot be
 * subclassed.
 */
public final class XmlTags 
{
	/**
	 * Same string as AcBehavior.BEHAVIOR_TAG_VALUE, which is the constant AcBehavior itself uses
	 * for its element.
	 */
	public static final String BEHAVIOR_TAG 		= "BH";
		/**
		 * SS, TX and DS are the attribute names AcBehavior puts on its BH element: SS holds T or
		 * F, TX the encoded text list, and DS the state code in decimal.
		 */
		public static final String SELECTED_TAG 	= "SS";
		public static final String TEXT_TAG 		= "TX";
		public static final String DEFAULT_STATE_TAG= "DS";
		public static final String REACTION_TAG		= "RA";
	
	public static final String PRIORITY_TAG 		= "PR";
	public static final String TABLE_TAG 			= "TB";
	public static final String STATE_TAG 			= "ST";
	public static final String FREQUENCY_TAG 		= "FR";
	/**
	 * List names mostly add L to the item's name: RA becomes RAL, and likewise FEL, DKL, KL, AML,
	 * ATL, STL, IBL and MSL. DEFAULT_STATE_LIST_TAG, DFS, does not follow this pattern.
	 */
	public static final String REACTION_LIST_TAG 	= "RAL";
	
	public static final String COUNT_TAG 			= "CT";
	public static final String INDEX_TAG 			= "IN";
	public static final String NAME_TAG 			= "NM";
	public static final String TYPE_TAG 			= "TP";
	public static final String CONTROL_TAG 			= "CTL";
	public static final String BUTTON_TAG 			= "BT";
	public static final String POINT_TAG 			= "PT";
	public static final String MSEC_TAG 			= "MS";
	public static final String MODE_TAG 			= "M";	
	public static final String SIGNAL_TAG 			= "S";
	public static final String MS_LIST_TAG 			= "MSL";

	public static final String FEATURE_TAG 			= "FE";
	public static final String FLAG_TAG 			= "FF";
	public static final String FEATURE_LIST_TAG 	= "FEL";	
	public static final String DATA_TAG 			= "DT";
	public static final String IR_BURST_TAG 		= "IB";
	public static final String CARRIER_TAG 			= "FQ";
	public static final String BUTTON_SET_TAG 		= "BTS";
	
	public static final String DEVICE_KEY_TAG 		= "DK";
	public static final String DEFAULT_TAG 			= "DF";
	public static final String KEY_NAME_TAG 		= "KN";
	public static final String DEVICE_KEY_LIST_TAG 	= "DKL";
	public static final String DECODE_TAG 			= "DC";
	public static final String VALUE_SET_TAG 		= "VS"; 
	
	public static final String BRANCH_TAG 			= "BR";	
	public static final String MODE_DATA_TAG 		= "MD";
	public static final String RANGE_TAG 			= "RG";
	public static final String CYCLE_TAG			= "CY";
	public static final String COMPARE_TAG 			= "CO";	
	public static final String MODEL_TAG 			= "MO";
	public static final String NOTE_TAG				= "NT";
	public static final String SIZE_TAG 			= "SI";
	/**
	 * Same string as COUNT_TAG, so code matching on either constant matches both.
	 */
	public static final String CONTROL_TYPE_TAG		= "CT";
		public static final String MAX_TAG 			= "MX";
		public static final String SUBSTATE_TAG 	= "SU";
		public static final String FORMAT_TAG 		= "FM";
		public static final String BYTE_COUNT_TAG 	= "BC";
		public static final String SYNC_TAG 		= "SY";
		public static final String EXTRA_INFO_TAG 	= "EI";
		public static final String REPEAT_TAG 		= "RP";		
		public static final String TOGGLE_TAG		= "TG";		
	public static final String FORMULA_TAG 			= "FML";
	
	public static final String KEY_TAG 				= "K";
	public static final String END_TIME_TAG    		= "ET";
	public static final String SAMPLE_RATE_TAG   	= "SR";
	public static final String FUNCTION_TAG         = "FU";
	public static final String KEY_REPEAT_TAG       = "KR"; 
	public static final String KEY_LIST_TAG			= "KL";
	public static final String AMPLITUDE_TAG        = "AM"; 
	
	public static final String DELAY_TAG      		= "DE";
	public static final String ITEM_TAG       		= "IT"; 

	public static final String AMPLITUDE_LIST_TAG 	= "AML";

	public static final String ATTRIBUTE_TAG		= "AT";
	public static final String TONE_TAG				= "TN";
	public static final String CHECKSUM_TAG			= "CS";
	public static final String ACTION_TAG			= "AE";
	/**
	 * Same string as DEFAULT_STATE_TAG, so code matching on either constant matches both.
	 */
	public static final String DISPLAY_STATE_TAG	= "DS";
	public static final String DEFAULT_STATE_LIST_TAG="DFS";
	public static final String CARRIER_RATE_TAG 	= "CR";
	public static final String BUFFER_TAG 			= "BF"; 
	public static final String ATTRIBUTE_LIST_TAG 	= "ATL";
	public static final String VALUE_TAG 			= "VA";
	public static final String DIGIT_TAG 			= "DI"; 
	public static final String STATE_LIST_TAG 		= "STL"; 
	
	public static final String TIME_TAG				= "T";
	public static final String FRAME_TAG 			= "F";
	public static final String SCALE_TAG			= "SC"; 
	
	public static final String IR_BURST_LIST_TAG 	= "IBL";
	/**
	 * Same string as IR_BURST_TAG, so code matching on either constant matches both.
	 */
	public static final String IR_BLOCK_TAG			= "IB";
}
