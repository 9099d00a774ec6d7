package com.prisatro.android;

import android.app.Application;

import com.prisatro.android.dagger.AppModule;
import com.prisatro.android.dagger.IObjectGraph;

import dagger.ObjectGraph;

/**
 * Holds the app's one object graph. The request services go on the bus with the item screen
 * (ItemDetailActivity), which posts their events.
 */
public class PrisatroApplication extends Application implements IObjectGraph {

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        mObjectGraph = ObjectGraph.create(new AppModule(this));
    }

    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }
}
