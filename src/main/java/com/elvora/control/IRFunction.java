/*
 * A base remote-control function with an id, a name and learned-code fields; AirConFunction
 * extends it, and its string form is the name.
 */
package com.elvora.control;

public class IRFunction {
	public String Name = "";
	public int Id = 0;
	public boolean IsLearned = false;
	public Short LearnedCode = 0;
	public boolean EncodeLabel = false;
	
	public IRFunction(int id, String name, boolean isLearned) {
		Id = id;
		Name = name;
		IsLearned = isLearned;
	}
	
	public IRFunction(){}
	
	@Override
	public String toString() {
		return this.Name;
	}
}
