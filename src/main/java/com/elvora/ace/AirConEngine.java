package com.elvora.ace;

import com.elvora.control.AirConDevice;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.control.acstates.WidgetTypes;
import com.elvora.learner.LearnerBufferBuilder;
import com.elvora.quickset.QSNativeLib;
import com.elvora.support.AppLogger;
import com.elvora.support.ArchiveUtils;
import com.elvora.support.LogLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide engine for one air conditioner codeset. It keeps parsed descriptors by device id,
 * tracks the current descriptor and its active mode, and turns their states into widget states and
 * statuses. The lock is taken only in addDescriptor, getDescriptor and restoreLastStates.
 */
public class AirConEngine 
{

	public static final int ERROR_NO_DESCRIPTOR = 0x02;
	
	/**
	 * 8760 hours is 365 x 24, the cap applied by setRetentionMillis.
	 */
	public static final int MAX_RETENTION_HOURS = 8760;
	/**
	 * Products with this must be computed in long, since 8760 x 3600000 = 31,536,000,000 exceeds
	 * the int range.
	 */
	public static final int MILLIS_PER_HOUR = 3600000;
	
	/**
	 * Wait for tryLock. When it expires the guarded work is skipped without error: addDescriptor
	 * stores nothing and getDescriptor returns null.
	 */
	public static final int LOCK_TIMEOUT_MS = 3000;
	public static final String AIR_CONDITIONER_NAME = "Air Conditioner";
	
	//------ singleton instance to this class.
	private static AirConEngine instance = null;
	
	
	//------ Engine parameters
	private final Lock lock = new ReentrantLock();
	private AirConDescriptor currentDescriptor = null;
	private AcMode activeMode = null;
	private int currentModeId = 0;
	public byte[] lastKeyData = null;
	public boolean lastKeyHasIr = false;
	
	//-------- Engine logger
	private AppLogger logger = null;
	
	//------ [Keep retention hours here, in millis format]
	private long retentionMillis = (long) MAX_RETENTION_HOURS * MILLIS_PER_HOUR;
	
	
	//------- [Modes descriptors table.] 
	private Hashtable descriptors = new Hashtable();

	/**
	 * Creates the instance lazily under the class lock and attaches the logger then; after
	 * shutdown the next call builds a fresh, empty engine.
	 */
	public synchronized static AirConEngine getInstance()
	{
		if (instance == null)
		{
			instance = new AirConEngine();
			instance.logger = AppLogger.getInstance();
		}
		
		return instance;
	}

	//------------------------------------------------------------------------------------
	//---- Errors
	public static int getNoDescriptorError()
	{
		return ERROR_NO_DESCRIPTOR;
	}

