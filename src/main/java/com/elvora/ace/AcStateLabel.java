/*
 * Holds one state of a table and saves it as a STATE_TAG element with name and value attributes
 * and an optional nested behaviour element. Because the element can contain a child, the class
 * reads and writes itself instead of extending XmlElement.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * ST: one state of a table: its label, the value its table writes into the frame, and the
 * optional behaviour (BH) of that state.
 */
public class AcStateLabel implements XmlPersistable 
{
	public String name = "";			// NM
	public int number = 0;				// VA
	public AcBehavior settings = null;	// BH
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null)
		{
			try 
			{
				serializer.startTag(null, XmlTags.STATE_TAG);
				serializer.attribute(null, XmlTags.NAME_TAG, name);
				serializer.attribute(null, XmlTags.VALUE_TAG, Integer.toString(number));
				
				if (settings != null)
				{
					// The behaviour is a child element, so it must be written after both
					// attributes and before the end tag.
					settings.writeXml(serializer);
				}
				serializer.endTag(null, XmlTags.STATE_TAG);
				result = true;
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
		boolean result = false;
		
		XmlHelper.seekTag(parser, XmlTags.STATE_TAG);
		if (XmlTags.STATE_TAG.equalsIgnoreCase(parser.getName()))
		{
			try 
			{
				name = parser.getAttributeValue(null, XmlTags.NAME_TAG);
				number = XmlHelper.getIntAttribute(parser, XmlTags.VALUE_TAG);
				
				// nextTag reaches either a BEHAVIOR_TAG child or, for a state without one, this
				// element's own end tag. Both paths leave the parser on the STATE_TAG end tag.
				if ((parser.nextTag() == XmlPullParser.START_TAG) && 
						XmlTags.BEHAVIOR_TAG.equalsIgnoreCase(parser.getName()))
				{
					settings = new AcBehavior();
					settings.readXml(parser);
					parser.nextTag();	//--- ST end
				}
				result = true;
			} 
			catch (XmlPullParserException e) 
			{
				AppLogger.getInstance().error("loading AcStateLabel: " + e.toString());
			} 
			catch (IOException e) 
			{
				AppLogger.getInstance().error("loading AcStateLabel: " + e.toString());
			}
		}
		return result;
	}
}
