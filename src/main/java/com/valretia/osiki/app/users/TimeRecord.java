/*
 * Holds one time as a long; the best-time searches treat lower values as better.
 */
package com.valretia.osiki.app.users;

public class TimeRecord {

	public static TimeRecord NONE = new TimeRecord(0);

	public long value;

	@SuppressWarnings("unused")
	private TimeRecord () {
	}

	public TimeRecord (long newValue) {
		this.value = newValue;
	}
}