	//------------------------------------------------------------------------------------
	//---- shutdown the AirCon engine
	public synchronized static void shutdown()
	{
		// Resets every descriptor before dropping the table and the instance; an exception during
		// the resets is printed and the teardown still completes.
		if (instance != null)
		{
			instance.logger.debug("Shutting down AirCon engine...");
			try 
			{
				//--- Clean up descriptors.
				
				Collection list = instance.descriptors.values();
				
				if (list != null && list.size() > 0)
				{
					for (Object o : list)
					{
						AirConDescriptor desc = (AirConDescriptor) o;
						desc.reset();
					}
				}
				
				//--- clean up table.
				instance.descriptors.clear();
				
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			instance.descriptors = null;
			instance = null;
		}
	}

	//------------------------------------------------------------------------------------
	//---- [setting & getting retention hours data] in millis format.
	public void setRetentionMillis(int hours) 
	{
		// Zero or negative hours set retention to 0; values above a year are clamped. Example: 24
		// hours gives 86,400,000 ms, and 9000 hours is clamped to 8760, giving 31,536,000,000 ms.
		if (hours > 0)
		{
			if (hours > MAX_RETENTION_HOURS)
			{
				hours = MAX_RETENTION_HOURS;	// 1 year MAX. (365 days x 24 hours).
			}
			
			// The long cast must come before the multiply, otherwise anything above 596 hours
			// overflows int.
			retentionMillis = (long) hours * MILLIS_PER_HOUR;
		}
		else
		{
			retentionMillis = 0;	
		}
		
	}

	public long getRetentionMillis() 
	{
		return retentionMillis;
	}
	
	//------------------------------------------------------------------------------------
	//---- Start up the AirCon engine.
	//---- data = AirCon Codeset data from mobile device.
	//---- savedStates = Air Conditioner last saved states.
	
	public synchronized int startEngine(byte[] data, String savedStates)
	{
		// Returns 0 on success and ERROR_NO_DESCRIPTOR (2) when data is null or yields no
		// descriptor. The current descriptor is cleared first, so a failed start leaves none
		// selected.
		AirConDescriptor acDescriptor = null;
		currentDescriptor = null;
		boolean hasDescriptor = false;
		int retval = 0;
		
		if (data != null)
		{
			logger.developer(" --- startEngine "); 
			acDescriptor = loadDescriptor(data, "");
			
			//----- Create a new AirCon device & add a new descriptor
			AirConDevice device = null;
			
			if (acDescriptor != null)
			{
				// The device always gets id 1, so every start replaces the descriptor registered
				// under that key.
				device = new AirConDevice(1, 	//--- Id
										  AIR_CONDITIONER_NAME,	//-- Name
										  acDescriptor.brand,	//Manufacturer
										  acDescriptor.model, 	//Model
										  acDescriptor.version,		//Firmware Version
										  acDescriptor.getFunctions(), 
										  data, savedStates);

				// buildStates and buildModeWidgetStatuses return empty lists while the descriptor
				// has no device.
				acDescriptor.device = device;
				addDescriptor(device.Id, acDescriptor);
				hasDescriptor = true;
			}
			
			if (acDescriptor == null)
			{
				logger.debug(" --- AirCon device has no valid descriptor!");
				retval = ERROR_NO_DESCRIPTOR; 	//--- 2
			}
			else 
			{
		   		// Must follow addDescriptor: replacing the entry under id 1 clears the current
		   		// descriptor when it was the one removed, and this call selects the new one. It
		   		// also applies defaults, which the saved states below then override.
		   		setDescriptor(1, acDescriptor);
		   		
		   		//--- load old saved states here.
				if (hasDescriptor && currentDescriptor != null)
				{
					//--- Set up last saved states.
					currentDescriptor.setCurrentStates(savedStates);
				}
				
				//--- Updating widgets here...
				if (acDescriptor.isKeySent())
				{
					// When a key was already sent, widgets are rebuilt from the functions' current
					// values instead of being recomputed from the descriptor.
					restoreLastStates();
				}
				else
				{
					updateDeviceStates();
				}
			}
		}
		else
		{
			logger.error(" --- No valid AirCon data to load. ");
			retval = ERROR_NO_DESCRIPTOR; 	//--- 2;
		}
		
		return retval;
	}
	
	//------------------------------------------------------------------------------------
	//---- Add a new descriptor.
	
	public void addDescriptor(int deviceId, AirConDescriptor item)
	{
		try 
		{
			// A null item or an expired lock wait leaves the table unchanged and reports nothing
			// to the caller.
			if (item != null && lock.tryLock(LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)) 
			{
				try
				{
					// Removing first clears the current descriptor and mode if the replaced entry
					// was current. Runs under this lock; removeDescriptor takes none itself.
					removeDescriptor(deviceId);
					logger.developer("#### Adding new descriptor: " + deviceId);
					descriptors.put(deviceId, item);
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					lock.unlock();	//-- Unlock
				}
			}
		} catch (InterruptedException e1) 
		{
			e1.printStackTrace();
		}
	}

	//------------------------------------------------------------------------------------
	//---- Get descriptor by device id.
	
	public AirConDescriptor getDescriptor(int deviceId)
	{
		// Returns null when the id is absent or the lock could not be taken in time.
		AirConDescriptor item = null;
		
		try
		{
			if (lock.tryLock(LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)) 
			{
				try
				{
					logger.developer(" --- Count = " + descriptors.size() + " ==== " + deviceId);
					
					if (descriptors.containsKey(deviceId)) 
					{
						item = (AirConDescriptor) descriptors.get(deviceId);
					}
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				} 
				finally
				{
					lock.unlock();	//-- Unlock				
				}
			}
			
		} catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
		
		return item;
	}
	
	//------------------------------------------------------------------------------------
	//---- load descriptor from mobile device (encrypted/GZIP)
	public AirConDescriptor loadDescriptor(byte[] data, String from)
	{
		// Descriptors from the mobile device always go through decryption and then gunzip.
		return parseDescriptor(data, from, true);
	}
	
	/**
	 * Returns null on any failure, including a null data array, a failed decryption or unparsable
	 * XML; the exception is only logged. With gzipCompressed false the bytes are parsed as plain
	 * XML, skipping decryption and decompression.
	 */
	public AirConDescriptor parseDescriptor(byte[] data, 
										 String from, 
										 boolean gzipCompressed)
	{
    	AirConDescriptor acDescriptor = null;
    	
    	try
    	{
    		logger.debug(" loading AC Descriptor: " + from);
    		logger.developer(" loading Descriptor: " + data.length);
    		
    		byte[] xmlBytes = data;
    		
    		//----- DECRYPT QUICKSET LIB
    		if (gzipCompressed)
    		{
    			//--- DO DECRYPTION.
    			byte[] lzFile = decryptDescriptor(data);
    			// decryptDescriptor returns null when the native call throws; whatever ungzip then
    			// raises is caught below.
    			xmlBytes = ArchiveUtils.ungzip(lzFile);
    		}
    		
    		long startTime = System.currentTimeMillis();
    		
    		//-----------------------------------------------------------
    		//--- Do PARSE Descriptor here.
    		acDescriptor = AirConDescriptor.parse(xmlBytes);
    		
    		//----------------------------------------------------------
    		long loadTime = System.currentTimeMillis() - startTime;
    		
    		logger.developer(" - Descriptor load time = " + loadTime);
    		
    		if (acDescriptor != null)
    		{
    			logger.developer(" Descriptor Version = " + acDescriptor.version);
    		}
    		
    	} 
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		logger.error(" ---- loading descriptor : " + e.toString());
    	}
    	
		return acDescriptor;
	}

