/*
 * Collects AcControl entries under a CTL element and serves as the factory XmlHelper uses to
 * create each CT entry while reading; writing hands the entries to XmlHelper.writeEntries inside
 * the CTL wrapper.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AcControlList extends ArrayList implements EntryFactory
{
	private static final long serialVersionUID = 1L;
	public final static String TAG="CTL";
	
	@Override
	public XmlPersistable createEntry() {		
		return new AcControl();
	}
	
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null) 
		{
			try 
			{
				//root
				serializer.startTag(null, TAG);
				
				//entries
				result = XmlHelper.writeEntries(serializer, this);
				
				//end root
				serializer.endTag(null, TAG);
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The result is whatever writeEntries reported, or false if a serializer call threw.
		return result;
		
	}

	public boolean readXml(XmlPullParser parser) 
	{
		boolean result = false;		
		XmlHelper.seekTag(parser, TAG);
		
		if (parser.getName().equalsIgnoreCase(TAG))
		{
			try
			{			
				List entries = XmlHelper.readEntries(parser, TAG, AcControl.TAG, this);
				
				if (entries != null)
				{
					// Entries are appended, so reading into a non-empty list keeps the earlier
					// controls.
					addAll(entries);
				}
				
				// True even when readEntries returned null; only an exception leaves it false.
				result = true;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return result;
	}
}
