/*
 * Parses a message reply that holds user and developer text plus a list of links, and picks out
 * the link whose rel is LINK_CONFIRM.
 */
package com.prisatro.android.api.model;

import java.util.ArrayList;

public class MessageResponse {

    public static final String LINK_CONFIRM = "confirmbid";

    public String developerMessage;

    public ArrayList<Link> links;

    public String userMessage;

    /**
     * Scans links in order and returns the href of the first one whose rel equals LINK_CONFIRM,
     * ignoring case. It returns null if none matches. links and each rel must be non-null.
     */
    public String getRedirectLink() {
        for (int i = 0; i != links.size(); i++) {
            Link iLink = links.get(i);
            if (iLink.rel.equalsIgnoreCase(LINK_CONFIRM)) {
                return iLink.href;
            }
        }
        return null;
    }
}
