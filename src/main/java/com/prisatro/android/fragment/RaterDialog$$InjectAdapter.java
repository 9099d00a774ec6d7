/*
 * Dagger binding that creates and injects RaterDialog. attach looks up the Datastore binding and
 * the members binding of SimpleDialogFragment through the linker, and getDependencies reports both
 * as members-injection needs. injectMembers sets mDatastore and then hands the object to the
 * supertype binding for inherited fields; get pairs the no-argument constructor with that
 * injection.
 */
package com.prisatro.android.fragment;

import com.prisatro.android.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Set;

import javax.inject.Provider;

public final class RaterDialog$$InjectAdapter extends Binding<RaterDialog> implements MembersInjector<RaterDialog>, Provider<RaterDialog> {
  private Binding<Datastore> mDatastore;
  private Binding<SimpleDialogFragment> supertype;

  public RaterDialog$$InjectAdapter() {
    // Arguments are the provider key, the members key, false for not a singleton, and the class
    // the binding is required by.
    super("com.prisatro.android.fragment.RaterDialog", "members/com.prisatro.android.fragment.RaterDialog", false, com.prisatro.android.fragment.RaterDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>)linker.requestBinding("com.prisatro.android.Datastore", com.prisatro.android.fragment.RaterDialog.class, getClass().getClassLoader());
    // The false argument lets SimpleDialogFragment have no injected fields of its own without
    // failing the lookup.
    supertype = (Binding<SimpleDialogFragment>)linker.requestBinding("members/eu.inmite.android.lib.dialogs.SimpleDialogFragment", com.prisatro.android.fragment.RaterDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.prisatro.android.fragment.RaterDialog get() {
    com.prisatro.android.fragment.RaterDialog result = new com.prisatro.android.fragment.RaterDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.prisatro.android.fragment.RaterDialog object) {
    object.mDatastore = mDatastore.get();
    // The dialog's own field is set first, then any fields declared up the class chain.
    supertype.injectMembers(object);
  }
}
