/*
 * Holds one mark or space with its duration, saved as a TIME_TAG element; the pulse type is stored
 * by its enum name.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * T: one mark or space of a burst, in microseconds.
 */
public class PulseTiming extends XmlElement 
{
	public PulseType type = PulseType.Mark;	// TP
	public int duration = 0;				// MS
	
	@Override
	protected String getTag() 
	{
		return XmlTags.TIME_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		serializer.attribute(null, XmlTags.TYPE_TAG, type.name());
		serializer.attribute(null, XmlTags.MSEC_TAG, Integer.toString(duration));
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		// Only "Space", in any case, reads as Space; a missing or different value becomes Mark.
		type = PulseType.Space.name().equalsIgnoreCase(parser.getAttributeValue(null, XmlTags.TYPE_TAG)) 
				? PulseType.Space : PulseType.Mark;
		duration = XmlHelper.getIntAttribute(parser, XmlTags.MSEC_TAG);
	}
}
