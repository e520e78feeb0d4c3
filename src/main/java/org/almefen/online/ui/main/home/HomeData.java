/*
 * Holds the home screen's last request state as a single int; the setter returns this so calls can
 * be chained.
 */
package org.almefen.online.ui.main.home;

public class HomeData {
    private int requestState ;

    public int getRequestState() {
        return requestState;
    }

    public HomeData setRequestState(int requestState) {
        this.requestState = requestState;
        return this;
    }

}
