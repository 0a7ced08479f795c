/*
 * Holds a list of AcReaction entries, saved under REACTION_LIST_TAG with one REACTION_TAG child
 * each.
 */
package com.elvora.ace;

/**
 * The reactions of a behaviour (RAL of RA).
 */
public class ReactionList extends XmlEntryList 
{
	private static final long serialVersionUID = 1L;
	
	public ReactionList()
	{
		super(XmlTags.REACTION_LIST_TAG, XmlTags.REACTION_TAG);
	}
	
	@Override
	public XmlPersistable createEntry() 
	{
		return new AcReaction();
	}
}
