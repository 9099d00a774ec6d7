/*
 * Lets Dagger build and inject RecentSearchesFragment. attach must run first, since the three
 * binding fields stay null until the linker resolves them. getDependencies reports them to Dagger,
 * and get combines the no-argument constructor with injectMembers, so callers receive a fully
 * injected fragment.
 */
package com.prisatro.android.fragment;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that fills mDatastore and gson, then the PrisatroDialogFragment members.
 */
public final class RecentSearchesFragment$$InjectAdapter extends Binding<RecentSearchesFragment> implements MembersInjector<RecentSearchesFragment>, Provider<RecentSearchesFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<PrisatroDialogFragment> supertype;

  public RecentSearchesFragment$$InjectAdapter() {
    // Arguments are the provider key, the members key, false for not a singleton, and the
    // requiring class.
    super("com.prisatro.android.fragment.RecentSearchesFragment", "members/com.prisatro.android.fragment.RecentSearchesFragment", false, com.prisatro.android.fragment.RecentSearchesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", com.prisatro.android.fragment.RecentSearchesFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", com.prisatro.android.fragment.RecentSearchesFragment.class, getClass().getClassLoader());
    // The false argument allows PrisatroDialogFragment to have no injected fields of its own.
    supertype = (Binding<PrisatroDialogFragment>)linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", com.prisatro.android.fragment.RecentSearchesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed; construction needs none because the
    // no-argument constructor takes no injected values.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.prisatro.android.fragment.RecentSearchesFragment get() {
    com.prisatro.android.fragment.RecentSearchesFragment result = new com.prisatro.android.fragment.RecentSearchesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.prisatro.android.fragment.RecentSearchesFragment object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    supertype.injectMembers(object);
  }
}
