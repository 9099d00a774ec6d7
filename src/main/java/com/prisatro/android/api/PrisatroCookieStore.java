/*
 * Forwards every CookieStore call unchanged to the store of a fresh java.net.CookieManager, so all
 * cookies live in that one object and vanish with it.
 */
package com.prisatro.android.api;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Session cookies for the API client, kept in memory for the life of the process.
 */
public class PrisatroCookieStore implements CookieStore {

    /**
     * The CookieManager is made only to obtain its default in-memory store and is then dropped;
     * nothing is written to disk, so each process starts with no cookies.
     */
    private final CookieStore mStore = new CookieManager().getCookieStore();

    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return mStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return mStore.removeAll();
    }
}
