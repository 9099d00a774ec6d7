// Stand-in for Google Play services base (not used: it needs the Play services app): ConnectionResult, as a type only.
package com.google.android.gms.common;

public final class ConnectionResult {
}
