/*
 * Declares the app's Dagger 1 module. It holds the Application, builds an Injector from it when
 * constructed, and supplies the app-wide objects that other classes receive by injection. All
 * providers except provideHeaders are @Singleton, so the graph keeps one result for each of them.
 * Datastore takes its Gson from the graph and ImageLoader takes its VolleyImageCacheManager, so
 * those two providers run after the ones they depend on. The image cache manager is initialised
 * inside its own provider before it is handed out.
 */
package com.prisatro.android.dagger;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroApplication;
import com.prisatro.android.StartupActivity;
import com.prisatro.android.activity.BarcodeScannerActivity;
import com.prisatro.android.activity.BiddingActivity;
import com.prisatro.android.activity.BrowseCategoryActivity;
import com.prisatro.android.activity.BuyerContactInformationActivity;
import com.prisatro.android.activity.DialogFragmentHostActivity;
import com.prisatro.android.activity.FFLActivity;
import com.prisatro.android.activity.FflDetailActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.ItemDescriptionActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.NotWonActivity;
import com.prisatro.android.activity.ScheduledActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SellingActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SignOutActivity;
import com.prisatro.android.activity.SoldActivity;
import com.prisatro.android.activity.UnsoldActivity;
import com.prisatro.android.activity.ViewItemImagesActivity;
import com.prisatro.android.activity.WatchingActivity;
import com.prisatro.android.activity.WebViewActivity;
import com.prisatro.android.activity.WhatIsFflActivity;
import com.prisatro.android.activity.WonActivity;
import com.prisatro.android.api.BusProvider;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PrisatroIntentService;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.api.service.ServiceFactory;
import com.prisatro.android.api.service.UnwatchItemService;
import com.prisatro.android.api.service.UpdateItemService;
import com.prisatro.android.api.service.WatchItemService;
import com.prisatro.android.api.utils.RequestManager;
import com.prisatro.android.api.utils.VolleyImageCacheManager;
import com.prisatro.android.fragment.AboutFragment;
import com.prisatro.android.fragment.BidFragment;
import com.prisatro.android.fragment.BiddingPageFragment;
import com.prisatro.android.fragment.BrowseCategoryFragment;
import com.prisatro.android.fragment.BuyFragment;
import com.prisatro.android.fragment.CachedSearchFragment;
import com.prisatro.android.fragment.EnterUpcFragment;
import com.prisatro.android.fragment.FeedbackDetailsFragment;
import com.prisatro.android.fragment.FilterAuctionTypeFragment;
import com.prisatro.android.fragment.FilterCategoryDownFragment;
import com.prisatro.android.fragment.FilterCategoryUpFragment;
import com.prisatro.android.fragment.FilterSortFragment;
import com.prisatro.android.fragment.FindFflFragment;
import com.prisatro.android.fragment.PrisatroDialogFragment;
import com.prisatro.android.fragment.PrisatroFragment;
import com.prisatro.android.fragment.HomeFragment;
import com.prisatro.android.fragment.ItemImageFragment;
import com.prisatro.android.fragment.ItemImageGalleryFragment;
import com.prisatro.android.fragment.MultiColumnSearchFragment;
import com.prisatro.android.fragment.MyPrisatroFragment;
import com.prisatro.android.fragment.NotWonPageFragment;
import com.prisatro.android.fragment.NotificationsSettingsFragment;
import com.prisatro.android.fragment.OneColumnSearchFragment2;
import com.prisatro.android.fragment.PrivacyPolicyFragment;
import com.prisatro.android.fragment.ProfileFragment;
import com.prisatro.android.fragment.RaterDialog;
import com.prisatro.android.fragment.RecentSearchesFragment;
import com.prisatro.android.fragment.RefineSearchFragment;
import com.prisatro.android.fragment.SaveSearchFragment;
import com.prisatro.android.fragment.SavedSearchFragment;
import com.prisatro.android.fragment.SearchFragment;
import com.prisatro.android.fragment.SellerDetailFragment;
import com.prisatro.android.fragment.SellerPageFragment;
import com.prisatro.android.fragment.SendMessageFragment;
import com.prisatro.android.fragment.SettingsFragment;
import com.prisatro.android.fragment.SignInFragment;
import com.prisatro.android.fragment.WatchingPageFragment;
import com.prisatro.android.fragment.WonPageFragment;
import com.prisatro.android.volleykit.RequestQueueManager;

import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

/**
 * complete = true requires every dependency of these providers to be satisfied inside this module,
 * library = true lets providers go unused without an error, and injects lists the classes whose
 * members can be injected from a graph built on this module.
 */
