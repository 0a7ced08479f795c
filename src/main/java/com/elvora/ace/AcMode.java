/*
 * Represents one mode as a list of controls, each holding keys, and turns a key press into table
 * state changes and byte frames to send. sendKey finds every control that holds the key and takes
 * its linked value. It then applies the state modifier of that control's table, and applies the
 * table's frames with the modifier's press and release reactions around each one. The modifier and
 * table are kept in instance fields that retrieveFrames reads later, so sendKey must run first.
 * retrieveFrames then flips the target bytes and copies the chosen frame buffers into KeyPattern
 * objects, and the static toggle is shared by every AcMode instance.
 */
package com.elvora.ace;

import com.elvora.support.AppLogger;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 *   <AM TP="1"        //mode type
 *       NM="Name"     //mode name
 *       DE="F"        //disabled
 *       IT="F">       //initial
 *       ...           //controls
 *   </AM>
 */
public class AcMode implements XmlPersistable{
	public static final String TAG = "AM";
	
	public int type = 1;									// TP
	public AcControlList groups = new AcControlList();
	public String name = "";								// NM
	public boolean disabled = false;						// DE
	public boolean initial = false;							// IT
	/**
	 * Set by applyModifier from the status settings of a control's table and read by
	 * handleDataModifiers and retrieveFrames; it persists between sendKey calls.
	 */
	private AcBehavior currentModifier = null;
	/**
	 * Set by setFrameData, possibly to null, and used by retrieveFrames when the modifier has no
	 * texts.
	 */
	private AcTable currentTable = null;
	
	private AcBehavior getCurrentModifier(){
		return this.currentModifier;
	}
	
	private void setCurrentModifier(AcBehavior value){
		this.currentModifier = value;
	}
	
