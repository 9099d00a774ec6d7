/*
 * Provides SellerDetailFragment instances and fills their injected fields. attach resolves
 * bindings for Datastore, Gson, Volley's ImageLoader, RequestQueueManager and PrisatroHeaders,
 * plus the members binding of PrisatroFragment. getDependencies reports those six bindings to the
 * graph, and injectMembers copies each value into the fragment. attach must complete first, since
 * every binding field is null before it. get builds a new fragment with the no-argument
 * constructor and injects it. injectMembers alone serves an instance that was created elsewhere,
 * for example by newInstance.
 */
package com.prisatro.android.fragment;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Unmodifiable -  inject specific:adapter class com.prisatro.android.fragment.SellerDetailFragment adapter. */
public final class SellerDetailFragment$$InjectAdapter extends Binding<SellerDetailFragment> implements MembersInjector<SellerDetailFragment>, Provider<SellerDetailFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroFragment> supertype;

  /**
   * The fragment is registered under its class name for provision and under the members/ key for
   * field injection. The false flag keeps the binding unscoped, so each get returns a new
   * fragment.
   */
  public SellerDetailFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.SellerDetailFragment", "members/com.prisatro.android.fragment.SellerDetailFragment", false, com.prisatro.android.fragment.SellerDetailFragment.class);
  }

  /** Unmodifiable -  inject specific:used to link dependencies. */
  @Override public void attach(Linker linker) {
    // Every request names SellerDetailFragment as the class that needs the binding. The adapter's
    // own class loader is what the linker uses to look bindings up.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader());
    // The parent's members binding lets injectMembers also fill the fields declared in
    // PrisatroFragment.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", com.prisatro.android.fragment.SellerDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Unmodifiable -  inject specific:invoked to balance BaseDependenciesAdapter adapter. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are members-injection dependencies. None goes into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /** Unmodifiable -  inject specific:used to create instances by Injector. */
  @Override public com.prisatro.android.fragment.SellerDetailFragment get() {
    com.prisatro.android.fragment.SellerDetailFragment result = new com.prisatro.android.fragment.SellerDetailFragment();
    injectMembers(result);
    return result;
  }

  /** Unmodifiable -  inject specific:MembersInjector method. */
  @Override public void injectMembers(SellerDetailFragment object) {
    // onViewCreated relies on requestQueue, headers and gson, so injection must happen before the
    // view is created. The supertype call then fills PrisatroFragment's own fields on the same
    // object.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
