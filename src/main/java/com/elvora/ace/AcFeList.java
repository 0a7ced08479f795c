/*
 * Holds a list of TimingAdjust entries, saved under FEATURE_LIST_TAG with one FEATURE_TAG child
 * per entry.
 */
package com.elvora.ace;

/**
 * The closing gaps of the frames (FEL of FE); a frame names its own by its event index.
 */
public class AcFeList extends XmlEntryList 
{
	private static final long serialVersionUID = 1L;
	
	public AcFeList()
	{
		super(XmlTags.FEATURE_LIST_TAG, XmlTags.FEATURE_TAG);
	}
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new TimingAdjust();
	}
}
