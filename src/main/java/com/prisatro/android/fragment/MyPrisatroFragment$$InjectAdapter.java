package com.prisatro.android.fragment;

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
 * A binding for {@code com.prisatro.android.fragment.MyPrisatroFragment}.
 */
public final class MyPrisatroFragment$$InjectAdapter extends Binding<MyPrisatroFragment> implements MembersInjector<MyPrisatroFragment>, Provider<MyPrisatroFragment> {
  private Binding<Gson> gson;
  private Binding<Datastore> mDatastore;
  private Binding<RequestQueueManager> volley;
  private Binding<PrisatroHeaders> headers;
  private Binding<PrisatroFragment> supertype;

  public MyPrisatroFragment$$InjectAdapter() {
    super("com.prisatro.android.fragment.MyPrisatroFragment", "members/com.prisatro.android.fragment.MyPrisatroFragment", NOT_SINGLETON, MyPrisatroFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", MyPrisatroFragment.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", MyPrisatroFragment.class, getClass().getClassLoader());
    volley = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", MyPrisatroFragment.class, getClass().getClassLoader());
    headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", MyPrisatroFragment.class, getClass().getClassLoader());
    supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", MyPrisatroFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * of this type. This method adds all direct dependencies to the
   * specified arguments set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gson);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(volley);
    injectMembersBindings.add(headers);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain an instance of the bound type from an
   * injectable constructor or its module's provider method.
   */
  @Override
  public MyPrisatroFragment get() {
    MyPrisatroFragment result = new MyPrisatroFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into members and
   * constructor parameters as requested by {@link #getDependencies}.
   */
  @Override
  public void injectMembers(MyPrisatroFragment object) {
    object.gson = gson.get();
    object.mDatastore = mDatastore.get();
    object.volley = volley.get();
    object.headers = headers.get();
    supertype.injectMembers(object);
  }
}
