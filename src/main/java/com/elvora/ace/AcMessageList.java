/*
 * Holds a list of AcDataHeader pairs, saved under MS_LIST_TAG with one MSEC_TAG child per pair.
 */
package com.elvora.ace;

/**
 * Lead-in mark/space pairs (MSL of MS); a frame names its own by its sync count.
 */
public class AcMessageList extends XmlEntryList 
{
	private static final long serialVersionUID = 1L;
	
	public AcMessageList()
	{
		super(XmlTags.MS_LIST_TAG, XmlTags.MSEC_TAG);
	}
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new AcDataHeader();
	}
}
