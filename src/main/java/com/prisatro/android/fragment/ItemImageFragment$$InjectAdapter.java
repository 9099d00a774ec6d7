/*
 * Creates and fills ItemImageFragment instances for the dependency graph. attach requests a
 * binding for each of the five injected fields, keyed by the field type's fully qualified name,
 * plus a members-only binding for PrisatroFragment. getDependencies reports all six as
 * members-injection dependencies. get builds the fragment with its no-argument constructor and
 * passes it to injectMembers, which assigns each field and then lets the superclass binding fill
 * the inherited ones. attach has to run first, because every binding field is null until it does.
 */
package com.prisatro.android.fragment;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * A {@code Binding<ItemImageFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Ownership of the field graph rooted at ItemImageFragment
 * <li>Constructor injection for ItemImageFragment
 * <li>Injection of the ItemImageFragment fields
 * <li>Reverse injection of parent class PrisatroFragment
 * </ul>
 */
public final class ItemImageFragment$$InjectAdapter extends Binding<ItemImageFragment>
    implements MembersInjector<ItemImageFragment>, Provider<ItemImageFragment> {

  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  /**
   * Feeds the requestQueue field; timber below feeds the field of the same name.
   */
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  /**
   * Members binding of PrisatroFragment, so inherited injected fields are filled too.
   */
  private Binding<PrisatroFragment> supertype;

  public ItemImageFragment$$InjectAdapter() {
    // Registers the plain key and the members-prefixed key of ItemImageFragment, with that class
    // as the one requiring them.
    super("com.prisatro.android.fragment.ItemImageFragment", "members/com.prisatro.android.fragment.ItemImageFragment", false,
        ItemImageFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatastore =
        (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", ItemImageFragment.class,
            getClass().getClassLoader());
    gson =
        (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ItemImageFragment.class, getClass().getClassLoader());
    imageLoader =
        (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ItemImageFragment.class,
            getClass().getClassLoader());
    requestQueue =
        (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager",
            ItemImageFragment.class, getClass().getClassLoader());
    timber =
        (Binding<Timber>) linker.requestBinding("timber.log.Timber", ItemImageFragment.class, getClass().getClassLoader());
    supertype =
        (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment",
            ItemImageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The provision set stays empty because construction needs no arguments; only field injection
    // depends on these bindings.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ItemImageFragment get() {
    // A new fragment is created on every call.
    ItemImageFragment result = new ItemImageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemImageFragment object) {
    // The superclass binding runs last, after the fragment's own fields have been assigned.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    supertype.injectMembers(object);
  }

}
