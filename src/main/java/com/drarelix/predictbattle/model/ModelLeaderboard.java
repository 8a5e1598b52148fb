/*
 * Holds one leaderboard row, a player with rank, total points and a winner text, through getters
 * only; it is Serializable so a row can be put in an Intent or Bundle.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;

public class ModelLeaderboard implements Serializable {

    private int pointsTableId;
    private int playerId;
    private String playerName;
    private String playerImage;
    private String winnerText;
    private int rank;
    private int totalPoints;

    public int getPointsTableId() {
        return pointsTableId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public String getWinnerText() {
        return winnerText;
    }

    public int getRank() {
        return rank;
    }

    public int getTotalPoints() {
        return totalPoints;
    }
}
