/*
 * Dagger binding that creates RefineSearchFragment instances and fills their injected fields.
 * attach must run first: it resolves the Gson binding and the parent class's members binding, and
 * until then both fields are null. getDependencies reports both bindings as members-injection
 * dependencies so the graph can validate them. get builds the fragment with its no-arg constructor
 * and then hands it to injectMembers, which sets gson and then delegates to the parent binding.
 */
package com.prisatro.android.fragment;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.prisatro.android.fragment.RefineSearchFragment}.
 */
public final class RefineSearchFragment$$InjectAdapter extends Binding<RefineSearchFragment> implements MembersInjector<RefineSearchFragment>, Provider<RefineSearchFragment> {
  private Binding<Gson> gson;
  private Binding<PrisatroDialogFragment> supertype;

  public RefineSearchFragment$$InjectAdapter() {
    // The false flag leaves this binding unscoped, so each get() call returns a new fragment.
    super("com.prisatro.android.fragment.RefineSearchFragment", "members/com.prisatro.android.fragment.RefineSearchFragment", false, RefineSearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", RefineSearchFragment.class, getClass().getClassLoader());
    // Requests the parent's member binding so PrisatroDialogFragment fields are injected too.
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", RefineSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RefineSearchFragment get() {
    // Injection happens only after construction, so gson is still null inside the fragment's
    // constructor.
    RefineSearchFragment result = new RefineSearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RefineSearchFragment object) {
    object.gson = gson.get();
    supertype.injectMembers(object);
  }

}
