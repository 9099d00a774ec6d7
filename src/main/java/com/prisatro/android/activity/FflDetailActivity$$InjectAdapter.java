/*
 * Dagger binding that creates FflDetailActivity and fills its six @Inject fields. A Linker first
 * calls attach, which looks up a binding for each field type and for the members of
 * PrisatroActivity. getDependencies then reports all seven as members-injection dependencies. get
 * builds a new activity and passes it to injectMembers. injectMembers copies one instance from
 * each binding into the matching field, then runs the supertype's injection so PrisatroActivity's
 * own fields are filled too.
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

public final class FflDetailActivity$$InjectAdapter extends Binding<FflDetailActivity> implements MembersInjector<FflDetailActivity>, Provider<FflDetailActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  public FflDetailActivity$$InjectAdapter() {
    // The two keys name the provided type and its members binding; false marks the binding as not
    // a singleton, so each get call constructs a new activity.
    super("com.prisatro.android.activity.FflDetailActivity", "members/com.prisatro.android.activity.FflDetailActivity", false, FflDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each binding field stays null until attach assigns it, so get and injectMembers can only
    // work after attach has run.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", FflDetailActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FflDetailActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FflDetailActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", FflDetailActivity.class, getClass().getClassLoader());
    timber = (Binding<Timber>) linker.requestBinding("timber.log.Timber", FflDetailActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", FflDetailActivity.class, getClass().getClassLoader());
    // The members/ key requests only PrisatroActivity's field injection, not a way to construct
    // one.
    supertype = (Binding<PrisatroActivity>) linker.requestBinding("members/com.prisatro.android.PrisatroActivity", FflDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed under members injection and none under getBindings, because the
    // activity is built with its no-argument constructor and all dependencies arrive through
    // fields.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FflDetailActivity get() {
    FflDetailActivity result = new FflDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FflDetailActivity object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    object.headers = headers.get();
    // Runs after this class's own fields are set; without it, fields declared in PrisatroActivity
    // would never be injected.
    supertype.injectMembers(object);
  }
}
