package com.prisatro.android.fragment;

import com.prisatro.android.Datastore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's field dependencies and how to inject them.
 * This binding implements MembersInjector, which has its own API for injecting
 * a pre-existing instance.
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment>
    implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
    private Binding<Datastore> mDatastore;
    private Binding<PrisatroFragment> supertype;

    /**
     * Not a singleton, so every get() builds a new fragment.
     */
    public SettingsFragment$$InjectAdapter() {
        super("com.prisatro.android.fragment.SettingsFragment", "members/com.prisatro.android.fragment.SettingsFragment", false, SettingsFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mDatastore = (Binding<Datastore>) linker.requestBinding("com.prisatro.android.Datastore", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());

        // Requests the member-injection binding of PrisatroFragment so inherited fields are
        // filled too.
        supertype = (Binding<PrisatroFragment>) linker.requestBinding("members/com.prisatro.android.fragment.PrisatroFragment", SettingsFragment.class,
            SettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member bindings. There are no constructor dependencies, so nothing goes into
        // getBindings.
        injectMembersBindings.add(mDatastore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsFragment get() {
        // Built through the no-argument constructor, then fields injected.
        SettingsFragment result = new SettingsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsFragment object) {
        // This class's field is set first, then the superclass fields.
        object.mDatastore = mDatastore.get();

        supertype.injectMembers(object);
    }
}
