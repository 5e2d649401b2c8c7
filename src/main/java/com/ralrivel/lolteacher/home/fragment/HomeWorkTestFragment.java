package com.ralrivel.lolteacher.home.fragment;

/**
 * 作业发给多个班级时每个班级的一页：该作业的学生标签页
 */
public class HomeWorkTestFragment extends HomeWorkListFragment {
}
