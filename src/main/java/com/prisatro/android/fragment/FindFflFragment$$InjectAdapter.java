package com.prisatro.android.fragment;

import com.prisatro.android.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code @Inject} annotated fields and constructors.  This creates bindings to
 * inject into fields, inject into methods, or to construct instances.
 */
public final class FindFflFragment$$InjectAdapter extends Binding<FindFflFragment> implements MembersInjector<FindFflFragment>, Provider<FindFflFragment> {
  /**
   * Binding that supplies the Datastore field. It is resolved in attach().
   */
  private Binding<Datastore> mDatastore;
  /**
   * Binding that injects the fields declared in PrisatroFragment.
   */
  private Binding<PrisatroFragment> supertype;

  public FindFflFragment$$InjectAdapter() {
    // Passing false means this binding is not a singleton, so each get() builds a new fragment.
    super("com.prisatro.android.fragment.FindFflFragment", "members/com.prisatro.android.fragment.FindFflFragment", false, FindFflFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", FindFflFragment.class, getClass().getClassLoader());
    // The last two flags let the superclass binding resolve even if PrisatroFragment has no
    // injected fields.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", FindFflFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for not-yet-linked
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance and injects its members fields.
   */
  @Override
  public FindFflFragment get() {
    FindFflFragment result = new FindFflFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then those of the superclass.
   */
  @Override
  public void injectMembers(FindFflFragment object) {
    // This class's field is injected before the superclass members, as the method's documentation
    // states.
    object.mDatastore = mDatastore.get();
    supertype.injectMembers(object);
  }

}
