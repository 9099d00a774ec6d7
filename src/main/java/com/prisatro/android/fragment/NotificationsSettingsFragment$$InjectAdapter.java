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
 * A class responsible for dependency injection.
 */
public final class NotificationsSettingsFragment$$InjectAdapter extends Binding<NotificationsSettingsFragment> implements MembersInjector<NotificationsSettingsFragment>, Provider<NotificationsSettingsFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroFragment> supertype;

  public NotificationsSettingsFragment$$InjectAdapter() {
    // Registers the provide key and the "members/" key for field injection into an existing
    // instance; false means the binding is not a singleton.
    super("com.prisatro.android.fragment.NotificationsSettingsFragment", "members/com.prisatro.android.fragment.NotificationsSettingsFragment", false, NotificationsSettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", NotificationsSettingsFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", NotificationsSettingsFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", NotificationsSettingsFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", NotificationsSettingsFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>)linker.requestBinding("timber.log.Timber", NotificationsSettingsFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>)linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", NotificationsSettingsFragment.class, getClass().getClassLoader());
    // The superclass binding makes sure PrisatroFragment's own fields are injected. The false
    // flag allows that class to have no injectable fields.
    supertype = (Binding<PrisatroFragment>)linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", NotificationsSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings for types which must be
   * injected.  Implementations should add dependency bindings using
   * {@link Set#add(Object)}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All of these are field dependencies, so they go to the members set and getBindings stays
    // empty.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of {@code NotificationsSettingsFragment}.  
   */
  @Override
  public NotificationsSettingsFragment get() {
    // The fragment is built with its no-argument constructor and filled in afterwards; no
    // dependency goes through the constructor.
    NotificationsSettingsFragment result = new NotificationsSettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting all of its superclasses and interfaces.  
   */
  @Override
  public void injectMembers(NotificationsSettingsFragment object) {
    // Only @Inject fields are set here; the Switch fields come from the view injector. The
    // superclass fields are injected last.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
