/*
 * Adds a frame number and a burst position to the inherited mark and space pair, and saves the
 * result as an IR_BLOCK_TAG element instead of MSEC_TAG.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * IB: the mark and space put into the frame numbered frame, before its burst numbered burstIndex.
 */
public class AcPendingEntry extends AcDataHeader 
{
	public int frame = 0;	// F
	public int burstIndex = 0;	// CT
	
	@Override
	protected String getTag() 
	{
		return XmlTags.IR_BLOCK_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		// The inherited mark and space attributes are written first. readAttributes follows the
		// same order, but attributes are read by name, so their order does not affect loading.
		super.writeAttributes(serializer);
		serializer.attribute(null, XmlTags.FRAME_TAG, Integer.toString(frame));
		serializer.attribute(null, XmlTags.COUNT_TAG, Integer.toString(burstIndex));
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		super.readAttributes(parser);
		frame = XmlHelper.getIntAttribute(parser, XmlTags.FRAME_TAG);
		burstIndex = XmlHelper.getIntAttribute(parser, XmlTags.COUNT_TAG);
	}
}
