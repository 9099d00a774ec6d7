package com.prisatro.android.api.event;

import com.prisatro.android.api.VolleyErrorFacade;

/**
 * Event emitted when a 401 (Unauthorized) is received from the API
 */
public class UnauthorizedEvent {

    public VolleyErrorFacade errorFacade;

    /**
     * @param errorFacade Facade better describing the Volley error, includes details such as HTTP status and translated HTTP error
     */
    public UnauthorizedEvent(VolleyErrorFacade errorFacade) {
        // Nothing here checks that the facade's status really is 401.
        this.errorFacade = errorFacade;
    }
}
