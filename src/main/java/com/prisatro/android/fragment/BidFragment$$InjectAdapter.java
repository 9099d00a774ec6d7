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

 public final class BidFragment$$InjectAdapter extends Binding<BidFragment> implements MembersInjector<BidFragment>, Provider<BidFragment> {
  private Binding<PrisatroBus> mBus;
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroDialogFragment> supertype;

  public BidFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.BidFragment", "members/com.prisatro.android.fragment.BidFragment", NOT_SINGLETON, BidFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   *
   * <p>In a typical application, this method will be called at application
   * startup time. In the case of Android apps, it will be called immediately
   * after Application.onCreate().
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<PrisatroBus>) linker.requestBinding("com.prisatro.android.api.PrisatroBus", BidFragment.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", BidFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BidFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", BidFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BidFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", BidFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", BidFragment.class, getClass().getClassLoader());
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", BidFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding. Used
   * internally to fulfill dependency requests.
   *
   * <p>In a typical application, this method will be called on the way to
   * creating the root object, Application or Activity for Android apps.
   */
  @Override public BidFragment get() {
    BidFragment result = new BidFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods on {@code object}. Does
   * not inject dependencies into members inherited from superclasses. Used
   * internally to fulfill injection requests, and may be used to satisfy
   * injections into members not otherwise reachable by the injector.
   *
   * <p>In a typical application, this method will be called on the way to
   * creating the root object, Application or Activity for Android apps.
   */
  @Override public void injectMembers(BidFragment object) {
    object.mBus = mBus.get();
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }
}
