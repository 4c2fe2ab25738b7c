/*
 * Plain holder for one tasbih counter, with getters and setters for its id, tasbih id, creation
 * text and count.
 */
package com.caldalia.azanquranandqiblafind.Model;

/**
 * One tasbih counter: a row of the tasbih table (id, tasbih_id, tasbih_name, todo_createdAt,
 * count). getName and getTasbihName both return the name.
 */
public class Tasbih {

    private int id;
    private int tasbihId;
    private String tasbihName;
    private String createdAt;
    private int count;

    /**
     * The name has no setter, so a Tasbih made with this constructor keeps a null name.
     */
    public Tasbih() {
    }

    /**
     * Sets only the name and count; id and tasbihId stay 0 and createdAt stays null until set.
     */
    public Tasbih(String tasbihName, int count) {
        this.tasbihName = tasbihName;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTasbihId() {
        return tasbihId;
    }

    public void setTasbihId(int tasbihId) {
        this.tasbihId = tasbihId;
    }

    public String getTasbihName() {
        return tasbihName;
    }

    public String getName() {
        return tasbihName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
