/*
 * Enum of the two device kinds.
 */
package com.elvora.control;

/**
 * Kind of a Device: a plain IR device or an air conditioner.
 */
public enum DeviceTypes {
	IRDevice,
	AirConDevice
}
