/*
 * Maps the ten upload states, numbered 0 through 9, to and from plain ints: getVal gives a
 * constant's number and parse turns a number back into its constant.
 */
package com.ralrivel.lolteacher.function.weikelib.dict;

public enum PathsOfWeikeUploadStateEnum {

    PREPARE(0),
    SUCCESS(1),
    FAILURE(2),
    UPLOADING(3),
    PAUSE(4),
    DELETE(5),
    STOP(6),
    COMPRESS(7),
    PASSUPCOUNT(8),
    SAVEWEIKEFAILURE(9);


    /**
     * Each constant passes its number here to be kept in val; the numbers run without gaps from
     * PREPARE at 0 to SAVEWEIKEFAILURE at 9.
     */
    PathsOfWeikeUploadStateEnum(int val) {
        this.val = val;
    }

    public int val;

    public int getVal() {
        return val;
    }


    /**
     * Exact inverse of getVal for 0 to 9; for example, parse(7) returns COMPRESS. Any other int,
     * such as -1 or 10, gives null, so callers must check the result before using it.
     */
    public static PathsOfWeikeUploadStateEnum parse(int val) {
        PathsOfWeikeUploadStateEnum uploadState;

        switch (val) {
            case 0:
                uploadState = PathsOfWeikeUploadStateEnum.PREPARE;
                break;
            case 1:
                uploadState = PathsOfWeikeUploadStateEnum.SUCCESS;
                break;
            case 2:
                uploadState = PathsOfWeikeUploadStateEnum.FAILURE;
                break;
            case 3:
                uploadState = PathsOfWeikeUploadStateEnum.UPLOADING;
                break;
            case 4:
                uploadState = PathsOfWeikeUploadStateEnum.PAUSE;
                break;
            case 5:
                uploadState = PathsOfWeikeUploadStateEnum.DELETE;
                break;
            case 6:
                uploadState = PathsOfWeikeUploadStateEnum.STOP;
                break;
            case 7:
                uploadState = PathsOfWeikeUploadStateEnum.COMPRESS;
                break;
            case 8:
                uploadState = PathsOfWeikeUploadStateEnum.PASSUPCOUNT;
                break;
            case 9:
                uploadState = PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE;
                break;
            default:
                uploadState = null;
        }
        return uploadState;
    }

}
