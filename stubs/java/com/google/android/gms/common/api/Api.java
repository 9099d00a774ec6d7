// Stand-in for Google Play services base (not used: it needs the Play services app): Api, as a token handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O> {
}
