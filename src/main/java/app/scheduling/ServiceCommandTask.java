/*
 * Runnable that passes a saved intent and start id to MQTTService.handleIntent on whichever thread
 * runs it.
 */
package app.scheduling;

import android.content.Intent;

import com.obdarix.sandy.alarm.MQTTService;

public class ServiceCommandTask implements Runnable {
	
	public final MQTTService service;
	public final Intent intent;
	public final int startId;
	
	public ServiceCommandTask(MQTTService service, Intent intent, int startId) {
		this.service = service;
		this.intent = intent;
		this.startId = startId;
	}

	public void run() {
		service.handleIntent(intent, startId);
	}

}
