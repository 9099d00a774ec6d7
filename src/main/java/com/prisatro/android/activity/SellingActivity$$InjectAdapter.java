package com.prisatro.android.activity;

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

/**
 * A binding for {@link com.prisatro.android.activity.SellingActivity}'s constructor and
 * members.
 */
@SuppressWarnings("ALL")
public final class SellingActivity$$InjectAdapter extends Binding<SellingActivity>
    implements Provider<SellingActivity>, MembersInjector<SellingActivity> {
  /**
   * These bindings are filled in attach() and must be set before get() or injectMembers() runs.
   */
  private Binding<Datastore> mDatastore;
  private Binding<Gson> gson;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueueManager> requestQueue;
  private Binding<PrisatroHeaders> headers;
  private Binding<BaseMyPrisatroActivity> supertype;

  public SellingActivity$$InjectAdapter() {
    // Takes the provide key, the members key and the class that needs it. The false means the
    // binding is not a singleton, so every get() builds a new activity.
    super("com.prisatro.android.activity.SellingActivity", "members/com.prisatro.android.activity.SellingActivity", false, SellingActivity.class);
  }

  /**
   * Used internally by Dagger to fetch references to injected types. This
   * method is never invoked by your code.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified class names. Moving or renaming one of these types must change its
    // key here, or linking fails.
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", SellingActivity.class, getClass().getClassLoader());
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", SellingActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.android.volley.toolbox.ImageLoader", SellingActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueueManager>)linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SellingActivity.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>)linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SellingActivity.class, getClass().getClassLoader());
    // The members key injects only the superclass's fields. The trailing false and true mean the
    // superclass need not have injections of its own, and the binding counts as library.
    supertype = (Binding<BaseMyPrisatroActivity>)linker.requestBinding("members/com.prisatro.android.activity.BaseMyPrisatroActivity", SellingActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject the required dependencies into
   * existing instances. This method is never invoked by your code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the
    // constructor takes no arguments.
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
  public SellingActivity get() {
    // A new instance from the no-argument constructor, followed by field injection.
    SellingActivity result = new SellingActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code result}, then
   * into those of the superclass.
   */
  @Override
  public void injectMembers(SellingActivity object) {
    object.mDatastore = mDatastore.get();
    object.gson = gson.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }

}
