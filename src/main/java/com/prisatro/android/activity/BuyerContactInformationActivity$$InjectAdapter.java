/*
 * Lets Dagger build and fill a BuyerContactInformationActivity. attach looks up a binding for each
 * of the six injected field types and for the members binding of PrisatroActivity. It must run
 * before get or injectMembers, because both read those bindings. getDependencies reports all seven
 * as members dependencies so the graph can check them. injectMembers copies one value from each
 * binding into the activity's fields and then lets the superclass binding fill PrisatroActivity's
 * fields; get does the same on a newly constructed activity.
 */
package com.prisatro.android.activity;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * A binding that can inject fields and constructor arguments of a BuyerContactInformationActivity.
 */
public final class BuyerContactInformationActivity$$InjectAdapter extends Binding<BuyerContactInformationActivity> implements Provider<BuyerContactInformationActivity>, MembersInjector<BuyerContactInformationActivity> {
  /**
   * Each field holds the binding that supplies the same-named field of the activity, and all of
   * them stay null until attach runs.
   */
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  public BuyerContactInformationActivity$$InjectAdapter() {
    // Registers both the provide key and the members/ key for the class; the false argument marks
    // the binding as not a singleton, so each get call builds a new activity.
    super("com.prisatro.android.activity.BuyerContactInformationActivity", "members/com.prisatro.android.activity.BuyerContactInformationActivity", false, BuyerContactInformationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", BuyerContactInformationActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", BuyerContactInformationActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", BuyerContactInformationActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", BuyerContactInformationActivity.class, getClass().getClassLoader());
    log = (Binding<Timber>)linker.requestBinding("timber.log.Timber", BuyerContactInformationActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>)linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", BuyerContactInformationActivity.class, getClass().getClassLoader());
    // The superclass is requested by its "members/" key so that PrisatroActivity's own injected
    // fields get filled as well.
    supertype = (Binding<PrisatroActivity>)linker.requestBinding("members/com.prisatro.android.PrisatroActivity", BuyerContactInformationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the instance's direct dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled because the activity is built with its no-argument
    // constructor and has no constructor dependencies, so getBindings is left untouched.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BuyerContactInformationActivity get() {
    // Builds the activity with the plain constructor and then runs the same field injection as
    // injectMembers.
    BuyerContactInformationActivity result = new BuyerContactInformationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BuyerContactInformationActivity object) {
    // Values are read from the bindings on every call, so whether two injected activities share an
    // instance depends on how each binding supplies it.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.requestQueue = requestQueue.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    // Superclass fields are filled last, after this class's own six fields.
    supertype.injectMembers(object);
  }

}
