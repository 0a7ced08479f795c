/*
 * Holds a list of AcPendingEntry gaps, saved under IR_BURST_LIST_TAG with one IR_BLOCK_TAG child
 * per gap.
 */
package com.elvora.ace;

/**
 * Gaps put between the bursts of a frame (IBL of IB).
 */
public class AcInterBurstList extends XmlEntryList 
{
	private static final long serialVersionUID = 1L;
	
	public AcInterBurstList()
	{
		super(XmlTags.IR_BURST_LIST_TAG, XmlTags.IR_BLOCK_TAG);
	}
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new AcPendingEntry();
	}
}
