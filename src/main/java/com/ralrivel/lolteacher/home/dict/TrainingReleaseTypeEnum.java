/*
 * Compare task data with getType(), not ordinal(), which is one lower for both constants.
 */
package com.ralrivel.lolteacher.home.dict;

/**
 * How a task was released: to the whole class (1) or to groups (2).
 */
public enum TrainingReleaseTypeEnum {
    ALl(1),
    Group(2);

    private int type;

    TrainingReleaseTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
