package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * IB: the mark and space put into frame frame before its burst number gap.
 */
public class AcPendingEntry extends AcDataHeader 
{
	public int frame = 0;	// F
	public int gap = 0;		// CT
	
	@Override
	protected String getTag() 
	{
		return XmlTags.IR_BLOCK_TAG;
	}
	
	@Override
	protected void writeAttributes(XmlSerializer serializer) throws IOException 
	{
		super.writeAttributes(serializer);
		serializer.attribute(null, XmlTags.FRAME_TAG, Integer.toString(frame));
		serializer.attribute(null, XmlTags.COUNT_TAG, Integer.toString(gap));
	}
	
	@Override
	protected void readAttributes(XmlPullParser parser) 
	{
		super.readAttributes(parser);
		frame = XmlHelper.getIntAttribute(parser, XmlTags.FRAME_TAG);
		gap = XmlHelper.getIntAttribute(parser, XmlTags.COUNT_TAG);
	}
}
