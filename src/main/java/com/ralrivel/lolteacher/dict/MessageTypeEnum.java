/*
 * Message sources keyed by int codes: 1 for system messages, 2 for school messages.
 */
package com.ralrivel.lolteacher.dict;

public enum MessageTypeEnum {
    SysMsg(1),
    SchoolMsg(2);

    private int val;

    private MessageTypeEnum(int val) {
        this.val = val;
    }

    public static MessageTypeEnum parse(int val) {
        MessageTypeEnum[] values = MessageTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getVal() == val) {
                return values[i];
            }
        }
        // Any code other than 1 or 2 is treated as a system message.
        return SysMsg;
    }

    public int getVal() {
        return val;
    }
}
