/*
 * Holds AcKey entries in a raw ArrayList and moves them to and from one KL element. The list acts
 * as the EntryFactory that XmlHelper.readEntries uses to create a new AcKey for each K entry.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * A list of all AcKey entries.
 */
public class AcKeyList extends ArrayList implements EntryFactory {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "KL";
    @Override
	public XmlPersistable createEntry() {
		// Each call returns a new key with keyId -1 and enabled true, because neither value is
		// stored in XML.
		return new AcKey();
	}

    public boolean writeXml(XmlSerializer serializer) {
    	boolean complete = false;
    	if (serializer!=null){
    		try {
    			serializer.startTag(null, TAG);
    			// The KL end tag is still written when writeEntries reports false.
    			complete = XmlHelper.writeEntries(serializer,this);
    			serializer.endTag(null, TAG);
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	return complete;
    }

    public boolean readXml(XmlPullParser parser) {
    	boolean complete = false;

		XmlHelper.seekTag(parser, TAG);
		if (parser.getName().equalsIgnoreCase(TAG)){
			List l = XmlHelper.readEntries(parser, TAG, AcKey.TAG, this);
			if (l!=null) {
				// Appends to whatever keys the list already holds rather than replacing them.
				addAll(l);
			}
			complete = true;
		}
		return complete;
    }

    public AcKeyList() {
    	super();
    }
}
