/*
 * Question types keyed by a string code that matches the constant name, each with a Chinese
 * display label.
 */
package com.ralrivel.lolteacher.dict;

/**
 * 试卷题型
 */
public enum QuestionTypeEnum {
    // 单选题
    SingleSelection("SingleSelection", "单选题"),
    // 作文
    EssayQuestion("EssayQuestion", "作文"),
    // 多选题
    MultiSelection("MultiSelection", "多选题"),
    // 填空题
    BlankFilling("BlankFilling", "填空题"),
    // 判断题
    Judgement("Judgement", "判断题"),
    //完形填空
    Composite("Composite", "完型填空");

    String val;
    String label;

    QuestionTypeEnum(String val, String label) {
        this.val = val;
        this.label = label;
    }

    public static QuestionTypeEnum parse(String val) {
        QuestionTypeEnum[] values = QuestionTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            // The match is case-sensitive, so "singleselection" does not match. Calling equals on
            // the constant's own code means a null argument falls through without throwing.
            if (values[i].getVal().equals(val)) {
                return values[i];
            }
        }
        // Any unmatched or null code falls back to SingleSelection.
        return SingleSelection;
    }

    public String getVal() {
        return val;
    }

    public String getLabel() {
        return label;
    }
}
