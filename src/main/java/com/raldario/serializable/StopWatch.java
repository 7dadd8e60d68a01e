/*
 * Measures wall-clock time between start and stop using System.currentTimeMillis. While the watch
 * is running, each elapsed getter measures up to the current time; after stop, it uses the stored
 * stop timestamp. The unit getters divide the same millisecond difference by 1000, 60000 or
 * 3.6E06.
 */
package com.raldario.serializable;

import java.io.Serializable;

/**
 * simple utility class to be used for
 * providing general information on how long processes
 * take to run
 */
public class StopWatch implements Serializable {
	
	private static final long serialVersionUID = 3656098726025137622L;
	private long startTime = 0;
	private long stopTime = 0;
	/**
	 * Decides whether elapsed values use the current time or stopTime; setStartTime and
	 * setStopTime do not change it.
	 */
	private boolean running = false;
	
	
	public void start() {
		this.startTime = System.currentTimeMillis();
		this.running = true;
	}

	public void stop() {
		this.stopTime = System.currentTimeMillis();
		this.running = false;
	}
	

	// start timestamp in milliseconds
	public long getStartTime() {
		return this.startTime;
	}
	
	// stop timestamp in milliseconds
	public long getStopTime() {
		return this.stopTime;
	}
	
	// elapsed time in milliseconds
	public long getElapsedTime() {
		long elapsed;
		if (running) {
			elapsed = (System.currentTimeMillis() - startTime);
		} else {
			// Before any start, both timestamps are 0, so the result is 0; calling stop without
			// start gives the raw stop timestamp.
			elapsed = (stopTime - startTime);
		}
		return elapsed;
	}
	
	// elapsed time in seconds
	public float getElapsedTimeSecs() {
		float elapsed;
		if (running) {
			elapsed = ((System.currentTimeMillis() - startTime) / 1000.0F);
		} else {
			elapsed = ((stopTime - startTime) / 1000.0F);
		}
		return elapsed;
	}
	
	// elapsed time in minutes
	public float getElapsedTimeMins() {
		float elapsed;
		if (running) {
			elapsed = ((System.currentTimeMillis() - startTime) / 60000.0F);
		} else {
			elapsed = ((stopTime - startTime) / 60000.0F);
		}
		return elapsed;
	}
	
	// elapsed time in hours
	public float getElapsedTimeHours() {
		float elapsed;
		if (running) {
			elapsed = ((System.currentTimeMillis() - startTime) / 3.6E06F);
		} else {
			elapsed = ((stopTime - startTime) / 3.6E06F);
		}
		return elapsed;
	}
	
	public String getElapsedTimeDisplay() {
		String elapsed;
		float elapsedTime;
		
		if (running) {
			elapsedTime = (System.currentTimeMillis() - startTime);
		} else {
			elapsedTime= (stopTime - startTime);
		}
		
		// Picks the largest unit the value reaches; for example, 90000 ms falls in the minutes
		// band and prints 1.5 minutes.
		if(elapsedTime < 1000) {
			// While the watch is running, the getters read the clock again, so the printed value
			// can differ slightly from the value that chose the unit.
			elapsed = getElapsedTime() + " milliseconds";
		} else if(elapsedTime >= 1000 && elapsedTime < 60000) {
			elapsed = getElapsedTimeSecs() + " seconds";
		} else if(elapsedTime >= 60000 && elapsedTime < 3600000) {
			elapsed = getElapsedTimeMins() + " minutes";
		} else {
			elapsed = getElapsedTimeHours() + " hours";
		}
		return elapsed;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

}
