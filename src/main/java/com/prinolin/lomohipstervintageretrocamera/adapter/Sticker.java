/*
 * A sticker entry: a Filter's image path plus a name that stays null until setImageName is called.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

public class Sticker extends Filter {
    private String imageName;

    public Sticker(String imagePath) {
        super(imagePath);
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
