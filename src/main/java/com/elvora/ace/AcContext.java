/*
 * Holds the integer settings of one context (application mode, control type, network type,
 * signal-table index and maximum value) and persists them as a single CO element whose attributes
 * MO, CT, NT, SI and MX carry those five values. writeXml and readXml mirror each other attribute
 * for attribute, while contextState is neither written nor read, so it keeps whatever a caller
 * assigns.
 */
package com.elvora.ace;

import java.io.IOException;

import com.elvora.support.AppLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AcContext implements XmlPersistable 
{
	public final static String TAG = "CO"; 
	
	/** Indicates the type of application this data applies to */	
	public int mode = 1;
	
	/** Indicates the control type */  	 
	public int controlType = 0;
		
	/** Indicates the network type */
    public int  networkType = 0;
	
  /** index into the protocol table to retrieve the standard IR signal.*/
    public int signalIndex = -1;
    
    /**
     * Maximum value of this context.
     */
    
  public int maxValue = 0;
  
  public AcMode contextState = null;
	
	public AcContext() 
	{
}	  

	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		// False is returned for a null serializer or when any serializer call throws; the
		// exception is only printed, so a partly written CO element may remain in the output.
		boolean result = false;
		
		if (serializer != null) 
		{
			try 
			{
				serializer.startTag(null, TAG);
				
				serializer.attribute(null, "MO", Integer.toString(mode));				
				serializer.attribute(null, "CT", Integer.toString(controlType));
				serializer.attribute(null, "NT", Integer.toString(networkType));
				serializer.attribute(null, "SI", Integer.toString(signalIndex));
				serializer.attribute(null, "MX", Integer.toString(maxValue));
				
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
	
		AppLogger.getInstance().developer(" ------ loading AcContext...");
		// seekTag is expected to leave the parser on a CO start tag; the name check below confirms
		// that and otherwise reports failure without reading anything.
		XmlHelper.seekTag(parser, TAG);
		
		if (parser.getName().equalsIgnoreCase(TAG))
		{			
			/////////////////////			
			mode = XmlHelper.getIntAttribute(parser, "MO");
			controlType = XmlHelper.getIntAttribute(parser, "CT");
			networkType = XmlHelper.getIntAttribute(parser, "NT");
			signalIndex = XmlHelper.getIntAttribute(parser, "SI");
			maxValue = XmlHelper.getIntAttribute(parser, "MX");
			//get end tag
	        try 
	    	{
	    		// Moves the parser onto the CO end tag so the caller's next step starts after this
	    		// element; a failure here is printed, but the result stays true because the
	    		// attributes were already read.
	    		parser.nextTag();
	    	}
	    	catch(XmlPullParserException ee) 
	    	{
	    		ee.printStackTrace();
	    	}
	    	catch (IOException ee) 
	    	{
	    		ee.printStackTrace();
	    	}
			AppLogger.getInstance().developer("####### Context: "+mode+ " - "+ controlType);		
			result = true;
		}		
		else
		{   
			AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcContext ERROR");
			result = false;
		}		
		
		return result;
	}

}
