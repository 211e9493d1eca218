package com.renbevex.scheme.model;

/**
 * One row of a picker: its position in the source array, its text and whether it is picked.
 */
public class ItemChooseBean {
    private int id;
    private boolean is_choose;
    private String value;

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
