package com.elvora.control.settings;

import android.content.Context;

import com.elvora.support.AppLogger;

import java.util.Hashtable;
import java.util.Iterator;

/*
 *  Static class which loads all supported functions (based on the keyTable defined in SdkConstants.java)
 *  and makes them available by ID or by name. IDs are assigned in table order starting at 1; the code of
 *  a function maps to its ID and the ID maps to its display name.
 */

public class KeyMap 
{
	//display names by key ID
	private static Hashtable keyNames = new Hashtable();
	//key IDs by function code
	private static Hashtable keyIds = new Hashtable();
	
    public static final int MAX_KEYS = 100;
    
    public static final int MAX_NAMES = 50;

	/**
     * Load the list of supported Key names and IDs
     */
    public static void reset(Context context)
    {
    	// A null context leaves both tables as they were, which is empty if reset was never called
    	// with a context.
    	if ( context != null )
    	{
    		keyNames.clear();
    		keyIds.clear();
    		loadKeys();
    	}
    }
    
    public static Integer getKeyId(String Key){
    	
    	// Unknown or null codes give -1, unlike getKeyIdValue, which gives 0 in the same cases.
    	Integer id = -1;
    	
    	if ( Key != null )
    	{
    		if ( keyIds != null )
    		{
    			if ( keyIds.containsKey(Key) )
    				id = (Integer)keyIds.get(Key);
    		}
    	}
    	
    	return id;
    }
    
    public static String getKeyName(int id)
    {
    	String name = "";
    	
    	if ( keyIds != null )
    	{
			if ( keyIds.containsValue(id) )
			{
		    	// Returns the function code for the ID, not its display name (that is
		    	// getKeyLabel). It is found by a linear scan of keyIds, and "" is returned when
		    	// the ID is absent.
		    	Iterator keys = keyIds.keySet().iterator();
				
				String key;
				while(keys.hasNext() )
				{
					key = (String)keys.next();
					if (((Integer)keyIds.get(key)).intValue() == id)
					{
						name = key;
						break;
					}
				} 
			}
    	}
    	
    	return name;
    }
    
    public static int getKeyIdValue(String Key)
    {
    	int value=0;
    	
        if (keyIds!=null && Key!=null)
        {
            if(keyIds.containsKey(Key) )
                value = (Integer)keyIds.get(Key);
        }
        return value;
    }


    /**
     * Get the Label for a given KeyId.
     * @param KeyId The Key ID to look up
     * @return The key label of the given Key ID, or "EXTENDED" for an unknown positive ID
     */
    public static String getKeyLabel(int KeyId)
    {
        // IDs of 0 or below give "". A positive ID missing from keyNames gives "EXTENDED".
        String label = "";
        Integer key = KeyId;
    	if ( keyNames != null && KeyId > 0 && keyNames.containsKey(key) )
			label = (String)keyNames.get(key);
		else if ( KeyId > 0 )
			label = "EXTENDED";
           
       return label;
    }   

    /**
     * Load the list of supported Key names and IDs
     */
    private static void loadKeys()
    {

    	keyNames.clear();
    	keyIds.clear();
        try 
        {

            
            String keys[] = SdkConstants.keyTable.split("\\|");
            if ( keys != null )
            {
                // IDs count only accepted entries. A piece without exactly one '#' is skipped and
                // does not use up an ID. "Mode#EC.FN.MD" gives EC.FN.MD -> 1 and 1 -> "Mode".
                int keyId = 1;
                for(String lKey : keys)
                {
                    AppLogger.getInstance().developer("Aircon Key: " + lKey);
                    String[] lines = lKey.split("#");
                    if ( lines != null && lines.length == 2 )
                    {
                        AppLogger.getInstance().developer("\t\tAircon Key: " + keyId + " - " + lines[0].trim() + " - " + lines[1].trim());
                        // A repeated code overwrites its earlier ID in keyIds, while keyNames
                        // keeps both IDs.
                        keyIds.put(lines[1].trim(), keyId);
                        keyNames.put(keyId, lines[0].trim());
                        keyId++;
                    }
                }
            }
        } 
        catch (Exception ex) 
        {
        	AppLogger.getInstance().error("Error on reading key mapping table: " + ex.toString());
        }

    }    
}
