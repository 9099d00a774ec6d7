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

import timber.log.Timber;

/**
 * A Dagger injection "injector" (a Binding) for members/com.prisatro.android.fragment.SaveSearchFragment
 * which was not made @Singleton.
 *
 * Injections provided for this object:
 *     Members/com.gunbro...fragment.SaveSearchFragment (members injection)
 *         com.prisatro.android.fragment.SaveSearchFragment (provider)
 */
public final class SaveSearchFragment$$InjectAdapter extends Binding<SaveSearchFragment> implements MembersInjector<SaveSearchFragment>, Provider<SaveSearchFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  /**
   * Field injector for PrisatroDialogFragment, so fields declared in the superclass are filled
   * too.
   */
  private Binding<PrisatroDialogFragment> supertype;

  public SaveSearchFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so every get() builds a new
    // fragment.
    super("com.prisatro.android.fragment.SaveSearchFragment", "members/com.prisatro.android.fragment.SaveSearchFragment", false, SaveSearchFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", SaveSearchFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", SaveSearchFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SaveSearchFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SaveSearchFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", SaveSearchFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SaveSearchFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider of
    // PrisatroDialogFragment.
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", SaveSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a list of the bindings we depend on.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency, because SaveSearchFragment
    // receives all of them through fields and none through its constructor.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject fields according to the dependency 
   * bindings linked above.
   */
  @Override public SaveSearchFragment get() {
    // Uses the no-argument constructor, so a fragment from this path has no arguments unless they
    // are set later, and onSubmitClicked needs them.
    SaveSearchFragment result = new SaveSearchFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject local fields
   * according to the dependency bindings linked above.
   */
  @Override public void injectMembers(SaveSearchFragment object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
