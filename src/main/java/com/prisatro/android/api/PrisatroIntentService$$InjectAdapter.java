package com.prisatro.android.api;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates PrisatroIntentService and fills its gson field.
 */
public final class PrisatroIntentService$$InjectAdapter extends Binding<PrisatroIntentService> implements MembersInjector<PrisatroIntentService>, Provider<PrisatroIntentService> {
  private Binding<Gson> gson;

  public PrisatroIntentService$$InjectAdapter() {
    // The second key names the members injector. The false argument marks the binding as not a
    // singleton.
    super("com.prisatro.android.api.PrisatroIntentService", "members/com.prisatro.android.api.PrisatroIntentService", false, com.prisatro.android.api.PrisatroIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must equal the Gson binding's key exactly. The service class is passed as the type
    // that needs it.
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", com.prisatro.android.api.PrisatroIntentService.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependency information for bindings/providers and members injectors.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Gson is listed as a members dependency because it is set on a field, not passed to a
    // constructor.
    injectMembersBindings.add(gson);
  }

  /**
   * Returns a fully injected instance of this injector's binding type.
   */
  @Override
  public com.prisatro.android.api.PrisatroIntentService get() {
    com.prisatro.android.api.PrisatroIntentService result = new com.prisatro.android.api.PrisatroIntentService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(com.prisatro.android.api.PrisatroIntentService object) {
    // attach must have run first, otherwise the gson binding here is still null.
    object.gson = gson.get();
  }
}
