/*
 * Holds one contest winner's name, image, rank and prize, with the prize kept as a string; getters
 * only.
 */
package com.drarelix.predictbattle.model;

public class ModelWinnerProfile {

    private int contestId;
    private String playerName;
    private String playerImage;
    private int rank;
    private String winnerPrize;

    public int getContestId() {
        return contestId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public int getRank() {
        return rank;
    }

    public String getWinnerPrize() {
        return winnerPrize;
    }
}
