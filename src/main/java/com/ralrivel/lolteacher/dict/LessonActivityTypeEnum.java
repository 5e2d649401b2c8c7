/*
 * Lesson activity kinds, each with an int code, a display label and the label of the action that
 * finishes it. A static block indexes every constant by code when the class loads, so parse is a
 * single map lookup.
 */
package com.ralrivel.lolteacher.dict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum LessonActivityTypeEnum {
    Resource(1, "资源", "学习"),
    Exam(2, "练习", "交卷"),
    Homework(3, "活动", "提交"),
    Discuss(4, "讨论", "参与"),
    WeiKe(5, "微课", "学习"),
    Train(6,"自主培优课","学习");

    private int value;
    private String label;
    private String finishStateLabel;

    private static Map<Integer, LessonActivityTypeEnum> Items = null;

    static {
        // Static blocks in an enum run after all constants are built, so values() is complete at
        // this point.
        Items = new HashMap<>();
        List<LessonActivityTypeEnum> allEnums = getEnumValues();
        for (LessonActivityTypeEnum enumItem : allEnums) {
            Items.put(enumItem.getValue(), enumItem);
        }
    }

    LessonActivityTypeEnum(int value, String label, String finishStateLabel) {
        this.value = value;
        this.label = label;
        this.finishStateLabel = finishStateLabel;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getFinishStateLabel() {
        return finishStateLabel;
    }

    public static LessonActivityTypeEnum parse(int val) {
        // Returns null for unknown codes such as 0 or 7. Callers must check for null.
        return Items.get(val);
    }

    public static List<LessonActivityTypeEnum> getEnumValues() {
        // Each call wraps a fresh values() array in a fixed-size list, so callers can't add or
        // remove items.
        return Arrays.<LessonActivityTypeEnum>asList(LessonActivityTypeEnum.values());
    }

}
