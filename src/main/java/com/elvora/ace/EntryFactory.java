/*
 * Lets readEntries create the right entry type for each child element without knowing that type
 * itself.
 */
package com.elvora.ace;

/**
 * Builds an empty entry of a list, for XmlHelper.readEntries to fill.
 */
public interface EntryFactory 
{
	XmlPersistable createEntry();
}
