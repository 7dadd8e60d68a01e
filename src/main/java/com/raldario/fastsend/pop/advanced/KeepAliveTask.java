/*
 * A java.util.TimerTask that can be scheduled on a Timer; its run method contains no statements.
 */
package com.raldario.fastsend.pop.advanced;

import java.util.TimerTask;

public class KeepAliveTask extends TimerTask {

	public KeepAliveTask() {

	}

	@Override
	public void run() {
	}

}
