/*
 * Holds AcMode entries in a raw ArrayList and serializes them inside one AML element.
 * XmlHelper.readEntries is given this list as the factory, so each AM entry is created through
 * createEntry.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/*
 *  Collection of all ACE modes.
 */
public class AcModeList extends ArrayList implements EntryFactory {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "AML";
    @Override
	public XmlPersistable createEntry() {
		return new AcMode();
	}

    public boolean writeXml(XmlSerializer serializer) {
    	boolean complete = false;
    	if (serializer!=null){
    		try {
    			serializer.startTag(null, TAG);
    			// The return value comes from writeEntries alone, and the AML end tag is written
    			// whatever it reports.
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
		AppLogger.getInstance().developer(" ------ loading AcModes...");
		XmlHelper.seekTag(parser, TAG);
		if (parser.getName().equalsIgnoreCase(TAG)){
			// Logged only when the AML tag was actually found, unlike the message before the seek.
			AppLogger.getInstance().developer(" ------ loading AcModes:");
			List l = XmlHelper.readEntries(parser, TAG, AcMode.TAG, this);
			if (l!=null) {
				// Loaded modes are appended, and existing modes are not cleared first.
				addAll(l);
			}
			complete = true;
		}
		return complete;
    }

    public AcModeList() {
    	super();
    }
}
