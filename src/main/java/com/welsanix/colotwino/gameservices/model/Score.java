/*
 * Holds a leaderboard id with the score to send to it.
 */
package com.welsanix.colotwino.gameservices.model;

public class Score {

    public final String id;
    public final int value;

    public Score(String id, int value) {
        this.id = id;
        this.value = value;
    }
}
