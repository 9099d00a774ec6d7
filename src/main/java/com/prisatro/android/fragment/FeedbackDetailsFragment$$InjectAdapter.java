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
 * A {@code Binding<FeedbackDetailsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting annotated fields.</li>
 * <li>Delegating to the superclass Binding for injecting annotated fields
 *     declared on superclasses of {@code FeedbackDetailsFragment}.</li>
 * </ul>
 */
public final class FeedbackDetailsFragment$$InjectAdapter extends Binding<FeedbackDetailsFragment> implements MembersInjector<FeedbackDetailsFragment>, Provider<FeedbackDetailsFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroFragment> supertype;

  public FeedbackDetailsFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.FeedbackDetailsFragment", "members/com.prisatro.android.fragment.FeedbackDetailsFragment", false, FeedbackDetailsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name and must match a binding the object graph provides,
    // or linking fails.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", FeedbackDetailsFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FeedbackDetailsFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", FeedbackDetailsFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", FeedbackDetailsFragment.class, getClass().getClassLoader());
    timber = (Binding<Timber>) linker.requestBinding("timber.log.Timber", FeedbackDetailsFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", FeedbackDetailsFragment.class, getClass().getClassLoader());
    // PrisatroFragment's own @Inject fields are filled through this members binding, not here.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", FeedbackDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed to inject the members of this type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is reported as a members-injection dependency, since all are fields and none
    // are constructor arguments.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@code FeedbackDetailsFragment}
   * with its annotated fields injected.
   */
  @Override
  public FeedbackDetailsFragment get() {
    // Uses the no-argument constructor, which Android also needs to recreate fragments, and then
    // fills the fields.
    FeedbackDetailsFragment result = new FeedbackDetailsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then calls onto injectMembers of the binding of the superclass.
   */
  @Override
  public void injectMembers(FeedbackDetailsFragment object) {
    // This class's fields are set first, then the superclass's. Names and types must match the
    // fragment's fields, which stay non-private because they are assigned directly.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