@dagger.Module(
        complete = true,
        library = true,
        injects = {
                Injector.class,
                PrisatroApplication.class,
                StartupActivity.class,
                SignInActivity.class,
                ItemDetailActivity.class,
                SearchActivity.class,
                ItemImageFragment.class,
                ViewItemImagesActivity.class,
                FFLActivity.class,
                SettingsFragment.class,
                RefineSearchFragment.class,
                BrowseCategoryActivity.class,
                ItemDescriptionActivity.class,
                SearchFragment.class,
                FflDetailActivity.class,
                SellerDetailFragment.class,
                FeedbackDetailsFragment.class,
                RecentSearchesFragment.class,
                FilterAuctionTypeFragment.class,
                FilterCategoryDownFragment.class,
                FilterCategoryUpFragment.class,
                BidFragment.class,
                BuyFragment.class,
                ProfileFragment.class,
                NotificationsSettingsFragment.class,
                WonActivity.class,
                NotWonActivity.class,
                WatchingActivity.class,
                BiddingActivity.class,
                FilterSortFragment.class,
                BiddingActivity.class,
                WatchingActivity.class,
                BiddingPageFragment.class,
                WatchingPageFragment.class,
                SavedSearchFragment.class,
                HomeFragment.class,
                SaveSearchFragment.class,
                SendMessageFragment.class,
                WhatIsFflActivity.class,
                SignOutActivity.class,
                SignInFragment.class,
                ItemImageGalleryFragment.class,
                AboutFragment.class,
                PrivacyPolicyFragment.class,
                BrowseCategoryFragment.class,
                FragmentHostActivity.class,
                PrisatroFragment.class,
                PrisatroDialogFragment.class,
                CachedSearchFragment.class,
                MyPrisatroFragment.class,
                WonPageFragment.class,
                NotWonPageFragment.class,
                FindFflFragment.class,
                ServiceFactory.class,
                UpdateItemService.class,
                WatchItemService.class,
                UnwatchItemService.class,
                PrisatroIntentService.class,
                SoldActivity.class,
                SellerPageFragment.class,
                SellingActivity.class,
                ScheduledActivity.class,
                BuyerContactInformationActivity.class,
                OneColumnSearchFragment2.class,
                MultiColumnSearchFragment.class,
                BarcodeScannerActivity.class,
                DialogFragmentHostActivity.class,
                EnterUpcFragment.class,
                UnsoldActivity.class,
                WebViewActivity.class,
                RaterDialog.class
        }
)


public class AppModule {
    // The Application passed in; every provider here that needs a Context uses it and never an
    // activity.
    private final Application application;
    // Created once in the constructor and returned by providesInjector, so every consumer shares
    // the same instance.
    private final Injector injector;

    // The Injector is built here, when the module is constructed, from the same Application that
    // the providers use.
    public AppModule(Application application) {
        this.application = application;
        injector = new Injector(application);
    }


    
    
    
    // Returns the Application itself as the @ForApplication Context, so injected code gets a
    // Context that is not tied to any activity.
    @Provides  @Singleton @ForApplication Context provideApplicationContext() {
        return application;
    }

    @Provides  @Singleton Injector providesInjector(){
        return injector;
    }

    // Gets its Gson from provideGson through the graph, so the Datastore holds the same configured
    // instance, SellerStatus adapters included.
    @Provides @Singleton Datastore providesDatastore(Gson gson){
        return new Datastore(application,gson);
    }


    // Builds one RequestQueueManager from the Application for the whole graph.
    @Provides @Singleton RequestQueueManager provideVolley(){
       return new RequestQueueManager(application);
    }

    // Turns on pretty printing and registers both SellerStatus adapters on one builder, so every
    // consumer of this Gson handles SellerStatus through them.
    @Provides @Singleton Gson provideGson(){
        return new GsonBuilder().setPrettyPrinting()

                .registerTypeAdapter(SellerItemsResponse.SellerStatus.class, new SellerItemsResponse.SellerStatusDeserializer())
                .registerTypeAdapter(SellerItemsResponse.SellerStatus.class, new SellerItemsResponse.SellerStatusSerializer())

                .create();
    }



    // Calls RequestManager.init with the Application before it touches the cache manager. It then
    // initialises the object from VolleyImageCacheManager.getInstance with a name, 10485760, JPEG,
    // 90 and the DUAL cache type. Because the provider is @Singleton, this setup runs once per
    // graph.
    @Provides @Singleton VolleyImageCacheManager providerCacheManager(){
        RequestManager.init( application );
        VolleyImageCacheManager cacheManager = VolleyImageCacheManager.getInstance();
        cacheManager.init(application,
                "this is a name",
                10485760,
                Bitmap.CompressFormat.JPEG,
                90,
                VolleyImageCacheManager.CacheType.DUAL);

        // Returns the instance only after init, so every consumer, provideImageLoader included,
        // gets it already set up.
        return cacheManager;
    }

    // Taking the cache manager as a parameter makes the graph build and initialise it first; the
    // loader is then taken from that manager.
    @Provides
    @Singleton
    ImageLoader provideImageLoader(VolleyImageCacheManager cacheManager){
        return cacheManager.getImageLoader();
    }

    // Returns the shared Timber.PROD constant rather than creating a new object.
    @Provides @Singleton Timber provideTimber(){
        return Timber.PROD;
    }

    // Not @Singleton: every injection gets a new PrisatroHeaders built from the Application.
    @Provides PrisatroHeaders provideHeaders(){
        return new PrisatroHeaders(application);
    }

    // Takes the bus from BusProvider.getInstance() instead of constructing one here.
    @Provides @Singleton PrisatroBus provideBus(){

        return BusProvider.getInstance();

    }



}
