/*
 * Describes a sports season. The constructor takes an id and a name, and only those two feed
 * toString, equals and hashCode. The total, year, sport ids, dates, sponsor and URL are filled in
 * through setters and are ignored when comparing, so two seasons with the same id and name are
 * equal even if their dates differ.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class ModelSeason implements Serializable {

    private int seasonId;
    private String seasonName;
    /**
     * totalMatches, seasonYear and the two sport ids are ints that read 0 until set.
     */
    private int totalMatches;

    public int getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }

    private int seasonYear;

    private int sportTypeId;
    private int sportFormatId;
    /**
     * The date setters keep the caller's Date object itself, so changing that Date afterward also
     * changes what this season returns.
     */
    private Date seasonStartDate;
    private Date seasonEndDate;
    private String sponsor;

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getSeasonYear() {
        return seasonYear;
    }

    public void setSeasonYear(int seasonYear) {
        this.seasonYear = seasonYear;
    }

    public int getSportTypeId() {
        return sportTypeId;
    }

    public void setSportTypeId(int sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public int getSportFormatId() {
        return sportFormatId;
    }

    public void setSportFormatId(int sportFormatId) {
        this.sportFormatId = sportFormatId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public Date getSeasonStartDate() {
        return seasonStartDate;
    }

    public void setSeasonStartDate(Date seasonStartDate) {
        this.seasonStartDate = seasonStartDate;
    }

    public Date getSeasonEndDate() {
        return seasonEndDate;
    }

    public void setSeasonEndDate(Date seasonEndDate) {
        this.seasonEndDate = seasonEndDate;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public ModelSeason (int seasonId, String seasonName) {
        this.seasonId = seasonId;
        this.seasonName = seasonName;
    }

    /**
     * seasonUrl is declared after the constructor but is an ordinary field, and like the other
     * Strings it stays null until setSeasonUrl runs.
     */
    private String seasonUrl;
    public String getSeasonUrl() {
        return seasonUrl;
    }

    public void setSeasonUrl(String seasonUrl) {
        this.seasonUrl = seasonUrl;
    }

    /**
     * Returns the name alone, so a season rendered as text shows no id.
     */
    public String toString(){
        return seasonName;
    }

    /**
     * Returns the same value as getSeasonId.
     */
    public int toGetId(){
        return seasonId;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null or any other type gives false; otherwise both name and id must match, so (5, "A")
        // equals (5, "A") but not (6, "A").
        if (obj instanceof ModelSeason){
            ModelSeason season = (ModelSeason) obj;
            return season.getSeasonName().equals(seasonName)
                    && season.getSeasonId() == seasonId;

        }else {
            return false;
        }
    }

    /**
     * Built from the same name and id that equals compares, so equal seasons hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(seasonName, seasonId);
    }

}
