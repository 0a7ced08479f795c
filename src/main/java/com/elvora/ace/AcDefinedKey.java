/*
 * Stores one key definition (name, definition text and key number) and persists it as a DK element
 * with NM, DF and KN attributes. readXml restores the three values that writeXml emits, while
 * keyId lives only in memory.
 */
package com.elvora.ace;

import java.io.IOException;

import com.elvora.support.AppLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AcDefinedKey implements XmlPersistable 
{
	public final static String TAG = "DK"; 
	
	/** The name associated with this key */	
	String name = "";
	
	/** The definition associated with this key */	
	private String definition = "";
	
	///////////////////////////////////////////////////
	/** The Key Number */		
	int keyNumber = 0;
	
	/**
	 * The KeyMap id of the definition, set by AirConDescriptor.mapKeyCodes. Neither written nor
	 * read, so it always starts at 0 after loading.
	 */
	public int keyId = 0;
	
	///////////////////////////////////////////////////
	public String getName()
	{
		return name;
	}
	
	public String getDefinition()
	{
		return definition;
	}
	
	public int getKeyNumber()
	{
		return keyNumber;
	}
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		// False comes back for a null serializer or when a serializer call throws; the exception
		// is only printed.
		boolean result = false;
		
		if (serializer != null)
		{		
			try 
			{				
				serializer.startTag(null, TAG);
				
				serializer.attribute(null, "NM", name);
				serializer.attribute(null, "DF", definition);
				serializer.attribute(null, "KN", Integer.toString(keyNumber));
				
				serializer.endTag(null, TAG);
				
				result = true;
			} 
			catch (IllegalArgumentException e) 
			{
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
		
	}

	@Override
	public boolean readXml(XmlPullParser parser) 
	{	
		boolean result = false;
		
		AppLogger.getInstance().developer(" ------ loading AcDefinedKey...");
		XmlHelper.seekTag(parser, TAG);
		
		// The null check makes a parser left on a non-tag event report false instead of throwing.
		if ((parser.getName() != null) && parser.getName().equalsIgnoreCase(TAG))
		{			
			//////////////
			name = parser.getAttributeValue(null, "NM");
			definition = parser.getAttributeValue(null, "DF");
			keyNumber = XmlHelper.getIntAttribute(parser, "KN");
			AppLogger.getInstance().developer(" ###### AcDefinedKey: "+ name+" - "+definition + " - "+keyNumber);
				
			//get end tag
			try 
	    	{
	    		// Success depends on stepping onto the DK end tag; if that throws, the attributes
	    		// stay read but false is returned.
	    		parser.nextTag();
				result = true;
	    	}
	    	catch(XmlPullParserException e) 
	    	{
	    		e.printStackTrace();
	    	}
	    	catch (IOException e) 
	    	{
	    		e.printStackTrace();
	    	}
		}		
		else
		{   
			AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcDefinedKey ERROR");
			result = false;
		}		
		
		return result;
	}

}
