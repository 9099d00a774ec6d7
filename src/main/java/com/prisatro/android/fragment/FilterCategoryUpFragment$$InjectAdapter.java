/*
 * Builds FilterCategoryUpFragment instances for Dagger and fills their six injected fields, then
 * passes the object to the PrisatroDialogFragment members binding for the inherited ones. attach
 * looks up one binding per field by its type key through the Linker. getDependencies reports all
 * of them as members-injection dependencies. get and injectMembers read from those bindings, so
 * attach must have run first or every field binding is still null.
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

public final class FilterCategoryUpFragment$$InjectAdapter extends Binding<FilterCategoryUpFragment> implements MembersInjector<FilterCategoryUpFragment>, Provider<FilterCategoryUpFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroDialogFragment> supertype;

  public FilterCategoryUpFragment$$InjectAdapter() {
    // The first key is used for providing the type and the second for injecting its members; false
    // marks the binding as not singleton, so each get() builds a new fragment.
    super("com.prisatro.android.fragment.FilterCategoryUpFragment", "members/com.prisatro.android.fragment.FilterCategoryUpFragment", false, FilterCategoryUpFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the field it serves;
    // FilterCategoryUpFragment.class is passed as the class that needs it.
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", FilterCategoryUpFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", FilterCategoryUpFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", FilterCategoryUpFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", FilterCategoryUpFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>)linker.requestBinding("timber.log.Timber", FilterCategoryUpFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>)linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", FilterCategoryUpFragment.class, getClass().getClassLoader());
    // Binding for the superclass members, so the @Inject fields declared in
    // PrisatroDialogFragment are filled as well.
    supertype = (Binding<PrisatroDialogFragment>)linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", FilterCategoryUpFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency, including the superclass binding, goes into the members set and none into
    // getBindings, because all of them are consumed by field assignment rather than by a
    // constructor.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FilterCategoryUpFragment get() {
    FilterCategoryUpFragment result = new FilterCategoryUpFragment();
    // The no-argument constructor takes no dependencies, so injection happens entirely through
    // injectMembers after construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FilterCategoryUpFragment object) {
    // Each value comes from its binding's get(), so whether instances are shared depends on how
    // those bindings are scoped; this class's own fields are set before the superclass fields.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }
}
