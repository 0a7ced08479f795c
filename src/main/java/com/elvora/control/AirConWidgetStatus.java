/*
 * A named widget entry with an id and an enabled flag; its string form is the name.
 */
package com.elvora.control;

public class AirConWidgetStatus {
	
	public String Name = "";
	public int Id = 0;
	public boolean Enabled = true;

	public AirConWidgetStatus(int id, String name, boolean enabled){
		Id = id;
		Name = name;
		Enabled = enabled;
	}

	@Override
	public String toString() {
		return this.Name;
	}
}
