/*
 * Carries one image string for a grid item, readable and replaceable through its getter and
 * setter.
 */
package com.prinolio.logomakerfree.Adapter;

public class GridViewItemsHolder {
    String Image ;

    public GridViewItemsHolder(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
