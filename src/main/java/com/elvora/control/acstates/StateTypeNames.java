/*
 * Display labels for state types, each matching the same-named code in StateTypesValues; None and
 * AirFlow have codes there but no label here.
 */
package com.elvora.control.acstates;

public final class StateTypeNames
{
		public static final String Other = "Other";
		public static final String Clean = "Clean";
		public static final String Filter = "Filter";
		public static final String Power = "Power";
		public static final String Sleep = "Sleep";
		public static final String Speed = "Speed";
		public static final String Swing = "Swing";
		/**
		 * The label is Temp rather than the member name, so all three temperature labels start
		 * with Temp.
		 */
		public static final String Temperature = "Temp";
		public static final String Timer = "Timer";
		public static final String Select = "Select";
		public static final String Mode = "Mode";
		public static final String SwingDirection = "Swing Direction";
		/**
		 * Horizontal and vertical swing use the short labels Swing H and Swing V.
		 */
		public static final String SwingHorizontal = "Swing H"; 
		public static final String SwingVertical = "Swing V"; 

		public static final String TemperatureHeat = "Temp Heat";
		public static final String Turbo = "Turbo";

		public static final String TemperatureLevel = "Temp Level";

		public static final String Plasma = "Plasma";
	}
