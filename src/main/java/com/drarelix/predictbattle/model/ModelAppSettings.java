/*
 * Serializable holder for a single int, the active season id, which reads 0 until its setter runs.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;

public class ModelAppSettings implements Serializable {

    private int appActiveSeasonId;

    public int getAppActiveSeasonId() {
        return appActiveSeasonId;
    }

    public void setAppActiveSeasonId(int appActiveSeasonId) {
        this.appActiveSeasonId = appActiveSeasonId;
    }
}
