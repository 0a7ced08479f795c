package com.elvora.support;

/**
 *  Log levels in increasing priority. Messages below the level set
 *  in AppLogger are not logged.
 */

public enum LogLevel 
{
	/**
	 * Declaration order is the priority: AppLogger.isLoggable compares ordinals, so inserting or
	 * reordering a level shifts every threshold.
	 */
	DEVELOPER, DEBUG, INFO, WARN, ERROR
}