	//----------------------------------------------------------------
	//---- Get the current AirConDescriptor
	public AirConDescriptor getCurrentDescriptor() 
	{
		return currentDescriptor;
	}

	//----------------------------------------------------------------
	//---- Remove descriptor
	public void removeDescriptor(int deviceId)
	{
		AirConDescriptor desc = null;
		
		try
		{
			// Not locked here; addDescriptor calls it while holding the lock.
			if (descriptors.containsKey(deviceId)) 
			{
				// If the removed entry was current, the current descriptor, active mode and mode
				// id are reset, so no later call works on a descriptor no longer in the table.
				desc = (AirConDescriptor) descriptors.remove(deviceId);
				
				logger.developer(" --- AC Descriptor " + desc.brand + " " + 
								 desc.model + " has removed.");
				
				//-----------------------------------------------
				if (currentDescriptor != null && 
					currentDescriptor.equals(desc))
				{
					//--- Currently descriptor is removed... 
					//--- so clean up current descriptor info.
					currentDescriptor = null;
					activeMode = null;
					currentModeId = 0;
				}
				//-----------------------------------------------
			}
		} 
		catch (Exception e)
		{
			logger.error(e.toString());
		}
	}

	/**
	 * Refreshes the cached activeMode as a side effect. With no current descriptor it returns null
	 * and leaves the cache as it was.
	 */
	public AcMode getActiveMode() 
	{
		AcMode _active = null;
		
		if (currentDescriptor != null)
		{
			_active = currentDescriptor.getCurrentMode();
			activeMode = _active; 
		}
		
		return _active;
	}
	
