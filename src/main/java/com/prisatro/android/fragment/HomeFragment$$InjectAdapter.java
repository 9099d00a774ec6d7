/*
 * Creates and fills HomeFragment instances for the dependency graph. attach looks up one binding
 * per injected field by the type's fully qualified name, plus a members-only binding for
 * PrisatroFragment. getDependencies reports all seven bindings as members-injection dependencies
 * so the linker resolves them. get builds the fragment with its no-argument constructor and passes
 * it to injectMembers, which copies each binding's value into the matching field and then lets the
 * superclass binding fill the inherited fields. attach has to run before get or injectMembers,
 * because the binding fields stay null until then.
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

import timber.log.Timber;

/**
 * A {@code Binding<HomeFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Ownership of the field graph rooted at HomeFragment
 * <li>Constructor injection for HomeFragment
 * <li>Injection of the HomeFragment fields
 * <li>Reverse injection of parent class PrisatroFragment
 * </ul>
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment>
    implements MembersInjector<HomeFragment>, Provider<HomeFragment> {

  /**
   * Bindings for the fragment's own injected fields, one per field of the same name, each filled
   * in attach.
   */
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  /**
   * Members binding of PrisatroFragment, so the superclass's injected fields are filled as well.
   */
  private Binding<PrisatroFragment> supertype;

  public HomeFragment$$InjectAdapter() {
    // Registers both the plain key and the members-prefixed key of HomeFragment, with HomeFragment
    // as the class that requires it.
    super("com.prisatro.android.fragment.HomeFragment", "members/com.prisatro.android.fragment.HomeFragment", false,
        HomeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatastore =
        (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", HomeFragment.class,
            getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", HomeFragment.class, getClass().getClassLoader());
    volley =
        (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager",
            HomeFragment.class, getClass().getClassLoader());
    imageLoader =
        (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", HomeFragment.class,
            getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", HomeFragment.class, getClass().getClassLoader());
    headers =
        (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", HomeFragment.class,
            getClass().getClassLoader());
    // Requested by its members key, so only field injection of PrisatroFragment is linked, not
    // construction.
    supertype =
        (Binding<PrisatroFragment>) linker
            .requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", HomeFragment.class,
                getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and the provision set stays empty, because
    // the fragment is built with a no-argument constructor and needs nothing in order to be
    // constructed.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomeFragment get() {
    // A new fragment is built on every call, and nothing is cached here.
    HomeFragment result = new HomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeFragment object) {
    // Fields are assigned from each binding's get in a fixed order, and the superclass fields are
    // filled last, after HomeFragment's own.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
