/*
 * Question types keyed by int codes 1 to 7, each with a Chinese display label. The codes differ
 * from QuestionTypeEnum, which uses string codes.
 */
package com.ralrivel.lolteacher.dict;

public enum WordPaperQuestionTypeEnum {
    SingleSelection(1, "单选题"),
    MultiSelection(2, "多选题"),
    Judgement(3, "判断题"),
    BlankFilling(4, "填空题"),
    EssayQuestion(5, "解答题"),
    Text(6, "文本信息"),
    Composite(7, "复合题");

    int val;
    String label;

    WordPaperQuestionTypeEnum(int val, String label) {
        this.val = val;
        this.label = label;
    }

    public static WordPaperQuestionTypeEnum parse(int val) {
        WordPaperQuestionTypeEnum[] values = WordPaperQuestionTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getVal() == val) {
                return values[i];
            }
        }
        // Unmatched codes, such as 0 or 8, fall back to SingleSelection rather than null.
        return SingleSelection;
    }

    public int getVal() {
        return val;
    }

    public String getLabel() {
        return label;
    }
}