	//----------------------------------------------------------------
	//---- Set up current IR descriptor. 
	public void setDescriptor(int modeId, AirConDescriptor desc)
	{
		// A null desc clears the selection. Defaults are applied before getCurrentMode is read.
		try
		{
			logger.developer(" ########## Setting new Descriptor: " + modeId + 
					 		" - " + ((desc == null) ? "NULL" : "NOT NULL"));
			
			currentDescriptor = desc;
			activeMode = null;
			currentModeId = modeId;
			
			if (desc != null)
			{
				//---- Apply default state value into states.
				currentDescriptor.applyDefaults();
				
				activeMode = currentDescriptor.getCurrentMode();
			}
		} 
		catch (Exception e) 
		{
			logger.error(e.toString());
		}
	}

	//----------------------------------------------------------------
	//---- [Build a list of states for sending into widget states 
	//---- UI to ENABLE or DISABLE state values on screen].
	
	public List buildModeWidgetStatuses() 
	{
		// Three passes over one table keyed by id: disable every non-fixed mode function, disable
		// the previous mode's keys, then enable the current mode's enabled keys. A later pass
		// updates the same entry, so enabling wins. A key's keyId is looked up as a function
		// id in the same map. Returns an empty list without a current descriptor, device or mode
		// functions.
		List statuses = new ArrayList();
		Hashtable statusTable = new Hashtable();
		AirConFunction function = null;
		AirConWidgetStatus status = null;
		
		//------ validation
		if (currentDescriptor == null || 
			currentDescriptor.device == null)
			return statuses;
		
		// Function group 1 holds the mode functions; buildStates uses group 2 for states.
		Map functions = currentDescriptor.device.getAirConFunctions(WidgetTypes.BUTTON);	//--- mode functions
		
		if (functions == null)
			return statuses;
		
		//--- Get current active mode of the device
		AcMode prevMods = activeMode;	//--- previous active mode
		// The previous mode must be captured before this call replaces the cached one.
		activeMode = getActiveMode();
		AcKey key = null;
		
		//---------------------------------------------------
		// Disable ALL MODE ids first. Add all key Ids to disable. 
		//---------------------------------------------------
		
		
		for (Object obj: functions.values())
		{
			function = (AirConFunction) obj;
			 
			if (!function.isFixed())
			{
				if (statusTable.containsKey(function.Id))
				{
					status = (AirConWidgetStatus) statusTable.get(function.Id);
					if (status != null)
						status.Enabled = false;
				}
				else
				{
					status = new AirConWidgetStatus(function.Id, function.Name, false);
					statusTable.put(function.Id, status);
				}
				
				function.setEnabled(false);
				
				logger.developer(" -------------- Prev Active Mode: set disable key " + function.Id + " - " + function.Name);
			}
		}
		
		
		//------------------------------------------------------
		//------------------------------------------------------
		// clean up old modes first, then enable current modes keys (if any)  
		
		if (prevMods != null)
		{
			logger.developer(" -------------- Prev Active Mode: " + prevMods.name);
			List keys = prevMods.getAllKeys();
			
			// Skipped for an initial previous mode; only enabled keys with a keyId above 0
			// are disabled.
			if (keys != null && !prevMods.initial)
			{
				for (Object object : keys)
				{
					key = (AcKey) object;
					
					// check if not null key & enabled key & has valid key IDX.
					if (key != null && key.getEnabled() &&
						key.keyId > 0)
					{
						if (statusTable.containsKey(key.keyId))
						{
							status = (AirConWidgetStatus) statusTable.get(key.keyId);
							if (status != null)
								status.Enabled = false;
						}
						else
						{
							status = new AirConWidgetStatus(key.keyId, key.name, false);
							statusTable.put(key.keyId, status);
						}
						
						function = (AirConFunction) functions.get(key.keyId);
						
						if (function != null)
						{
							function.setEnabled(false);
						}
						
						logger.developer(" -------------- Prev Active Mode: set disable key " + key.keyId); 
					}
				}
			}
		}
		
		
		if (activeMode != null)
		{
			logger.developer(" -------------- New Active Mode: " + activeMode.name);
			
			List keys = activeMode.getAllKeys();
			
			if (keys != null)
			{
				// enable all current enabled keys in the mode keys.
				for (Object object : keys)
				{
					key = (AcKey) object;
					
					//--- [ *** NOT ENABLE ALL MODE KEYS, just ENABLE keys.]
				
					if (key.getEnabled())
					{
						if (statusTable.containsKey(key.keyId)) 
						{
							status = (AirConWidgetStatus) statusTable.get(key.keyId);
							if (status != null)
							{
								status.Enabled = true;
							}
						} 
						else
						{
							status = new AirConWidgetStatus(key.keyId, key.name, true); 
							statusTable.put(key.keyId, status);
						}
						
						function = (AirConFunction) functions.get(key.keyId);
						
						if (function != null)
						{
							function.setEnabled(true);
						}
						
						logger.developer(" -------------- Active Mode: set enable key " + key.keyId); 
					}
				}
			}
		}
		
		// put all states & status into list for sending out. 
		statuses.addAll( statusTable.values() );
		
		if (currentDescriptor.device != null)
		{	
			//--- set back enable state & mode type for each enabled mode. 
			for (Object obj : statuses)
			{
				AirConWidgetStatus sta = (AirConWidgetStatus) obj;
				function = currentDescriptor.device.getFunctionById(sta.Id);
				
				if (function != null)
				{
					// Disabled functions get type -1; enabled ones take the active mode's type, or
					// keep theirs when no mode is active.
					if (!function.isEnabled())
					{
						//--- mark disabled function
						function.setFunctionType(-1);
					}
					else
					{
						if (activeMode != null)
						{
							function.setFunctionType(activeMode.type);
						}
					}
				}
			}
		}
		
		return statuses;
	}
	
