package com.prisatro.android.api.url;

/**
 * Placeholder for the person's scheduled items; the endpoint URL is
 * {@link PrisatroUrl#ItemsScheduled}.
 */
public class ItemsScheduled {
}
