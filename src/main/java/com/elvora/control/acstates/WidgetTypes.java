/*
 * Widget kind codes, with 0 marking an invalid widget.
 */
package com.elvora.control.acstates;

public class WidgetTypes
{
	public static final int INVALID = 0;
	public static final int BUTTON = 1;
	public static final int STATE = 2;
}
