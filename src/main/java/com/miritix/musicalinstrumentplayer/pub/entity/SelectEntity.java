/*
 * Plain holder of a tag's id, name and category with two flags. The flags are not linked here, so
 * a bean can be selected while selectAble is false unless callers prevent it.
 */
package com.miritix.musicalinstrumentplayer.pub.entity;

/**
 * A choosable tag: an instrument category, or a goods spec item of category cate.
 */
public class SelectEntity {
    private int id;
    private String name;
    private String cate;
    /**
     * Both flags start false, so a new bean is neither selected nor selectable until set.
     */
    private boolean select;
    private boolean selectAble;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelectAble() {
        return selectAble;
    }

    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
    }
}
