/*
 * An overlay entry: a Filter carrying only its image path.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

public class Overlays extends Filter {

    public Overlays(String imagePath) {
        super(imagePath);
    }
}
