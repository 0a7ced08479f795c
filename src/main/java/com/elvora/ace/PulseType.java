/*
 * The two pulse kinds of a burst; PulseTiming saves them by name.
 */
package com.elvora.ace;

/**
 * Carrier on (Mark) or off (Space).
 */
public enum PulseType 
{
	Mark, Space
}
