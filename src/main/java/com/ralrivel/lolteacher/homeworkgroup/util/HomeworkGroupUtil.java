/*
 * Translates a homework item's numeric type code into what the app needs for it: relative server
 * paths for its detail, progress, ranking and unfinished-student queries, a display label and an
 * icon resource. Every method is a static switch on the same codes, which getTypeLabel names 1
 * resource, 2 practice, 3 activity, 4 discussion, 5 micro-lesson and 6 self-directed enrichment.
 * The path methods return an empty string for a code they do not map, and the icon method falls
 * back to the activity icon, so an empty path means that type has no such endpoint.
 */
package com.ralrivel.lolteacher.homeworkgroup.util;

import com.ralrivel.lolteacher.R;

/**
 * 作业组Util
 */

public class HomeworkGroupUtil {

    // 获取详情接口
    public static String getDetail(int type) {

        // Starts empty so an unmapped code, such as 0 or 7, returns ""; the paths carry no host or
        // leading slash.
        String getDetailHttp = "";

        switch (type) {

            case 1:

                getDetailHttp = "mobile/teacher/teacherresource/getDetail.do";
                break;

            case 2:

                getDetailHttp = "mobile/teacher/teacherexam/getDetail.do";

                break;

            case 3:

                getDetailHttp = "mobile/teacher/teacherhomework/getDetail.do";

                break;

            // Case 5 is listed before case 4, but each case breaks, so the order of the cases does
            // not change any result.
            case 5:

                getDetailHttp = "mobile/teacher/teacherweike/getDetail.do";
                break;
            case 4:

                getDetailHttp = "mobile/teacher/teacherdiscuss/getDetail.do";

                break;

            case 6:

                getDetailHttp = "mobile/teacher/train/getDetail.do";
                break;
            default:
                break;

        }

        return getDetailHttp;
    }

    // 获取完成情况接口
    public static String getProcess(int type) {

        // Uses the same code-to-module mapping as getDetail, with getProcess.do as the final
        // segment; unmapped codes give "".
        String io_getProcess = "";

        switch (type) {

            case 1:

                io_getProcess = "mobile/teacher/teacherresource/getProcess.do";
                break;

            case 2:

                io_getProcess = "mobile/teacher/teacherexam/getProcess.do";

                break;

            case 3:

                io_getProcess = "mobile/teacher/teacherhomework/getProcess.do";

                break;

            case 5:

                io_getProcess = "mobile/teacher/teacherweike/getProcess.do";
                break;
            case 4:

                io_getProcess = "mobile/teacher/teacherdiscuss/getProcess.do";

                break;

            case 6:

                io_getProcess = "mobile/teacher/train/getProcess.do";
                break;
            default:
                break;

        }

        return io_getProcess;
    }

    // 获取类型名称
    public static String getTypeLabel(int type) {

        String getTypeLabelHttp = "";

        switch (type) {

            case 1:
                getTypeLabelHttp = "资源";
                break;

            case 2:
                getTypeLabelHttp = "练习";
                break;

            case 3:
                getTypeLabelHttp = "活动";

                break;

            case 5:
                getTypeLabelHttp = "微课";
                break;
            case 4:
                getTypeLabelHttp = "讨论";

                break;

            case 6:
                getTypeLabelHttp = "自主培优";

                break;
            default:
                break;

        }
        return getTypeLabelHttp;
    }

    // 获取作业类型icon
    public static int getTypeRcId(int type) {

        // Defaults to the activity icon, so a code outside 1 to 6 still yields a drawable id from
        // R rather than 0.
        int typeRcId = R.drawable.activity;
        switch (type) {

            case 1:
                typeRcId = R.drawable.resource;
                break;

            case 2:
                typeRcId = R.drawable.test;
                break;

            case 3:
                typeRcId = R.drawable.activity;

                break;

            case 5:
                typeRcId = R.drawable.wei;
                break;
            case 4:
                typeRcId = R.drawable.chat;

                break;

            case 6:
                typeRcId = R.drawable.ic_training;

                break;
            default:
                break;

        }

        return typeRcId;
    }

    // 查询排名

    public static String listRank(int type) {

        // Only codes 1 and 5 have a ranking path; 2, 3 and 4 break with the empty string left in
        // place, and 6 reaches default, so listRank(6) returns "".
        String io_listRank = "";

        switch (type) {

            case 1:

                io_listRank = "mobile/teacher/teacherresource/listRank.do";
                break;

            case 2:

                break;

            case 3:

                break;

            case 5:

                io_listRank = "mobile/teacher/teacherweike/listRank.do";
                break;
            case 4:

                break;

            default:
                break;

        }


        return io_listRank;
    }
    // 查询未完成人数
    public static String listUnFinishByGroupId(int type) {

        // Only codes 1, 5 and 6 map to a path here; 2, 3, 4 and any other code return "". The
        // local reuses the name io_listRank but holds the unfinished-list path.
        String io_listRank = "";

        switch (type) {

            case 1:

                io_listRank = "mobile/teacher/teacherresource/listUnFinishByGroupId.do";
                break;

            case 2:

                break;

            case 3:

                break;

            case 5:

                io_listRank = "mobile/teacher/teacherweike/listUnFinishByGroupId.do";
                break;
            case 4:

                break;
            case 6:

                io_listRank = "mobile/teacher/train/listUnFinishByGroupId.do";
                break;

            default:
                break;

        }


        return io_listRank;
    }


}
