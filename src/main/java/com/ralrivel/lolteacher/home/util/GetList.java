/*
 * Ranking helpers for statistics lists. Each public ranker hands rank a Value that reads one
 * number from a UserTask. rank copies the input, optionally drops entries whose value is not
 * positive, and sorts the copy high to low, so the caller's list is never reordered.
 * makeActivityRankList chains two steps: makeMyList first removes unsubmitted entries, then
 * makeRankList sorts by final score and keeps zero scores.
 */
package com.ralrivel.lolteacher.home.util;

import com.ralrivel.lolteacher.dict.UserTaskStateEnum;
import com.ralrivel.lolteacher.entity.UserTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 统计页面的排行列表：按得分、次数、条数、用时或下载次数从高到低排，值为0的学生不上榜
 */
public class GetList {

    /**
     * Reads the ranking key; int counts widen to float so every ranker shares one comparator.
     */
    private interface Value {
        float of(UserTask task);
    }

    /**
     * dropZero removes every value of 0 or less, not only 0, so negatives are dropped too.
     */
    private static List<UserTask> rank(List<UserTask> list, final Value value, boolean dropZero) {
        List<UserTask> result = new ArrayList<>();
        // Null input gives a new empty list, never null.
        if (list == null) {
            return result;
        }
        for (UserTask task : list) {
            if (!dropZero || value.of(task) > 0) {
                result.add(task);
            }
        }
        // 排序是稳定的，同分时保持原来的顺序
        Collections.sort(result, new Comparator<UserTask>() {
            @Override
            public int compare(UserTask a, UserTask b) {
                // Comparing b before a gives descending order: values 5, 9, 7 come out as 9, 7, 5.
                return Float.compare(value.of(b), value.of(a));
            }
        });
        return result;
    }

    /**
     * 已提交的学生按得分排行
     */
    public static List<UserTask> makeActivityRankList(List<UserTask> list) {
        // Filtering first means only submitted entries reach the sort; a submitted entry with
        // score 0 stays on the list.
        return makeRankList(makeMyList(list));
    }

    public static List<UserTask> makeRankListByTimes(List<UserTask> list) {
        return rank(list, new Value() {
            public float of(UserTask task) {
                return task.getTimes();
            }
        }, true);
    }

    public static List<UserTask> makeRankListByLength(List<UserTask> list) {
        return rank(list, new Value() {
            public float of(UserTask task) {
                return task.getLength();
            }
        }, true);
    }

    public static List<UserTask> makeRankListByTimeConsume(List<UserTask> list) {
        return rank(list, new Value() {
            public float of(UserTask task) {
                return task.getTimeConsume();
            }
        }, true);
    }

    public static List<UserTask> makeRankListResourceTimes(List<UserTask> list) {
        // Resource lists rank on the same times field as makeRankListByTimes.
        return makeRankListByTimes(list);
    }

    public static List<UserTask> makeRankListResourceDown(List<UserTask> list) {
        return rank(list, new Value() {
            public float of(UserTask task) {
                return task.getDownCount();
            }
        }, true);
    }

    /**
     * 按得分从高到低
     */
    public static List<UserTask> makeRankList(List<UserTask> list) {
        // Passes false, so zero scores stay in, unlike the other rankers.
        return rank(list, new Value() {
            public float of(UserTask task) {
                return task.getFinalScore();
            }
        }, false);
    }

    /**
     * 只留下已提交（已批改或待批改）的学生
     */
    public static List<UserTask> makeMyList(List<UserTask> list) {
        List<UserTask> result = new ArrayList<>();
        if (list != null) {
            for (UserTask task : list) {
                // Any state other than unSubmit counts as submitted.
                if (task.getState() != UserTaskStateEnum.unSubmit.getVal()) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public static int getListSize(List<?> list) {
        // Null counts as 0.
        return list == null ? 0 : list.size();
    }

    public static int getResourceListSize(List<?> list) {
        return getListSize(list);
    }
}
