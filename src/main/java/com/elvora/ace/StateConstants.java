/*
 * Holds the "Off" and "On" state strings and keeps the helper given to the constructor.
 */
package com.elvora.ace;

public final  class StateConstants {
    public static final String STATE_OFF = "Off";
    public static final String STATE_ON = "On";
    final AirConDefinesHelper helper;
    
    public StateConstants(AirConDefinesHelper helper){ this.helper = helper;}
    
}
