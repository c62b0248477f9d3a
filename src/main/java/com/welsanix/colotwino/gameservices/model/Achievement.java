/*
 * Holds an achievement id to be unlocked.
 */
package com.welsanix.colotwino.gameservices.model;

public class Achievement {

    public final String id;

    public Achievement(String id) {
        this.id = id;
    }


}
