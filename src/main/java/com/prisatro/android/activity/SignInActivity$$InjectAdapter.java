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

/**
 * A binding for {@link com.prisatro.android.activity.SignInActivity}'s constructor and
 * members.
 */
@SuppressWarnings("ALL")
public final class SignInActivity$$InjectAdapter extends Binding<SignInActivity>
    implements Provider<SignInActivity>, MembersInjector<SignInActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroActivity> supertype;

  public SignInActivity$$InjectAdapter() {
    super("com.prisatro.android.activity.SignInActivity", "members/com.prisatro.android.activity.SignInActivity", false, SignInActivity.class);
  }

  /**
   * Used internally by Dagger to fetch references to injected types. This
   * method is never invoked by your code.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified class names and must track any move or rename of these types.
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", SignInActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", SignInActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", SignInActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SignInActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>)linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SignInActivity.class, getClass().getClassLoader());
    // Only the members of PrisatroActivity are injected here. false and true mean the superclass
    // need not have injections of its own, and the binding counts as library.
    supertype = (Binding<PrisatroActivity>)linker.requestBinding("members/com.prisatro.android.PrisatroActivity", SignInActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject the required dependencies into
   * existing instances. This method is never invoked by your code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are member injections. The no-argument constructor needs nothing in
    // getBindings.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by Dagger to create new instances of the class.
   * This method is never invoked by your code.
   */
  @Override
  public SignInActivity get() {
    // A new instance on each call, because the binding is not a singleton.
    SignInActivity result = new SignInActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code result}, then
   * into those of the superclass.
   */
  @Override
  public void injectMembers(SignInActivity object) {
    // Sets this class's fields, then delegates to PrisatroActivity's members binding.
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
