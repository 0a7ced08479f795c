/*
 * Holds the pulse timings of one burst and saves them as a BUTTON_TAG element whose TIME_TAG
 * children are PulseTiming entries. readEntries calls createEntry once for each child, and readXml
 * swaps in the new list only when the whole read succeeds.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * BT: the marks and spaces that send one bit value; AcData holds the bursts of bit 0 and bit 1.
 */
public class AcBurst implements XmlPersistable, EntryFactory 
{
	/**
	 * A raw list of PulseTiming objects, holding marks and spaces in their saved order.
	 */
	public List timings = new ArrayList();
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new PulseTiming();
	}
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null)
		{
			try 
			{
				serializer.startTag(null, XmlTags.BUTTON_TAG);
				result = XmlHelper.writeEntries(serializer, timings);
				serializer.endTag(null, XmlTags.BUTTON_TAG);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public boolean readXml(XmlPullParser parser) 
	{
		List list = null;
		
		XmlHelper.seekTag(parser, XmlTags.BUTTON_TAG);
		if (XmlTags.BUTTON_TAG.equalsIgnoreCase(parser.getName()))
		{
			list = XmlHelper.readEntries(parser, XmlTags.BUTTON_TAG, XmlTags.TIME_TAG, this);
			
			if (list != null)
			{
				// When a read fails, readEntries returns null and the previous timings stay in
				// place.
				timings = list;
			}
		}
		return list != null;
	}
}
