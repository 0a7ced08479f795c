/*
 * Holds the loaded description of one signal set: base frequency, up to two bursts, frames,
 * messages, inter-burst gaps, function-enable data and the action tables. readXml walks the
 * children of a DT element and hands each known child tag to the matching member's reader, while
 * writeXml emits those members in a fixed order. After loading, initFrameBuffers builds one byte
 * buffer per frame and lets each table that lists a frame fill that frame's buffer, and
 * resetTables rewinds all tables. The inter-burst lookups scan interBurstList by frame number and
 * burst index.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elvora.support.AppLogger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AcData implements XmlPersistable 
{
	public final static String TAG="DT";
	
	/** Signal Base Frequency */
	public double frequency = 0; 
	
	/** The bursts that constitute an AcSignal (at most 2) */	
	public AcBurst[] bursts = new AcBurst[2];
	
	/** The frame bank */	
	public AcFrameList frames = new AcFrameList();
	
	/** Data that indicates the contents of display messages */
	public AcMessageList messageList = new AcMessageList();
	
	/** Inter Burst */
	public AcInterBurstList interBurstList = new AcInterBurstList();	
	
	/** Data that indicates the contents of the message table */	
	public AcDataHeader messageEntry = new AcDataHeader();
	
	/** Indicates the number of defined intervals */
	public int interBurstCount= 0;
	
	/** Function Enable table data */
	public AcFeList feList = new AcFeList();
	
	/** The action tables */
	public TimerList tables = new TimerList();
	
	/**
	 * Holds one KeyPattern per non-null frame, rebuilt by initFrameBuffers and read by position
	 * using the frame index.
	 */
	public List frameBuffers = new ArrayList();
	
	
	public void initFrameBuffers()
	{
		// Replacing the list discards buffers from an earlier call, so the tables initialise into
		// fresh buffers.
		frameBuffers = new ArrayList();
		
		for (Iterator i=frames.iterator(); i.hasNext();)
		{  
			AcFrame frame = (AcFrame) i.next();
			
			if (frame != null)
			{
				KeyPattern buffer;
				AppLogger.getInstance().developer("\n@@@@@@@ Added FrameData : "+frame.bankCount);
				// A new byte array starts all zero, so each buffer holds bankCount zero bytes
				// until tables write into it.
				buffer = new KeyPattern(new byte[frame.bankCount], 0);
				frameBuffers.add(buffer);
			}
		}
		
		
		// Buffers are matched to frames by position i, so frame 1 uses the second buffer built
		// above.
		for (int i = 0; i < frames.size(); ++i)
		{   
			AppLogger.getInstance().developer("\n[Init Frame "+i +"] ");
			try
			{
				for (Iterator j=tables.iterator(); j.hasNext();)
				{  
					AcTable table = (AcTable) j.next();
					
					if (table != null)
					{  
					AppLogger.getInstance().developer("---- init table: "+ table.name);

						if ((table.frameIndexes != null) && (table.frameIndexes.contains(i)))
						{
							// For frame i, only tables whose frameIndexes contain i write into its
							// buffer; a table listing frames 0 and 1 initialises both buffers in
							// turn.
							table.initFrame((KeyPattern) frameBuffers.get(i), this);
						}
					}
				}
			}
			catch (Exception e)
			{
				// An exception skips the remaining tables for this frame only; the loop goes on
				// with the next frame.
				AppLogger.getInstance().error(e.toString());
			}
		}
	}
	
	public void resetTables()
	{
	    for (Iterator j=tables.iterator(); j.hasNext();)
		{  
		  AcTable table = (AcTable) j.next();
		
		  if (table != null)
		  {  
		    // Both the stored position and the table's seek are set to 0, so each table starts
		    // again from its first entry.
		    table.position = 0;
		    table.seek(0);
		  }
	   }
	}
	
	public AcTable findTable(int id)
	{
		if (tables != null)
		{
			for (Iterator i=tables.iterator(); i.hasNext();)
			{  
				AcTable table = (AcTable) i.next();
				
				// The first table whose getIndex equals id is returned; null comes back when none
				// matches or tables is null.
				if (table.getIndex() == id)
					return table;				
			}
		}
		return null;
	}
	
	public boolean hasInterGapForFrame(int frameNumber)
	{
		boolean result = false;
		AppLogger.getInstance().error(" ------ interGapForFrame: - "+frameNumber);
		for (Iterator i=interBurstList.iterator(); i.hasNext();)
		{
			AcPendingEntry entry = (AcPendingEntry) i.next();
			AppLogger.getInstance().error(" ------ InterBurst: - "+entry.frame);
			// True as soon as any entry belongs to the frame, whatever its burst index.
			if (entry.frame == frameNumber)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * The first entry matching both frame and burst index, or null if none does.
	 */
	public AcDataHeader findInterBurst(int frameNumber, int burstIndex)
	{
		AcDataHeader result = null;
		
		for (Iterator i=interBurstList.iterator(); i.hasNext();)
		{
			AcPendingEntry entry = (AcPendingEntry) i.next();
			
			if ((entry.frame == frameNumber) &&
					(entry.burstIndex == burstIndex))
			{
				result = entry;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * The burst index of the first entry for this frame, or -1 when the frame has none.
	 */
	public int interGapOfFrame(int frameNumber)
	{
		int result = -1;
		
		for (Iterator i=interBurstList.iterator(); i.hasNext();)
		{
			AcPendingEntry entry = (AcPendingEntry) i.next();
			
			if (entry.frame == frameNumber)
			{
				result = entry.burstIndex;
				break;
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
				// Frequency and inter-burst count are attributes; the children follow as bursts
				// inside BTS, then the message list, message entry, inter bursts, function-enable
				// list, frames and tables.
				serializer.attribute(null, "FQ", Double.toString(frequency));
				serializer.attribute(null, "IB", Integer.toString(interBurstCount));	
				
				/////////////
				serializer.startTag(null, "BTS");
				for (AcBurst burst: bursts)
				{
					// Empty burst slots are skipped, so data with one burst writes a single burst
					// child.
					if (burst != null)
						burst.writeXml(serializer);		
				}
				serializer.endTag(null, "BTS");
				
				messageList.writeXml(serializer);
				messageEntry.writeXml(serializer);
				interBurstList.writeXml(serializer);
				
				feList.writeXml(serializer);
				
				frames.writeXml(serializer);
				
				tables.write(serializer);
				
				serializer.endTag(null, TAG);
				
				// The child writers' results are not checked; true means only that no exception
				// reached this level.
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
		
		XmlHelper.seekTag(parser, TAG);
		AppLogger.getInstance().developer(" ------ loading AcData: - "+parser.getName());
		if (parser.getName().equalsIgnoreCase(TAG))
		{		
			// Counts the bursts stored so far and indexes the fixed two-slot array.
			int burstIndex = 0;
			try 
			{
				// A missing or malformed FQ is printed and leaves frequency at its previous value.
				frequency = Double.parseDouble(parser.getAttributeValue(null, "FQ"));
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
			interBurstCount = XmlHelper.getIntAttribute(parser, "IB");
			
			//////////////			
			try 
	    	{
				// Moves past the DT start tag onto its first child or its end tag.
				int eventType = parser.nextTag(); 
				boolean done = false;
				
	    		// Normal exit is the break below, taken once the DT end tag has been seen. Reaching
	    		// the end of the document first ends the loop with a false result.
	    		while (!done && eventType!= XmlPullParser.END_DOCUMENT)
	    		{
		    		String name = parser.getName();	
		    		int line = parser.getLineNumber();
		    		int column = parser.getColumnNumber();
		    		if (name == null)
		    			name = "";
		    		
		    		switch (eventType)
		    		{
		    			case XmlPullParser.START_DOCUMENT:
		    				break;
		    				
		    			case XmlPullParser.START_TAG:	    				
		    				
		    				AppLogger.getInstance().developer(" ------ loading Data: - "+parser.getName());
		    				if (name.equalsIgnoreCase("BT"))
		    				{
		    					//skip too much Burst
		    					if (burstIndex < bursts.length)
		    					{
		    						AcBurst burst = new AcBurst();
		    						burst.readXml(parser);
		    						bursts[burstIndex++] = burst;
		    					}
		    					else
		    					{
		    						parser.nextTag();
		    					}		
		    				}
		    				else if (name.equalsIgnoreCase("MS"))
		    				{		    					
		    					messageEntry.readXml(parser);
		    				}
		    				else if (name.equalsIgnoreCase("IBL"))
		    				{
		    					interBurstList.readXml(parser);
		    				}
		    				else if (name.equalsIgnoreCase("MSL"))
		    				{
		    					messageList.readXml(parser);
		    				}
		    				else if (name.equalsIgnoreCase("FEL"))
		    				{
		    					feList.readXml(parser);
		    				}
		    				else if (name.equalsIgnoreCase("FML"))
		    				{
		    					frames.readXml(parser);
		    				}
		    				else if (name.equalsIgnoreCase("ATL"))
		    				{
		    					tables.read(parser);
		    					AppLogger.getInstance().developer("========= READ TABLES: "+tables.size());
		    				}
		    				else
		    				{
			    	    		// Wrapper tags such as BTS land here and the parser steps into
			    	    		// them, so their BT children are met on later passes; other
			    	    		// unknown tags are stepped over the same way.
			    	    		parser.nextTag();
		    				}
		    				break;
		    			case XmlPullParser.END_TAG:
		    				// Only the DT end tag ends the loop; end tags of wrappers and children
		    				// are stepped past.
		    				if (name.equalsIgnoreCase(TAG))
		    				{
		    					done = true;
		    				}
		    				else
		    				{
			    	    		parser.nextTag();
		    				}
		    				break;
		    			case XmlPullParser.END_DOCUMENT:	    				
		    				break;
		    		}
		    		
		    		if (done)
		    		{
		    			// Leaves the parser just after the DT end tag for the caller.
		    			parser.nextTag();
		    			break;
		    		}
	    			// Child readers move the parser themselves, so the loop carries on from the
	    			// event they left it on rather than advancing again.
	    			eventType = parser.getEventType();
	    			// A child reader that failed can leave the parser where it was, or on text.
	    			// Stepping on from there reads on, or throws where the document ends.
	    			if ((parser.getLineNumber() == line) && (parser.getColumnNumber() == column))
	    			{
	    				eventType = parser.nextTag();
	    			}
		    	}
		    	
		    	// True only when the DT end tag was reached; an exception anywhere in the loop is
		    	// logged and keeps it false.
		    	result = done;
	    	}
	    	catch(Exception e) 
	    	{
	    		AppLogger.getInstance().error(" -- loading AcData ERROR: "+ e.toString());
	    	}
			AppLogger.getInstance().developer(" ------ loading Data: - DONE");
		}		
		else
		{   
			AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcData ERROR");
			result = false;
		}		
		
		return result;
	}
	
	
}
