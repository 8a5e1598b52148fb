/*
 * Carries a contest's entry fee, size and player count, along with a rank, four prize percentages,
 * four prize amounts and a winnings text. Every field is public and also has a getter and setter,
 * so a direct field write and a setter call change the same storage. Nothing is computed here: the
 * prize amounts are not derived from the percentages, the fee or the player count, so callers must
 * keep them consistent themselves.
 */
package com.drarelix.predictbattle.model;

public class ModelWinnings {
    /**
     * ContestId begins with a capital letter, unlike the other fields, but getContestId and
     * setContestId still reach it.
     */
    public int ContestId;
    public int rank;
    public double entryFees;
    public int contestSize;
    public int contestPlayers;

    /**
     * Percentages are ints and amounts are doubles, so a percentage holds only whole numbers while
     * an amount can carry a fraction such as 12.5.
     */
    public int prize_percent_first;
    public int prize_percent_second;
    public int prize_percent_third;
    public int prize_percent_fourth;

    public double prize_first;
    public double prize_second;
    public double prize_third;
    public double prize_fourth;

    /**
     * winnings is a String, not a number, so it keeps whatever text the caller formats and nothing
     * here parses it.
     */
    public String winnings;

    public int getContestId() {
        return ContestId;
    }

    public void setContestId(int contestId) {
        // No this. prefix is needed because Java names are case-sensitive, so the parameter
        // contestId does not hide the field ContestId.
        ContestId = contestId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getEntryFees() {
        return entryFees;
    }

    public void setEntryFees(double entryFees) {
        this.entryFees = entryFees;
    }

    public int getContestSize() {
        return contestSize;
    }

    public void setContestSize(int contestSize) {
        this.contestSize = contestSize;
    }

    public int getContestPlayers() {
        return contestPlayers;
    }

    public void setContestPlayers(int contestPlayers) {
        this.contestPlayers = contestPlayers;
    }

    public int getPrize_percent_first() {
        return prize_percent_first;
    }

    public void setPrize_percent_first(int prize_percent_first) {
        this.prize_percent_first = prize_percent_first;
    }

    public int getPrize_percent_second() {
        return prize_percent_second;
    }

    public void setPrize_percent_second(int prize_percent_second) {
        this.prize_percent_second = prize_percent_second;
    }

    public int getPrize_percent_third() {
        return prize_percent_third;
    }

    public void setPrize_percent_third(int prize_percent_third) {
        this.prize_percent_third = prize_percent_third;
    }

    public int getPrize_percent_fourth() {
        return prize_percent_fourth;
    }

    public void setPrize_percent_fourth(int prize_percent_fourth) {
        this.prize_percent_fourth = prize_percent_fourth;
    }

    public double getPrize_first() {
        return prize_first;
    }

    public void setPrize_first(double prize_first) {
        this.prize_first = prize_first;
    }

    public double getPrize_second() {
        return prize_second;
    }

    public void setPrize_second(double prize_second) {
        this.prize_second = prize_second;
    }

    public double getPrize_third() {
        return prize_third;
    }

    public void setPrize_third(double prize_third) {
        this.prize_third = prize_third;
    }

    public double getPrize_fourth() {
        return prize_fourth;
    }

    public void setPrize_fourth(double prize_fourth) {
        this.prize_fourth = prize_fourth;
    }

    public String getWinnings() {
        return winnings;
    }

    public void setWinnings(String winnings) {
        this.winnings = winnings;
    }

}
