/*
 * Describes one wallet transaction: its reason, amount, date-time and type icon. All are kept as
 * strings except the wallet entry id, and the class has getters only.
 */
package com.drarelix.predictbattle.model;

public class ModelTransaction {

    private int playerWalletId;
    private String transactionReason;
    private String transactionAmount;
    private String transactionDateTime;
    private String transactionTypeIcon;

    public int getPlayerWalletId() {
        return playerWalletId;
    }

    public String getTransactionReason() {
        return transactionReason;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionTypeIcon() {
        return transactionTypeIcon;
    }
}
