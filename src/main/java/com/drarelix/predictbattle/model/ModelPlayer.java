/*
 * Carries one player's account data: identity, contact details, image, type, upgrade version,
 * contest count, and the wallet, winnings and amount values. Those three values are kept as
 * strings rather than numbers. The class has getters only and offers no way to change a player
 * after it is built.
 */
package com.drarelix.predictbattle.model;

public class ModelPlayer {

    private int playerId;
    private String playerFullName;
    private String playerName;
    private String playerContact;
    private String playerEmailId;
    private String playerImage;
    private String playerType;
    private int upgradeVersion;
    private int contestCount;
    private String wallet;
    private String winnings;
    private String amount;

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerFullName() {
        return playerFullName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerContact() {
        return playerContact;
    }

    public String getPlayerEmailId() {
        return playerEmailId;
    }

    public String getPlayerImage() {
        return playerImage;
    }

    public String getPlayerType() {
        return playerType;
    }

    public int getUpgradeVersion() {
        return upgradeVersion;
    }

    public int getContestCount() {
        return contestCount;
    }

    public String getWallet() {
        return wallet;
    }

    public String getWinnings() {
        return winnings;
    }

    public String getAmount() {
        return amount;
    }
}
