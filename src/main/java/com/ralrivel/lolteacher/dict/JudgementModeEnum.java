/*
 * Pairs the automatic and manual marking modes with int codes 1 and 2. There is no parse method
 * here.
 */
package com.ralrivel.lolteacher.dict;

/**
 * 试卷题目的判此模式
 */
public enum JudgementModeEnum {
    // 自动批改
    AutoJudge(1),

    // 人工批改
    HumanJudge(2);


    private int val;

    private JudgementModeEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
