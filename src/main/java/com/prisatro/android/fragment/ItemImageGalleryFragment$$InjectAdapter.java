/*
 * Connects ItemImageGalleryFragment to the Dagger 1 object graph. attach looks up one binding for
 * each injected field, plus one for the PrisatroFragment members. getDependencies reports those
 * bindings to the graph. injectMembers copies each binding's value into the fragment's
 * package-private fields and then hands the object to the superclass binding. get builds a new
 * fragment with its no-argument constructor and runs the same injection. attach must run before
 * get or injectMembers, because all six binding fields stay null until then.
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
 * Dagger binding for the gallery fragment. It supplies its five injected fields plus the
 * PrisatroFragment members, and can build injected instances.
 */
public final class ItemImageGalleryFragment$$InjectAdapter extends Binding<ItemImageGalleryFragment> implements MembersInjector<ItemImageGalleryFragment>, Provider<ItemImageGalleryFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  private Binding<PrisatroFragment> supertype;

  public ItemImageGalleryFragment$$InjectAdapter() {
    // The first key lets the graph provide the fragment itself, and the "members/" key lets it
    // inject an existing instance. false marks the binding as not a singleton, so each get call
    // makes a new fragment.
    super("com.prisatro.android.fragment.ItemImageGalleryFragment", "members/com.prisatro.android.fragment.ItemImageGalleryFragment", false, ItemImageGalleryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", ItemImageGalleryFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ItemImageGalleryFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ItemImageGalleryFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", ItemImageGalleryFragment.class, getClass().getClassLoader());
    timber = (Binding<Timber>) linker.requestBinding("timber.log.Timber", ItemImageGalleryFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so PrisatroFragment's own binding fills its
    // injected fields rather than this class.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", ItemImageGalleryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, since building the
    // fragment takes no injected arguments.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ItemImageGalleryFragment get() {
    ItemImageGalleryFragment result = new ItemImageGalleryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemImageGalleryFragment object) {
    // The five fields are set first and the superclass members last, so a binding that throws in
    // get leaves all later fields unset.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    supertype.injectMembers(object);
  }

}
