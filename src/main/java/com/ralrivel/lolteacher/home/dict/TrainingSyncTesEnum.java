/*
 * Declared in reverse order of the values: SyncTest has ordinal 0 but type 1, so always use
 * getType().
 */
package com.ralrivel.lolteacher.home.dict;

/**
 * Whether a task comes with a synchronous test (isSyncTest 1) or not (0).
 */
public enum TrainingSyncTesEnum {
    SyncTest(1),
    UnSyncTest(0);

    private int type;

    TrainingSyncTesEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
