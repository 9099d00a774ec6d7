/*
 * Registers every provider method of AppModule with a Dagger 1 object graph, each under a string
 * key. The constructor passes the library the module class, the keys of the classes it can inject,
 * and the module's flags. getBindings then adds one adapter per provider method, and each adapter
 * keeps the module instance it was given. When a value is needed, the adapter's get() calls the
 * matching AppModule method. The ImageLoader and Datastore adapters also take a parameter, so they
 * look up that dependency in attach, report it in getDependencies and read it in get().
 */
package com.prisatro.android.dagger;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.utils.VolleyImageCacheManager;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * A manager of modules and loader of bindings.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Keys in the members/ form for each class whose fields can be injected from this graph; the
   * entries mirror the injects list on AppModule in the same order, so the two lists change
   * together.
   */
  private static final String[] INJECTS = { "members/com.prisatro.android.dagger.Injector", "members/com.prisatro.android.PrisatroApplication", "members/com.prisatro.android.StartupActivity", "members/com.prisatro.android.activity.SignInActivity", "members/com.prisatro.android.activity.ItemDetailActivity", "members/com.prisatro.android.activity.SearchActivity", "members/com.prisatro.android.fragment.ItemImageFragment", "members/com.prisatro.android.activity.ViewItemImagesActivity", "members/com.prisatro.android.activity.FFLActivity", "members/com.prisatro.android.fragment.SettingsFragment", "members/com.prisatro.android.fragment.RefineSearchFragment", "members/com.prisatro.android.activity.BrowseCategoryActivity", "members/com.prisatro.android.activity.ItemDescriptionActivity", "members/com.prisatro.android.fragment.SearchFragment", "members/com.prisatro.android.activity.FflDetailActivity", "members/com.prisatro.android.fragment.SellerDetailFragment", "members/com.prisatro.android.fragment.FeedbackDetailsFragment", "members/com.prisatro.android.fragment.RecentSearchesFragment", "members/com.prisatro.android.fragment.FilterAuctionTypeFragment", "members/com.prisatro.android.fragment.FilterCategoryDownFragment", "members/com.prisatro.android.fragment.FilterCategoryUpFragment", "members/com.prisatro.android.fragment.BidFragment", "members/com.prisatro.android.fragment.BuyFragment", "members/com.prisatro.android.fragment.ProfileFragment", "members/com.prisatro.android.fragment.NotificationsSettingsFragment", "members/com.prisatro.android.activity.WonActivity", "members/com.prisatro.android.activity.NotWonActivity", "members/com.prisatro.android.activity.WatchingActivity", "members/com.prisatro.android.activity.BiddingActivity", "members/com.prisatro.android.fragment.FilterSortFragment", "members/com.prisatro.android.activity.BiddingActivity", "members/com.prisatro.android.activity.WatchingActivity", "members/com.prisatro.android.fragment.BiddingPageFragment", "members/com.prisatro.android.fragment.WatchingPageFragment", "members/com.prisatro.android.fragment.SavedSearchFragment", "members/com.prisatro.android.fragment.HomeFragment", "members/com.prisatro.android.fragment.SaveSearchFragment", "members/com.prisatro.android.fragment.SendMessageFragment", "members/com.prisatro.android.activity.WhatIsFflActivity", "members/com.prisatro.android.activity.SignOutActivity", "members/com.prisatro.android.fragment.SignInFragment", "members/com.prisatro.android.fragment.ItemImageGalleryFragment", "members/com.prisatro.android.fragment.AboutFragment", "members/com.prisatro.android.fragment.PrivacyPolicyFragment", "members/com.prisatro.android.fragment.BrowseCategoryFragment", "members/com.prisatro.android.activity.FragmentHostActivity", "members/com.prisatro.android.fragment.PrisatroFragment", "members/com.prisatro.android.fragment.PrisatroDialogFragment", "members/com.prisatro.android.fragment.CachedSearchFragment", "members/com.prisatro.android.fragment.MyPrisatroFragment", "members/com.prisatro.android.fragment.WonPageFragment", "members/com.prisatro.android.fragment.NotWonPageFragment", "members/com.prisatro.android.fragment.FindFflFragment", "members/com.prisatro.android.api.service.ServiceFactory", "members/com.prisatro.android.api.service.UpdateItemService", "members/com.prisatro.android.api.service.WatchItemService", "members/com.prisatro.android.api.service.UnwatchItemService", "members/com.prisatro.android.api.PrisatroIntentService", "members/com.prisatro.android.activity.SoldActivity", "members/com.prisatro.android.fragment.SellerPageFragment", "members/com.prisatro.android.activity.SellingActivity", "members/com.prisatro.android.activity.ScheduledActivity", "members/com.prisatro.android.activity.BuyerContactInformationActivity", "members/com.prisatro.android.fragment.OneColumnSearchFragment2", "members/com.prisatro.android.fragment.MultiColumnSearchFragment", "members/com.prisatro.android.activity.BarcodeScannerActivity", "members/com.prisatro.android.activity.DialogFragmentHostActivity", "members/com.prisatro.android.fragment.EnterUpcFragment", "members/com.prisatro.android.activity.UnsoldActivity", "members/com.prisatro.android.activity.WebViewActivity", "members/com.prisatro.android.fragment.RaterDialog", };
  /**
   * Both arrays are empty: the module asks for no static field injection and includes no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AppModule$$ModuleAdapter() {
    // After the arrays come false for overrides, then true for complete and true for library,
    // matching the @Module annotation on AppModule.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AppModule module) {
    // The key carries the ForApplication qualifier, so only a Context requested with that
    // annotation resolves to this binding.
    map.contributeProvidesBinding("@com.prisatro.android.dagger.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.dagger.Injector", new ProvidesInjectorProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.Datastore", new ProvidesDatastoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.volleykit.RequestQueueManager", new ProvideVolleyProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.api.utils.VolleyImageCacheManager", new ProviderCacheManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("timber.log.Timber", new ProvideTimberProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.api.PrisatroHeaders", new ProvideHeadersProvidesAdapter(module));
    map.contributeProvidesBinding("com.prisatro.android.api.PrisatroBus", new ProvideBusProvidesAdapter(module));
  }

  /**
   * Serves PrisatroBus by calling provideBus; it takes no parameters, so it overrides neither
   * attach nor getDependencies.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<PrisatroBus>
      implements Provider<PrisatroBus> {
    /**
     * The module whose provider method get() calls; set once in the constructor and never changed.
     */
    private final AppModule module;

    public ProvideBusProvidesAdapter(AppModule module) {
      // The arguments are the key, true for singleton (matching @Singleton on provideBus), and the
      // module class and method name that identify where the binding comes from.
      super("com.prisatro.android.api.PrisatroBus", true, "com.prisatro.android.dagger.AppModule", "provideBus");
      this.module = module;
      // Marks the binding as library, as library = true on the module declares, so the graph does
      // not report it when nothing injects a PrisatroBus.
      setLibrary(true);
    }

    @Override public PrisatroBus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideHeadersProvidesAdapter extends ProvidesBinding<PrisatroHeaders>
      implements Provider<PrisatroHeaders> {
    private final AppModule module;

    public ProvideHeadersProvidesAdapter(AppModule module) {
      // Passing false matches the missing @Singleton: provideHeaders() runs on every request,
      // giving a new PrisatroHeaders each time.
      super("com.prisatro.android.api.PrisatroHeaders", false, "com.prisatro.android.dagger.AppModule", "provideHeaders");
      this.module = module;
      setLibrary(true);
    }

    @Override public PrisatroHeaders get() {
      return module.provideHeaders();
    }
  }

  /**
   * Serves the Timber value from provideTimber as a singleton binding with no dependencies.
   */
  public static final class ProvideTimberProvidesAdapter extends ProvidesBinding<Timber>
      implements Provider<Timber> {
    private final AppModule module;

    public ProvideTimberProvidesAdapter(AppModule module) {
      super("timber.log.Timber", true, "com.prisatro.android.dagger.AppModule", "provideTimber");
      this.module = module;
      setLibrary(true);
    }

    @Override public Timber get() {
      return module.provideTimber();
    }
  }

  /**
   * Serves ImageLoader and depends on the VolleyImageCacheManager binding, which attach must
   * resolve before get() can run.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader>
      implements Provider<ImageLoader> {
    /**
     * Stays null until the linker calls attach, so get() depends on linking having happened first.
     */
    private Binding<VolleyImageCacheManager> manager;
    private final AppModule module;

    public ProvideImageLoaderProvidesAdapter(AppModule module) {
      super("com.android.volley.toolbox.ImageLoader", true, "com.prisatro.android.dagger.AppModule", "provideImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the binding by the same key that getBindings registered for
      // ProviderCacheManagerProvidesAdapter, naming AppModule as the class that needs it; the cast
      // is unchecked.
      manager = (Binding<VolleyImageCacheManager>) linker.requestBinding("com.prisatro.android.api.utils.VolleyImageCacheManager", AppModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the cache-manager binding as a provision dependency so the graph can check it along
     * with this one; nothing is added to the members-injection set.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    /**
     * Reads the cache manager first, which runs providerCacheManager and its init when it is first
     * needed, then passes it to provideImageLoader.
     */
    @Override public ImageLoader get() {
      return module.provideImageLoader(manager.get());
    }
  }

  /**
   * Its key is the one the ImageLoader adapter requests in attach, so changing it here breaks that
   * lookup; the method name string spells providerCacheManager, as AppModule does.
   */
  public static final class ProviderCacheManagerProvidesAdapter extends ProvidesBinding<VolleyImageCacheManager>
      implements Provider<VolleyImageCacheManager> {
    private final AppModule module;

    public ProviderCacheManagerProvidesAdapter(AppModule module) {
      super("com.prisatro.android.api.utils.VolleyImageCacheManager", true, "com.prisatro.android.dagger.AppModule", "providerCacheManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public VolleyImageCacheManager get() {
      return module.providerCacheManager();
    }
  }

  /**
   * Serves Gson as a singleton; the Datastore adapter requests this same key, so both use one
   * Gson.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson>
      implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      super("com.google.gson.Gson", true, "com.prisatro.android.dagger.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.provideGson();
    }
  }

  /**
   * Serves RequestQueueManager from provideVolley as a singleton with no dependencies.
   */
  public static final class ProvideVolleyProvidesAdapter extends ProvidesBinding<RequestQueueManager>
      implements Provider<RequestQueueManager> {
    private final AppModule module;

    public ProvideVolleyProvidesAdapter(AppModule module) {
      super("com.prisatro.android.volleykit.RequestQueueManager", true, "com.prisatro.android.dagger.AppModule", "provideVolley");
      this.module = module;
      setLibrary(true);
    }

    @Override public RequestQueueManager get() {
      return module.provideVolley();
    }
  }

  /**
   * Serves Datastore using the same attach, getDependencies and get sequence as the ImageLoader
   * adapter, with Gson as its only dependency.
   */
  public static final class ProvidesDatastoreProvidesAdapter extends ProvidesBinding<Datastore>
      implements Provider<Datastore> {
    private Binding<Gson> gson;
    private final AppModule module;

    public ProvidesDatastoreProvidesAdapter(AppModule module) {
      super("com.prisatro.android.Datastore", true, "com.prisatro.android.dagger.AppModule", "providesDatastore");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Gson binding that getBindings registered under com.google.gson.Gson.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override public Datastore get() {
      // Passes the graph's Gson into providesDatastore, so the Datastore gets the configured
      // instance and not a new one.
      return module.providesDatastore(gson.get());
    }
  }

  /**
   * Serves the Injector that the module created in its constructor; because providesInjector
   * returns that stored field, every request gets the same object whatever the singleton flag
   * says.
   */
  public static final class ProvidesInjectorProvidesAdapter extends ProvidesBinding<Injector>
      implements Provider<Injector> {
    private final AppModule module;

    public ProvidesInjectorProvidesAdapter(AppModule module) {
      super("com.prisatro.android.dagger.Injector", true, "com.prisatro.android.dagger.AppModule", "providesInjector");
      this.module = module;
      setLibrary(true);
    }

    @Override public Injector get() {
      return module.providesInjector();
    }
  }

  /**
   * Serves the Application's Context under the ForApplication-qualified key.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AppModule module;

    public ProvideApplicationContextProvidesAdapter(AppModule module) {
      // This key must equal the one in getBindings and the key of @ForApplication Context
      // injection points, or those requests will not find this binding.
      super("@com.prisatro.android.dagger.ForApplication()/android.content.Context", true, "com.prisatro.android.dagger.AppModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }
}
