package com.prisatro.android.activity;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * Binding that creates {@link SearchActivity} instances and injects their
 * {@code @Inject} annotated fields.
 */
public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> implements
    MembersInjector<SearchActivity>, Provider<SearchActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  /**
   * Keyed by class name and by the "members/" key for member injection. NOT_SINGLETON, so each
   * get() builds a new instance.
   */
  public SearchActivity$$InjectAdapter() {
    super("com.prisatro.android.activity.SearchActivity", "members/com.prisatro.android.activity.SearchActivity", NOT_SINGLETON, SearchActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the field types declared in
    // SearchActivity; changing a field's type means changing its key here.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", SearchActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", SearchActivity.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SearchActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SearchActivity.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", SearchActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SearchActivity.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so its own @Inject fields are filled as
    // well.
    supertype = (Binding<PrisatroActivity>) linker.requestBinding("members/com.prisatro.android.PrisatroActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings this binding depends on.
   *
   * @param getBindings a {@link Set} of which to add all bindings representing direct
   * dependencies of this binding.
   * @param injectMembersBindings a {@link Set} of which to add all
   * bindings representing members injected by this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to the members set and nothing to the get set, because the no-arg
    // constructor needs no dependencies.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider.get()}.
   */
  @Override public SearchActivity get() {
    // Built with the no-arg constructor, then injected the same way as an existing instance.
    SearchActivity result = new SearchActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector.injectMembers()}.
   */
  @Override public void injectMembers(SearchActivity object) {
    // SearchActivity's own fields are set before the superclass members are injected.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
