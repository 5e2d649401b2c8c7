/*
 * Grades an answer as right, half right or wrong using int codes 1 to 3. parse maps a code back to
 * its grade.
 */
package com.ralrivel.lolteacher.dict;

public enum AnswerRightEnum {
    Right(1),
    HalfRight(2),
    Wrong(3);

    private int val;

    private AnswerRightEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    public static AnswerRightEnum parse(int val){
        AnswerRightEnum[] values = AnswerRightEnum.values();
        for(int i =0; i<values.length; i++){
            if(values[i].getVal() == val){
                return values[i];
            }
        }
        // Any unmatched code, such as 0 or 4, is treated as Wrong.
        return AnswerRightEnum.Wrong;
    }
}
