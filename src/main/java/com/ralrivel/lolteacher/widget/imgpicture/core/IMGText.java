/*
 * Immutable pair of text and colour, made by IMGTextEditDialog and drawn by IMGView as a sticker.
 */
package com.ralrivel.lolteacher.widget.imgpicture.core;

/**
 * 贴在图片上的一段文字和它的颜色
 */
public class IMGText {

    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
