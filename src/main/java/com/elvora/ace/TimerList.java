/*
 * A list of AcTable entries stored as one XML element named by TAG_NAME, with each child tagged
 * "AT". It also acts as the entry factory, so XmlHelper can create AcTable objects while it reads.
 * get(int) is overridden to search by each entry's getIndex() rather than by list position. read
 * adds the parsed entries to whatever the list already holds.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TimerList extends ArrayList implements EntryFactory {

	private static final long serialVersionUID = 1L;
	public static final String TAG_NAME = "ATL";

    @Override
    public XmlPersistable createEntry() {
        return new AcTable();
    }

    public AcTable findByKind(int kind) {
        for (Object o : this) {
            AcTable t = (AcTable) o;
            if ((t != null) && (t.getIndex() == kind)) {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Looks up by kind and not by position, and returns null when no entry matches; when kinds
     * repeat, the first match wins.
     */
    @Override
    public Object get(int index) {
        return findByKind(index);
    }

    public boolean write(XmlSerializer serializer) {
        boolean result = false;
        if (serializer != null) {
            try {
                serializer.startTag(null, TAG_NAME);
                // The result comes from writeEntries, but the closing tag is written either way.
                result = XmlHelper.writeEntries(serializer, this);
                serializer.endTag(null, TAG_NAME);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean read(XmlPullParser parser) {
        boolean result = false;

        XmlHelper.seekTag(parser, TAG_NAME);
        if (parser.getName().equalsIgnoreCase(TAG_NAME)) {
            // Entries are appended without clearing the list first, so reading twice duplicates
            // kinds.
            List l = XmlHelper.readEntries(parser, TAG_NAME, "AT", this);
            if (l != null) {
                addAll(l);
            }
            // Returns true once the element is found, even if no entries were read.
            result = true;
        }
        return result;
    }

}
