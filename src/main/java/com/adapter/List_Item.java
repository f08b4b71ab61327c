package com.adapter;

/**
 * One grid entry: the file name of an image in assets/imagefolder.
 */
public class List_Item {
    private String title;

    public List_Item() {
    }

    public List_Item(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
