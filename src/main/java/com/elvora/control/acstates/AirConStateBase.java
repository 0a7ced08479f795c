/*
 * Maps integer state codes to display names for one air-conditioner setting; the constructor calls
 * loadStates, so each subclass fills stateNames before any lookup runs.
 */
package com.elvora.control.acstates;

import java.util.Iterator;
import java.util.Map;

public abstract class AirConStateBase {

	public static final int InvalidStateValue = -1;

	protected Map stateNames = null;

	public AirConStateBase() {
		loadStates();
	}

	/**
	 * Searches every entry by name, ignoring case, so "on" finds On; a null, empty or unknown name
	 * gives InvalidStateValue (-1).
	 */
	public int getValue(String aName) {
		int value = InvalidStateValue;

		if (aName != null && aName.length() > 0) {
			if (stateNames != null) {
				Integer state;
				Iterator iterator = stateNames.keySet().iterator();
				while (iterator.hasNext()) {
					state = (Integer) iterator.next();
					String name = (String) stateNames.get(state);
					if (name.compareToIgnoreCase(aName) == 0) {
						value = state.intValue();
						break;
					}
				}
			}
		}

		return value;
	}

	public String getDisplay(int aState) {
		String name = "";

		if (stateNames != null)
			name = (String) stateNames.get(aState);

		return name;
	}

	protected abstract void loadStates();
}
