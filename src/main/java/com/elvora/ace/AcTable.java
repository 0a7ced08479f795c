/*
 * Holds one action table: its state entries, the current position among them, and the bit range it
 * owns in each frame. Key events move the position through getValue or setCurrentIndex. applyFrame
 * then writes the current state's value, or the value a BitScript computes, into a KeyPattern.
 * readXml fills every field from an AT element and rebuilds stateLabels from the entries so the
 * two lists stay index-aligned. As its last step it seeks to the default state.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * AT: an action table. Its entries (SU) are the states it can be in; the current one writes its
 * value into bits [bitIndex, bitIndex + bitCount) of the frames listed in frameIndexes, most
 * significant bit first. A table with flags set computes that value with its BitScript over the
 * frame instead, e.g. a checksum, and is re-applied before each frame is sent.
 */
public class AcTable implements XmlPersistable, EntryFactory 
{
	public static final String TAG = "AT";
	
	/** Key event types (AcKey.eventType): next state with wrap-around, one up, one down. */
	public static final int EVENT_NEXT = 0;
	public static final int EVENT_UP = 1;
	public static final int EVENT_DOWN = 2;
	
	public String name = "";					// NM
	/** The state data type (StateDataTypes); 0 and 7 are no state function. */
	public int type = 0;						// TP
	public int flags = 0;						// FF
	/** Index of the current entry. */
	public int position = 0;
	/**
	 * The frame indexes this table writes into, parsed from a comma-separated attribute into
	 * Integers.
	 */
	public List frameIndexes = new ArrayList();	// F
	/**
	 * More frame indexes from the BF attribute, also kept as Integers.
	 */
	public List pressFrames = new ArrayList();	// BF
	public List entries = new ArrayList();		// SU children
	/**
	 * Parallel to entries: stateLabels.get(i) is the status of entries.get(i), and readXml
	 * rebuilds this list whenever entries are replaced.
	 */
	public List stateLabels = new ArrayList();	// the label of each entry
	
	/**
	 * Stays -1 until readXml loads the IN attribute.
	 */
	private int index = -1;						// IN
	/**
	 * The entry that seek selects after loading; a value out of range falls back to 0.
	 */
	private int defaultState = 0;				// DS
	/**
	 * Index of the first bit in KeyPattern.bytes, which holds one bit per element; bitCount is the
	 * width of the field.
	 */
	private int bitIndex = 0;					// PT
	private int bitCount = 0;					// SI
	/**
	 * Passed to BitScript.run together with scriptBounds whenever flags is non-zero.
	 */
	private String script = "";				// CS
	private List scriptBounds = new ArrayList();	// RG
	/**
	 * hasStatus is the only method that reads this field.
	 */
	private boolean notify = true;
	private boolean enabled = false;
	
	public int getIndex()
	{
		return index;
	}
	
	public int getCurrentIndex()
	{
		return position;
	}
	
	/**
	 * An index outside the entries is ignored.
	 */
	public void setCurrentIndex(int current)
	{
		if ((current >= 0) && (current < entries.size()))
		{
			position = current;
		}
	}
	
	/**
	 * Moves to entry current, or to the first entry when there is no such entry.
	 */
	public void seek(int current)
	{
		position = ((current >= 0) && (current < entries.size())) ? current : 0;
	}
	
	/**
	 * Uses the same range check as setCurrentIndex, so an unknown state leaves the position
	 * unchanged.
	 */
	public void setState(int state)
	{
		setCurrentIndex(state);
	}
	
