/*
 * Describes one team's line in a points table: code, image URL, matches, wins, losses and points.
 * The net run rate is kept as a string, and isQualified is an int flag rather than a boolean.
 */
package com.drarelix.predictbattle.model;

public class ModelPointsTable {

    private int iplId;
    private int isQualified;
    private String teamCode;
    private String teamUrl;
    private int matches;
    private int win;
    private int loss;
    private int points;
    private String netRunRate;

    public int getIplId() {
        return iplId;
    }

    public int getIsQualified() {
        return isQualified;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public String getTeamUrl() {
        return teamUrl;
    }

    public int getMatches() {
        return matches;
    }

    public int getWin() {
        return win;
    }

    public int getLoss() {
        return loss;
    }

    public int getPoints() {
        return points;
    }

    public String getNetRunRate() {
        return netRunRate;
    }
}
