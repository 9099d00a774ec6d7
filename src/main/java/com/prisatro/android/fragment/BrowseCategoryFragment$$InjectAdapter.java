/*
 * Connects BrowseCategoryFragment to Dagger's binding graph so its @Inject fields, and those of
 * PrisatroFragment, get filled. attach asks the Linker for one binding per injected field, looked
 * up by type name, plus a members binding for the superclass. getDependencies reports every one of
 * these as a members-injection dependency. injectMembers copies each binding's value into the
 * fragment's package-visible fields and then hands the object to the superclass binding; get
 * builds a fresh fragment and injects it. The binding fields stay null until attach has run, so
 * attach must come before get or injectMembers.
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
 * A binding for {@link BrowseCategoryFragment}.
 */
public final class BrowseCategoryFragment$$InjectAdapter extends Binding<BrowseCategoryFragment> implements MembersInjector<BrowseCategoryFragment>, Provider<BrowseCategoryFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<PrisatroHeaders> headers;
  private Binding<Timber> log;
  private Binding<PrisatroFragment> supertype;

  /** Creates a binding for {@link BrowseCategoryFragment}. */
  public BrowseCategoryFragment$$InjectAdapter() {
    // Registers both the plain key and the members/ key, so this one adapter serves requests for a
    // whole instance and for field injection alone; false means it is not a singleton, so each get
    // returns a new fragment.
    super("com.prisatro.android.fragment.BrowseCategoryFragment", "members/com.prisatro.android.fragment.BrowseCategoryFragment", false, BrowseCategoryFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field's type; the fragment class is given
    // as the requester and this adapter's class loader is used to resolve the binding.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", BrowseCategoryFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BrowseCategoryFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", BrowseCategoryFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", BrowseCategoryFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", BrowseCategoryFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", BrowseCategoryFragment.class, getClass().getClassLoader());
    // Requested by members key, so PrisatroFragment's fields are injected through its own
    // binding.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", BrowseCategoryFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into injectMembersBindings and none into getBindings, because get uses the
    // no-argument constructor and needs nothing for construction itself.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(log);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public BrowseCategoryFragment get() {
    BrowseCategoryFragment result = new BrowseCategoryFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(BrowseCategoryFragment object) {
    // The subclass's own fields are set first and the superclass's fields after, through
    // supertype; each get() returns whatever the bound provider supplies for that type.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.headers = headers.get();
    object.log = log.get();
    supertype.injectMembers(object);
  }

}
