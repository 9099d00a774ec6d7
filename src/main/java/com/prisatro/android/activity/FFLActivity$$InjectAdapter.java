/*
 * Lets the Dagger object graph fill the injected fields of FFLActivity. The graph calls attach
 * first, which asks the linker for one binding per injected field and for a members-only binding
 * of PrisatroActivity. getDependencies reports these bindings so the graph can check and link
 * them. injectMembers then copies each binding's current value into the matching field and passes
 * the same object on to the superclass binding. get builds a new activity and runs that same
 * injection.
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

public final class FFLActivity$$InjectAdapter extends Binding<FFLActivity> implements MembersInjector<FFLActivity>, Provider<FFLActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  public FFLActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so that each get returns a new
    // activity, and the class that needs the binding.
    super("com.prisatro.android.activity.FFLActivity", "members/com.prisatro.android.activity.FFLActivity", false, FFLActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of a field. FFLActivity is named as the requester,
    // and this adapter's class loader is used to load the type.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", FFLActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FFLActivity.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", FFLActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FFLActivity.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", FFLActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", FFLActivity.class, getClass().getClassLoader());
    // Requests the members-only binding of the superclass, so PrisatroActivity's own injected
    // fields are filled on the same instance.
    supertype = (Binding<PrisatroActivity>) linker.requestBinding("members/com.prisatro.android.PrisatroActivity", FFLActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency and none as a get dependency,
    // because the values only fill fields and are never constructor arguments.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override public FFLActivity get() {
    FFLActivity result = new FFLActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FFLActivity object) {
    // The bindings are only valid after attach has run, so injectMembers must not be called before
    // the graph is linked.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    // The superclass fields are filled after this class's own fields, on the same instance.
    supertype.injectMembers(object);
  }

}
