/*
 * Each constant pairs its int type with its tab label. Ordinals run 0..3, one below each type, so
 * ordinal() cannot stand in for getType().
 */
package com.ralrivel.lolteacher.home.dict;

/**
 * Tabs of the training ranking; type is sent to the server as the ranking to list.
 */
public enum TrainingRankTabEnum {
    ListenCount(1, "听课次数"),
    ListenTime(2, "听课时长"),
    EvaluatingCount(3, "评测次数"),
    Accuracy(4, "正确率");

    private int type;
    private String name;

    TrainingRankTabEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
