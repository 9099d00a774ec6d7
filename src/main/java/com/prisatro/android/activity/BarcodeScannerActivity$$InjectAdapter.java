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
 * A Dagger injector for com.prisatro.android.activity.BarcodeScannerActivity.
 */
public final class BarcodeScannerActivity$$InjectAdapter extends Binding<BarcodeScannerActivity> implements Provider<BarcodeScannerActivity>, MembersInjector<BarcodeScannerActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  /**
   * The third argument, false, marks this binding as not a singleton, so every get() builds a new
   * activity.
   */
  public BarcodeScannerActivity$$InjectAdapter() {
    super("com.prisatro.android.activity.BarcodeScannerActivity", "members/com.prisatro.android.activity.BarcodeScannerActivity", false, BarcodeScannerActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified type name. A module must provide a
    // binding under that exact key, or linking fails.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", BarcodeScannerActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BarcodeScannerActivity.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", BarcodeScannerActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BarcodeScannerActivity.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", BarcodeScannerActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", BarcodeScannerActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for PrisatroActivity's field injector, not for a provided
    // instance. That lets inherited @Inject fields be filled in on this object.
    supertype = (Binding<PrisatroActivity>) linker.requestBinding("members/com.prisatro.android.PrisatroActivity", BarcodeScannerActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, not a constructor parameter, so all of them go into
    // injectMembersBindings and getBindings stays empty.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<BarcodeScannerActivity>}.
   */
  @Override
  public BarcodeScannerActivity get() {
    // Uses the no-argument constructor, then fills in the fields.
    BarcodeScannerActivity result = new BarcodeScannerActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<BarcodeScannerActivity>}.
   */
  @Override
  public void injectMembers(BarcodeScannerActivity object) {
    // This class's fields are assigned first, then the supertype injects PrisatroActivity's own
    // fields into the same object.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
