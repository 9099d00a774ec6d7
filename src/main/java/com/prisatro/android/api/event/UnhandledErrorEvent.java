/*
 * Wraps a VolleyErrorFacade in a public field so that the error details travel with the event.
 */
package com.prisatro.android.api.event;

import com.prisatro.android.api.VolleyErrorFacade;

public class UnhandledErrorEvent {

    public VolleyErrorFacade errorFacade;

    public UnhandledErrorEvent(VolleyErrorFacade errorFacade) {
        this.errorFacade = errorFacade;
    }
}
