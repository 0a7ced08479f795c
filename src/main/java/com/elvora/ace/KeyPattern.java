/*
 * Holds one frame as a mutable list of single-bit Byte values, plus the frame's index;
 * AcTable.applyFrame writes into this list.
 */
package com.elvora.ace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bits of one frame, one Byte (0 or 1) per bit, and the index of that frame.
 */
public class KeyPattern 
{
	public List bytes;
	public int frameIndex;
	
	public KeyPattern(byte[] data, int frameIndex)
	{
		this.bytes = new ArrayList(data.length);
		for (byte b : data)
		{
			this.bytes.add(Byte.valueOf(b));
		}
		this.frameIndex = frameIndex;
	}
	
	public KeyPattern(Byte[] data, int frameIndex)
	{
		// The array is copied into a new ArrayList, so the list can grow and its changes do not
		// reach the array.
		this.bytes = new ArrayList(Arrays.asList(data));
		this.frameIndex = frameIndex;
	}
}
