/*
 * An empty class with no fields and no behaviour beyond a no-argument constructor.
 */
package com.ralrivel.lolteacher.home.event;

public class RefreshHomeWorkEvent {

    public RefreshHomeWorkEvent() {

    }
}
