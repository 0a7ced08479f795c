/*
 * An ArrayList that saves itself as a list element. writeXml wraps the entries in listTag. readXml
 * finds listTag and appends the entries that readEntries builds through the subclass's
 * createEntry.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * A list element whose children are all entries of one tag, built by createEntry.
 */
public abstract class XmlEntryList extends ArrayList implements EntryFactory, XmlPersistable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Tag of the enclosing list element; entryTag names each child to be read.
	 */
	private final String listTag;
	private final String entryTag;
	
	protected XmlEntryList(String listTag, String entryTag)
	{
		this.listTag = listTag;
		this.entryTag = entryTag;
	}
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null)
		{
			try 
			{
				serializer.startTag(null, listTag);
				result = XmlHelper.writeEntries(serializer, this);
				serializer.endTag(null, listTag);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Read entries are appended; true when the list element was found.
	 */
	@Override
	public boolean readXml(XmlPullParser parser) 
	{
		boolean result = false;
		
		XmlHelper.seekTag(parser, listTag);
		if (listTag.equalsIgnoreCase(parser.getName()))
		{
			List entries = XmlHelper.readEntries(parser, listTag, entryTag, this);
			
			if (entries != null)
			{
				// Entries are appended without clearing the list, so reading twice into one list
				// keeps both sets.
				addAll(entries);
			}
			// The result is still true when readEntries returned null after a read error; in that
			// case the list is left as it was.
			result = true;
		}
		return result;
	}
}
