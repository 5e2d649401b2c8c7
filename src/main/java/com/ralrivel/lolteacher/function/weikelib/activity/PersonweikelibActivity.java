/*
 * Personal weike library screen with two tabs. The left tab is a pull-to-refresh weike list
 * reloaded through initTimeData. The right tab is a course tree for one grade and textbook
 * version, fetched from the server by initGrade. A badge in the title bar counts the local uploads
 * held by WeiKeUploaderServiceManager. onResume registers one listener per upload, keyed by
 * creation time, and keeps it in a TreeMap so that onDestroy can unregister the same instances. A
 * new grade or version comes back from ChooseGradeAndVersionActivity and triggers a fresh tree
 * request.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseGradeAndVersionActivity;
import com.ralrivel.lolteacher.function.weikelib.data.CourseTreeEntity;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.util.IWeiKeUploaderStateListener;
import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.SubScript;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.view.WeikelibTreeView;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.xutils.x;

public class PersonweikelibActivity extends BaseWeiKeListActivity implements View.OnClickListener {

    /**
     * 进入配置页面的请求码
     */
    private static final int CHANGEGRANDANDVERSION = 0;

    /**
     * Same value as the literal 1 that WeiKeItemClickListener.onModifyClick passes to
     * startActivityForResult; a RESULT_OK reply under it reloads the left list.
     */
    private static final int REQUEST_CODE_EDIT_WEIKE = 1;

    /**
     * Codes returned by the chooser; they are compared with the current codes before any refetch.
     */
    private String newGradeCode;
    private String newCourseVersionCode;
    private List<LocalWeiKeEntity> localWeiKeEntities;
    /**
     * Number of pending uploads shown on the badge: set from the manager's list in onResume, and
     * lowered by one on each success or delete callback.
     */
    private Integer acount;
    private String teacherWeiKeId;
    private SubScript subScript;
    /**
     * True only until the first tree request is built, so only that request leaves out the grade
     * and version codes.
     */
    private Boolean isFirst = true;
    TextView rightChapterTitle;
    TextView rightVersionTtile;


    private RelativeLayout liftTitle;
    private TextView leftText;
    private View leftLine;
    private RelativeLayout rightTitle;
    private TextView rightText;
    private View rightLine;
    private RelativeLayout leftContent;
    private RelativeLayout rightContent;
    private RelativeLayout rightGrade;

    private RelativeLayout rightNoDdataLayout;


    WeikelibTreeView mTreeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_private_weikelib);
        setTitle("个人微课库");

        // The views must exist before the two loads below run, since the tree callback writes to
        // mTreeView and to the header text views.
        initView();
        initTimeData();
        initGrade();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the manager's current upload list on every resume; if it is null, the badge and
        // listeners are left as they were.
        localWeiKeEntities = WeiKeUploaderServiceManager.getInstance().get();
        if (localWeiKeEntities == null) {
            return;
        }

        acount = localWeiKeEntities.size();
        // With nothing pending, the badge text is hidden; otherwise it sits top-centre and shows
        // the count, e.g. 3 pending shows "3".
        if (acount == 0) {
            TextView tv = (TextView) subScript.findViewById(R.id.subcript_tv);
            tv.setVisibility(View.INVISIBLE);
        } else {
            subScript.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            subScript.setSubScriptText(String.valueOf(acount));
        }

        // Cleared so the map holds only the listeners created in this pass, which are the ones
        // onDestroy looks up.
        weiKeUploaderStateListenerTreeMap.clear();

        for (int i = 0; i < localWeiKeEntities.size(); i++) {
            final LocalWeiKeEntity weiKeEntity = localWeiKeEntities.get(i);

            // Success and delete both share the acount counter. With 2 pending, one success leaves
            // 1 on the badge and the next hides the text. Success also reloads the left list.
            final IWeiKeUploaderStateListener iWeiKeUploaderStateListener = new IWeiKeUploaderStateListener() {
                @Override
                public void uploading(LocalWeiKeEntity entity) {

                }

                @Override
                public void success(LocalWeiKeEntity entity) {
                    initTimeData();
                    acount--;
                    if (acount == 0) {
                        TextView tv = (TextView) subScript.findViewById(R.id.subcript_tv);
                        tv.setVisibility(View.INVISIBLE);
                    } else {
                        subScript.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        subScript.setSubScriptText(String.valueOf(acount));
                    }
                }

                @Override
                public void failure(LocalWeiKeEntity entity) {

                }

                @Override
                public void pause(LocalWeiKeEntity entity) {
                }

                @Override
                public void delete(LocalWeiKeEntity entity) {
                    acount--;
                    if (acount == 0) {
                        TextView tv = (TextView) subScript.findViewById(R.id.subcript_tv);
                        tv.setVisibility(View.INVISIBLE);
                    } else {
                        subScript.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        subScript.setSubScriptText(String.valueOf(acount));
                    }
                }
            };

            // The same creation time is the key under which the manager registers the listener, so
            // onDestroy can hand back the identical instance.
            weiKeUploaderStateListenerTreeMap.put(weiKeEntity.getWeikeCreatTime(), iWeiKeUploaderStateListener);
            WeiKeUploaderServiceManager.getInstance().registerIVedioUploaderStateListener(weiKeEntity.getWeikeCreatTime(), iWeiKeUploaderStateListener);
        }

    }


    /**
     * Builds the badge and wires the tabs, the grade chooser row and the tree; leftListView and
     * leftNoDataLayout are not declared here, so they come from BaseWeiKeListActivity.
     */
    private void initView() {
        subScript = new SubScript(this);
        subScript.setSubScriptTextColor(Color.WHITE);
        addViewToTitleRightContainer(subScript);
        // Tapping the badge opens the list of uploads.
        subScript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonweikelibActivity.this, WeiKeUploaderListActicity.class);
                startActivity(intent);
            }
        });


        liftTitle = (RelativeLayout) findViewById(R.id.lift_title_layout);
        liftTitle.setOnClickListener(this);
        rightTitle = (RelativeLayout) findViewById(R.id.right_title_layout);
        rightTitle.setOnClickListener(this);
        leftContent = (RelativeLayout) findViewById(R.id.lift_content_layout);
        rightContent = (RelativeLayout) findViewById(R.id.right_content_layout);

        leftText = (TextView) findViewById(R.id.lift_text);
        rightText = (TextView) findViewById(R.id.right_text);
        leftLine = findViewById(R.id.lift_line);
        rightLine = findViewById(R.id.right_line);
        leftListView = (WeiKeLibSwipeListView) findViewById(R.id.lift_content_listview);
        leftListView.setXListViewListener(this);
        // The left list only refreshes; loading further pages is switched off.
        leftListView.setPullRefreshEnable(true);
        leftListView.setPullLoadEnable(false);


        rightGrade = (RelativeLayout) findViewById(R.id.person_choose_chapter_rl);
        rightGrade.setOnClickListener(this);

        leftNoDataLayout = (RelativeLayout) findViewById(R.id.lift_no_data_layout);
        rightNoDdataLayout = (RelativeLayout) findViewById(R.id.right_no_data_layout);

        rightChapterTitle = (TextView) findViewById(R.id.person_choose_chapter_grade_name_tv);
        rightVersionTtile = (TextView) findViewById(R.id.person_choose_chapter_version_name_tv);

        mTreeView = (WeikelibTreeView) findViewById(R.id.tree_view_weikelib);
        // A tapped tree element opens the personal weike list, with the title and id taken from
        // element 0 of the list the adapter passes in, plus the current grade and version codes.
        mTreeView.setOnCustomTreeViewItemOnClickListener(new TreeViewAdapter.OnCustomTreeViewItemOnClickListener() {
            @Override
            public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> mTreeViewElementList) {
                Intent intent = new Intent();
                intent.putExtra("title", mTreeViewElementList.get(0).getTitle());
                intent.putExtra("id", mTreeViewElementList.get(0).getId());
                intent.putExtra("gradeCode", gradeCode);
                intent.putExtra("courseVersionCode", courseVersionCode);
                intent.setClass(PersonweikelibActivity.this, PersonageWeiKeLibListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the course tree. Only the first call leaves out the codes; each later call sends
     * the current gradeCode and courseVersionCode. On success the tree is replaced.
     */
    private void initGrade() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/findCourse.do");
        if (!isFirst) {
            params.addBodyParameter("gradeCode", gradeCode);
            params.addBodyParameter("courseVersionCode", courseVersionCode);
        }
        isFirst = false;
        params.signature();
        x.http().post(params, new SimpleCallback<CourseTreeEntity>(this) {
            @Override
            public void onSuccess(CourseTreeEntity result) {
                mTreeView.setNode(result);
                // The header shows the tree's grade and version, whose codes the next requests send
                gradeCode = result.getGradeCode();
                courseVersionCode = result.getCourseVersionCode();
                rightChapterTitle.setText(result.getGradeName());
                rightVersionTtile.setText(result.getCourseVersionName());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lift_title_layout:
                // Switching to the left tab reloads its list; the right tab below only changes
                // visibility and keeps the tree already loaded.
                initTimeData();
                leftContent.setVisibility(View.VISIBLE);
                rightContent.setVisibility(View.GONE);
                leftText.setTextColor(Color.parseColor("#30b5ff"));
                rightText.setTextColor(Color.parseColor("#666666"));
                leftLine.setBackgroundColor(Color.parseColor("#30b7ff"));
                rightLine.setBackgroundColor(Color.parseColor("#ededed"));
                break;
            case R.id.right_title_layout:
                leftContent.setVisibility(View.GONE);
                rightContent.setVisibility(View.VISIBLE);
                leftText.setTextColor(Color.parseColor("#666666"));
                rightText.setTextColor(Color.parseColor("#30b5ff"));
                leftLine.setBackgroundColor(Color.parseColor("#ededed"));
                rightLine.setBackgroundColor(Color.parseColor("#30b7ff"));
                break;
            case R.id.person_choose_chapter_rl:
                // Opens the chooser with the current codes; its answer comes back under
                // CHANGEGRANDANDVERSION.
                Intent intent = new Intent(this, ChooseGradeAndVersionActivity.class);
                intent.putExtra("gradeCode", gradeCode);
                intent.putExtra("courseVersionCode", courseVersionCode);
                startActivityForResult(intent, CHANGEGRANDANDVERSION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CHANGEGRANDANDVERSION:
                // A chooser closed without a result Intent changes nothing.
                if (data == null) {
                    return;
                }

                newGradeCode = data.getStringExtra("gradeCode");
                newCourseVersionCode = data.getStringExtra("courseVersionCode");
                // A refetch happens only when a code differs; e.g. the same grade with a new
                // version still calls initGrade, which now sends both codes because isFirst is
                // false.
                if (newGradeCode.equals(gradeCode) && newCourseVersionCode.equals(courseVersionCode)) {
                    return;
                } else {
                    gradeCode = newGradeCode;
                    courseVersionCode = newCourseVersionCode;
                    initGrade();
                }
                break;
            case REQUEST_CODE_EDIT_WEIKE:
                // Reloads the list only when the editor reports RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    initTimeData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // For each upload the manager still lists, hands back the listener stored under its
        // creation time.
        localWeiKeEntities = WeiKeUploaderServiceManager.getInstance().get();
        if (localWeiKeEntities == null) {
            return;
        }

        for (int i = 0; i < localWeiKeEntities.size(); i++) {
            final LocalWeiKeEntity weiKeEntity = localWeiKeEntities.get(i);
            WeiKeUploaderServiceManager.getInstance().unregisterIVedioUploaderStateListener(weiKeEntity.getWeikeCreatTime(), weiKeUploaderStateListenerTreeMap.get(weiKeEntity.getWeikeCreatTime()));
        }
    }

    // Newest creation time first
    private TreeMap<Long, IWeiKeUploaderStateListener> weiKeUploaderStateListenerTreeMap = new TreeMap<Long, IWeiKeUploaderStateListener>(new Comparator<Long>() {
        // Reverses the natural Long order: e.g. comparing 200 with 100 gives -1, so 200 sorts
        // first; equal times give 0 and share a single entry.
        @Override
        public int compare(Long lhs, Long rhs) {
            if (lhs > rhs) {
                return -1;
            } else if (lhs < rhs) {
                return 1;
            }
            return 0;
        }
    });

}
