/*
 * Edit modes for IMGView; only DOODLE makes it take touches as strokes.
 */
package com.ralrivel.lolteacher.widget.imgpicture.core;

/**
 * 图片编辑的模式：无、涂鸦
 */
public enum IMGMode {
    NONE,
    DOODLE
}
