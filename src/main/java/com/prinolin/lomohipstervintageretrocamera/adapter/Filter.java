/*
 * Holds the path of one image offered in a list. Subclasses extend it with more data.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

public class Filter {
    private String imagePath;

    public Filter(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
