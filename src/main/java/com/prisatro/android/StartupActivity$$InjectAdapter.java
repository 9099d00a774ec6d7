package com.prisatro.android;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * Generated code for member injection.
 */
public final class StartupActivity$$InjectAdapter extends Binding<StartupActivity> implements MembersInjector<StartupActivity>, Provider<StartupActivity> {
  private Binding<Timber> timber;
  private Binding<Datastore> mDatastore;
  private Binding<PrisatroActivity> supertype;

  public StartupActivity$$InjectAdapter() {
    // The false flag means no singleton, so each get() builds a new StartupActivity.
    super("com.prisatro.android.StartupActivity", "members/com.prisatro.android.StartupActivity", false, StartupActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    timber = (Binding<Timber>)linker.requestBinding("timber.log.Timber", StartupActivity.class, getClass().getClassLoader());
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", StartupActivity.class, getClass().getClassLoader());
    // Requests the superclass members binding so PrisatroActivity's own fields get injected as
    // well.
    supertype = (Binding<PrisatroActivity>)linker.requestBinding("members/com.prisatro.android.PrisatroActivity", StartupActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(timber);
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StartupActivity get() {
    StartupActivity result = new StartupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StartupActivity object) {
    // This class's fields are set first, then the superclass members.
    object.timber = timber.get();
    object.mDatastore = mDatastore.get();
    supertype.injectMembers(object);
  }

}