	//----------------------------------------------------------------
	//---- [Build a list of states for sending into widget states UI 
	//---- to SET new states values]
	
	public List buildStates() 
	{
		// Builds one state per id: dirty states first, all enabled, then the remaining descriptor
		// states, then every other state function. An id is added only once, so earlier passes
		// win. Returns an empty list without a current descriptor or device.
		List states = new ArrayList();
		
		//---- validation
		if (currentDescriptor == null || 
			currentDescriptor.device == null)
			return states;
		
		Hashtable statesTable = new Hashtable();

		//---- Get all dirty states from descriptor.
		
		List sList = currentDescriptor.getStates(true);
		
		if (sList == null)
			return states;
		
		AcStatus entry = null;
		
		//------------------------------------------------
		// [Updating new states value from descriptor.] 
		//------------------------------------------------
		
		Map functions = currentDescriptor.device.getAirConFunctions(WidgetTypes.STATE);	//--- state functions
		AirConFunction function = null;
		AirConState state = null;
		
		for (Object object : sList)
		{
			entry = (AcStatus) object;
			
			if (entry != null)
			{
				// State ids are the entry index plus 100: index 3 maps to id 103, the key in the
				// state function map.
				int stateId = 100 + entry.mode;
				 
				state = new AirConState(stateId, entry.status.name, entry.settings.networkType, 
										entry.status.number, entry.settings.signalIndex, 
										entry.settings.maxValue, true);
				
				//--- Do update states to the AcFunction here...
				function = (AirConFunction) functions.get(stateId);
				
				if (function != null)
				{
					function.CurrentAirConState = state;
					AirConDefinesHelper.updateStateValue(function.getFunctionType(), state);
				}
				else
				{
					logger.error("=====>> Not found Function State: " + stateId);	
				}
				
				logger.developer("===== State: " + entry.settings.mode + "." + 
								 entry.settings.controlType + " = " + entry.status.name); 
				
				if (!statesTable.containsKey(stateId))
				{
					statesTable.put(stateId, state);
				}
			}
		}
		
		//---- [Updating threshold states.]
		
		sList = currentDescriptor.getStates(false);
		
		if (sList != null)
		{
			for (Object object : sList)
			{
				AcStatus attr = (AcStatus) object;
				
				if (attr == null || attr.settings == null || 
					attr.status == null)
					continue;
					
				// Enabled when the state belongs to the active mode, or has stateCode -1, meaning
				// no mode limits it.
				boolean isEnabled = false;
				
				if (activeMode != null && activeMode.equals(attr.settings.contextState))
				{
					isEnabled = true;
				}
				else
				{
					if (attr.settings.mode == -1)
					{
						isEnabled = true;	//--- This means the current state is not limitted by any particular mode. 
					}	
				}
				
				int stateId = 100 + attr.mode;
				
				if (!statesTable.containsKey(stateId))
				{
					state = new AirConState(stateId, attr.status.name, attr.settings.networkType, 
											attr.status.number, attr.settings.signalIndex, 
											attr.settings.maxValue, isEnabled);
					
					//--- do update states to function here.
					function = (AirConFunction) functions.get(stateId);
					
					if (function != null)
					{
						function.CurrentAirConState = state;
						
						// Fixed functions keep their state enabled regardless of mode.
						if (function.isFixed())
						{
							//--- set enable for that state button.
							state.Enabled = true;
							function.CurrentAirConState = state;
						}
						
						AirConDefinesHelper.updateStateValue(function.getFunctionType(), state);
					}
					
					logger.developer("===== dirty State: " + stateId + attr.settings.mode + "." + 
							 		 attr.settings.controlType + " = " + attr.status.name + " - " + isEnabled); 
					
					statesTable.put(stateId, state);
				}
			}
		}
		
		//------------------------------------------------------
		// [Build states before send out.] 
		//------------------------------------------------------
		for (Object object : functions.values())
		{
			function = (AirConFunction)object;
			int state_index = 0;
			
			boolean isEnabled = false;
			if (function.isFixed())
			{
				isEnabled = true;
			}
			
			// A function's state still missing from the table is added, enabled only when the
			// function is fixed. Otherwise an empty, disabled placeholder goes in under the
			// function's own id if that id is absent.
			if (function.CurrentAirConState != null && !statesTable.containsKey(function.CurrentAirConState.Id))
			{
				function.CurrentAirConState.Enabled = isEnabled;
				statesTable.put(function.CurrentAirConState.Id, function.CurrentAirConState); 
				
				logger.developer("===== not exist StatesTable: Id " + function.CurrentAirConState.Id + " StateIndex " +
								 function.CurrentAirConState.StateIndex + "." + function.CurrentAirConState.Display + 
								 " - " + isEnabled);	
			}
			else
			{
				if (!statesTable.containsKey(function.Id))
				{
					state = new AirConState(function.Id, "", state_index, 0, 0, 0, false); 
					
					statesTable.put(function.Id, state);
				}
			}
			
			logger.developer("===== aircon function State: " + function.Name + " is fixed: " + 
							 isEnabled + " enabled: " + function.isEnabled()); 
		}
		
		//------------------------------------------------
		//--- build widget list for bulk updating event. 
		//------------------------------------------------
		states.addAll( statesTable.values() );
		
		return states;
	} 
	