	public void setNotify(boolean notify)
	{
		this.notify = notify;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	/**
	 * Does the key's action (AcKey.eventType) and returns the name of the new state, "" when the
	 * table has none.
	 */
	public String getValue(AcKey key)
	{
		int count = entries.size();
		
		if (count == 0)
			return "";
		
		switch (key.eventType)
		{
			// Up and down stop at the ends: setCurrentIndex ignores position + 1 past the last
			// entry and position - 1 below 0.
			case EVENT_UP:
				setCurrentIndex(position + 1);
				break;
			case EVENT_DOWN:
				setCurrentIndex(position - 1);
				break;
			default:
				// Wraps around: with 3 entries, position 2 becomes (2 + 1) % 3 = 0.
				position = (position + 1) % count;
				break;
		}
		AppLogger.getInstance().developer("[Table " + index + " " + name + " -> " + position + "]");
		
		return ((AcStateLabel) stateLabels.get(position)).name;
	}
	
	/**
	 * True while the table reports its state: it is not muted and has two entries or more.
	 */
	public boolean hasStatus()
	{
		return notify && (entries.size() >= 2);
	}
	
	/**
	 * The current entry, its context stamped with the table's data type (networkType), the
	 * current index (signalIndex) and the highest index (maxValue); null without entries.
	 */
	public AcStatus getStatus()
	{
		AcStatus status = null;
		
		if ((position >= 0) && (position < entries.size()))
		{
			// The stored entry itself is returned, so the stamped settings stay on it after the
			// call. With 4 entries at position 1, it gets signalIndex 1 and maxValue 3.
			status = (AcStatus) entries.get(position);
			status.settings.networkType = type;
			status.settings.signalIndex = position;
			status.settings.maxValue = entries.size() - 1;
		}
		return status;
	}
	
	/**
	 * The current entry even while the table is muted.
	 */
	public AcStatus getStatusSource()
	{
		return getStatus();
	}
	
	public void initFrame(KeyPattern frame, AcData data)
	{
		applyFrame(frame, data);
	}
	
	public void applyFrame(KeyPattern frame, AcData data)
	{
		// Nothing is written without a frame or a positive bit width.
		if ((frame == null) || (bitCount <= 0))
			return;
		
		int value;
		
		// When flags is non-zero, the value comes from the script run over the whole frame, not
		// from the chosen state.
		if (flags != 0)
		{
			// scriptBounds holds Integers from decodeList, which are unboxed into an int array for
			// BitScript.run.
			int[] bounds = new int[scriptBounds.size()];
			for (int i = 0; i < bounds.length; i++)
			{
				bounds[i] = (Integer) scriptBounds.get(i);
			}
			value = BitScript.run(script, frame.bytes, bounds, data);
		}
		else if ((position >= 0) && (position < stateLabels.size()))
		{
			value = ((AcStateLabel) stateLabels.get(position)).number;
		}
		else
		{
			// The position is outside the labels, so the frame is left unchanged.
			return;
		}
		
		// Only the low bitCount bits of value are written, most significant first. For example,
		// bitIndex 4, bitCount 3 and value 13 (binary 1101) set bytes 4 to 6 to 1, 0, 1. Bits that
		// would fall past the end of the frame are skipped.
		for (int i = 0; (i < bitCount) && (bitIndex + i < frame.bytes.size()); i++)
		{
			frame.bytes.set(bitIndex + i, Byte.valueOf((byte) ((value >>> (bitCount - 1 - i)) & 0x01)));
		}
	}
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new AcStatus();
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
				serializer.attribute(null, XmlTags.INDEX_TAG, Integer.toString(index));
				serializer.attribute(null, XmlTags.NAME_TAG, name);
				serializer.attribute(null, XmlTags.TYPE_TAG, Integer.toString(type));
				serializer.attribute(null, XmlTags.FLAG_TAG, Integer.toString(flags));
				serializer.attribute(null, XmlTags.DEFAULT_STATE_TAG, Integer.toString(defaultState));
				serializer.attribute(null, XmlTags.POINT_TAG, Integer.toString(bitIndex));
				serializer.attribute(null, XmlTags.SIZE_TAG, Integer.toString(bitCount));
				// The three lists are saved as comma-separated text and read back with decodeList.
				serializer.attribute(null, XmlTags.FRAME_TAG, XmlHelper.listToString(frameIndexes));
				serializer.attribute(null, XmlTags.BUFFER_TAG, XmlHelper.listToString(pressFrames));
				serializer.attribute(null, XmlTags.CHECKSUM_TAG, script);
				serializer.attribute(null, XmlTags.RANGE_TAG, XmlHelper.listToString(scriptBounds));
				
				// The entries follow the attributes as SU children; the result is false if any
				// entry failed to write.
				result = XmlHelper.writeEntries(serializer, entries);
				
				serializer.endTag(null, TAG);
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
		
		XmlHelper.seekTag(parser, TAG);
		if (TAG.equalsIgnoreCase(parser.getName()))
		{
			index = XmlHelper.getIntAttribute(parser, XmlTags.INDEX_TAG);
			name = parser.getAttributeValue(null, XmlTags.NAME_TAG);
			type = XmlHelper.getIntAttribute(parser, XmlTags.TYPE_TAG);
			flags = XmlHelper.getIntAttribute(parser, XmlTags.FLAG_TAG);
			defaultState = XmlHelper.getIntAttribute(parser, XmlTags.DEFAULT_STATE_TAG);
			bitIndex = XmlHelper.getIntAttribute(parser, XmlTags.POINT_TAG);
			bitCount = XmlHelper.getIntAttribute(parser, XmlTags.SIZE_TAG);
			frameIndexes = XmlHelper.decodeList(parser.getAttributeValue(null, XmlTags.FRAME_TAG));
			pressFrames = XmlHelper.decodeList(parser.getAttributeValue(null, XmlTags.BUFFER_TAG));
			script = parser.getAttributeValue(null, XmlTags.CHECKSUM_TAG);
			scriptBounds = XmlHelper.decodeList(parser.getAttributeValue(null, XmlTags.RANGE_TAG));
			// A missing script attribute becomes "", so applyFrame never passes a null script to
			// BitScript.
			if (script == null)
				script = "";
			
			// Children are read as AcStatus through createEntry. If the read fails, the old
			// entries and labels are kept and the result is false.
			List list = XmlHelper.readEntries(parser, TAG, AcStatus.TAG_NAME, this);
			
			if (list != null)
			{
				entries = list;
				stateLabels = new ArrayList();
				for (Iterator i = entries.iterator(); i.hasNext();)
				{
					stateLabels.add(((AcStatus) i.next()).status);
				}
				// Places the table on its default state now that the entries exist; a default out
				// of range lands on entry 0.
				seek(defaultState);
				result = true;
			}
			AppLogger.getInstance().developer(" ###### AcTable: " + index + " - " + name + " - " + entries.size());
		}
		return result;
	}
}
