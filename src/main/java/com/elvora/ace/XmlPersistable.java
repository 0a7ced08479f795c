/*
 * The common contract for every element of the descriptor XML; the list helpers use it to read and
 * write entries of any type.
 */
package com.elvora.ace;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * An element of the descriptor XML that writes and reads itself. A reader is entered on or before
 * its start tag and leaves the parser on its own end tag.
 */
public interface XmlPersistable 
{
	boolean writeXml(XmlSerializer serializer);
	
	boolean readXml(XmlPullParser parser);
}
