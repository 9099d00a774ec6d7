/*
 * Dagger binding that builds ItemDescriptionActivity, injects its Datastore field, then runs
 * PrisatroActivity's member injection. attach must run before get or injectMembers, since both
 * binding fields are null until it looks them up.
 */
package com.prisatro.android.activity;

import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ItemDescriptionActivity$$InjectAdapter extends Binding<ItemDescriptionActivity> implements MembersInjector<ItemDescriptionActivity>, Provider<ItemDescriptionActivity> {
  private Binding<Datastore> mDatastore;
  private Binding<PrisatroActivity> supertype;

  public ItemDescriptionActivity$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get call constructs a new activity.
    super("com.prisatro.android.activity.ItemDescriptionActivity", "members/com.prisatro.android.activity.ItemDescriptionActivity", false, ItemDescriptionActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", ItemDescriptionActivity.class, getClass().getClassLoader());
    supertype = (Binding<PrisatroActivity>) linker.requestBinding("members/com.prisatro.android.PrisatroActivity", ItemDescriptionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members-injection dependencies and none as construction
    // dependencies.
    injectMembersBindings.add(mDatastore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ItemDescriptionActivity get() {
    ItemDescriptionActivity result = new ItemDescriptionActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ItemDescriptionActivity object) {
    object.mDatastore = mDatastore.get();
    // Runs after the subclass field so that PrisatroActivity's own injected fields are filled as
    // well.
    supertype.injectMembers(object);
  }
}
