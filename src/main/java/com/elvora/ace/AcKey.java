package com.elvora.ace;

import com.elvora.support.AppLogger;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 *   <K NM="Button Name" //Key name
 *           ET="2"     //Event Type
 *			 SR="F"     //Send Release?
 *           FU="2"     //Function enumeration
 *           KR="0">    //key Reference Index
 *           ...        //key payload
 *  </K>
 */


public class AcKey implements XmlPersistable{
	public static final String TAG = "K";
	
	public String name = "";
	public int functionType = 2; // FU
	public int eventType; // ET
	public int keyRef = 0; // KR
	public AcContext payload = new AcContext();
	public boolean sendRelease; // SR
	/**
	 * keyId (the KeyMap id, set by AirConDescriptor.resolveKeys) and enabled are never written to or read from XML, so a key built by the list
	 * factory keeps -1 and true.
	 */
	public int keyId = -1; 
	private boolean enabled = true;
	  
	public boolean getEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * All attributes must come before payload.writeXml, because XmlSerializer rejects attributes
	 * once child content has started.
	 */
	@Override
	public boolean writeXml(XmlSerializer serializer) {
		boolean complete = false;
		if (serializer!=null){
			try {
				serializer.startTag(null, TAG);
				serializer.attribute(null, "NM", this.name);
				serializer.attribute(null, "ET", Integer.toString(this.eventType));
				serializer.attribute(null, "SR", (this.sendRelease)?"T":"F");
				serializer.attribute(null, "FU", Integer.toString(this.functionType));
				serializer.attribute(null, "KR", Integer.toString(this.keyRef));
				payload.writeXml(serializer);
				serializer.endTag(null, TAG);
				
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

	/**
	 * Returns false if the current tag is not K or parsing fails; exceptions are printed, not
	 * thrown.
	 */
	@Override
	public boolean readXml(XmlPullParser parser) {
		boolean complete = false;
		AppLogger.getInstance().developer(" ------ loading AcKey");
		XmlHelper.seekTag(parser, AcKey.TAG);
		if (parser.getName().equalsIgnoreCase(TAG)){
			try {
				// NM gives null when the attribute is absent, replacing the "" default.
				name = parser.getAttributeValue(null, "NM");
				eventType = XmlHelper.getIntAttribute(parser, "ET");
				sendRelease = XmlHelper.readBoolean(parser, "SR");
				functionType = XmlHelper.getIntAttribute(parser, "FU");
				keyRef = XmlHelper.getIntAttribute(parser, "KR");
				// Attributes are read first because payload.readXml moves the parser off this
				// start tag.
				payload.readXml(parser);
				AppLogger.getInstance().developer(" ###### AcKey: " + name + " - " + eventType + " - " + sendRelease + " - " + functionType + " - " + keyRef);
				parser.nextTag();
				complete = true;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		else 
		{
			AppLogger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcKey ERROR");
		}
		return complete;
	}
}
