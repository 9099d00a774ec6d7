/*
 * Builds service instances from the application's object graph and registers each one on the
 * shared bus, so that its @Subscribe methods start receiving events.
 */
package com.prisatro.android.api.service;

import android.app.Application;

import com.prisatro.android.PrisatroApplication;
import com.prisatro.android.api.BusProvider;

import dagger.ObjectGraph;

public class ServiceFactory {
	
	Application app;
	

	public ServiceFactory(Application app) {
		// app must be a PrisatroApplication, or this cast throws ClassCastException; the same
		// holds in registerService.
		this.app = app;
        ((PrisatroApplication)app).getObjectGraph().inject(this);
	}

	public Service registerService(Class service){

        ObjectGraph objectGraph = ((PrisatroApplication)app).getObjectGraph();
        Service tase = (Service) objectGraph.get(service);

        // Registering is what connects the service's @Subscribe handlers to the bus.
        BusProvider.getInstance().register(tase);

		return tase;

	}

}
