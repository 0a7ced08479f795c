/*
 * Shared reading and writing helpers for the descriptor XML. seekTag places a parser on a named
 * start tag. readEntries and writeEntries walk a list element through each entry's XmlPersistable.
 * The attribute helpers turn missing or bad values into 0, false or empty lists instead of errors,
 * and parse errors are logged rather than thrown.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Static helpers shared by the readers and writers of the descriptor XML.
 */
public final class XmlHelper 
{
	/**
	 * The separator that listToString joins with and stringToList splits on.
	 */
	public static final String LIST_SEPARATOR = ",";
	
	private XmlHelper()
	{
	}
	
	/**
	 * Stays on the start tag named tag, or moves forward to the next one. When there is none the
	 * parser ends on the end of the document, where getName() is null.
	 */
	public static void seekTag(XmlPullParser parser, String tag)
	{
		try 
		{
			int eventType = parser.getEventType();
			
			// Skips events until a start tag with this name, ignoring case. The current event is
			// checked first, so a parser already on that tag stays there.
			while ((eventType != XmlPullParser.END_DOCUMENT) && 
					!((eventType == XmlPullParser.START_TAG) && tag.equalsIgnoreCase(parser.getName())))
			{
				eventType = parser.next();
			}
		} 
		catch (XmlPullParserException e) 
		{
			// The parser stays where the error occurred; the error is only logged.
			AppLogger.getInstance().error("seekTag " + tag + ": " + e.toString());
		} 
		catch (IOException e) 
		{
			AppLogger.getInstance().error("seekTag " + tag + ": " + e.toString());
		}
	}
	
	/**
	 * A missing or non-numeric attribute reads as 0.
	 */
	public static int getIntAttribute(XmlPullParser parser, String name)
	{
		int result = 0;
		String value = parser.getAttributeValue(null, name);
		
		if (value != null)
		{
			try 
			{
				// Surrounding spaces are trimmed: " 12 " reads as 12, while "abc" is logged and
				// gives 0.
				result = Integer.parseInt(value.trim());
			}
			catch (NumberFormatException e)
			{
				AppLogger.getInstance().error("Attribute " + name + " is no number: " + value);
			}
		}
		return result;
	}
	
	/**
	 * "T" is true; anything else, or a missing attribute, is false.
	 */
	public static boolean readBoolean(XmlPullParser parser, String name)
	{
		return "T".equalsIgnoreCase(parser.getAttributeValue(null, name));
	}
	
	/**
	 * Joins the items' text with commas; a null list gives "".
	 */
	public static String listToString(List list)
	{
		StringBuilder sb = new StringBuilder();
		
		if (list != null)
		{
			for (Object item : list)
			{
				if (sb.length() > 0)
					sb.append(LIST_SEPARATOR);
				// Items are appended by their toString, so a list of 3, 5 and 7 gives "3,5,7"; an
				// empty list also gives "".
				sb.append(item);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Splits a comma separated text into trimmed strings, dropping empty ones.
	 */
	public static List stringToList(String text)
	{
		List list = new ArrayList();
		
		if (text != null)
		{
			// For example, "3, ,5" gives ["3", "5"], and a null text gives an empty list.
			for (String item : text.split(LIST_SEPARATOR))
			{
				if (item.trim().length() > 0)
					list.add(item.trim());
			}
		}
		return list;
	}
	
	/**
	 * Reads a comma separated text as Integers; an item that is no number is logged and dropped.
	 */
	public static ArrayList decodeList(String text)
	{
		ArrayList list = new ArrayList();
		
		// stringToList has already trimmed the items and dropped the empty ones, so "3,x,5" gives
		// [3, 5] and logs x.
		for (Object item : stringToList(text))
		{
			try 
			{
				list.add(Integer.valueOf((String) item));
			}
			catch (NumberFormatException e)
			{
				AppLogger.getInstance().error("List item is no number: " + item);
			}
		}
		return list;
	}
	
	/**
	 * Boxes each index into an Integer, keeping the order of the array.
	 */
	public static List toIndexList(int[] indexes)
	{
		List list = new ArrayList();
		
		for (int index : indexes)
		{
			list.add(Integer.valueOf(index));
		}
		return list;
	}
	
	/**
	 * Entered on the list's start tag; reads every entryTag child through a new entry of the
	 * factory and leaves the parser on the list's end tag. Returns null when the XML ends first or
	 * cannot be read.
	 */
	public static List readEntries(XmlPullParser parser, String listTag, String entryTag, EntryFactory factory)
	{
		List entries = new ArrayList();
		
		try 
		{
			// nextTag skips whitespace text and stops on the next start or end tag. It throws on
			// any other content, which makes the result null.
			int eventType = parser.nextTag();
			
			while (!((eventType == XmlPullParser.END_TAG) && listTag.equalsIgnoreCase(parser.getName())))
			{
				// Start tags with another name are passed over, as are all end tags except the
				// list's own.
				if ((eventType == XmlPullParser.START_TAG) && entryTag.equalsIgnoreCase(parser.getName()))
				{
					XmlPersistable entry = factory.createEntry();
					
					// Each entry's readXml leaves the parser on its end tag, so the next nextTag
					// moves past it. An entry that fails to read is dropped, but the loop goes on.
					if (entry.readXml(parser))
					{
						entries.add(entry);
					}
				}
				eventType = parser.nextTag();
			}
		} 
		catch (XmlPullParserException e) 
		{
			AppLogger.getInstance().error("readEntries " + listTag + ": " + e.toString());
			entries = null;
		} 
		catch (IOException e) 
		{
			AppLogger.getInstance().error("readEntries " + listTag + ": " + e.toString());
			entries = null;
		}
		return entries;
	}
	
	/**
	 * Writes each non-null entry; true when every entry was written.
	 */
	public static boolean writeEntries(XmlSerializer serializer, List list)
	{
		boolean result = true;
		
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			XmlPersistable entry = (XmlPersistable) i.next();
			
			if (entry != null)
			{
				// &= keeps writing the later entries after a failure; an empty list returns true.
				result &= entry.writeXml(serializer);
			}
		}
		return result;
	}
}
