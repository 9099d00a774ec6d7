package com.prisatro.android.api;

/**
 * One PrisatroBus, created when the class loads, is shared process-wide; the private constructor
 * blocks other instances.
 */
public final class BusProvider {

	private static final PrisatroBus BUS = new PrisatroBus();

	public static PrisatroBus getInstance() {
		return BUS;
	}

	private BusProvider() {}

}
