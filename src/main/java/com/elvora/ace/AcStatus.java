/*
 * Writes an AC status record to XML and reads it back, as one element named by TAG_NAME. Inside
 * that element the settings (AcContext) come first and the status label (AcStateLabel) second.
 * readXml seeks the element and hands the parser to the two parts in that same order, so the
 * writer and the reader must keep one order. Each method prints any exception and returns false
 * instead of throwing it.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.elvora.support.AppLogger;

public class AcStatus implements XmlPersistable {

    public static final String TAG_NAME = "SU";
    public AcStateLabel status;
    public AcContext settings;
    /**
     * Neither writeXml nor readXml stores or restores mode, so its value does not survive a write
     * and read.
     */
    public int mode;

    public AcStatus() {
        status = new AcStateLabel();
        settings = new AcContext();
        mode = 0;
    }

    @Override
    public boolean writeXml(XmlSerializer serializer) {
        boolean result = false;
        if (serializer != null) {
            try {
                serializer.startTag(null, TAG_NAME);
                // Settings go before status because readXml reads them in that order; swapping the
                // order in only one method would break reading.
                settings.writeXml(serializer);
                status.writeXml(serializer);
                serializer.endTag(null, TAG_NAME);
                result = true;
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

    @Override
    public boolean readXml(XmlPullParser parser) {
        boolean result = false;

        AppLogger.getInstance().developer(" ----- loading AcStatus");
        XmlHelper.seekTag(parser, TAG_NAME);
        // seekTag may stop on some other tag, so the name is checked first; on a mismatch nothing
        // is read, an error is logged and false is returned.
        if (parser.getName().equalsIgnoreCase(TAG_NAME)) {
            try {
                settings.readXml(parser);

                status.readXml(parser);
                parser.nextTag();

                result = true;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcStatus ERROR");
        }
        return result;
    }

}
