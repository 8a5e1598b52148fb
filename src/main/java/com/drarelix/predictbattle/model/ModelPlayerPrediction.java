/*
 * Holds one player's prediction for one match of a contest as a plain mutable bean. Every field is
 * private and is reached only through its own getter and setter pair, with no logic, checks or
 * derived values between them. Only the implicit no-argument constructor exists, so an instance
 * starts with every int at 0 and every String at null, and is filled in one setter at a time in
 * any order. The class neither implements Serializable nor overrides equals or hashCode, so two
 * instances with identical fields still compare by identity.
 */
package com.drarelix.predictbattle.model;

public class ModelPlayerPrediction {

    /**
     * Identity fields for the prediction, its contest and its match. Because they are ints, an
     * unset value reads as 0 rather than null, so 0 cannot be told apart from "not set" here.
     */
    private int predictionId;
    private int contestId;
    private String contestName;
    private int matchId;
    /**
     * Each team has an int id and a String code in separate fields. Nothing ties teamAId to
     * teamACode, so a caller that changes one side must set both.
     */
    private String teamACode;
    private int teamAId;
    private int teamBId;
    private String teamBCode;

    private int playerId;
    private String playerName;
    private String playerImage;
    /**
     * The predicted and actual winners are plain ints stored side by side, and this class does no
     * comparison between them. Each pick also has its own team-code String, set independently, so
     * an id and its code can disagree if only one of them is updated.
     */
    private int predictWinnerId;
    private String predictTeamCode;
    private int actualWinnerId;
    private String winnerText;
    private String winnerTeamCode;
    /**
     * matchPoint is stored as given; it is not summed from points_q1 to points_q3 or from any
     * other field in this class.
     */
    private int matchPoint;
    /**
     * matchDate and challengeTime are Strings, not dates, so nothing parses or checks their format
     * on set and the caller decides the format.
     */
    private String matchDate;



    /**
     * enableChallenges is an int rather than a boolean and is stored unchecked, so any value
     * passed is kept. The question fields below are neither cleared nor guarded by it.
     */
    private int enableChallenges;
    private String challengeTime;

    /**
     * The challenge data forms three parallel sets keyed only by the suffix q1, q2 or q3: a
     * question text with two option texts here, then the predict_, actual_ and points_ ints below.
     * Only the shared suffix links the members of a set, so adding or renumbering a question means
     * touching every matching field and accessor pair.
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
     * Predicted choices are ints while the options above are Strings. This class does not map one
     * to the other, so what each int value means is up to the code that sets and reads it.
     */
    private int predict_q1;
    private int predict_q2;
    private int predict_q3;

    /**
     * Per-question points read 0 until set, the same value a scored zero would take.
     */
    private int points_q1;
    private int points_q2;
    private int points_q3;

    private int actual_q1;
    private int actual_q2;
    private int actual_q3;



    public int getContestId() {
        return contestId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public int getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(int predictionId) {
        this.predictionId = predictionId;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getTeamACode() {
        return teamACode;
    }

    public void setTeamACode(String teamACode) {
        this.teamACode = teamACode;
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

    public String getTeamBCode() {
        return teamBCode;
    }

    public void setTeamBCode(String teamBCode) {
        this.teamBCode = teamBCode;
    }



    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(String playerImage) {
        this.playerImage = playerImage;
    }
    public int getPredictWinnerId() {
        return predictWinnerId;
    }

    public void setPredictWinnerId(int predictWinnerId) {
        this.predictWinnerId = predictWinnerId;
    }

    public String getPredictTeamCode() {
        return predictTeamCode;
    }

    public void setPredictTeamCode(String predictTeamCode) {
        this.predictTeamCode = predictTeamCode;
    }

    public int getActualWinnerId() {
        return actualWinnerId;
    }

    public void setActualWinnerId(int actualWinnerId) {
        this.actualWinnerId = actualWinnerId;
    }

    public String getWinnerText() {
        return winnerText;
    }

    public void setWinnerText(String winnerText) {
        this.winnerText = winnerText;
    }

    public String getWinnerTeamCode() {
        return winnerTeamCode;
    }

    public void setWinnerTeamCode(String winnerTeamCode) {
        this.winnerTeamCode = winnerTeamCode;
    }

    public int getMatchPoint() {
        return matchPoint;
    }

    public void setMatchPoint(int matchPoint) {
        this.matchPoint = matchPoint;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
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
     * The accessors come in the order points, predict, actual, which differs from the field order;
     * each getter and setter still touches only the field of its own name.
     */
    public int getPoints_q1() {
        return points_q1;
    }

    public void setPoints_q1(int points_q1) {
        this.points_q1 = points_q1;
    }

    public int getPoints_q2() {
        return points_q2;
    }

    public void setPoints_q2(int points_q2) {
        this.points_q2 = points_q2;
    }

    public int getPoints_q3() {
        return points_q3;
    }

    public void setPoints_q3(int points_q3) {
        this.points_q3 = points_q3;
    }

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

    public int getActual_q1() {
        return actual_q1;
    }

    public void setActual_q1(int actual_q1) {
        this.actual_q1 = actual_q1;
    }

    public int getActual_q2() {
        return actual_q2;
    }

    public void setActual_q2(int actual_q2) {
        this.actual_q2 = actual_q2;
    }

    public int getActual_q3() {
        return actual_q3;
    }

    public void setActual_q3(int actual_q3) {
        this.actual_q3 = actual_q3;
    }


}
