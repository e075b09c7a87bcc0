/*
 * Holds one record of nine string values, with a plain getter and setter for each. Counters, flags
 * and timestamps are all kept as text, so any numeric use needs parsing by the caller. Two
 * constructors fill either every field or only the five act_ values.
 */
package com.dorsalia.videotomp3;

public class AdValueFirebase {

    /**
     * Each field stays null until a constructor or setter assigns it.
     */
    private String act_Counter, act_Flag, act_Id, act_Init, act_Name, createdAt, discription, objectId, updatedAt;

    public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name, String createdAt, String discription, String objectId, String updatedAt) {
        this.act_Counter = act_Counter;
        this.act_Flag = act_Flag;
        this.act_Id = act_Id;
        this.act_Init = act_Init;
        this.act_Name = act_Name;
        this.createdAt = createdAt;
        this.discription = discription;
        this.objectId = objectId;
        this.updatedAt = updatedAt;
    }

    /**
     * Sets only the act_ values and leaves createdAt, discription, objectId and updatedAt null, so
     * their getters return null on such an object.
     */
    public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name) {
        this.act_Counter = act_Counter;
        this.act_Flag = act_Flag;
        this.act_Id = act_Id;
        this.act_Init = act_Init;
        this.act_Name = act_Name;
    }

    public String getAct_Counter() {
        return act_Counter;
    }

    public void setAct_Counter(String act_Counter) {
        this.act_Counter = act_Counter;
    }

    public String getAct_Flag() {
        return act_Flag;
    }

    public void setAct_Flag(String act_Flag) {
        this.act_Flag = act_Flag;
    }

    public String getAct_Id() {
        return act_Id;
    }

    public void setAct_Id(String act_Id) {
        this.act_Id = act_Id;
    }

    public String getAct_Init() {
        return act_Init;
    }

    public void setAct_Init(String act_Init) {
        this.act_Init = act_Init;
    }

    public String getAct_Name() {
        return act_Name;
    }

    public void setAct_Name(String act_Name) {
        this.act_Name = act_Name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
