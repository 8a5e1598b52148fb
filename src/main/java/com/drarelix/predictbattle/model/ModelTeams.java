/*
 * Holds one team's id, code, name and image URL, readable through getters only.
 */
package com.drarelix.predictbattle.model;

public class ModelTeams {

    private int teamId;
    private String teamCode;
    private String teamName;
    private String teamUrl;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamUrl() {
        return teamUrl;
    }
}
