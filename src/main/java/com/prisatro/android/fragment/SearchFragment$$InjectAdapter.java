/*
 * Provides SearchFragment instances and fills their injected fields. attach asks the Linker for
 * bindings of Datastore, Gson and the members binding of PrisatroDialogFragment, and
 * getDependencies reports them to the graph. get and injectMembers then copy resolved values into
 * a fragment. attach has to run before get or injectMembers, because the three binding fields stay
 * null until it does. get builds the fragment with its no-argument constructor and then injects
 * it. injectMembers alone fills an instance created elsewhere.
 */
package com.prisatro.android.fragment;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Unmodifiable -  inject specific:adapter class com.prisatro.android.fragment.SearchFragment adapter. */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements MembersInjector<SearchFragment>, Provider<SearchFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<PrisatroDialogFragment> supertype;

  /**
   * The fragment is registered under its class name for provision and under the members/ key for
   * field injection. The false flag makes the binding unscoped, so each get call returns a new
   * fragment.
   */
  public SearchFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.SearchFragment", "members/com.prisatro.android.fragment.SearchFragment", false, com.prisatro.android.fragment.SearchFragment.class);
  }

  /** Unmodifiable -  inject specific:used to link dependencies. */
  @Override public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", com.prisatro.android.fragment.SearchFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", com.prisatro.android.fragment.SearchFragment.class, getClass().getClassLoader());
    // The parent's members binding lets injectMembers also fill the fields declared in
    // PrisatroDialogFragment.
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", com.prisatro.android.fragment.SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Unmodifiable -  inject specific:invoked to balance BaseDependenciesAdapter adapter. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members-injection set and none into getBindings, because
    // construction takes no arguments and only fields receive values.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  /** Unmodifiable -  inject specific:used to create instances by Injector. */
  @Override public com.prisatro.android.fragment.SearchFragment get() {
    com.prisatro.android.fragment.SearchFragment result = new com.prisatro.android.fragment.SearchFragment();
    injectMembers(result);
    return result;
  }

  /** Unmodifiable -  inject specific:MembersInjector method. */
  @Override public void injectMembers(SearchFragment object) {
    // Each value is resolved at injection time. This class's own fields are set first, and the
    // supertype binding then fills the parent's fields on the same object.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    supertype.injectMembers(object);
  }

}
