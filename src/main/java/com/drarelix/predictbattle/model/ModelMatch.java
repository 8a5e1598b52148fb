/*
 * Serializable data holder for one match. It carries team ids, names, codes, URLs and int logos,
 * venue and date or time strings, a prediction status and winner id, a contest id, and up to three
 * challenge questions, each with two option strings and one int per question. Each accessor only
 * reads or writes its own field, with no parsing, validation or link between related fields. Until
 * a setter runs, ints read 0 and strings read null. With no explicit serialVersionUID, the runtime
 * derives one from the class shape, so member changes break reading older serialized instances.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;

public class ModelMatch implements Serializable {

    /**
     * Held as a raw string like the other time values; nothing here parses or compares it.
     */
    private String challengeTime;
    /**
     * Each of the three questions is a separate string paired with two option strings. Nothing
     * ties a question to its options or requires all three to be set.
     */
    private String challenge_q1;
    private String challenge_q1_option1;
    private String challenge_q1_option2;
    private String challenge_q2;
    private String challenge_q2_option1;
    private String challenge_q2_option2;
    private String challenge_q3;
    private String challenge_q3_option1;
    private String challenge_q3_option2;
    /**
     * One int per question, reading 0 until set. No check relates the stored value to the two
     * option strings.
     */
    private int predict_q1;
    private int predict_q2;
    private int predict_q3;
    /**
     * An int rather than a boolean, so any value is accepted. The meaning of values other than 0
     * lies with the code that reads it.
     */
    private int enableChallenges;
    /**
     * The numeric id and the predictionStatus string are set separately, and nothing keeps them
     * describing the same state.
     */
    private int predictionStatusId;
    /**
     * Not checked against teamAId or teamBId; any int is stored.
     */
    private int predictWinnerId;
    private int teamAId;
    private int teamBId;
    private int matchNo;
    private int matchId;
    private String seasonName;
    private String predictionStatus;
    private String teamAUrl;
    private String teamBUrl;
    private String teamAName;
    private String teamBName;
    /**
     * An int held apart from the teamAUrl string; neither is derived from the other. The same
     * holds for team B.
     */
    private int teamA_logo;
    private int teamB_logo;
    private String teamACode;
    private String teamBCode;
    private String contestName;
    private String venueName;
    /**
     * Date, time and countdown values stay raw strings, so formatting, time zone and parsing are
     * left to callers.
     */
    private String matchDate;
    private String matchTime;
    private String matchCounterTime;
    /**
     * Stored alongside contestName without any link; the two can disagree if set inconsistently.
     */
    private int contestId;

    public int getPredictionStatusId() {
        return predictionStatusId;
    }

    public void setPredictionStatusId(int predictionStatusId) {
        this.predictionStatusId = predictionStatusId;
    }

    public int getContestId() {
        return contestId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }


    public int getPredictWinnerId() {
        return predictWinnerId;
    }

    public void setPredictWinnerId(int predictWinnerId) {
        this.predictWinnerId = predictWinnerId;
    }


    public int getTeamAId() {
        return teamAId;
    }

    public void setTeamAId(int teamAId) {
        this.teamAId = teamAId;
    }

    public int getTeamBId() {
        return teamBId;
    }

    public void setTeamBId(int teamBId) {
        this.teamBId = teamBId;
    }


    public String getMatchCounterTime() {
        return matchCounterTime;
    }

    public void setMatchCounterTime(String matchCounterTime) {
        this.matchCounterTime = matchCounterTime;
    }


    public int getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(int matchNo) {
        this.matchNo = matchNo;
    }


    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }


    public String getPredictionStatus() {
        return predictionStatus;
    }

    public void setPredictionStatus(String predictionStatus) {
        this.predictionStatus = predictionStatus;
    }


    public String getTeamAUrl() {
        return teamAUrl;
    }

    public void setTeamAUrl(String teamAUrl) {
        this.teamAUrl = teamAUrl;
    }

    public String getTeamBUrl() {
        return teamBUrl;
    }

    public void setTeamBUrl(String teamBUrl) {
        this.teamBUrl = teamBUrl;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    /**
     * The underscore in the name makes the bean property teamA_logo rather than teamALogo, which
     * matters to tools that bind by property name.
     */
    public int getTeamA_logo() {
        return teamA_logo;
    }

    public void setTeamA_logo(int teamA_logo) {
        this.teamA_logo = teamA_logo;
    }

    public int getTeamB_logo() {
        return teamB_logo;
    }

    public void setTeamB_logo(int teamB_logo) {
        this.teamB_logo = teamB_logo;
    }

    public String getTeamACode() {
        return teamACode;
    }

    public void setTeamACode(String teamACode) {
        this.teamACode = teamACode;
    }

    public String getTeamBCode() {
        return teamBCode;
    }

    public void setTeamBCode(String teamBCode) {
        this.teamBCode = teamBCode;
    }


    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }


    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public int getEnableChallenges() {
        return enableChallenges;
    }

    public void setEnableChallenges(int enableChallenges) {
        this.enableChallenges = enableChallenges;
    }


    public String getChallengeTime() {
        return challengeTime;
    }

    public void setChallengeTime(String challengeTime) {
        this.challengeTime = challengeTime;
    }

    /**
     * Accessors from here to the end use underscore names, so bean property names keep the
     * underscores, for example challenge_q1.
     */
    public String getChallenge_q1() {
        return challenge_q1;
    }

    public void setChallenge_q1(String challenge_q1) {
        this.challenge_q1 = challenge_q1;
    }

    public String getChallenge_q1_option1() {
        return challenge_q1_option1;
    }

    public void setChallenge_q1_option1(String challenge_q1_option1) {
        this.challenge_q1_option1 = challenge_q1_option1;
    }

    public String getChallenge_q1_option2() {
        return challenge_q1_option2;
    }

    public void setChallenge_q1_option2(String challenge_q1_option2) {
        this.challenge_q1_option2 = challenge_q1_option2;
    }

    public String getChallenge_q2() {
        return challenge_q2;
    }

    public void setChallenge_q2(String challenge_q2) {
        this.challenge_q2 = challenge_q2;
    }

    public String getChallenge_q2_option1() {
        return challenge_q2_option1;
    }

    public void setChallenge_q2_option1(String challenge_q2_option1) {
        this.challenge_q2_option1 = challenge_q2_option1;
    }

    public String getChallenge_q2_option2() {
        return challenge_q2_option2;
    }

    public void setChallenge_q2_option2(String challenge_q2_option2) {
        this.challenge_q2_option2 = challenge_q2_option2;
    }

    public String getChallenge_q3() {
        return challenge_q3;
    }

    public void setChallenge_q3(String challenge_q3) {
        this.challenge_q3 = challenge_q3;
    }

    public String getChallenge_q3_option1() {
        return challenge_q3_option1;
    }

    public void setChallenge_q3_option1(String challenge_q3_option1) {
        this.challenge_q3_option1 = challenge_q3_option1;
    }

    public String getChallenge_q3_option2() {
        return challenge_q3_option2;
    }

    public void setChallenge_q3_option2(String challenge_q3_option2) {
        this.challenge_q3_option2 = challenge_q3_option2;
    }


    /**
     * Returns 0 when no value was set, the same default as any unset int field here.
     */
    public int getPredict_q1() {
        return predict_q1;
    }

    public void setPredict_q1(int predict_q1) {
        this.predict_q1 = predict_q1;
    }

    public int getPredict_q2() {
        return predict_q2;
    }

    public void setPredict_q2(int predict_q2) {
        this.predict_q2 = predict_q2;
    }

    public int getPredict_q3() {
        return predict_q3;
    }

    public void setPredict_q3(int predict_q3) {
        this.predict_q3 = predict_q3;
    }


}
