/*
 * Creates ProfileFragment objects for the dependency graph and fills in their injected fields. The
 * Linker calls attach first. It resolves one binding for each of the six fields, plus a members
 * binding for PrisatroFragment. getDependencies then reports those bindings. get builds a new
 * fragment and passes it to injectMembers, which sets the six fields and then lets the supertype
 * binding fill the fields PrisatroFragment declares.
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

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements MembersInjector<ProfileFragment>, Provider<ProfileFragment> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<RequestQueueManager> volley;
  private Binding<ImageLoader> imageLoader;
  private Binding<Timber> log;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The two keys are the provide key and the members key. The false flag makes this a
    // non-singleton binding, so each get() call returns a new fragment.
    super("com.prisatro.android.fragment.ProfileFragment", "members/com.prisatro.android.fragment.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is looked up by its type's key string. attach must run before get or
    // injectMembers, or these fields are still null and the get() calls below throw.
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", ProfileFragment.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ProfileFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", ProfileFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ProfileFragment.class, getClass().getClassLoader());
    log = (Binding<Timber>) linker.requestBinding("timber.log.Timber", ProfileFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", ProfileFragment.class, getClass().getClassLoader());
    // The members/ key asks for the binding that injects PrisatroFragment's own fields, not one
    // that constructs a PrisatroFragment.
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled. get uses the no-argument constructor, so building the object
    // needs no bindings of its own.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(log);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.volley = volley.get();
    object.imageLoader = imageLoader.get();
    object.log = log.get();
    object.headers = headers.get();
    // The supertype's fields are injected last, after this class's six fields have been set.
    supertype.injectMembers(object);
  }
}
