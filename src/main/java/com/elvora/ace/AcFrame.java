/*
 * Stores one frame's settings and moves them to and from a single FM element that has attributes
 * only. The settings are bank and sync counts, an event index, a repeat flag and a list of target
 * positions. Booleans are written as T or F, and targets are packed with XmlHelper.listToString
 * and unpacked with decodeList. AcMode reads the targets of the frame at a given index to choose
 * which bytes of the matching frame buffer to flip.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AcFrame implements XmlPersistable {

    
    /**
     * Holds Integer values, because AcMode casts each element to Integer when it builds its toggle
     * positions.
     */
    public ArrayList targets = new ArrayList();
    
    public int bankCount = 0;       // BC
    public int syncCount = 0;       // SY
    public int eventIndex = 0;      // EI
    public boolean repeat = false;  // RP

    /**
     * AcFrameList uses this as the entry tag, while writeXml and readXml spell the same name
     * literally, so all three must change together.
     */
    public static final String TAG = "FM";

    @Override
    public boolean writeXml(XmlSerializer serializer) {
        boolean complete = false;
        if (serializer != null) {
            try {
                serializer.startTag(null, "FM");
                serializer.attribute(null, "BC", Integer.toString(bankCount));
                serializer.attribute(null, "SY", Integer.toString(syncCount));
                serializer.attribute(null, "EI", Integer.toString(eventIndex));
                serializer.attribute(null, "RP", (repeat) ? "T" : "F");
                serializer.attribute(null, "TG", XmlHelper.listToString(targets));
                serializer.endTag(null, "FM");

                // Set only after endTag succeeds, so a null serializer or any caught exception
                // returns false.
                complete = true;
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

    @Override
    public boolean readXml(XmlPullParser parser ) {
        boolean complete = false;
        AppLogger.getInstance().developer(" ------ loading AcFrame...");
        XmlHelper.seekTag(parser, "FM");
        // On any other tag the fields keep their previous values and false is returned.
        if (parser.getName().equalsIgnoreCase("FM")) {
            try {
                bankCount = XmlHelper.getIntAttribute(parser, "BC");
                syncCount = XmlHelper.getIntAttribute(parser, "SY");
                eventIndex = XmlHelper.getIntAttribute(parser, "EI");
                repeat = XmlHelper.readBoolean(parser, "RP");
                targets = (ArrayList) XmlHelper.decodeList(parser.getAttributeValue(null, "TG"));
                // Because FM is written with attributes only, this step moves the parser onto its
                // end tag.
                parser.nextTag();
                complete = true;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcFrame ERROR");
        }

        return complete;	
    }


    public AcFrame () {
        super();
    }

}
