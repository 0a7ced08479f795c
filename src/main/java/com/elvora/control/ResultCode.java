package com.elvora.control;

/**
 * Result codes returned by calls into the Quickset SDK. Negative values report the state of the
 * services themselves, 0 is success and positive values are failures. Each value must stay unique,
 * because getString switches on them and duplicate case labels would not compile.
 */
public class ResultCode {
	/**The Quickset services are not activated.*/
	public static final int QUICKSETSERVICESNOTACTIVATED = -1;
	/**The Quickset services are not registered.*/
	public static final int QUICKSETSERVICESNOTREGISTERED = -2;
	/**We are successful in dealing with the Quickset services.*/
	public static final int SUCCESS = 0;
	/**The action failed with unknown reason.*/
	public static final int ERROR = 1;
	/**The target is not found.*/
	public static final int NOTFOUND = 2;
	/**The action is not implemented.*/
	public static final int NOTIMPLEMENTED = 3; 
	/**The action is not available because the services are busy.*/
	public static final int BUSY = 4; 
	/**The action is not accepted as is duplicated with existing data in the Quickset Services.*/
	public static final int DUPLICATED = 5; 
	/**The session ID is invalid.*/
	public static final int INVALID_SESSION = 6;
	/**The UEI Blaster failed to allocate memory for the task.*/
	public static final int OUT_OF_MEMORY = 7;
	/**The maximum number of devices allowed has been reached.*/
	public static final int MAXIMUN_DEVICES_REACHED = 8;
	/**Services ready is required for the call.*/
	public static final int SERVICES_NOT_READY = 9;
	/**The Authentication Key is not correct.*/
	public static final int INVALID_AUTHENTICATION_KEY = 10;
	/**Error happened on opening the database.*/
	public static final int ERROROPENINGDATABASE = 11;
	/**Failed to learn the IR command.*/
	public static final int IRLEARNING_FAILED = 12;
	/**Failed to learn the IR command due to time out.*/
	public static final int IRLEARNING_TIMEOUT = 13;
	/**IR learning is aborted.*/
	public static final int IRLEARNING_ABORTED = 14;
	/**The maximum number of learned functions allowed has been reached.*/
	public static final int MAXIMUN_LEARNCODES_REACHED = 15;
	/**Model search is locked.*/
	public static final int MODEL_SEARCH_LOCKED = 16;
    /**Firmware update request failed because the firmware is already in update progress.*/
	public static final int FIRMWAREUPDATE_INPROGRESS = 17;
    /**The firmware data was bad.*/
	public static final int FIRMWAREUPDATE_INVALIDDATA = 18;
    /**This command is invalid for the secure flash load.*/
	public static final int FIRMWAREUPDATE_INVALIDCOMMAND = 19;
    /**Bad memory during the firmware update.*/
	public static final int FIRMWAREUPDATE_MEMORYERROR = 20;
    /**The firmware update timed out.*/
	public static final int FIRMWAREUPDATE_TIMEOUT = 21;
	/**Failed to authenticate the user for online access.*/
	public static final int FAILEDTOAUTHENTICATEONLINEACCESS = 22;
	/**Online service is not available.*/
	public static final int ONLINESERVICEISNOTAVAILABLE = 23;
	/**The online code is not supported.*/
	public static final int ONLINECODENOTSUPPORTED = 24;
	/**Online access is denied.*/
	public static final int ONLINEACCESSDENIED = 25;
	/**The online parameters are invalid.*/
	public static final int ONLINEINVALIDPARAMETERS = 26;
	/**The online access limit has been reached.*/
	public static final int ONLINEACCESSLIMITHASREACHED = 27;
	/**User DataComm is not connected and a DataComm method was invoked.*/
	public static final int USERDATACOMMNOTCONNECTED = 28;
	
	/**External IR Blaster is not connected.*/
	public static final int EXTERNALIRNOTCONNECTED = 29;
	
	
    /**
     * Get a string that explains the meaning of the result code.
     * @param code    The result code returned by calling into Quickset SDK.
     * @return   The explanations of the result code.
     */
	public static String getString(int code) {
		String result;
		
		// Case order carries no meaning. The negative service-state codes are listed last but
		// match the same way as the others.
		switch(code) {
		case SUCCESS:
			result = "Success";
			break;
			
		case ERROR:
			result = "Error";
			break;
	
		case NOTFOUND:
			result = "Not found";
			break;
			
		case NOTIMPLEMENTED:
			result = "Not implemented";
			break;
			
		case BUSY:
			result = "Services are busy";
			break;
			
		case DUPLICATED:
			result = "Duplcated";
			break;
			
		case INVALID_SESSION:
			result = "Invalid Session ID";
			break;
			
		case OUT_OF_MEMORY:
			result = "Out of Memory in UEI Blaster";
			break;
			
		case MAXIMUN_DEVICES_REACHED:
			result = "Maximum Devices Allowed Has Reached";
			break;
			
		case SERVICES_NOT_READY:
			result = "Quickset Services are not ready";
			break;
			
		case INVALID_AUTHENTICATION_KEY:
			result = "Invalid Authentication Key";
			break;
			
		case ERROROPENINGDATABASE:
			result = "Error on opening Database";
			break;
			
		case IRLEARNING_FAILED:
			result = "IR Learning is Failed";
			break;
			
		case IRLEARNING_TIMEOUT:
			result = "IR Learning is Timed Out";
			break;
			
		case IRLEARNING_ABORTED:
			result = "IR Learning is Aborted";
			break;
			
		case MAXIMUN_LEARNCODES_REACHED:
			result = "Maximum Learned Functions Allowed Has Reached";
			break;
			
		case MODEL_SEARCH_LOCKED:
			result = "Model Search is Locked";
			break;
			
		case FIRMWAREUPDATE_INPROGRESS:
			result = "Firmware update is in progress";
			break;
			
		case FIRMWAREUPDATE_INVALIDDATA:
			result = "Invalid firmware data";
			break;
			
		case FIRMWAREUPDATE_INVALIDCOMMAND:
			result = "Invalid secure flash load command";
			break;
			
		case FIRMWAREUPDATE_MEMORYERROR:
			result = "Bad memory";
			break;
			
		case FIRMWAREUPDATE_TIMEOUT:
			result = "Firmware update timed out";
			break;
			
		case FAILEDTOAUTHENTICATEONLINEACCESS:
			result = "Failed to authenticate user for online access.";
			break;
			
		case ONLINESERVICEISNOTAVAILABLE:
			result = "Online service is not available.";
			break;
			
		case ONLINECODENOTSUPPORTED:
			result = "Online code is not supported.";
			break;
			
		case ONLINEACCESSDENIED:
			result = "Online access is denied.";
			break;
			
		case ONLINEINVALIDPARAMETERS:
			result = "Online parameters are invalid.";
			break;
			
		case ONLINEACCESSLIMITHASREACHED:
			result = "Online access limit has reached.";
			break;
			
		case USERDATACOMMNOTCONNECTED:
			result = "User DataComm is not connected.";
			break;
			
		case EXTERNALIRNOTCONNECTED:
			result = "External IR Blaster is not connected.";
			break;
			
		// Both negative codes get their own text here, so every constant has a case.
		case QUICKSETSERVICESNOTACTIVATED:
			result = "Quickset Services Not Activated";
			break;
		
		case QUICKSETSERVICESNOTREGISTERED:
			result = "Quickset Services Not Registered";
			break;
			
		// Any code without its own case lands here: any value outside -2..29, so "Error" alone
		// does not tell ERROR apart from those.
		default:
			result = "Error";
			break;
		}
		
		return result;
	}
}
