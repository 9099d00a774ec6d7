package com.prisatro.android.activity;

import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.prisatro.android.activity.SignOutActivity}'s constructor and
 * members.
 */
@SuppressWarnings("ALL")
public final class SignOutActivity$$InjectAdapter extends Binding<SignOutActivity>
    implements Provider<SignOutActivity>, MembersInjector<SignOutActivity> {
  /**
   * Only the datastore is injected directly. Everything else comes through the PrisatroActivity
   * members binding.
   */
  private Binding<Datastore> mDatastore;
  private Binding<PrisatroActivity> supertype;

  public SignOutActivity$$InjectAdapter() {
    super("com.prisatro.android.activity.SignOutActivity", "members/com.prisatro.android.activity.SignOutActivity", false, SignOutActivity.class);
  }

  /**
   * Used internally by Dagger to fetch references to injected types. This
   * method is never invoked by your code.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key is the fully qualified class name and must change if Datastore moves.
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", SignOutActivity.class, getClass().getClassLoader());
    // The members key for the superclass. false and true mean it need not declare injections, and
    // the binding counts as library.
    supertype = (Binding<PrisatroActivity>)linker.requestBinding("members/com.prisatro.android.PrisatroActivity", SignOutActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject the required dependencies into
   * existing instances. This method is never invoked by your code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member injections. The constructor needs nothing.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by Dagger to create new instances of the class.
   * This method is never invoked by your code.
   */
  @Override
  public SignOutActivity get() {
    // A new activity for each call, then the datastore and superclass fields are set.
    SignOutActivity result = new SignOutActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code result}, then
   * into those of the superclass.
   */
  @Override
  public void injectMembers(SignOutActivity object) {
    object.mDatastore = mDatastore.get();
    supertype.injectMembers(object);
  }

}
