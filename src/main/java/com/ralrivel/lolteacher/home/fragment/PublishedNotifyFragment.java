/*
 * Loads the notifications the teacher has sent and shows them in a list, or an empty-state layout
 * when there are none. A request runs every time the fragment starts and again when BaseFragment
 * triggers a reload. onCreateView lets BaseFragment build the outer view and hands this fragment's
 * content to it through setView. requestData posts a signed request for page 1 and reads a
 * header/body JSON reply. It splits the body's result_array into the notification list and three
 * parallel arrays, which go to the adapter together with the body's time array. An unsuccessful
 * header, a parse exception, a network error or a cancellation each shows a toast and the empty
 * layout.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseFragment;
import com.ralrivel.lolteacher.entity.RNotifyEntity;
import com.ralrivel.lolteacher.home.adapter.PublishedNotifyFragmentListAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

import java.util.List;

/**
 * 已发通知列表
 */
public class PublishedNotifyFragment extends BaseFragment {

    public final static String MESSAGE_PAGE = "MESSAGE_PAGE";
    protected Activity mActivity;
    ListView listView;
    RelativeLayout noNotifyRl;
    PublishedNotifyFragmentListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so the request callbacks can show and hide the loading dialog and build the
        // adapter. The cast assumes the attaching context is an Activity.
        mActivity = (Activity) context;
    }

    public static PublishedNotifyFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(MESSAGE_PAGE, page);
        PublishedNotifyFragment fragment = new PublishedNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The content is inflated with no parent; BaseFragment.setView decides where it is placed,
        // and the view built by BaseFragment is what gets returned.
        View contentView = View.inflate(getActivity(), R.layout.fragment_published_notify, null);
        listView = (ListView) contentView.findViewById(R.id.fragment_published_notify_listView);
        noNotifyRl = (RelativeLayout) contentView.findViewById(R.id.fragment_published_notify_no_notify_rl);
        setView(contentView);
        return view;
    }

    private void requestData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/notify/findTeacherSendNotify.do");
        // Always asks for the first page; this fragment never requests further pages.
        params.addBodyParameter("pageNo",1);
        params.signature();
        LoadingDialog.show(mActivity);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is hidden here and again in onFinished, which xUtils calls after
                // success, error or cancellation alike.
                LoadingDialog.hide(mActivity);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject header = object.getJSONObject("header");
                    String success = header.getString("success");
                    // The success flag is compared as a string, so any value other than "true"
                    // falls to the error branch. A missing header or body key makes getJSONObject
                    // throw, which ends in the catch block.
                    if (TextUtils.equals("true", success)) {
                        JSONObject body = object.getJSONObject("body");
                        JSONArray result_array = body.getJSONArray("result_array");
                        JSONArray time = body.getJSONArray("time");
                        // result_array is positional: index 0 holds the notification objects, and
                        // indexes 1 to 3 hold the arrays named readCount, confirmCount and
                        // totalNum. A result_array with fewer than four entries throws into the
                        // catch block.
                        JSONArray notifyListArray = result_array.getJSONArray(0);

                        JSONArray readCount = result_array.getJSONArray(1);
                        JSONArray confirmCount = result_array.getJSONArray(2);
                        JSONArray totalNum = result_array.getJSONArray(3);

                        // An empty notification array shows the empty layout without building an
                        // adapter.
                        if (null != notifyListArray && notifyListArray.length() > 0) {
                            List<RNotifyEntity> notifyList = new Gson().fromJson(notifyListArray.toString(), new TypeToken<List<RNotifyEntity>>() {
                            }.getType());
                            // A new adapter is built on every successful load instead of updating
                            // the old one. The three count arrays and time stay as raw JSONArrays
                            // for the adapter to read.
                            adapter = new PublishedNotifyFragmentListAdapter(mActivity,notifyList,confirmCount,readCount,time,totalNum);
                            listView.setAdapter(adapter);
                            if (null != noNotifyRl && listView != null) {
                                listView.setVisibility(View.VISIBLE);
                                noNotifyRl.setVisibility(View.GONE);
                            }
                        } else {
                            if (null != noNotifyRl && listView != null) {
                                listView.setVisibility(View.GONE);
                                noNotifyRl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast("网络异常");
                        if (null != noNotifyRl && listView != null) {
                            listView.setVisibility(View.GONE);
                            noNotifyRl.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast("网络异常");
                    if (null != noNotifyRl && listView != null) {
                        listView.setVisibility(View.GONE);
                        noNotifyRl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.hide(mActivity);
                ToastUtil.showShortToast("网络异常");
                if (null != noNotifyRl && listView != null) {
                    listView.setVisibility(View.GONE);
                    noNotifyRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                ToastUtil.showShortToast("网络异常");
                if (null != noNotifyRl && listView != null) {
                    listView.setVisibility(View.GONE);
                    noNotifyRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.hide(mActivity);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen refetches the list.
        requestData();
    }

    @Override
    protected void onReload() {
        // Reruns the same request after BaseFragment's own reload handling.
        super.onReload();
        requestData();
    }
}