	//----------------------------------------------------------------
	//---- Send key to device via UEI remote
	public byte[] sendKey(int modeId, int keyId)
	{
		// Cleared first, so an unmatched key, a keyId of 0 or less, no current descriptor, or an
		// error all return null. lastKeyHasIr is updated only when frames are built and otherwise
		// keeps its previous value.
		lastKeyData = null;
		
		logger.developer("Engine send key: " + modeId + " - " + keyId);
		
		if (keyId > 0 && currentDescriptor != null)
		{
			//---- [Send key to the descriptor.]
			byte[] buffer = null;
			
			try 
			{
				//-----------------------------------------
				List keyFrames = currentDescriptor.sendKey(modeId, keyId);
				//-----------------------------------------
				
				//----- Build learner buffer from key frames.
				if (keyFrames != null)
				{
		    		LearnerBufferBuilder keyBuffer = new LearnerBufferBuilder();
		    		
		    		buffer = keyBuffer.buildLearnerBuffer(keyFrames, currentDescriptor.data);
		    		
		    		lastKeyData = buffer;
		    		lastKeyHasIr = keyBuffer.flagged;
		    		
		    		// The frame and buffer dumps run only at DEVELOPER log level.
		    		if (AppLogger.getInstance().getLevel() == LogLevel.DEVELOPER)
		    		{
		    			dumpKeyData(keyFrames);
		    			if (lastKeyData != null)
		    				ArchiveUtils.dumpBytes("AirCon Key Data = ", lastKeyData, lastKeyData.length);
		    			else
		    				AppLogger.getInstance().error("LearnerBuffer is Null ");
		    		}
		    		
				}
			} 
			catch (Exception e) 
			{
				logger.error("Engine send key: " + e.toString());
			}	
		}
		
		return lastKeyData;
	} 

