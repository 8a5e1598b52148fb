/*
 * Serializable data holder for one contest: ids, display strings, win, loss and match counts,
 * player counts, four whole-number payout percentages and a set of double money amounts. Each
 * accessor only reads or writes its own field, with no validation, no computation and no link
 * between fields. Derived amounts such as totals and prizes agree only if whoever fills the object
 * sets them so. Until a setter runs, int and double fields read 0, the boolean reads false and
 * String fields read null.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the runtime derives one from the class shape.
 * Adding, removing or retyping members changes that id, and bytes written from the older shape
 * then fail to deserialize into this class.
 */
public class ModelContest implements Serializable{
    /**
     * Plain counters with no bounds; a negative or overflowing value is stored as given.
     */
    private int win;
    private int loss;
    private int noPredict;
    private int seasonId;
    private int contestId;
    private int prizeBreakupId;
    private String contestIcon;
    private String contestName;
    /**
     * An int kept apart from the double entryFees below. Setting one leaves the other unchanged,
     * so a reader must know which of the two was filled.
     */
    private int contestEntryFees;
    private int contestSize;
    /**
     * Field is isPrivate, but the accessors are isPrivate() and setPrivate(). JavaBeans
     * introspection therefore reports a boolean property named private, while tools that read
     * fields directly see isPrivate.
     */
    private boolean isPrivate;
    private int totalMatches;
    private int playedMatches;
    /**
     * contestPlayers, totalPlayers and contestSize are three independent ints. Nothing keeps them
     * equal or keeps players at or below size.
     */
    private int contestPlayers;
    /**
     * Whole-number percentages: a share like 12.5 cannot be held. Nothing checks that they lie in
     * 0 to 100 or that the four add up to any total.
     */
    private int percentFirst;
    private int percentSecond;
    private int percentThird;
    private int percentFourth;
    /**
     * From here to fourthPrize, amounts are doubles stored exactly as set. Nothing recomputes
     * subTotal, finalAmount or the prizes when an input changes, so related fields must be set
     * together.
     */
    private double entryFees;
    private int totalPlayers;
    private double entryTotal;
    private double additionalMoney;
    private double subTotal;
    private double predictBattleCharges;
    private double predictBattleChargeAmount;
    private double finalAmount;
    private double firstPrize;
    private double secondPrize;
    private double thirdPrize;
    private double fourthPrize;
    private String seasonName;
    /**
     * Stored as a raw string with no format check; null until set.
     */
    private String contestSeasonUrl;
    private String prizePoolType;


    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getNoPredict() {
        return noPredict;
    }

    public void setNoPredict(int noPredict) {
        this.noPredict = noPredict;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getContestId() {
        return contestId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public int getPrizeBreakupId() {
        return prizeBreakupId;
    }

    public void setPrizeBreakupId(int prizeBreakupId) {
        this.prizeBreakupId = prizeBreakupId;
    }

    public String getContestIcon() {
        return contestIcon;
    }

    public void setContestIcon(String contestIcon) {
        this.contestIcon = contestIcon;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public int getContestEntryFees() {
        return contestEntryFees;
    }

    public void setContestEntryFees(int contestEntryFees) {
        this.contestEntryFees = contestEntryFees;
    }

    public int getContestSize() {
        return contestSize;
    }

    public void setContestSize(int contestSize) {
        this.contestSize = contestSize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * Writes the isPrivate field; the parameter is named aPrivate because private is a reserved
     * word.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public int getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }

    public int getPlayedMatches() {
        return playedMatches;
    }

    public void setPlayedMatches(int playedMatches) {
        this.playedMatches = playedMatches;
    }

    public int getContestPlayers() {
        return contestPlayers;
    }

    public void setContestPlayers(int contestPlayers) {
        this.contestPlayers = contestPlayers;
    }

    public int getPercentFirst() {
        return percentFirst;
    }

    public void setPercentFirst(int percentFirst) {
        this.percentFirst = percentFirst;
    }

    public int getPercentSecond() {
        return percentSecond;
    }

    public void setPercentSecond(int percentSecond) {
        this.percentSecond = percentSecond;
    }

    public int getPercentThird() {
        return percentThird;
    }

    public void setPercentThird(int percentThird) {
        this.percentThird = percentThird;
    }

    public int getPercentFourth() {
        return percentFourth;
    }

    public void setPercentFourth(int percentFourth) {
        // The space after this. is legal Java and does not change the assignment.
        this. percentFourth = percentFourth;
    }

    /**
     * The compact one-line accessors from here on behave exactly like the multi-line ones above.
     */
    public double getEntryFees() {return entryFees;}

    public void setEntryFees(double entryFees) {this.entryFees = entryFees; }

    public int getTotalPlayers() {return totalPlayers;}

    public void setTotalPlayers(int totalPlayers) {this.totalPlayers = totalPlayers; }

    public double getEntryTotal() {return entryTotal;}

    public void setEntryTotal(double entryTotal) {this.entryTotal = entryTotal; }

    public double getAdditionalMoney() {return additionalMoney;}

    public void setAdditionalMoney(double additionalMoney) {this.additionalMoney = additionalMoney; }

    public double getSubTotal() {return subTotal;}

    public void setSubTotal(double subTotal) {this.subTotal = subTotal; }

    public double getPredictBattleCharges() {return predictBattleCharges;}

    public void setPredictBattleCharges(double predictBattleCharges) {this.predictBattleCharges = predictBattleCharges; }

    public double getPredictBattleChargeAmount() {return predictBattleChargeAmount;}

    public void setPredictBattleChargeAmount(double predictBattleChargeAmount) {this.predictBattleChargeAmount = predictBattleChargeAmount; }

    public double getFinalAmount() {return finalAmount;}

    public void setFinalAmount(double finalAmount) {this.finalAmount = finalAmount; }

    public double getFirstPrize() {return firstPrize;}

    public void setFirstPrize(double firstPrize) {this.firstPrize = firstPrize; }

    public double getSecondPrize() {return secondPrize;}

    public void setSecondPrize(double secondPrize) {this.secondPrize = secondPrize; }

    public double getThirdPrize() {return thirdPrize;}

    public void setThirdPrize(double thirdPrize) {this.thirdPrize = thirdPrize; }

    public double getFourthPrize() {return fourthPrize;}

    public void setFourthPrize(double fourthPrize) {this.fourthPrize = fourthPrize; }

    public String getSeasonName() {return seasonName;}

    public void setSeasonName(String seasonName) {this.seasonName = seasonName; }

    public String getContestSeasonUrl() {return contestSeasonUrl;}

    public void setContestSeasonUrl(String contestSeasonUrl) {this.contestSeasonUrl = contestSeasonUrl; }

    public String getPrizePoolType() {return prizePoolType;}

    public void setPrizePoolType(String prizePoolType) {this.prizePoolType = prizePoolType; }

}
