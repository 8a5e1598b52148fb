/*
 * Describes a prize split by an id and a name, plus four int percentage fields and a description
 * that are filled in afterward through setters. The constructor takes only the id and name, and
 * those two alone drive toString, equals and hashCode. The percentages and description therefore
 * never affect equality or lookup in hashed collections.
 */
package com.drarelix.predictbattle.model;

import java.io.Serializable;
import java.util.Objects;

public class ModelPrizeBreakup implements Serializable {

    private int prizeBreakupId;
    private String prizeBreakupName;
    private String prizeDesc;
    /**
     * Percent values are stored unchecked; nothing here requires them to lie between 0 and 100 or
     * to add up to any total.
     */
    private int percentFirst;
    private int percentSecond;
    private int percentThird;

    private int percentFourth;

    public int getPrizeBreakupId() {
        return prizeBreakupId;
    }

    public void setPrizeBreakupId(int prizeBreakupId) {
        this.prizeBreakupId = prizeBreakupId;
    }

    public String getPrizeBreakupName() {
        return prizeBreakupName;
    }

    public void setPrizeBreakupName(String prizeBreakupName) {
        this.prizeBreakupName = prizeBreakupName;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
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
        this.percentFourth = percentFourth;
    }

    public ModelPrizeBreakup(int prizeBreakupId, String prizeBreakupName) {
        this.prizeBreakupId = prizeBreakupId;
        this.prizeBreakupName = prizeBreakupName;
    }

    /**
     * Returns only the name, so wherever the object is shown as text the id stays hidden, and a
     * null name yields null.
     */
    public String toString(){
        return prizeBreakupName;
    }

    /**
     * Returns the same value as getPrizeBreakupId.
     */
    public int toGetId(){
        return prizeBreakupId;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A null argument fails the instanceof test and returns false. A match needs both name and
        // id to agree, so two breakups with id 3 whose names differ only in case are not equal.
        if (obj instanceof ModelPrizeBreakup){
            ModelPrizeBreakup prizeBreakup = (ModelPrizeBreakup) obj;
            return prizeBreakup.getPrizeBreakupName().equals(prizeBreakupName)
                    && prizeBreakup.getPrizeBreakupId() == prizeBreakupId;

        }else {
            return false;
        }
    }

    /**
     * Built from the same name and id that equals compares, so equal breakups hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(prizeBreakupName, prizeBreakupId);
    }
}
