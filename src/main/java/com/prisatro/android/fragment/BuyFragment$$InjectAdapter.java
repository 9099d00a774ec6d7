/*
 * Builds BuyFragment instances for a Dagger 1 object graph and fills their injected fields. attach
 * resolves each dependency through the Linker by its key string, getDependencies reports those
 * bindings back to the graph, and injectMembers copies each binding's value into the matching
 * fragment field before handing off to the parent class's members binding. attach must run before
 * get or injectMembers, because every binding field stays null until then.
 */
package com.prisatro.android.fragment;

import com.android.volley.toolbox.ImageLoader;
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

import timber.log.Timber;

/**
 * A manifest of {@code @Inject}-annotated constructors, fields and methods.
 */
public final class BuyFragment$$InjectAdapter extends Binding<BuyFragment> implements MembersInjector<BuyFragment>, Provider<BuyFragment> {
  private Binding<PrisatroBus> mBus;
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroDialogFragment> supertype;

  public BuyFragment$$InjectAdapter() {
    // Registers both the provision key and the members key for BuyFragment. The false flag marks
    // the binding as not a singleton, so each get() builds a new fragment.
    super("com.prisatro.android.fragment.BuyFragment", "members/com.prisatro.android.fragment.BuyFragment", false, BuyFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<PrisatroBus>) linker.requestBinding("com.prisatro.android.api.PrisatroBus", BuyFragment.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", BuyFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BuyFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", BuyFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BuyFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", BuyFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", BuyFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding fills the parent class's injected fields
    // rather than constructing a parent. The first trailing false lets the parent have no injected
    // members at all.
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", BuyFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an instance of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members set and none into the get set. The fragment is built
    // through its no-argument constructor, so only its fields need values.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BuyFragment get() {
    // Uses the public no-argument constructor, the same one Android needs when it recreates a
    // fragment, and then fills the fields.
    BuyFragment result = new BuyFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BuyFragment object) {
    object.mBus = mBus.get();
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    // The parent class's members are injected last, after this class's seven fields are set.
    supertype.injectMembers(object);
  }

}
