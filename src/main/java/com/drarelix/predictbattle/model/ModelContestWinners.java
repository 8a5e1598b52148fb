/*
 * Serializable data holder with the same fields and accessors as the contest model, declared
 * separately with no shared supertype. An instance of one cannot be assigned to the other, and a
 * field added to one does not appear in the other. Each accessor only reads or writes its own
 * field, with no checks or derived values. Until set, numbers read 0, the boolean false and
 * strings null.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime computes one from the class shape. Any member
 * change alters it, and previously serialized instances then fail to read back.
 */
public class ModelContestWinners implements Serializable {

    /**
     * Unbounded counters stored exactly as given, including negatives.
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
     * An int held apart from the double entryFees below. Writing either one does not update the
     * other.
     */
    private int contestEntryFees;
    private int contestSize;
    /**
     * Paired with isPrivate() and setPrivate(), so bean introspection names this property private,
     * while field-based tools use isPrivate.
     */
    private boolean isPrivate;
    private int totalMatches;
    private int playedMatches;
    /**
     * contestPlayers, totalPlayers and contestSize are separate ints that no code here keeps in
     * step.
     */
    private int contestPlayers;
    /**
     * Int percentages, so fractions such as 12.5 are not representable. No check keeps them in 0
     * to 100 or makes the four sum to a fixed total.
     */
    private int percentFirst;
    private int percentSecond;
    private int percentThird;
    private int percentFourth;
    /**
     * Money values through fourthPrize are plain doubles. No setter recalculates subTotal,
     * finalAmount or any prize from the others, so a change to one input leaves the dependent
     * fields as they were.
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
     * Kept as an unchecked string; reads null until set.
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
     * Assigns isPrivate; the parameter cannot be named private because that is a Java keyword.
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
        // The space after this. is valid syntax and has no effect on the assignment.
        this. percentFourth = percentFourth;
    }

    /**
     * Single-line accessors below work the same as the multi-line ones above.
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
