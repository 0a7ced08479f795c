/*
 * Keeps the defined keys read from a DKL element and looks them up by key number rather than by
 * position. Reading appends the DK entries built through createEntry, then gives each key whose
 * number is 0 its list position as its number, and get(int) is redirected to the key-number
 * search.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elvora.support.AppLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AcDefinedKeyList extends ArrayList implements EntryFactory
{
		private static final long serialVersionUID = 1L;
		public final static String TAG="DKL";
	
		public AcDefinedKey findByKeyNumber(int number)
		{
			// Linear scan: the first key with a matching number wins and null entries are skipped,
			// so later keys with the same number are never returned.
			AcDefinedKey result = null;
			for (Iterator i=iterator(); i.hasNext();)
			{	
				AcDefinedKey list = (AcDefinedKey) i.next();
				
				if (list != null)
				{
					if (list.getKeyNumber() == number)
					{
						result = list;
						break;
					}
				}
			}
			return result;
		}
		
		@Override
		public XmlPersistable createEntry() {		
			return new AcDefinedKey();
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
			return result;
			
		}

		public boolean readXml(XmlPullParser parser) 
		{
			boolean result = false;		
			XmlHelper.seekTag(parser, TAG);
			
			if ((parser.getName() != null) && (parser.getName().equalsIgnoreCase(TAG)))
			{
				{			
					List entries = XmlHelper.readEntries(parser, TAG, AcDefinedKey.TAG, this);
					
					if (entries != null)
					{
						AppLogger.getInstance().developer(" ###### Adding AcDefinedKey list: "+entries.size());
						addAll(entries);
						
						// count is the position in the whole list, including keys that were
						// present before this read.
						int count = 0;
						
						// keys without a key number get their position in the list
						for (Iterator i=iterator(); i.hasNext();)
						{
							AcDefinedKey item = (AcDefinedKey) i.next();
							
							// Example: keys read with numbers 0, 5, 0 sit at positions 0, 1, 2 and
							// end up numbered 0, 5, 2; a key at position 0 keeps 0 either way.
							if (item.keyNumber == 0)
							{
								item.keyNumber = count;
								
								AppLogger.getInstance().developer(" ###### AdDefinedKey KeyNumber is 0: "+item.name);
							}
							count ++;
						}
					}

					// True once DKL is found, even if readEntries returned null.
					result = true;
				} 
			}
			return result;
		}
		
		/**
		 * get takes a key number, not an index: get(5) returns the key numbered 5, or null when
		 * there is none, and never throws for an out-of-range value; iteration still follows list
		 * order.
		 */
		@Override
		public Object get(int keyNumber) 
		{
        return findByKeyNumber(keyNumber);
    }
}
