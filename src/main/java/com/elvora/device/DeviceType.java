/*
 * Separates developer devices from unknown ones; DeviceInfo.type starts as Unknown.
 */
package com.elvora.device;

public enum DeviceType {
	Developer,
	Unknown
}
