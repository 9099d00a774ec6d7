/*
 * Wires dependencies into SignInFragment through Dagger's binding graph. The linker first calls
 * attach, which resolves one binding for each injected field plus the members binding of
 * PrisatroFragment. getDependencies then reports all of them as members-injection dependencies.
 * get builds a fragment with the no-argument constructor, and injectMembers fills its fields
 * before handing it to the superclass binding.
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

public final class SignInFragment$$InjectAdapter extends Binding<SignInFragment>
    implements MembersInjector<SignInFragment>, Provider<SignInFragment> {

  /**
   * Each binding stays null until attach runs, so calling get or injectMembers before linking
   * throws NullPointerException.
   */
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<PrisatroHeaders> headers;

  /**
   * Members-only binding for the superclass, so fields declared on PrisatroFragment are injected
   * as well.
   */
  private Binding<PrisatroFragment> supertype;

  /**
   * The first key provides instances and the second injects members only. The false marks the
   * binding as not a singleton, so every get call returns a new fragment.
   */
  public SignInFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.SignInFragment",
        "members/com.prisatro.android.fragment.SignInFragment",
        false, 
        SignInFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding(
        "com.prisatro.android.Datastore",
        SignInFragment.class,
        getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding(
        "com.google.gson.Gson",
        SignInFragment.class,
        getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding(
        "com.android.volley.toolbox.ImageLoader",
        SignInFragment.class,
        getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>) linker.requestBinding(
        "com.prisatro.android.volleykit.RequestQueueManager",
        SignInFragment.class,
        getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding(
        "com.prisatro.android.api.PrisatroHeaders",
        SignInFragment.class,
        getClass().getClassLoader());

      // The extra arguments are mustHaveInjections false and library true, so linking succeeds
      // even when the superclass declares no injected fields.
      supertype =
          (Binding<PrisatroFragment>) linker.requestBinding(
              "members/com.prisatro.android.fragment.PrisatroFragment", SignInFragment.class,
              getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left empty because construction takes no arguments; every dependency is needed
   * only for field injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(headers);
      injectMembersBindings.add(supertype);
  }

  @Override
  public SignInFragment get() {
    SignInFragment result = new SignInFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignInFragment object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.headers = headers.get();
    // Superclass fields are filled after this class's own five fields.
    supertype.injectMembers(object);
  }

}