	/**
	 * contains relies on equals, which AcKey does not override, so only the same key object
	 * matches, not an equal-looking copy.
	 */
	public boolean hasKey(AcKey key){
		Iterator i =  groups.iterator();
		while(i.hasNext()) {
			AcControl control = (AcControl) i.next();
			if(control != null && control.controlData.contains(key)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Find a key by its KeyMap id.
	 * @param keyId the key id.
	 * @return an AcKey.
	 */
	public AcKey findKey(int keyId){
		// Returns the first key, across controls in order, whose keyId equals the given one. Keys
		// left at -1 match only a search for -1.
		for (AcControl control:(Iterable<AcControl>) groups){
    		if ((control!=null)&&(control.controlData!=null)){
    			for (Iterator j=control.controlData.iterator();j.hasNext();){
    				AcKey key = (AcKey)j.next();
    				if ((key!=null)&&(key.keyId==keyId)){
    					return key;
    				}
    			}
    		}
		}
		return null;
	}

	/**
	 * Flattens keys across controls in order, skipping null controls and keys; a null groups list
	 * yields an empty list.
	 */
	public List getAllKeys(){
		ArrayList keyList = new ArrayList();
		
		if(groups != null)
		{
			for (AcControl control:(Iterable<AcControl>) groups){
	    		if (control!=null){
	    			for (AcKey key:(Iterable<AcKey>) control.controlData){
	    				if (key!=null){
	    					keyList.add(key);
	    				}
	    			}
	    		}
			}
		}
    	return keyList;
	} 
	
	/**
	 * If several controls hold the key, each applies its modifier and frames in turn, and the
	 * returned mode is the linked value of the last one. An exception stops the loop and returns
	 * whatever mode was set so far, or an empty string.
	 */
	public String sendKey(AcKey key, AcData data){
		AppLogger.getInstance().developer("-- AcMode.SendKey: " + key.name);
		String mode = "";
		try
		{
			for(AcControl control:(Iterable<AcControl>) groups){
				if (control != null && control.controlData.contains(key)){
					mode = control.getLinkedValue(key, data);
					// Must run before setFrameData, because its handleDataModifiers reads the
					// modifier stored here.
					applyModifier(control, data);
					setFrameData(control, data);
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.getInstance().error("####### AcMode.sendKey: " + e.toString());
		}
		
		AppLogger.getInstance().developer("-- AcMode.SendKey: Mode = " + mode);
		// Flipped on every call, including when no control held the key.
		toggle = !toggle;
		return mode;
	}

	/**
	 *	apply the state modifier of the control
	 *  The state modifiers may have an effect on the current status of a table.
	 *    @param control - the control to apply
	 *    @param acData - ACE configuration
	 */
	private void applyModifier(AcControl control, AcData acData){
		if ((acData == null)) 
			return;
		
		// Returning here leaves the modifier from an earlier call in place, since
		// setCurrentModifier is not reached.
		AcTable table = acData.findTable(control.index);
		if(table == null)
			return;
		
		
		AcBehavior behavior = table.getStatus().status.settings;
		AppLogger.getInstance().developer("Set current modifier");
		// Stored even when null or when its stateCode is 2, so the frame step that follows sees
		// the same modifier.
		setCurrentModifier(behavior);
		// A stateCode of 2 skips the table state changes here, while a stateCode of 1 skips the
		// frame reactions in handleDataModifiers; a modifier with stateCode 2 still contributes
		// frames.
		if (behavior == null || behavior.stateCode == 2) return;
		try
		{
			for (AcReaction reaction:(Iterable<AcReaction>) behavior.reactions){
				if (reaction != null){
					AppLogger.getInstance().developer("[Modifier Tbl " + reaction.tableId + "] ");
					// Each reaction sets the state of the table found by findByKind, and unknown
					// ids are skipped.
					AcTable targetTable = acData.tables.findByKind(reaction.tableId);
					if(targetTable!=null)
						targetTable.setState(reaction.state);
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.getInstance().error("####### handleTableStateModifiers: " + e.toString());
		}
	}

	/**
	 * get table linked to the control and apply its frames
	 *    @param control
	 *    @param acData - ACE configuration
	 */
	private void setFrameData(AcControl control, AcData acData){
		if (control == null || acData == null)
				return;
		// Overwritten on every call, so after sendKey it refers to the table of the last control
		// that held the key.
		currentTable = acData.findTable(control.index);
		
		AppLogger.getInstance().developer("[Set Frame Data]  ");
		
		if(null!=currentTable){
			// For each frame index the order is press reactions, then the table's own frame, then
			// release reactions.
			for (int frameIndex:(List<Integer>) currentTable.frameIndexes){
				AppLogger.getInstance().developer("[Frame " + frameIndex + "]  ");
				AppLogger.getInstance().developer("####### handleDataModifiers true");
				handleDataModifiers(frameIndex, true, acData);
				// With no frame buffers the table's own frame is skipped, but the reactions still
				// run.
				if (null!=acData.frameBuffers){
					AppLogger.getInstance().developer("####### buildDataStream - " + acData.frameBuffers.size());
					
					currentTable.applyFrame((KeyPattern) acData.frameBuffers.get(frameIndex), acData);
				}
				AppLogger.getInstance().developer("####### handleDataModifiers false");
				handleDataModifiers(frameIndex, false, acData);
			}
		}
	}

	/**
	 *	apply the frames of the current modifier's reactions that match the press state
	 */
	private void handleDataModifiers(int frameIndex, boolean press, AcData acData){

		AcBehavior mod = getCurrentModifier();
		if(mod == null || mod.stateCode == 1) return;

		for (AcReaction reaction:(Iterable<AcReaction>) mod.reactions){	
			if (null!=reaction&&(reaction.onPress==press)){
				AcTable table = acData.tables.findByKind(reaction.tableId);
				if(null!=table){
					// A non-negative reaction frame index applies that fixed buffer. Otherwise the
					// current frame is applied only if the target table lists it: with
					// frameIndexes [3, 5], current frame 5 applies buffer 5 and frame 4 applies
					// nothing.
					if (reaction.frameIndex>=0){
						AppLogger.getInstance().developer("[Mod T:" + reaction.tableId + " S:" + reaction.state + " F:" + reaction.frameIndex + "] ");
						
						table.applyFrame((KeyPattern) acData.frameBuffers.get(reaction.frameIndex), acData);
					}
					else if (table.frameIndexes.contains(frameIndex)){
						AppLogger.getInstance().developer("[Mod T:" + reaction.tableId + " S:" + reaction.state + " F:" + frameIndex + "] ");
						table.applyFrame((KeyPattern) acData.frameBuffers.get(frameIndex), acData);
					}
				}
			}
		}	
	}
	
	/**
	 * For each control whose table has at least two entries, collects the status from
	 * getLinkedAction and stamps its settings with this mode's type and with this mode as context.
	 * The status objects are modified in place.
	 */
	public List getPressFrames(AcData acData) {
		List indexList = new ArrayList();
		if (acData != null)
		{
			for (AcControl control : (Iterable<AcControl>) groups) {
				if (control != null) {
					AcTable table = acData.findTable(control.index);
					if (table != null && table.entries.size() >= 2) {
						AcStatus stat = control.getLinkedAction(acData);
						if (stat != null)
						{
							stat.settings.mode = type;
							stat.settings.contextState = this;
							indexList.add(stat);
						}
					}
				}
			}
		}
	
		return indexList;
	}

	public List getReleaseFrames(AcData acData) {
		List indexList = new ArrayList();
		if (acData != null)
		{
			for (AcControl control : (Iterable<AcControl>) groups) {
				if (control != null) {
					AcTable table = acData.findTable(control.index);
					if (table != null && table.entries.size() >= 2) {
						// Same as getPressFrames, but takes the status from getLinkedSource.
						AcStatus stat = control.getLinkedSource(acData);
						if (stat != null)
						{
							stat.settings.mode = type;
							stat.settings.contextState = this;
							indexList.add(stat);
						}
					}
				}
			}
		}
	
		return indexList;
	}

	// get the frames to send for the mode
	public List retrieveFrames(AcData acData) {
		List indexList = new ArrayList();
		
		AppLogger.getInstance().developer("[Retrieve Frame] ");
		AcBehavior behavior = getCurrentModifier();
		// Priority goes to non-empty modifier texts, then to the current table's press frames,
		// then to its frame indexes; with none of these the list stays empty.
		if(null!=behavior && behavior.texts.size()> 0){
			AppLogger.getInstance().developer("[MOD - ");
			collectFrames(indexList, behavior.texts, acData);
			AppLogger.getInstance().developer("] ");
		}
		else if(null!=currentTable&& currentTable.pressFrames.size()> 0){
			collectFrames(indexList, currentTable.pressFrames, acData);
		} else if(null!=currentTable&& currentTable.frameIndexes.size()> 0){
			collectFrames(indexList, currentTable.frameIndexes, acData);
		}

		return indexList;
	}
	
	private void  collectFrames(List indexList, List frameIndexes, AcData acData){
		for (int index:(List<Integer>) frameIndexes){
			// Indexes at or beyond the buffer count are skipped, for example index 4 with four
			// buffers.
			if (acData.frameBuffers.size() > index){
				AppLogger.getInstance().developer("[Frame " + index + "] ");
				// Toggling happens before the copy, so the returned pattern holds the flipped
				// bytes, and the flip stays in the shared buffer for later calls.
				applyToggleBits(index, acData);
				// The array handed to KeyPattern is a new one filled after toggling.
				Byte[] bytes = (Byte[]) ((KeyPattern) acData.frameBuffers.get(index)).bytes.toArray(new Byte[((KeyPattern) acData.frameBuffers.get(index)).bytes.size()]);
				indexList.add(new KeyPattern(bytes, index));
			}
		}
	}

	private static boolean toggle = true;

	/**
	 * Reapplies the frame to every table that lists the index and has nonzero flags, then flips
	 * the bytes at the positions derived from the matching AcFrame's targets.
	 */
	private static void applyToggleBits(int index, AcData acData) {

		for(AcTable table : (Iterable<AcTable>) acData.tables){
			if (table!=null) {
				if(null!=table&&table.frameIndexes.contains(index)){
					if (table.flags!=0)
						table.applyFrame((KeyPattern) acData.frameBuffers.get(index), acData);
				}
			}
		}
		try
		{
			// frames and frameBuffers are indexed in step; any exception, such as an out-of-range
			// index, is logged and stops the flipping for this frame.
			if (((AcFrame) acData.frames.get(index)).targets!=null&&((AcFrame) acData.frames.get(index)).targets.size()>0){
				AppLogger.getInstance().developer("--- setting toggle bits: " + index);
				int[] data  = new int[((AcFrame) acData.frames.get(index)).targets.size()];
				for (int i=0;i<data.length;i++){
					data[i]=(Integer) ((AcFrame) acData.frames.get(index)).targets.get(i);
				}
				List l = XmlHelper.toIndexList(data);
				List bytes = ((KeyPattern) acData.frameBuffers.get(index)).bytes;
				for (Object io:l){
					int i = ((Integer)io).intValue();
					byte b = ((Byte)bytes.get(i)).byteValue();
					// A zero byte becomes 1 and any other value becomes 0, so two flips take 0
					// back to 0 but turn 5 into 0 and then 1.
					bytes.set(i, (byte)((b==0)?1:0));
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
			AppLogger.getInstance().error(" --- addCheckSums: " + index + " - " + e.toString());
		}
	}

	
	
	
	
    /**
     * Controls are written as a child element of AM, after its attributes.
     */
    @Override
    public boolean writeXml(XmlSerializer serializer) {
    	boolean complete = false;
    	if (serializer!=null){
    		try {
    			serializer.startTag(null, TAG);
    			serializer.attribute(null, "TP", Integer.toString(this.type));
    			serializer.attribute(null, "NM", this.name);
    			serializer.attribute(null, "DE", (this.disabled)?"T":"F");
    			serializer.attribute(null, "IT", (this.initial)?"T":"F");
    			groups.writeXml(serializer);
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

    @Override
    public boolean readXml(XmlPullParser parser) {
    	boolean complete = false;
		AppLogger.getInstance().developer(" ------ loading AcMode");
		XmlHelper.seekTag(parser, AcMode.TAG);
		if (parser.getName().equalsIgnoreCase(TAG)){
			try {
				type = XmlHelper.getIntAttribute(parser, "TP");
				// XmlPullParser returns null for a missing attribute, so name can become null
				// here.
				name = parser.getAttributeValue(null, "NM");
				disabled = XmlHelper.readBoolean(parser, "DE");
				initial = XmlHelper.readBoolean(parser, "IT");
				// The nested control list is read before nextTag moves the parser on.
				groups.readXml(parser);
				AppLogger.getInstance().developer("- Loading AcMode: " + type + " - " + name + " - " + disabled + "-" +initial);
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
			AppLogger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcMode ERROR");
		}
		return complete;
    }

}
