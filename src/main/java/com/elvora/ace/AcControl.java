/*
 * Describes one control by type, name and table index, carries its key list, and resolves the
 * index against the action tables of an AcData by kind. The lookups return the linked table's
 * value or status, and the two status lookups stamp this control's type and index onto the status
 * before returning it. Persistence writes a CT element with IN, NM and TP attributes around the
 * nested key list, and reading restores them in the same shape.
 */
package com.elvora.ace;

import java.io.IOException;

import com.elvora.support.AppLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AcControl implements XmlPersistable 
{
	public final static String TAG = "CT";
	
	/** The type of this control */
	public int type = 0;
	
	/** The name of this control. */
	public String name = "";
	
	/** Identifies the table related to this control. */
	public int index = -1;
	
	/** List of the Control Data involved */
	public AcKeyList controlData = new AcKeyList();
	
	public AcControl() 
	{		
	} 
	
	/**
	 * Uses the shared AirConDescriptor.defaultData rather than an argument; the size check lets
	 * only indexes below the table count through, so with three tables an index of 3 yields null,
	 * while the default -1 passes and is looked up by kind.
	 */
	public AcTable findLinkedTable()
	{
		AcTable result = null;
		
		if ((AirConDescriptor.defaultData != null) && (AirConDescriptor.defaultData.tables != null) &&
				AirConDescriptor.defaultData.tables.size() > index)
		{
			result = AirConDescriptor.defaultData.tables.findByKind(index);
		}
		
		return result;
	}
	
	/**
	 * Returns the empty string, not null, when data is null or no table has this kind.
	 */
	public String getLinkedValue(AcKey key, AcData data)
	{
		String result = "";
		
		if (data != null)
		{
			AcTable table = data.tables.findByKind(index);
			
			if (table != null)
			{
				result = table.getValue(key);
			}
		}
		
		return result;
	}
	
	public AcStatus getLinkedAction(AcData data)
	{
		AcStatus result = null;
		
		if (data != null)
		{
			AcTable table = data.tables.findByKind(index);
			
			if (table != null)
			{
				// Only a table that reports a status is used; otherwise null is returned even
				// though the table exists.
				if (table.hasStatus())
				{
					result = table.getStatus();
					// The status object obtained from the table is changed in place, so afterwards
					// its control type and mode hold this control's type and index.
					result.settings.controlType = type;
					result.mode = index;
				}
			}
		}
		
		return result;
	}
	
	public AcStatus getLinkedSource(AcData data)
	{
		AcStatus result = null;
		
		if (data != null)
		{
			AcTable table = data.tables.findByKind(index);
			
			if (table != null)
			{
				// Unlike getLinkedAction, this does not check hasStatus first; a null status, or
				// one without settings, is returned as it is.
				result = table.getStatusSource();
				if ((result != null) && (result.settings != null))
				{
					result.settings.controlType = type;
					result.mode = index;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean result = false;
		
		if (serializer != null)
		{		
			try 
			{				
				serializer.startTag(null, TAG);
				
				serializer.attribute(null, "IN", Integer.toString(index));
				serializer.attribute(null, "NM", name);
				serializer.attribute(null, "TP", Integer.toString(type));
				
				result = controlData.writeXml(serializer);
				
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
		
		AppLogger.getInstance().developer(" ------ loading AcControl");
		XmlHelper.seekTag(parser, TAG);
		
		if (parser.getName().equalsIgnoreCase(TAG))
		{			
			//////////////
			index = XmlHelper.getIntAttribute(parser, "IN");
			// getAttributeValue gives null when NM is absent, so name can become null here.
			name = parser.getAttributeValue(null, "NM");
			type = XmlHelper.getIntAttribute(parser, "TP");
			
			// The result of reading the nested key list becomes this method's result.
			result = controlData.readXml(parser);
						
			AppLogger.getInstance().developer(" ############ AcControl:"+ " "+ index+" - "+name+" - "+ type+ " - "+controlData.size());
				
			//get end tag
			try 
	    	{
	    		// Steps onto the CT end tag after the key list has been consumed.
	    		parser.nextTag();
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
			AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcControl ERROR");
			result = false;
		}		
		
		return result;
	}

}
