/*
 * Copies a raw list, whose elements must all be Byte objects, into a new primitive byte array of
 * the same length, in list order.
 */
package com.elvora.support;

import java.util.List;

/**
 * Conversions between byte lists and arrays.
 */
public class ByteUtils
{
	/**
	 * Each element must be a Byte.
	 */
	public static byte[] toByteArray(List list)
	{
		byte[] result = new byte[list.size()];
		
		for (int i = 0; i < result.length; i++)
		{
			result[i] = ((Byte) list.get(i)).byteValue();
		}
		return result;
	}
}
