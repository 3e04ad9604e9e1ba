/*
 * Defers MQTTService.handleIntent with a captured intent and start id until this task is run.
 */
package app.scheduling;

import android.content.Intent;

import com.obdarix.sandy.alarm.MQTTService;

public class ServiceIntentTask implements Runnable {

	public final MQTTService service;
	public final Intent intent;
	public final int startId;
	
	public ServiceIntentTask(MQTTService service, Intent intent, int startId) {
		this.service = service;
		this.intent = intent;
		this.startId = startId;
	}
	
	public void run() {
		service.handleIntent(intent, startId);
	}
}
