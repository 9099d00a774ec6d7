// Stand-in for the Quantcast measurement SDK (not served): QuantcastClient.logEvent, which sends nothing.
package com.quantcast.measurement.service;

public class QuantcastClient {
    public static void logEvent(String eventName, String... labels) {
    }
}
