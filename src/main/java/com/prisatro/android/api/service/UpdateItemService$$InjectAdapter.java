/*
 * Lets Dagger both construct and inject UpdateItemService. get creates an instance with the
 * no-argument constructor and hands it to injectMembers, which sets the application-qualified
 * Context and then delegates to the Service members binding for the inherited fields. attach must
 * resolve both bindings before get or injectMembers is called.
 */
package com.prisatro.android.api.service;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateItemService$$InjectAdapter extends Binding<UpdateItemService> implements MembersInjector<UpdateItemService>, Provider<UpdateItemService> {
  private Binding<Context> mContext;
  private Binding<Service> supertype;

  public UpdateItemService$$InjectAdapter() {
    // A non-null provide key lets ObjectGraph.get(UpdateItemService.class) build instances, which
    // registerService in ServiceFactory relies on.
    super("com.prisatro.android.api.service.UpdateItemService", "members/com.prisatro.android.api.service.UpdateItemService", false, com.prisatro.android.api.service.UpdateItemService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("@com.prisatro.android.dagger.ForApplication()/android.content.Context", com.prisatro.android.api.service.UpdateItemService.class, getClass().getClassLoader());
    // The "members/" key matches the one Service$$InjectAdapter registers, so the inherited fields
    // are filled by that adapter.
    supertype = (Binding<Service>) linker.requestBinding("members/com.prisatro.android.api.service.Service", com.prisatro.android.api.service.UpdateItemService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.prisatro.android.api.service.UpdateItemService get() {
    UpdateItemService result = new UpdateItemService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.prisatro.android.api.service.UpdateItemService object) {
    object.mContext = mContext.get();
    // The subclass field is set first and the inherited fields second; neither step reads the
    // other's fields.
    supertype.injectMembers(object);
  }

}
