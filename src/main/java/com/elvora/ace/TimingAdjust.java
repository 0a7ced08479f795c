/*
 * Holds the closing pulse and space of a frame, saved as a FEATURE_TAG element with MSEC_TAG,
 * DELAY_TAG and SCALE_TAG attributes.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * FE: the closing mark and space of a frame. A relative space is the whole frame time, of which
 * the frame's bursts take their share.
 */
public class TimingAdjust extends XmlElement 
{
	public int pulse = 0;			// MS
	public int space = 0;			// DE
	public boolean relative = false;	// SC
	
	@Override
	protected String getTag() 
	{
		return XmlTags.FEATURE_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		serializer.attribute(null, XmlTags.MSEC_TAG, Integer.toString(pulse));
		serializer.attribute(null, XmlTags.DELAY_TAG, Integer.toString(space));
		// relative is stored as "T" or "F"; readBoolean reads only "T", in any case, as true, so a
		// missing attribute gives false.
		serializer.attribute(null, XmlTags.SCALE_TAG, (relative) ? "T" : "F");
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		pulse = XmlHelper.getIntAttribute(parser, XmlTags.MSEC_TAG);
		space = XmlHelper.getIntAttribute(parser, XmlTags.DELAY_TAG);
		relative = XmlHelper.readBoolean(parser, XmlTags.SCALE_TAG);
	}
}
