/*
 * Supplies SendMessageFragment instances to Dagger's runtime object graph and fills their injected
 * fields. attach must run first: it resolves each dependency key into a Binding through the
 * Linker, and the binding fields stay null until then. getDependencies reports those bindings to
 * the graph. get builds a fragment and hands it to injectMembers, which assigns the seven fields
 * from their bindings and then passes the object to the PrisatroDialogFragment members binding.
 */
package com.prisatro.android.fragment;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * A binding representing a fields injection.
 */
public final class SendMessageFragment$$InjectAdapter extends Binding<SendMessageFragment>
    implements Provider<SendMessageFragment>, MembersInjector<SendMessageFragment> {
  private Binding<PrisatroBus> mBus;
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<Timber> timber;
  private Binding<PrisatroHeaders> headers;
  /**
   * Keyed with the "members/" prefix, so it injects the fields inherited from
   * PrisatroDialogFragment rather than providing a new instance.
   */
  private Binding<PrisatroDialogFragment> supertype;

  public SendMessageFragment$$InjectAdapter() {
    // Registers under both the plain type key and the "members/" key. The false flag makes the
    // binding non-singleton, so each get() call builds a new fragment.
    super("com.prisatro.android.fragment.SendMessageFragment", "members/com.prisatro.android.fragment.SendMessageFragment", false, SendMessageFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<PrisatroBus>) linker.requestBinding("com.prisatro.android.api.PrisatroBus", SendMessageFragment.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", SendMessageFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", SendMessageFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SendMessageFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SendMessageFragment.class, getClass().getClassLoader());
    timber = (Binding<Timber>) linker.requestBinding("timber.log.Timber", SendMessageFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SendMessageFragment.class, getClass().getClassLoader());
    // Asks for the superclass's members injector, with extra flags the other field requests do not
    // pass.
    supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", SendMessageFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the Provider (in most cases)
   * and MembersInjectors (rarely).
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because get()
    // builds the fragment with a no-argument constructor and needs nothing at construction time.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(timber);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override public SendMessageFragment get() {
    SendMessageFragment result = new SendMessageFragment();
    // Builds first and injects afterwards, so the constructor cannot see any injected field.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SendMessageFragment object) {
    object.mBus = mBus.get();
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.timber = timber.get();
    object.headers = headers.get();
    // Runs after the subclass's own fields are set, so inherited fields are filled last.
    supertype.injectMembers(object);
  }

}
