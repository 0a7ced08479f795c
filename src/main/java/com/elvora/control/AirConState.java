/*
 * A plain holder for one air conditioner state; a Value of -1 tells AirConDefines.getStateDisplay
 * to show Display as it is.
 */
package com.elvora.control;

public class AirConState {
	public String Display = "";
	public int Id = 0;
	public int StateDataType = 0;
	public int Value = 0;
	public int StateIndex = 0;
	public int MaxState = 0;
	public boolean Enabled = false;
	
	public AirConState(int id, String display, int stateDataType, int value, int stateIndex, int maxState, boolean enabled){
		
		Id = id;
		Display = display;
		StateDataType = stateDataType;
		Value = value;
		Enabled = enabled;
		StateIndex = stateIndex;
		MaxState = maxState;
	}
	
	public AirConState(){
	
	}
	
	@Override
	public String toString() {
		return this.Display;
	}
}
