/*
 * Describes an appliance's modes, keys and state tables read from a DC XML element, and turns key
 * presses into frames. parse builds an instance through readXml, which reads modes, defined keys
 * and data. prepareData, resolveKeys and applyDefaultData then fix up burst entries, key ids and
 * table enabled flags. At run time sendKey finds the mode that holds a key, lets that mode or the
 * active mode update the data, resyncs the active mode from the mode table and returns frames,
 * while getFunctions lists the keys and state tables on offer. The active mode and table positions
 * round-trip through getCurrentStates and setCurrentStates. The static defaultData is shared
 * state: each constructor adopts it and installs a fresh one, and readXml and applyDefaults
 * publish their own data into it.
 */
package com.elvora.ace;

import com.elvora.control.AirConDevice;
import com.elvora.control.AirConFunction;
import com.elvora.control.acstates.WidgetTypes;
import com.elvora.control.settings.KeyMap;
import com.elvora.support.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class AirConDescriptor implements XmlPersistable {

	public static final String DESCRIPTOR_TAG 		= "DC";
	/**
	 * Highest key id a key may keep and stay enabled; resolveKeys disables keys outside
	 * 1..MAX_KEY_ID.
	 */
	public static final int MAX_KEY_ID 				= 32;
	/**
	 * Separates records in the getCurrentStates string, and FIELD_SEPARATOR splits each record
	 * into its two fields, as in "2-Cool#3-1#".
	 */
	public static final String MODE_SEPARATOR 		= "#";
	public static final String FIELD_SEPARATOR 		= "-";
	
	public String version;
	public String name;
	public String brand;
	public String model; 
	public List regions;
	public List countries;
	
	public AcModeList modes;
	public AcDefinedKeyList definedKeys;
	
	public AirConDevice device = null;

	public AcData data;
	
	/**
	 * Set true by every sendKey call, even when no mode or key is found, and cleared only by
	 * reset.
	 */
	private boolean keySent = false;
	
	/**
	 * Shared across instances: each constructor adopts the object held here and replaces it with a
	 * fresh AcData, while readXml, applyDefaults and applyDefaultData store an instance's data
	 * here, so resetData acts on the most recently published data.
	 */
	public static AcData defaultData = new AcData();
	
	/**
	 * Null means no mode chosen yet; getActiveMode and getActiveModeKeys fill it lazily from
	 * findFirstMode, but getCurrentStates, findModeForKey and syncActiveMode read the field
	 * directly and see null until then.
	 */
	private AcMode activeMode = null;
	
	private List extraRegions = null;
	private List extraCountries = null;
	private AppLogger logger = null;
	
	public AirConDescriptor(){
		
		this.version 	= "1.0";
		this.name 		= ""; 
		this.brand 		= "";
		this.model 		= ""; 
		this.regions 	=  new ArrayList();
		this.countries 	=  new ArrayList();
		
		this.modes 			= new AcModeList();
		this.definedKeys 	= new AcDefinedKeyList();
		// Takes the data last held in defaultData, so until readXml replaces it this instance may
		// share that object with the descriptor that published it; the next line gives the
		// following constructor a separate object.
		this.data 			= defaultData;
		
		defaultData = new AcData();
		
		this.activeMode = null;
		
		this.extraRegions = null;
		this.extraCountries = null;
		
		this.logger = AppLogger.getInstance();
	}
	
	private static void setDefaultData(AcData data){
		defaultData = data;
	}
	
	public boolean isKeySent(){
		return this.keySent;
	}
	
	/**
	 * Falls back to findFirstMode on first use and caches the result; returns null only when there
	 * are no modes.
	 */
	public AcMode getActiveMode(){
		
		if (this.activeMode == null){
			this.activeMode = findFirstMode();
		}	
		
		return this.activeMode;
	}
	
	private void setActiveMode(AcMode mode) {
		this.activeMode = mode;
	}
	
	/**
	 * Publishes this descriptor's data as defaultData, so the next constructed descriptor starts
	 * with the same AcData object.
	 */
	public void applyDefaults(){
		setDefaultData(this.data);
	}
	
	/**
	 * Releases the device and forgets the active mode and sent key, as the engine's shutdown
	 * cleans up its descriptors.
	 */
	public void reset(){
		this.device = null;
		this.activeMode = null;
		this.keySent = false;
	}
	
	/**
	 * Writes "type-name#" for the active mode, then "index-currentIndex#" for each non-null table;
	 * a mode of type 2 named Cool plus table 3 at state 1 gives "2-Cool#3-1#". Returns an empty
	 * string when no mode has been made active yet or the logger is missing.
	 */
	public String getCurrentStates(){
		
		AppLogger.getInstance().developer("############## ACDescriptor.getCurrentStates...");
		
		StringBuilder savedData = new StringBuilder();
		
		if ((this.activeMode != null) && (this.logger != null)){
		
			this.logger.developer("############## ACDescriptor.getCurrentStates...");
			
			savedData.append(this.activeMode.type);
			savedData.append(AirConDescriptor.FIELD_SEPARATOR);
			savedData.append(this.activeMode.name);
			savedData.append(AirConDescriptor.MODE_SEPARATOR);
			
			this.logger.developer("\t\t\tActive mode: " + savedData.toString());
			
			if ((this.data != null) && (this.data.tables != null)){
			
				for (Iterator iterator = this.data.tables.iterator(); iterator.hasNext();) {
					
					AcTable table = (AcTable) iterator.next();
					
					if (table != null){
						
						savedData.append(table.getIndex());
						savedData.append(AirConDescriptor.FIELD_SEPARATOR);
						savedData.append(table.getCurrentIndex());
						savedData.append(AirConDescriptor.MODE_SEPARATOR);
					
						this.logger.developer("\t\t\tTable: " + savedData.toString());
					}	
				}
			}
		}
		
		return savedData.toString();
		
	}
	
	/**
	 * Restores a getCurrentStates string. Trailing empty pieces are dropped by split, and the mode
	 * record must have exactly two fields. Only its type is matched, so the first mode of that
	 * type wins. A non-numeric id makes Integer.parseInt throw NumberFormatException to the
	 * caller, and null or empty input changes nothing.
	 */
	public void setCurrentStates(String data) {
		
		if (data != null){
			
			int i;
		
			if (data.length() > 0){
			
				String[] lineFields = data.split(AirConDescriptor.MODE_SEPARATOR);
				
				if ((lineFields != null) && (lineFields.length > 0)){
					
					// Load the active mode
					 
					String[] fields = lineFields[0].split(AirConDescriptor.FIELD_SEPARATOR);
					
					
					if ((fields != null) && (fields.length == 2)){	
					
						int modeId = Integer.parseInt(fields[0]);
						
						for (Iterator iterator = this.modes.iterator(); iterator.hasNext();){
							
							AcMode appMode = (AcMode) iterator.next();	
							
							if ((appMode != null) && (appMode.type == modeId)){
								this.setActiveMode(appMode);
								break;
							}	
						}	
					}
					
					// Restore tables
					 
					if ((this.data != null) && (this.data.tables != null)){
					
						// Records after the first are table states looked up by findByKind;
						// records without exactly two fields, or with no matching table, are
						// skipped, and each restored table has notification switched off.
						for (i = 1; i < lineFields.length; i++){
							
							data = lineFields[i];
							
							if ((data != null) && (data.length() > 0)){
							
								fields = data.split(AirConDescriptor.FIELD_SEPARATOR);
								
								if ((fields != null) && (fields.length == 2)){
								
									int tableId = Integer.parseInt(fields[0]);
									
									AcTable table = this.data.tables.findByKind(tableId);
									
									if (table != null){
										
										table.setCurrentIndex(Integer.parseInt(fields[1]));
										table.setNotify(false);
									}	
								}
							}	
						}
					}	
					
					// Notification is switched back on only for tables linked to controls of the
					// active mode, so restored tables of other modes stay with notification off.
					if ((this.activeMode != null) && (this.activeMode.groups != null)) {
						
						for (Iterator iterator = this.activeMode.groups.iterator(); iterator.hasNext();){
							
							AcControl control = (AcControl) iterator.next();
							
							if (control != null){
			
								AcTable table = control.findLinkedTable();
								
								if (table != null){
									
									table.setNotify(true);
								}
							}	
						}
					}	
					
				}	
			}
		}	
	}
	
	/**
	 * Builds two kinds of functions. Kind 1 are keys, with id = keyId, listed once per
	 * keyId across all modes; the first mode that has the key supplies the type and initial
	 * flag. Kind 2 are enabled state tables, listed with id 100 + table index.
	 */
	public List getFunctions(){
		
		List functions = new ArrayList();
		AcTable table = null;
		// Keyed by autoboxed keyId, so a key shared by several modes yields one function, built
		// from the first mode in list order.
		Hashtable generalFunctionsList = new Hashtable();
		
		AcMode appMode;
		String stateName;
		
		
		if (this.modes != null){
				for (Iterator iterator = this.modes.iterator(); iterator.hasNext();){
					
					appMode = (AcMode) iterator.next();
					
					if (appMode == null){
						continue;
					}	
					
					for (Iterator iterator1 = appMode.groups.iterator(); iterator1.hasNext();){
					
						AcControl control = (AcControl) iterator1.next();
						
						if ((control != null) && (control.controlData != null)){
						
							for (Iterator iterator2 = control.controlData.iterator(); iterator2.hasNext();){
								
								AcKey key = (AcKey) iterator2.next();
								
								if ((key != null) && key.getEnabled() && (key.keyId > 0)){
									
									AirConFunction function = null;
									
									if (generalFunctionsList.containsKey(key.keyId)) {
										function = (AirConFunction) generalFunctionsList.get(key.keyId);
									}
									
									if (function == null){
										
										// The KeyMap label is preferred; a null or empty label
										// falls back to the key's own name.
										stateName = KeyMap.getKeyLabel(key.keyId);
		
										if ((stateName == null) || (stateName.length() == 0)){
											stateName = key.name;
										}
										
										function = new AirConFunction(key.keyId, stateName, WidgetTypes.BUTTON, appMode.type, appMode.initial);
										this.logger.developer(" +++++++++ Adding new key: " + key.keyId + " - " + key.name + " - " + key.getEnabled() + " - Internal = " + function.isFixed());
										
										generalFunctionsList.put(key.keyId, function);
										functions.add(function);
									} 
								}	
							}	
						}	
					} 
				}	
			
			if ((this.data != null) && (this.data.tables != null)){
			
				for (Iterator iterator = this.data.tables.iterator(); iterator.hasNext();) {
					
					table = (AcTable) iterator.next();
		
					// Table types 7 and 0 are skipped
					if ((table != null) && (table.type != 7) && (table.type != 0)){
						
						// Shift by 100 all the state tables only!
						
						int functionId = 100 + table.getIndex();
						
						// Ids are offset by 100 so state functions stay apart from key ids, which
						// resolveKeys keeps within 1..MAX_KEY_ID; table index 5 becomes 105.
						// Disabled tables are left out.
						if (table.isEnabled()){
							
							int functionType = AirConDefinesHelper.findFunctionTypeByTable(this.modes, table, this.definedKeys);
							
							stateName = AirConDefinesHelper.getStateTypeName(functionType);
							
							// The generic type name is replaced by the table's own name when none
							// exists or when the function type is 1.
							if ((stateName == null) || (stateName.length() == 0) || (functionType == 1)){
								
								stateName = table.name;
							}
							
							// internal takes the initial flag of the first mode, in list order,
							// that has a control whose index equals the table index; it stays
							// false when no control matches.
							boolean internal = false;
							boolean found = false;
							
							for (Iterator iterator1 = this.modes.iterator(); iterator1.hasNext();) {
								
								appMode = (AcMode) iterator1.next();
								
								
								if (appMode.groups != null){
									
									for (Iterator iterator2 = appMode.groups.iterator(); iterator2.hasNext();) {
										
										AcControl control = (AcControl) iterator2.next();
										
										if (control.index == table.getIndex()){
											
											internal 	= appMode.initial;
											found		= true;
											break;
										}	
									}
								} 
								
								if (found){
									break;
								}								
							}	
							
							AirConFunction function = new AirConFunction(functionId, stateName, WidgetTypes.STATE, functionType, internal);
	
							functions.add(function);
							
							if (this.logger != null){
								this.logger.developer(" +++++++++ Adding State table: " + functionId + " - " + table.name + " - " + table.isEnabled() + " -->" + functionType );
							}	
						}
					}	
				}
			}
		}
		
		return functions;
	}

	
	/**
	 * Gathers every key of every mode flagged initial, without filtering out null or disabled
	 * keys; the array is empty when there are none.
	 */
	public AcKey[] getInternalKeys(){
		
		AcMode appMode;
		AcKey[] retKeys = null;
		List list = new ArrayList();
		
		if (this.modes != null){
			
			for (Iterator iterator = this.modes.iterator(); iterator.hasNext();) {
				
				appMode = (AcMode) iterator.next();
				
				if ((appMode != null) && (appMode.initial)){
				
					for (Iterator iterator1 = appMode.groups.iterator(); iterator1.hasNext();) {
					
						AcControl control = (AcControl) iterator1.next();
						
						if ((control != null) && (control.controlData != null)){
							list.addAll(control.controlData);
						}	
					} 
				}	
			}	
		}	
		
		retKeys = (AcKey[]) list.toArray(new AcKey[list.size()]);
		
		return retKeys;
	}	
	
	/**
	 * Resolves the active mode the same way getActiveMode does and returns its non-null keys,
	 * whether enabled or not.
	 */
	public AcKey[] getActiveModeKeys(){
	
		List list = new ArrayList();
		
		if (this.activeMode == null){
			this.activeMode = findFirstMode();
		}	
		
		if (this.activeMode != null){
		
			for (Iterator iterator1 = this.activeMode.groups.iterator(); iterator1.hasNext();) {
			
				AcControl control = (AcControl) iterator1.next();
				
				if ((control != null) && (control.controlData != null)){
				
					for (Iterator iterator2 = control.controlData.iterator(); iterator2.hasNext();) {
						
						AcKey key = (AcKey) iterator2.next();
						
						if (key != null){
							
							list.add(key);
						}	
					}
				} 
			} 
		} 
		
		return (AcKey[]) list.toArray(new AcKey[list.size()]);
	}
	
	/**
	 * Chooses the mode with findModeForKey. For an initial mode the key goes through
	 * selectModeForKey, after selectNextMode has first stepped the active mode when the key's
	 * function type is 0. Otherwise the key is applied through the active mode rather than the
	 * found one. syncActiveMode then runs. Returns null when no mode or key is found or when the
	 * key's sendRelease flag is set.
	 */
	public List sendKey(int modeId, int keyId){
		
		this.logger.debug("------ ACDescriptor.sendKey: " + modeId + " - " + keyId);
		
		AcKey key;
		List frames = null;
		AcMode mode = findModeForKey(modeId, keyId);
		
		this.keySent = true;
		
		if (mode != null){
			
			this.logger.developer("------ ACDescriptor.Mode : " + mode.name);
			
			key = mode.findKey(keyId);
			
			if (key != null){
				
				this.logger.developer("------ ACDescriptor.Mode Internal : " + mode.initial);
				this.logger.developer("------ ACDescriptor.Mode AcKey : " + key.functionType);
				
				if (mode.initial){
					
					if (key.functionType == 0){
						
						this.logger.developer("------ ACDescriptor.Mode :  set active mode");
						selectNextMode();
					}	
					
					this.logger.developer("------ ACDescriptor.Mode : select active mode");
					
					selectModeForKey(mode, key);
					
					this.logger.developer("------ ACDescriptor.Mode : select active mode");
					
				} else {
					
					this.logger.developer("------ Active mode sendkey...");
					
					mode = getActiveMode();
					
					if (mode != null){
						mode.sendKey(key, this.data);
					}
				}		
				
				syncActiveMode();
				
				this.logger.developer("------ Supress IR : " + key.sendRelease);
				
				if (!key.sendRelease){
				
					this.logger.developer("------ ACDescriptor get send key data");
					
					// In the initial branch mode still refers to the initial mode, so its frames
					// are returned rather than the active mode's.
					frames = mode.retrieveFrames(this.data); 
				}	
			} else {
				
				this.logger.developer("------ No valiud key found!" + keyId);
			}
		} else {
			
			AppLogger.getInstance().developer("------ ACDescriptor.Mode : NO ACTIVE MODE");
		}
		
		return frames;
	}
	
	/**
	 * Stores the given references; a null argument is replaced by an empty list on the next getter
	 * call.
	 */
	public void setExtraLists(List regions, List countries){
		
		this.extraCountries = countries;
		this.extraRegions 	= regions;
	}
	
	public List getExtraRegions(){
		
		if (this.extraRegions == null){
			this.extraRegions = new ArrayList(0);
		}	
		
		return this.extraRegions;
	}
	
	public List getExtraCountries(){
		
		if (this.extraCountries == null){
			
			this.extraCountries= new ArrayList(0);
		}	
		
		return this.extraCountries;
				
	}
	
	/**
	 * Collects frames from each initial mode in list order and then from the active mode: release
	 * frames when internal is true, press frames otherwise.
	 */
	public List getStates(boolean internal){
	
		AcMode appMode;
		List portState = new ArrayList();
		
		if (this.modes != null){
		
			for (Iterator iterator = this.modes.iterator(); iterator.hasNext();) {
				
				appMode = (AcMode) iterator.next();
				
				if (appMode.initial){
					if (internal){
						
						portState.addAll(appMode.getReleaseFrames(this.data));
					}	
					else {
					
						portState.addAll(appMode.getPressFrames(this.data));
					}
				}	
			}
			
			appMode = this.getActiveMode();
			
			if (appMode != null){
			
				if (internal){
				
					portState.addAll(appMode.getReleaseFrames(this.data));
				}	
				else {
					
					portState.addAll(appMode.getPressFrames(this.data));
				}	
			} 
		} 
				
		return portState;
	}
	
	public String getActiveModeName(){
		
		String name = "";
		AcMode appMode = getActiveMode();
		
		if (appMode != null){
			name = appMode.name;
		}	
		
		return name;
	}
	
	public AcMode getCurrentMode(){
		
		return getActiveMode();
	}
	
	/**
	 * Publishes data as defaultData and prepares its frame buffers; runs last in readXml, after
	 * keys and tables are resolved.
	 */
	private void applyDefaultData(){
		
		if (this.data != null){
			
			setDefaultData(this.data);
			this.data.initFrameBuffers();
		}
	}
	
	/**
	 * Steps forward from the active mode, wrapping to index 0, and stops on the first mode not
	 * flagged initial, checking at most size-1 positions. With modes [A initial, B, C] and C
	 * active, index 2 wraps to 0 (A, initial), then 1 gives B. An active mode missing from the
	 * list counts as index 0.
	 */
	private void selectNextMode(){
		
		int currentMod = this.modes.indexOf(getActiveMode());
		int modesCount = this.modes.size() - 1;
		int checkIndex = 0;
		
		if (currentMod < 0){
			currentMod = 0;
		}	
		
		while (checkIndex < modesCount){
			
			if (currentMod < modesCount){
				currentMod++;
			}	
			else {
				currentMod = 0;
			}	
			
			if (!((AcMode) this.modes.get(currentMod)).initial){
				break;
			}	
			
			checkIndex++;
		}	
		
		setActiveMode((AcMode) this.modes.get(currentMod));
	}
	
	/**
	 * Sends the key through the given mode. Only for function type 0 is the returned name matched,
	 * case-insensitively, against the non-initial modes, and the first match becomes active;
	 * without a match the active mode stays as it was.
	 */
	private void selectModeForKey(AcMode mode, AcKey key){
		
		String newModeName = mode.sendKey(key, this.data);
		
		if (key.functionType != 0){
			return;
		}	
		
		for (Iterator iterator = this.modes.iterator(); iterator.hasNext();) {
			
			AcMode appMode = (AcMode) iterator.next();
			
			AppLogger.getInstance().developer(" -- Check " + appMode.name);
			
			if (appMode.name.equalsIgnoreCase(newModeName) && (!appMode.initial)){
				
				this.setActiveMode(appMode);
				AppLogger.getInstance().developer("[Set \"" + appMode.name + "\" Mode]");
				break;
			}	
		} 
	}
	
	/**
	 * Only controls of type 11 in modes of type 0 are consulted; resolveKeys gives that type to
	 * single-key controls sending key id 1. The linked table's current state label names the
	 * mode to activate. Nothing changes while no mode is active.
	 */
	public void syncActiveMode(){
		
		AcMode appMode 	= this.activeMode;
		boolean found 	= false;
		
		for (Iterator iterator = this.modes.iterator(); iterator.hasNext();) {
			
			appMode = (AcMode) iterator.next();
			
			if (appMode.type == 0){
				
				for (Iterator iterator1 = appMode.groups.iterator(); iterator1.hasNext();) {
				
					AcControl control = (AcControl) iterator1.next();
					
					// When the label already equals the active mode's name nothing changes, and a
					// label naming no mode leaves the active mode as it is while the scan goes on.
					if (control.type == 11){
					
						AcTable table = control.findLinkedTable();
						
						if (table != null){
						
							if (table.stateLabels != null){
								
								// The table's current index selects the label, so it has to lie
								// within stateLabels.
								String modeName = ((AcStateLabel) table.stateLabels.get(table.getCurrentIndex())).name;
									
								if (this.activeMode != null){
									
									if (this.activeMode.name.compareToIgnoreCase(modeName) != 0){
										
										AppLogger.getInstance().error("###### Mode has changed: " + this.activeMode.name + " -> " +  modeName);
										
										for (Iterator iterator2 = this.modes.iterator(); iterator2.hasNext();) {
											
											appMode = (AcMode) iterator2.next();
											
											if (appMode.name.compareToIgnoreCase(modeName) == 0){
												
												AppLogger.getInstance().error("###### Selecting new Mode to: " + appMode.name);
												
												this.setActiveMode(appMode);
												found = true;
												break;
											}	
										}	
									}	
								}	
							}	
						}
					}	
					
					if (found){
						break;
					}	
				}	
				
			}	
			
			if (found){
				break;
			}	
		}	
	}
	
	/**
	 * Returns the first mode whose disabled flag is set, otherwise the first mode in the list, and
	 * null when there are no modes.
	 */
	private AcMode findFirstMode(){
		
		AcMode appMode = null;
		
		if ((this.modes != null) && (this.modes.size() != 0)){
		
			for (Iterator iterator = this.modes.iterator(); iterator.hasNext();) {
			
				appMode = (AcMode) iterator.next();
				
				if (appMode.disabled){
					return appMode;
				}	
			}
			
			appMode = (AcMode) this.modes.get(0);
		}	
		
		return appMode;
	}
	
	/**
	 * Prefers the active mode when it holds the key, whatever modeId is; otherwise takes the first
	 * mode whose type equals modeId and holds the key. If no mode matches, the loop variable still
	 * holds the last mode, so it is reset to null.
	 */
	private AcMode findModeForKey(int modeId, int keyId){
		
		AcMode appMode = null;
		AcMode activeMode = this.activeMode;
		boolean found = false;
		
		if (activeMode != null){
			if (activeMode.findKey(keyId) != null){
	
				appMode = activeMode;
				found = true;
				
				AppLogger.getInstance().developer("[Using Mode : \"" + appMode.name + "\"]");
			}	
		}	
		
		if (!found){
		
			for (Iterator iterator = this.modes.iterator(); iterator.hasNext();){
				
				appMode = (AcMode) iterator.next();
		
				if (appMode.type == modeId){
					
					if (appMode.findKey(keyId) != null){
						
						AppLogger.getInstance().developer("[Using Mode : \"" + appMode.name + "\"]");
						found = true;
						break;
					}	
				}
			}	
		}	
	
		if (!found){
			
			appMode = null;
			AppLogger.getInstance().developer("[Descriptor Error Mode Not Found!]");
		}	
		
		return appMode;
	}
	
	/**
	 * Fills each defined key's keyId from the KeyMap id of its definition; null entries are
	 * skipped.
	 */
	private void mapKeyCodes(){
		
		if ((this.definedKeys != null) && (this.definedKeys.size() > 0 )){
			
			for (Iterator iterator = this.definedKeys.iterator(); iterator.hasNext();){
				
				AcDefinedKey definedKey = (AcDefinedKey) iterator.next();
				
				if (definedKey == null){
					continue;
				}
				
				// KeyMap id stored here is copied into key.keyId by resolveKeys.
				definedKey.keyId = KeyMap.getKeyId(definedKey.getDefinition());
				
				AppLogger.getInstance().developer(" ###### AcDefinedKey: " + definedKey.getDefinition() + " - " + definedKey.keyId + " -> " +  definedKey.getKeyNumber());	
			} 
		}
	}
	
	/**
	 * Needs data.tables loaded and definedKeys mapped. Keys whose keyRef has no defined key keep
	 * their keyId and enabled state.
	 */
	private void resolveKeys(){
		
		mapKeyCodes();
		
		// Recomputed for each mode. It becomes true once any key in the mode is enabled, and it
		// then enables the tables of that mode's controls that have no keys.
		boolean internalKeys 	= false;
		AcTable powerTable 	= null;
		
		for (Iterator iterator = this.modes.iterator(); iterator.hasNext();){
			
			AcMode appMode = (AcMode) iterator.next();
			
			if ((appMode != null) && (appMode.groups != null)){
				
				// Modes of type 8 are skipped entirely, so their keys and tables keep their
				// current flags.
				if (appMode.type == 8){
					AppLogger.getInstance().developer(" ----- > timer is not supported!");
					continue;
				}
				else {
					internalKeys = false;
				}	
				
				for (Iterator iterator1 = appMode.groups.iterator(); iterator1.hasNext();) {
					
					AcControl control = (AcControl) iterator1.next();	
					
					if ((control == null) || (control.controlData == null)){
						continue;
					}
					
					for (Iterator iterator2 = control.controlData.iterator(); iterator2.hasNext();) {
						
						AcKey key = (AcKey) iterator2.next();
					
						if (key != null){
							
							AppLogger.getInstance().developer(" ###### AcKey: " + key.name + " - " +  key.keyRef);
							
							AcDefinedKey definedKey;
							
							definedKey = this.definedKeys.findByKeyNumber(key.keyRef);
							
							if (definedKey != null){
								
								AppLogger.getInstance().developer(" ------ Updating AcKey Key Id : " + key.keyId + " -> " + definedKey.keyId);
								
								if (key.keyId != definedKey.keyId){
									
									AppLogger.getInstance().developer(" ------------- Key intron : " + definedKey.getName() + " - " + key.name);
									key.keyId = definedKey.keyId;
								}
								
								// Tables are found by the control's index. A table named function,
								// in any case, is remembered even when its key gets disabled, and
								// the last one found is disabled at the end.
								AcTable table = this.data.tables.findByKind(control.index);
								
								if ((table != null) && (table.name != null) && (table.name.compareToIgnoreCase("function") == 0)){
									powerTable = table;
								}
								
								// Key ids 8 and 9 are disabled as well as those outside
								// 1..MAX_KEY_ID. The linked table follows each key, so the last
								// key of a control decides the table's enabled state.
								if (key.keyId > MAX_KEY_ID || 
										key.keyId <= 0 || 
										key.keyId == 8 || 
										key.keyId == 9) {

									key.setEnabled(false);
									
									if (table != null){
										AppLogger.getInstance().developer(" ------------- Disable AcTable: " + control.index + " - " + table.name);
										table.setEnabled(false);
									}
									
								} else {
									
									internalKeys = true;
									key.setEnabled(true);
									
									// A single key control takes its type from the key it sends
									if (control.type == 1){
										
										// Only controls still of type 1 are retyped, so the first
										// key with an id from 1 to 7 fixes the type; key id 3
										// gives 8, while ids 10 and up leave it at 1 for the next
										// key.
										switch (key.keyId){
											
											case 1:
												control.type = 11;
												break;
												
											case 2:
											case 3:
												control.type = 8;
												break;
												
											case 4:
												control.type = 4;
												break;
												
											case 5:
												control.type = 6;
												break;
												
											case 6:
											case 7:
												control.type = 7;
												break;
												
											default:
												break;
										}
										
									} 
									
									if (table != null){
										AppLogger.getInstance().developer(" ------------- Enable AcTable: " + control.index + " - " + table.name);
										table.setEnabled(true);
									}
								}	
							} 
							
						} 
					} // For Key 
				} // For Group	
				
				for (Iterator iterator1 = appMode.groups.iterator(); iterator1.hasNext();) {
					
					AcControl control = (AcControl) iterator1.next();	
					
					if (control == null){
						continue;
					}	
					
					if ((internalKeys) && ((control.controlData == null) || (control.controlData.size() == 0))){
						
						AcTable table = this.data.tables.findByKind(control.index);
						
						AppLogger.getInstance().developer(" ------------- Control AcTable: " + control.index);
								
						if (table != null){
							AppLogger.getInstance().developer(" ------------- Enable AcTable: " + control.index + " - " + table.name);
							table.setEnabled(true);
						}
					}	
				} 
			}	
		} 
		
		// Runs after every mode is done, so the function table ends up disabled even if a later
		// key or keyless control enabled it.
		if (powerTable != null){
			
			AppLogger.getInstance().developer(" ------------- Disable AcTable: " + powerTable.getIndex() + " - " + powerTable.name);
			powerTable.setEnabled(false);
		} 	
	}
	
	/**
	 * Resets the tables of whatever AcData defaultData holds now; after parse that is the last
	 * parsed descriptor's data, unless a descriptor has been constructed since.
	 */
	public void resetData(){
		
		defaultData.resetTables();
	}
	
	/**
	 * Runs only when messageEntry has a non-zero mark or space and no burst entries exist yet.
	 * Each frame whose bankCount is at least interBurstCount gets an entry with that mark, space,
	 * burst index and the frame's position; interBurstCount 2 with bankCounts 1, 3, 2 gives
	 * entries for frames 1 and 2. The counters are then zeroed, so a second call adds nothing.
	 */
	private void prepareData(AcData data){
		
		if ((data.messageEntry.mark == 0) && (data.messageEntry.space == 0)){
			return;
		}
		
		if (data.interBurstList.size() > 0){
			return;
		}	
		
		for (int i = 0; i < data.frames.size(); i++){
			
			if (data.interBurstCount <= ((AcFrame) data.frames.get(i)).bankCount ){
			
				AcPendingEntry pendingEntry = new AcPendingEntry();
				
				pendingEntry.mark = data.messageEntry.mark;
				pendingEntry.space = data.messageEntry.space;
				pendingEntry.burstIndex = data.interBurstCount;
				pendingEntry.frame = i;
				
				data.interBurstList.add(pendingEntry);
			}	
		}	
		
		data.interBurstCount = data.messageEntry.space = data.messageEntry.mark = 0;
	}	
	
	/**
	 * Returns null for null or empty bytes or when no DC element appears. Each DC start tag builds
	 * a new descriptor that replaces the previous result, and a failed readXml sets it to null;
	 * other start tags fall through to the default branch. Parser and I/O errors are logged, and a
	 * descriptor read before the error is still returned.
	 */
	public static AirConDescriptor parse(byte[] xmlData){
		
		AirConDescriptor descriptor = null;
		
		if (xmlData != null){
			
			if (xmlData.length > 0){
			
				try { 
					
					ByteArrayInputStream bais = new ByteArrayInputStream(xmlData);
					
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					
					factory.setNamespaceAware(false);
					
					XmlPullParser xpp = factory.newPullParser();
					
					xpp.setInput(bais, "UTF-8");
					
					int eventType = xpp.next();
					
					AppLogger.getInstance().developer(" ------ loading...");
					
					while (eventType != XmlPullParser.END_DOCUMENT) {
						
						switch (eventType) {
							
							case XmlPullParser.START_TAG:
								
								if (xpp.getName().equalsIgnoreCase(DESCRIPTOR_TAG)){
									
									AppLogger.getInstance().developer(" ------ create new AcDescriptor...");
									
									descriptor = new AirConDescriptor();
									
									if (!descriptor.readXml(xpp)) {
										descriptor = null;
									}
									
									break;
								}
								
							default:
								break;
						}	
						
						eventType = xpp.next();
					}
					
					bais.close();
					
				} catch (XmlPullParserException e) {
					
					e.printStackTrace();
					AppLogger.getInstance().error(e.toString());
				} catch (IOException e) {
					
					e.printStackTrace();
					AppLogger.getInstance().error(e.toString());
				}
			}
		}	
		
		return descriptor;
	}
	
	/**
	 * Writes a DC element with the attribute names readXml reads, then modes, defined keys and
	 * data in that order, stopping at the first part that returns false; the end tag is still
	 * written unless an exception was thrown. Returns false for a null serializer or when the
	 * serializer throws.
	 */
	@Override
	public boolean writeXml(XmlSerializer serializer) {
		
		boolean result = false;
		
		try {
			
			if (serializer != null){
				
				// <DC VS="" NM="" BR="" MD="" RG="" CY="">
				
				serializer.startTag(null, DESCRIPTOR_TAG);
				
				serializer.attribute(null, "VS", this.version);
				serializer.attribute(null, "NM", this.name);
				serializer.attribute(null, "BR", this.brand);
				serializer.attribute(null, "MD", this.model);
				serializer.attribute(null, "RG", XmlHelper.listToString(this.regions));
				serializer.attribute(null, "CY", XmlHelper.listToString(this.countries));
				
				result = this.modes.writeXml(serializer);
				
				if (result){
					
					result = this.definedKeys.writeXml(serializer);
					
					if (result){
						
						result = this.data.writeXml(serializer);
					}	
				}	
				
				serializer.endTag(null, DESCRIPTOR_TAG);
			}	
			
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Expects the parser on a DC start tag. data is replaced before any check and published as
	 * defaultData on every exit, so even a failed read leaves this instance and defaultData
	 * holding a fresh AcData.
	 */
	@Override
	public boolean readXml(XmlPullParser parser) {

		boolean isSuccess = false;
		
		this.data = new AcData();
		
		if ((parser != null) && (parser.getName().equalsIgnoreCase(DESCRIPTOR_TAG))){
		
			this.version = parser.getAttributeValue(null, "VS");
			
			this.version = parser.getAttributeValue(null, "VS");
			
			AppLogger.getInstance().developer(" ------ loading Version: " + this.version);
			
			try{
				
				// The major version is the text before the first dot: "1.0" gives 1 and "2.5"
				// gives 2, both accepted, while "3.0" is rejected. A version without a dot or a
				// missing VS attribute throws inside the try and is logged as a fatal error,
				// returning false.
				float eV = Float.parseFloat(this.version.substring(0,this.version.indexOf(".")));
				int eVal = (int) Math.floor(eV);
				
				logger.developer(" ------ loading Version #: " + eVal);
				
				if (eVal <= 2){
					
					this.name = parser.getAttributeValue(null, "NM");
					this.brand = parser.getAttributeValue(null, "BR");
					this.model = parser.getAttributeValue(null, "MD"); 
					this.regions = XmlHelper.stringToList(parser.getAttributeValue(null, "RG"));
					this.countries = XmlHelper.stringToList(parser.getAttributeValue(null, "CY"));
					
					
					logger.developer(" ------ loading Modes");
					this.modes.readXml(parser);
					
					logger.developer(" ------ loading Defined keys");
					this.definedKeys.readXml(parser);
					
					logger.developer(" ------ loading Data");
					this.data.readXml(parser);
					
					logger.developer(" ------ loading Data: " + this.data.tables.size());
					
					// The order matters: prepareData works on the data just read, resolveKeys
					// needs the tables and defined keys, and applyDefaultData publishes the data
					// and prepares its frame buffers last.
					prepareData(this.data);
					
					resolveKeys();
					applyDefaultData();
					
					isSuccess = true;
					
				}else {
					logger.error("--- Incompatible Descriptor version: "  + eVal + " > ACEngine "  + 2);
				}	
				
			} catch (Exception e){
				
				e.printStackTrace();
				logger.error("Fatal error on parsing AirCon descriptor: " + e.toString());
			}	
		} 
		
		setDefaultData(this.data);
		
		return isSuccess;
	}
}
