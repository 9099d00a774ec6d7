/*
 * Builds FilterSortFragment instances for Dagger, filling gson and then the inherited
 * PrisatroDialogFragment fields. attach must resolve both bindings before get or injectMembers is
 * used.
 */
package com.prisatro.android.fragment;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Fills gson, then hands the object to the PrisatroDialogFragment members binding for the
 * inherited fields.
 */
public final class FilterSortFragment$$InjectAdapter extends Binding<FilterSortFragment> implements MembersInjector<FilterSortFragment>, Provider<FilterSortFragment> {
  private Binding<Gson> gson;
  private Binding<PrisatroDialogFragment> supertype;

  public FilterSortFragment$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so each get() creates a new fragment.
    super("com.prisatro.android.fragment.FilterSortFragment", "members/com.prisatro.android.fragment.FilterSortFragment", false, FilterSortFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The superclass request uses the members key, which yields an injector for inherited fields
    // rather than a provider of PrisatroDialogFragment.
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", FilterSortFragment.class, getClass().getClassLoader());
    supertype = (Binding<PrisatroDialogFragment>)linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", FilterSortFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are consumed through field injection, so both belong in the members set.
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FilterSortFragment get() {
    FilterSortFragment result = new FilterSortFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FilterSortFragment object) {
    object.gson = gson.get();
    supertype.injectMembers(object);
  }
}
