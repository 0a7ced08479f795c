/*
 * Describes one change that a table triggers in another table, saved as a REACTION_TAG element
 * with all four fields as attributes.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * RA: sets table tableId to state; its frame is applied before (onPress) or after the frame of
 * the table that reacted, or frame frameIndex when that is not negative.
 */
public class AcReaction extends XmlElement 
{
	public int tableId = 0;		// TB
	public int state = 0;		// ST
	public int frameIndex = -1;	// F
	public boolean onPress = false;	// PR
	
	@Override
	protected String getTag() 
	{
		return XmlTags.REACTION_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		serializer.attribute(null, XmlTags.TABLE_TAG, Integer.toString(tableId));
		serializer.attribute(null, XmlTags.STATE_TAG, Integer.toString(state));
		serializer.attribute(null, XmlTags.FRAME_TAG, Integer.toString(frameIndex));
		// onPress is stored as "T" or "F"; readBoolean treats only "T", in any case, as true.
		serializer.attribute(null, XmlTags.PRIORITY_TAG, (onPress) ? "T" : "F");
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		tableId = XmlHelper.getIntAttribute(parser, XmlTags.TABLE_TAG);
		state = XmlHelper.getIntAttribute(parser, XmlTags.STATE_TAG);
		// F is always written, so a saved -1 reads back as -1. An element without the F attribute
		// reads as 0, not as the field default.
		frameIndex = XmlHelper.getIntAttribute(parser, XmlTags.FRAME_TAG);
		onPress = XmlHelper.readBoolean(parser, XmlTags.PRIORITY_TAG);
	}
}
