/*
 * Holds a mark and space pair and saves it as an empty MSEC_TAG element; XmlElement writes and
 * reads both values as attributes.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * MS: a mark and a space, in microseconds.
 */
public class AcDataHeader extends XmlElement 
{
	public int mark = 0;	// MS
	public int space = 0;	// DE
	
	@Override
	protected String getTag() 
	{
		return XmlTags.MSEC_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		serializer.attribute(null, XmlTags.MSEC_TAG, Integer.toString(mark));
		serializer.attribute(null, XmlTags.DELAY_TAG, Integer.toString(space));
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		// A missing or non-numeric attribute leaves the value at 0.
		mark = XmlHelper.getIntAttribute(parser, XmlTags.MSEC_TAG);
		space = XmlHelper.getIntAttribute(parser, XmlTags.DELAY_TAG);
	}
}
