/*
 * Lets Dagger fill the five injected fields of the abstract Service class; it cannot create a
 * Service. attach looks up one binding per field by its key, getDependencies reports all five as
 * members-injection dependencies, and injectMembers copies each binding's value into the matching
 * field. attach must run before injectMembers, because every binding field is null until the
 * linker has resolved it. Subclass adapters reach injectMembers through their supertype binding.
 */
package com.prisatro.android.api.service;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Service$$InjectAdapter extends Binding<Service> implements MembersInjector<Service> {
  private Binding<com.google.gson.Gson> gson;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Provider<PrisatroHeaders>> headers;
  private Binding<Datastore> mDatastore;
  private Binding<PrisatroBus> mBus;

  public Service$$InjectAdapter() {
    // The null provide key and the "members/" key register this binding for members injection
    // only, which matches an abstract class that cannot be constructed; false marks it as not a
    // singleton.
    super(null, "members/com.prisatro.android.api.service.Service", false, com.prisatro.android.api.service.Service.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gson = (Binding<com.google.gson.Gson>) linker.requestBinding("com.google.gson.Gson", com.prisatro.android.api.service.Service.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", com.prisatro.android.api.service.Service.class, getClass().getClassLoader());
    // The key is the Provider type itself, so each Service receives a Provider and gets
    // PrisatroHeaders again on every call to get().
    headers = (Binding<Provider<PrisatroHeaders>>) linker.requestBinding("javax.inject.Provider<com.prisatro.android.api.PrisatroHeaders>", com.prisatro.android.api.service.Service.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", com.prisatro.android.api.service.Service.class, getClass().getClassLoader());
    mBus = (Binding<PrisatroBus>) linker.requestBinding("com.prisatro.android.api.PrisatroBus", com.prisatro.android.api.service.Service.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gson);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(mBus);
  }

  @Override
  public void injectMembers(com.prisatro.android.api.service.Service object) {
    // Each get() returns the linked binding's current value; the order of these five assignments
    // does not matter, since none reads another.
    object.gson = gson.get();
    object.requestQueue = requestQueue.get();
    object.headers = headers.get();
    object.mDatastore = mDatastore.get();
    object.mBus = mBus.get();
  }

}
