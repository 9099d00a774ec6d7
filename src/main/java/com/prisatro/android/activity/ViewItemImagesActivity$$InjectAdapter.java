/*
 * Dagger binding that builds and field-injects ViewItemImagesActivity. attach looks up one binding
 * per injected field plus the members binding of PrisatroActivity, and getDependencies reports all
 * of them. get and injectMembers then read those bindings, so attach must run before either, or
 * the fields are still null and the first get() throws. injectMembers fills the activity's own
 * five fields, then hands the same object to the PrisatroActivity binding.
 */
package com.prisatro.android.activity;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

public final class ViewItemImagesActivity$$InjectAdapter extends Binding<ViewItemImagesActivity> implements MembersInjector<ViewItemImagesActivity>, Provider<ViewItemImagesActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  private Binding<PrisatroActivity> supertype;

  public ViewItemImagesActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not singleton (so each get()
    // builds a new activity), and the class that requires it.
    super("com.prisatro.android.activity.ViewItemImagesActivity", "members/com.prisatro.android.activity.ViewItemImagesActivity", false, ViewItemImagesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified class name; it must match the key that a module provides, or
    // linking fails.
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", ViewItemImagesActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", ViewItemImagesActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", ViewItemImagesActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", ViewItemImagesActivity.class, getClass().getClassLoader());
    timber = (Binding<Timber>)linker.requestBinding("timber.log.Timber", ViewItemImagesActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for PrisatroActivity's field injection, not a provider of it.
    supertype = (Binding<PrisatroActivity>)linker.requestBinding("members/com.prisatro.android.PrisatroActivity", ViewItemImagesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set and none into getBindings, because get() uses the
    // no-argument constructor and needs nothing to build the object.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ViewItemImagesActivity get() {
    ViewItemImagesActivity result = new ViewItemImagesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewItemImagesActivity object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    // The supertype runs last and fills the fields declared in PrisatroActivity on the same
    // object.
    supertype.injectMembers(object);
  }

}
