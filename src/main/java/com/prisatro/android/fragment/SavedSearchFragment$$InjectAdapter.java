/*
 * Dagger binding that creates SavedSearchFragment instances and fills their injected fields. The
 * Linker first calls attach, which looks up one binding per dependency by its key string.
 * getDependencies then reports all of them as members-injection dependencies, so the graph can
 * check and link them. get builds a fragment with the no-argument constructor and passes it to
 * injectMembers. injectMembers assigns each field from its binding and finishes with the
 * superclass binding, so attach must have run before either method is used.
 */
package com.prisatro.android.fragment;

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

import timber.log.Timber;

/**
 * Code for injecting the SavedSearchFragment
 */
public final class SavedSearchFragment$$InjectAdapter extends Binding<SavedSearchFragment> implements MembersInjector<SavedSearchFragment>, Provider<SavedSearchFragment> {
    /**
     * One binding per injected field of SavedSearchFragment, plus one for the fields
     * PrisatroDialogFragment declares.
     */
    private Binding<Datastore> mDatastore;
    private Binding<Gson> gson;
    private Binding<ImageLoader> imageLoader;
    private Binding<RequestQueueManager> requestQueue;
    private Binding<Timber> timber;
    private Binding<PrisatroHeaders> headers;
    /**
     * Resolved under the "members/" key, so this binding injects the fields PrisatroDialogFragment
     * declares rather than providing a new instance.
     */
    private Binding<PrisatroDialogFragment> supertype;

    public SavedSearchFragment$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, false so each get returns a
        // new fragment rather than a singleton, and the class that requires the binding.
        super("com.prisatro.android.fragment.SavedSearchFragment", "members/com.prisatro.android.fragment.SavedSearchFragment", false, SavedSearchFragment.class);
    }

    @Override public void attach(Linker linker)
    {
        mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", SavedSearchFragment.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", SavedSearchFragment.class, getClass().getClassLoader());
        imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", SavedSearchFragment.class, getClass().getClassLoader());
        requestQueue = (Binding<RequestQueueManager>) linker.requestBinding("com.prisatro.android.volleykit.RequestQueueManager", SavedSearchFragment.class, getClass().getClassLoader());
        timber = (Binding<Timber>) linker.requestBinding("timber.log.Timber", SavedSearchFragment.class, getClass().getClassLoader());
        headers = (Binding<PrisatroHeaders>) linker.requestBinding("com.prisatro.android.api.PrisatroHeaders", SavedSearchFragment.class, getClass().getClassLoader());
        // The trailing false lets PrisatroDialogFragment resolve even if it declares no injected
        // fields of its own.
        supertype = (Binding<PrisatroDialogFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroDialogFragment", SavedSearchFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(mDatastore);
        injectMembersBindings.add(gson);
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(timber);
        injectMembersBindings.add(headers);
        injectMembersBindings.add(supertype);
    }

    @Override public SavedSearchFragment get()
    {
        SavedSearchFragment result = new SavedSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(SavedSearchFragment object)
    {
        object.mDatastore = mDatastore.get();
        object.gson = gson.get();
        object.imageLoader = imageLoader.get();
        object.requestQueue = requestQueue.get();
        object.timber = timber.get();
        object.headers = headers.get();
        // Called last, after this class's own fields are set, so the superclass fields are filled
        // on the same object.
        supertype.injectMembers(object);
    }
}