	//----------------------------------------------------------------
	//---- Check if the key has IR data (similar to send Key to device 
	//---- via UEI remote, but NO BUILD KEY BUFFER = Test speedup).
	public int sendKeyCheck(int modeId, int keyId)
	{
		// Matches the key like sendKey but builds no buffer. lastKeyData is still cleared, and
		// lastKeyHasIr is left untouched.
		int retval = 1; 	//--- failed by default
		lastKeyData = null;
		
		logger.developer("Engine send key (no IR): " + modeId + " - " + keyId);
		
		if (keyId > 0 && currentDescriptor != null)
		{
			try 
			{
				//--- only check if has IR data...
				List keyFrames = currentDescriptor.sendKey(modeId, keyId);
				
				if (keyFrames != null)
				{
					retval = 0; 
				}
			} 
			catch (Exception e) 
			{
				logger.error("Engine send key: " + e.toString());
			}	
		}
		
		return retval;	//--- 0=OK(has IR key data), 1=FAILED (no IR data/key match/error...).
	} 
	
	//----------------------------------------------------------------
	//---- Update states & bulk devices after startup 
	public void updateDeviceStates() 
	{
		// Mode statuses must be built before states: building them refreshes activeMode, which
		// decides which states buildStates enables.
		List modeStatuses = buildModeWidgetStatuses();
		List states = buildStates();
		
		if (currentDescriptor != null)
		{
			currentDescriptor.setExtraLists(modeStatuses, states);
			logger.developer(" --- updating AirCon device states!");
			
			// --- Continue from new updated state values here.
			AirConState[] stateArray = new AirConState[states.size()];
			AirConWidgetStatus[] statusArray = new AirConWidgetStatus[modeStatuses.size()];
			
			if (stateArray.length > 0)
			{
				states.toArray(stateArray);
			}
			
			if (statusArray.length > 0)
			{
				modeStatuses.toArray(statusArray);
			}
		
			logger.developer(" --- Done updating states event!");
		}
	}

	//----------------------------------------------------------------
	//---- Restore last states value from MC app
	public void restoreLastStates() 
	{
		// Collects the states and statuses as stored on the functions, without recomputing them
		// from the descriptor.
		logger.developer(" ------ Restoring last states and status -----------");
		List statusList = new ArrayList();
		List stateList = new ArrayList();
		
		AirConFunction function = null;
		
		// Expects a current descriptor with a device; in this class it is called only from
		// startEngine after one is set.
		Map stateFunctions = currentDescriptor.device.getAirConFunctions(WidgetTypes.STATE);
		Map modeFunctions = currentDescriptor.device.getAirConFunctions(WidgetTypes.BUTTON);
		
		for (Object object: stateFunctions.values())
		{
			function = (AirConFunction) object;

			if (function != null && 
				function.CurrentAirConState != null)
			{
				stateList.add(function.CurrentAirConState);
			}
		}
		
		for (Object object: modeFunctions.values())
		{
			function = (AirConFunction) object;

			if (function != null)
			{
				statusList.add(new AirConWidgetStatus(function.Id, function.Name, function.isEnabled()));
			}
		}
		
		try 
		{
			if (lock.tryLock(LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)) 
			{
				try
				{
					//--- [ Get & update states 
					//--- & Status from MC ] 
					
					AirConState[] stateArray = new AirConState[stateList.size()];
					AirConWidgetStatus[] statusArray = new AirConWidgetStatus[statusList.size()];
					
					if (stateArray.length > 0)
					{
						stateList.toArray(stateArray);
					}
					
					if (statusArray.length > 0)
					{
						statusList.toArray(statusArray);
					}
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					lock.unlock();	//-- Unlock
				}
			}
			
		} catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
		
	} 
	
