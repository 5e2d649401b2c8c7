/*
 * Paper source codes. parse treats only 1 as Ots and every other value, such as 0 or 3, as Word.
 */
package com.ralrivel.lolteacher.dict;

public enum PaperFromTypeEnum {
    Ots(1),
    Word(2);

    private int val;

    private PaperFromTypeEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    public static PaperFromTypeEnum parse(int val) {
        if (val == 1) {
            return PaperFromTypeEnum.Ots;
        }
        return PaperFromTypeEnum.Word;
    }
}
