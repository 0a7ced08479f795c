/*
 * Persists one behavior as a BH XML element. writeXml puts three attributes on the element: the
 * selected flag as T or F, the text list and the default state code. It then lets the reaction
 * list write its nested content before closing the element. readXml moves the parser to a BH tag,
 * reads the same three attributes, and hands the parser to the reaction list. It then advances one
 * more tag. Both methods report failure through their boolean result instead of throwing.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AcBehavior implements XmlPersistable 
{
	public static final String BEHAVIOR_TAG_VALUE = "BH";
	
	public int stateCode = 0;
	public boolean selected = false;
	
	//text list
	public List texts = new ArrayList();
	
	//------------------------------------------------------------
	@Override
	public boolean writeXml(XmlSerializer serializer) 
	{
		boolean retval = false;
		
		// With a null serializer nothing is written and false is returned.
		if (serializer != null)
		{
			try
			{
				serializer.startTag(null, BEHAVIOR_TAG_VALUE); //--- BH 
				
				//--- selected attribute
				serializer.attribute(null, XmlTags.SELECTED_TAG, 
									((selected) ? "T" : "F"));
				
				//--- text list attribute
				serializer.attribute(null, XmlTags.TEXT_TAG, 
									 	XmlHelper.listToString(texts));
				
				//--- default state code attribute
				serializer.attribute(null, XmlTags.DEFAULT_STATE_TAG, 
									 	Integer.toString(stateCode));
				
				//------ WRITE REACTIONS -------------------------------
				retval = reactions.writeXml(serializer);
				//-------------------------------------------------------
				
				serializer.endTag(null, BEHAVIOR_TAG_VALUE); //--- BH
				
				// Reached only after the end tag is written, so an exception from any write above
				// leaves false.
				retval = true;
				
			} 
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return retval;
	}

	public ReactionList reactions = new ReactionList();
	
	//------------------------------------------------------------
	@Override
	public boolean readXml(XmlPullParser parser) 
	{
		boolean retval = false;
		
    	AppLogger.getInstance().developer(" ------ loading AcBehavior...");
		
		// If the parser is not then on a BH element, the else branch leaves every field unchanged
		// and the method returns false.
		XmlHelper.seekTag(parser, BEHAVIOR_TAG_VALUE);
		
		String name = parser.getName();
		
		if (name.equalsIgnoreCase(BEHAVIOR_TAG_VALUE))	//--- BH 
		{
			//--- selected attribute
			selected = XmlHelper.readBoolean(parser, XmlTags.SELECTED_TAG);

			//--- default state code attribute
			stateCode = XmlHelper.getIntAttribute(parser, XmlTags.DEFAULT_STATE_TAG);
			
			//--- text list attribute
			String text = parser.getAttributeValue(null, XmlTags.TEXT_TAG);

			// texts is replaced by the decoded list, not merged into the old one.
			texts = XmlHelper.decodeList(text);
			
			//------ READ REACTIONS -------------------------------
        	AppLogger.getInstance().developer(" ------ loading AcBehavior Reactions...");
			// The reactions' result is what this method returns; the nextTag call below does not
			// change it.
			retval = reactions.readXml(parser);
			//-----------------------------------------------------
			
			try 
			{
				parser.nextTag();	//--- next END.
			} 
			catch (XmlPullParserException e) 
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
        	AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcBehavior ERROR");
		}
		
		return retval;
	} 
}
