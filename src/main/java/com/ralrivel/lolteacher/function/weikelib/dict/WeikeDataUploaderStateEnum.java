/*
 * Maps the six data uploader states, numbered 1 through 6, to and from ints; the DAO stores STOP's
 * value in the uploader-state column.
 */
package com.ralrivel.lolteacher.function.weikelib.dict;

public enum WeikeDataUploaderStateEnum {

    /**
     * These numbers and names match the SUCCESS through STOP constants of
     * PathsOfWeikeUploadStateEnum, which also has 0 and 7 to 9.
     */
    SUCCESS(1),
    FAILURE(2),
    UPLOADING(3),
    PAUSE(4),
    DELETE(5),
    STOP(6);


    WeikeDataUploaderStateEnum(int val) {
        this.val = val;
    }

    public int val;

    public int getVal() {
        return val;
    }


    /**
     * Inverse of getVal for 1 to 6; for example, parse(6) returns STOP. 0 has no constant here
     * and, like any other unlisted int, gives null.
     */
    public static WeikeDataUploaderStateEnum parse(int val) {
        WeikeDataUploaderStateEnum uploadState;

        switch (val) {
            case 1:
                uploadState = WeikeDataUploaderStateEnum.SUCCESS;
                break;
            case 2:
                uploadState = WeikeDataUploaderStateEnum.FAILURE;
                break;
            case 3:
                uploadState = WeikeDataUploaderStateEnum.UPLOADING;
                break;
            case 4:
                uploadState = WeikeDataUploaderStateEnum.PAUSE;
                break;
            case 5:
                uploadState = WeikeDataUploaderStateEnum.DELETE;
                break;
            case 6:
                uploadState = WeikeDataUploaderStateEnum.STOP;
                break;
            default:
                uploadState = null;
        }
        return uploadState;
    }

}
