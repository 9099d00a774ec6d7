/*
 * Lets Dagger create and fill a SellerPageFragment. attach asks the linker for the ImageLoader and
 * Timber bindings and for the members binding of MyPrisatroPageFragment. getDependencies reports
 * all three as member-injection dependencies. injectMembers copies their values into the fragment
 * and then hands it to the superclass binding. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.prisatro.android.fragment;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

public final class SellerPageFragment$$InjectAdapter extends Binding<SellerPageFragment> implements MembersInjector<SellerPageFragment>, Provider<SellerPageFragment> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<MyPrisatroPageFragment> supertype;

  public SellerPageFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton, and the class
    // that requires this binding.
    super("com.prisatro.android.fragment.SellerPageFragment", "members/com.prisatro.android.fragment.SellerPageFragment", false, SellerPageFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SellerPageFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", SellerPageFragment.class, getClass().getClassLoader());
    // Uses the members key, so fields declared in MyPrisatroPageFragment are injected too.
    supertype = (Binding<MyPrisatroPageFragment>) linker.requestBinding("members/com.prisatro.android.fragment.MyPrisatroPageFragment", SellerPageFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three go into the members set and none into the get set, because get uses only the
   * no-argument constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(supertype);
  }

  @Override public SellerPageFragment get() {
    SellerPageFragment result = new SellerPageFragment();
    // A fragment from get is fully injected, including fields declared in MyPrisatroPageFragment.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SellerPageFragment object) {
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    supertype.injectMembers(object);
  }
}