	//------------------------------------------------------------------------------------
	//---- Descriptor security.
	private byte[] decryptDescriptor(byte[] lzBuffer)
	{
		byte[] xmlData = null;
		
		try
		{
			logger.developer(" ############ QS LIB DECRYPTION ############");
			
			// Returns null when the native call throws; the exception is logged, not rethrown.
			xmlData = QSNativeLib.QSGetAirconCodesetBinary(lzBuffer);
			
    		logger.developer(" ############ QS LIB DECRYPTION DONE");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
    		logger.logException(ex);
		}
		
		return xmlData;
	}
	
	//===== Debug purpose=================================
	private void dumpKeyData(List keyFrames)
	{
		// Packs each frame's bits into bytes, first bit most significant; any positive bit counts
		// as 1. Example: bits 1,0,1,0,0,0,0,1 print A1. A trailing partial byte is printed
		// right-aligned and only when nonzero, so leftover bits 1,0,1 print 05. Each frame gets
		// its own line.
		int data = 0;
		
		//---- DUMP AirCon key data.
		StringBuilder sb = new StringBuilder();
		
		if (keyFrames != null)
		{
			int n = 1;
			
			for (Object item: keyFrames)
			{
				KeyPattern frame = (KeyPattern) item;
				data = 0;
				n = 1;
				
				for (Object bit: frame.bytes)
				{
					Byte b = (Byte) bit;
					
					data <<= 1;
					data |= (b.byteValue() > 0) ? 0x01 : 0x00;
					
					if (n > 0 && n % 8 == 0)
					{
						sb.append(String.format("%02X ", data));
						data = 0;
					}
					
					n++;
				}
				
				if (data > 0)
				{
					sb.append(String.format("%02X ", data));
				}
				
				sb.append("\r\n");
			}
		}
		
		logger.developer("--- AirCon Data = " + sb.toString());
	}
	
	/**
	 * Private so the only instance comes from getInstance.
	 */
	private AirConEngine()
	{
	}
	
	//----------------------------------------------------------------
	//---- Rebuild states & statuses; returns 0 when states exist, else 1.
	public int refreshDeviceStates(AirConState[] states, AirConWidgetStatus[] statuses)
	{
		// Returns 0 when at least one state was built and 1 otherwise, including when no
		// descriptor is current. Mode statuses are built first for the same reason as in
		// updateDeviceStates.
		int retval = 1;
		List modeStatuses = buildModeWidgetStatuses();
		List stateList = buildStates();
		
		if (currentDescriptor != null)
		{
			currentDescriptor.setExtraLists(modeStatuses, stateList);
			logger.developer(" --- updating AirCon device states!");
			
			AirConState[] stateArray = new AirConState[stateList.size()];
			AirConWidgetStatus[] statusArray = new AirConWidgetStatus[modeStatuses.size()];
			
			if (stateArray.length > 0)
			{
				stateList.toArray(stateArray);
				retval = 0;
			}
			
			if (statusArray.length > 0)
			{
				modeStatuses.toArray(statusArray);
			}
			
			// The caller's arrays get as many of them as they hold.
			if (states != null)
				System.arraycopy(stateArray, 0, states, 0, Math.min(states.length, stateArray.length));
			if (statuses != null)
				System.arraycopy(statusArray, 0, statuses, 0, Math.min(statuses.length, statusArray.length));
		}
		
		return retval;
	}
}
