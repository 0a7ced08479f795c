/*
 * Maps action tables to air conditioner function types and fills in state values from their
 * display text. Function type names come from one shared AirConDefines instance.
 * findFunctionTypeByTable searches the modes' controls, then their keys, then the table name, and
 * uses findTypeByName to find a type name inside a label. updateStateValue picks a state class by
 * data type (and, for ranges, by function type) and asks it for the value of the state's Display.
 */
package com.elvora.ace;

import com.elvora.control.AirConDefines;
import com.elvora.control.AirConState;
import com.elvora.control.acstates.AirConStateBase;
import com.elvora.control.acstates.AirConStateBoolean;
import com.elvora.control.acstates.AirConStateFanSpeed;
import com.elvora.control.acstates.AirConStateHorizontalSwing;
import com.elvora.control.acstates.AirConStateModes;
import com.elvora.control.acstates.AirConStateSleep;
import com.elvora.control.acstates.AirConStateSwing;
import com.elvora.control.acstates.AirConStateTemperatureCelsius;
import com.elvora.control.acstates.AirConStateTemperatureFahrenheit;
import com.elvora.control.acstates.AirConStateTemperatureLevel;
import com.elvora.control.acstates.AirConStateVerticalSwing;
import com.elvora.control.acstates.StateDataTypes;
import com.elvora.control.acstates.StateTypesValues;
import com.elvora.control.settings.KeyMap;

import java.util.Iterator;
import java.util.Locale;

/**
 * Function types (StateTypesValues) of the state tables, their names, and the values of states.
 */
public final class AirConDefinesHelper 
{
	/**
	 * Every static method here shares this instance and uses only its getDisplay.
	 */
	private static final AirConDefines functionNames = new AirConDefines();
	
	private AirConDefinesHelper()
	{
	}
	
	/**
	 * The name of a function type, "" for a type without one.
	 */
	public static String getStateTypeName(int functionType)
	{
		String name = functionNames.getDisplay(functionType);
		
		return (name == null) ? "" : name;
	}
	
	/**
	 * The type of the first control linked to the table that has a named type (resolveKeys types
	 * single-key controls from their key), else the type named in the label of a linked key's
	 * defined key, else the type the table's name names; Other when none does.
	 */
	public static int findFunctionTypeByTable(AcModeList modes, AcTable table, AcDefinedKeyList definedKeys)
	{
		for (Iterator i = modes.iterator(); i.hasNext();)
		{
			AcMode mode = (AcMode) i.next();
			
			for (Iterator j = mode.groups.iterator(); j.hasNext();)
			{
				AcControl control = (AcControl) j.next();
				
				// Only controls bound to this table by index are considered; null slots in a group
				// are skipped.
				if ((control == null) || (control.index != table.getIndex()))
					continue;
				
				// A control's own type wins when it is not Other and has a display name.
				if ((control.type != StateTypesValues.Other) && (getStateTypeName(control.type).length() > 0))
					return control.type;
				
				for (Iterator k = control.controlData.iterator(); k.hasNext();)
				{
					AcKey key = (AcKey) k.next();
					// Each key is resolved through its keyRef to a defined key. That key's
					// definition gives a key id, and the label of that id is searched for a type
					// name.
					AcDefinedKey definedKey = (key == null) ? null : definedKeys.findByKeyNumber(key.keyRef);
					
					if (definedKey != null)
					{
						int type = findTypeByName(KeyMap.getKeyLabel(KeyMap.getKeyId(definedKey.getDefinition())));
						if (type != StateTypesValues.Other)
							return type;
					}
				}
			}
		}
		// This is reached only when no linked control or key produced a type.
		return findTypeByName(table.name);
	}
	
	/**
	 * The type whose name the label holds, the longest name winning ("Fan Speed" is Speed).
	 */
	private static int findTypeByName(String label)
	{
		int result = StateTypesValues.Other;
		int length = 0;
		
		if (label != null)
		{
			// Both the label and the names are lowercased with Locale.US, so matching ignores case
			// whatever the default locale is.
			String text = label.toLowerCase(Locale.US);
			
			// Every type from Other to AirFlow is tried, and a name must be strictly longer than
			// the best match so far. So a type with an empty name never matches, and on equal
			// length the lower type number is kept.
			for (int type = StateTypesValues.Other; type <= StateTypesValues.AirFlow; type++)
			{
				String name = getStateTypeName(type).toLowerCase(Locale.US);
				
				if ((name.length() > length) && text.contains(name))
				{
					result = type;
					length = name.length();
				}
			}
		}
		return result;
	}
	
	/**
	 * Sets state.Value from its Display through the state class of its data type (and, for a
	 * range, of its function type), as AirConDefines.getStateDisplay reads it back. Other states
	 * keep their value.
	 */
	public static void updateStateValue(int functionType, AirConState state)
	{
		AirConStateBase values = null;
		
		switch (state.StateDataType)
		{
			case StateDataTypes.MODE:
				values = new AirConStateModes();
				break;
			case StateDataTypes.TEMPERATURE_CELSIUS:
				values = new AirConStateTemperatureCelsius();
				break;
			case StateDataTypes.TEMPERATURE_FAHRENHEIT:
				values = new AirConStateTemperatureFahrenheit();
				break;
			case StateDataTypes.BOOLEAN:
				values = new AirConStateBoolean();
				break;
			case StateDataTypes.RANGE:
				// A range state needs the function type to choose its state class; a function type
				// not listed here leaves values null and the state unchanged.
				switch (functionType)
				{
					case StateTypesValues.Sleep:
						values = new AirConStateSleep();
						break;
					case StateTypesValues.Speed:
						values = new AirConStateFanSpeed();
						break;
					case StateTypesValues.Swing:
					case StateTypesValues.SwingDirection:
						values = new AirConStateSwing();
						break;
					case StateTypesValues.SwingHorizontal:
						values = new AirConStateHorizontalSwing();
						break;
					case StateTypesValues.SwingVertical:
						values = new AirConStateVerticalSwing();
						break;
					case StateTypesValues.TemperatureLevel:
						values = new AirConStateTemperatureLevel();
						break;
				}
				break;
		}
		
		if (values != null)
		{
			state.Value = values.getValue(state.Display);
		}
	}
}
