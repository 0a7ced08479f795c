/*
 * Base class for elements made only of attributes. Subclasses name their tag and write and read
 * their attributes, while writeXml and readXml handle the start and end tags and the parser
 * position. Reading needs the parser on the start tag, because attributes can only be read there.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * An empty element that holds all its data in attributes.
 */
public abstract class XmlElement implements XmlPersistable 
{
	protected abstract String getTag();
	
	protected abstract void writeAttributes(XmlSerializer serializer) throws IOException;
	
	protected abstract void readAttributes(XmlPullParser parser);
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null)
		{
			try 
			{
				serializer.startTag(null, getTag());
				// Attributes must be written right after startTag, before any other output for
				// this element.
				writeAttributes(serializer);
				serializer.endTag(null, getTag());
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
		
		XmlHelper.seekTag(parser, getTag());
		// At the end of the document seekTag leaves getName() null, so a missing element returns
		// false.
		if (getTag().equalsIgnoreCase(parser.getName()))
		{
			try 
			{
				// Attributes are read first because the parser loses them once it moves on;
				// nextTag then steps to the element's own end tag.
				readAttributes(parser);
				parser.nextTag();	//--- own end tag
				result = true;
			} 
			catch (XmlPullParserException e) 
			{
				AppLogger.getInstance().error("loading " + getTag() + ": " + e.toString());
			} 
			catch (IOException e) 
			{
				AppLogger.getInstance().error("loading " + getTag() + ": " + e.toString());
			}
		}
		return result;
	}
}
