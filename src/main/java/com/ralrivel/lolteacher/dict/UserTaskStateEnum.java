/*
 * Task states keyed by int codes 1 to 3. parse returns the matching state.
 */
package com.ralrivel.lolteacher.dict;

public enum UserTaskStateEnum {
    corrected(1),

    unSubmit(2),
    submit(3);

    int val;

    private UserTaskStateEnum(int val) {
        this.val = val;
    }

    public static UserTaskStateEnum parse(int val) {
        UserTaskStateEnum[] values = UserTaskStateEnum.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getVal() == val) {
                return values[i];
            }
        }
        // Any other code, such as 0, is read as corrected, so callers can't tell it apart from a
        // real corrected state.
        return corrected;
    }

    public int getVal() {
        return val;
    }


}
