/*
 * Lists the user's wrongly answered questions as a chapter and section tree for the current
 * subject. Every onResume starts a fresh load: a progress dialog, a new list, and an async request
 * with the customer and subject ids. The reply is parsed into chapter data, flattened by
 * recursiveErrorData into rows with ids and parent ids, and handed to a tree adapter on the list
 * view. An empty reply shows an empty-state page instead. Tapping a row starts a
 * FlagAnalysisAsyncTask for that chapter or section, reusing the ids that the load task saved.
 */
package com.sylera.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylera.data.ErrorRecognitionData;
import com.sylera.data.ErrorRecognitionDataChapterList;
import com.sylera.data.FlagRecognitionDataMarklist;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.EmptyContent;
import com.sylera.method.FlagAnalysisAsyncTask;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.tree.bean.Node;
import com.sylera.tree.bean.TreeListViewAdapter;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorRecognitionActivity extends BaseActivity {

    private TextView tv_title;
    private ListView lv_error;
    private ImageButton im_errorRecognition_back;
    private List<ErrorRecognitionDataChapterList> mErrorDatas;
    private ProgressDialogLoader loader;
    /**
     * Set by the load task on its background thread and read later by row click handlers. A row
     * click therefore sends the ids that the latest load used.
     */
    private String customerId;
    private String subjectId;
    /**
     * The inflated root layout, kept so that EmptyContent can place its empty-state page in it.
     */
    private View view;
    /**
     * Public and static, so the current adapter can be reached from outside this activity. It is
     * replaced on every successful load.
     */
    public static ErrorRecognitionAdapter<FlagRecognitionDataMarklist> mAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        view = LayoutInflater.from(this).inflate(R.layout.error_flag_recognition_layout, null);
        setContentView(view);
    }

    @Override
    protected void loadData() {
        CrashApplication.addActivity(this);
        initviews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means that coming back to this screen, for example after a row's
        // analysis task, fetches the list again.
        initDatas();
        initClick();
    }

    private void initviews() {
        tv_title = (TextView) findViewById(R.id.textView_exercise_title);
        lv_error = (ListView) findViewById(R.id.listView_errorRecognition_parent);
        im_errorRecognition_back = (ImageButton) findViewById(R.id.imageButton_errorRecognition_back);
    }

    private void initDatas() {
        tv_title.setText("我的错题");
        loader = new ProgressDialogLoader(this);
        // A fresh list on every load; initErrorAssignment also empties it, since a load still
        // running from an earlier resume appends into the same list.
        mErrorDatas = new ArrayList<ErrorRecognitionDataChapterList>();
        loader.showProgressDialog();
        new ErrorRecognitionAsyncTask().execute(GlobalProperty.errorExam);
    }

    private void initClick() {
        im_errorRecognition_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class ErrorRecognitionAsyncTask extends AsyncTask<String, Void, ErrorRecognitionData> {

        @Override
        protected ErrorRecognitionData doInBackground(String... params) {
            customerId = CustomerInfo.getCustomerId();
            subjectId = CustomerInfo.getSubjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", customerId);
            map.put("subjectId", subjectId);
            // params[0] is the URL given to execute, GlobalProperty.errorExam.
            String jsonData = RequestUrl.sendData(params[0], map, ErrorRecognitionActivity.this);
            if (jsonData != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(jsonData);
                // The data part of the generic reply envelope is parsed a second time into
                // ErrorRecognitionData.
                ErrorRecognitionData errorRecognitionData = FlagRecognitionJsonDataUtils.parseJson(returnData.getData(), ErrorRecognitionData.class);
                return errorRecognitionData;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ErrorRecognitionData data) {

            if (data != null) {
                // With no chapters, the CustomerInfo finish flag is set, as on the failure path.
                // EmptyContent then draws its text and mood icon into view in place of the list.
                if (data.getChapterList().size()==0) {
                    CustomerInfo.setFinish(true);
                    new EmptyContent(ErrorRecognitionActivity.this,view).setExplain("真棒，一个错题都没有").setIco(R.drawable.ic_mood);

                }else {

                    initErrorAssignment(data);
                }
            } else {
                CustomerInfo.setFinish(true);

                Toast.makeText(ErrorRecognitionActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

            }

            // Dismissed on every path, including the empty and failed ones.
            loader.dismissProgressDialog();
        }

    }

    public void initErrorAssignment(ErrorRecognitionData data) {

        try {
            // Numbering starts at index 1 with parent id 0, so all top-level chapters share parent
            // 0. recursiveErrorData only appends, so the list is emptied first.
            mErrorDatas.clear();
            recursiveErrorData(mErrorDatas, 1, 0, data.getChapterList());
            // If the adapter constructor throws one of the exceptions caught below, the stack
            // trace is printed and the list keeps whatever adapter it had.
            mAdapter = new ErrorRecognitionAdapter<>(lv_error, this, mErrorDatas, 0);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                @Override
                public void onClick(Node node, int position) {
                    if (node.isLeaf()) {
                    }
                }
            });

            // A cache color hint of 0 is transparent, so scrolling does not paint a solid color
            // behind the rows.
            lv_error.setCacheColorHint(0);
            lv_error.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /** Flattens the chapter tree into the result list; a child's parent id is the parent's index. */
    public void recursiveErrorData(List<ErrorRecognitionDataChapterList> result, int index, int parentIndex,
                                   List<ErrorRecognitionDataChapterList> chapterLists) {

        // Each sibling takes the current index, then index rises by one. A child list starts at
        // index*1000+index, with the parent's index as its parent id. Under chapter 1 the children
        // are 1001, 1002 and so on; under chapter 2 they start at 2002. Children of 1001 start at
        // 1002001. All calls append to the same result list, so a parent always comes before its
        // children.
        for (ErrorRecognitionDataChapterList chapterList : chapterLists) {
            // The pid from the data is copied too, next to the computed index and parent id in the
            // first two arguments.
            result.add(new ErrorRecognitionDataChapterList(index, parentIndex, chapterList.getChapterId(), chapterList.getPid(), chapterList.getChapterName(), chapterList.getSize(), chapterList.getBool(), chapterList.getIsLeaf()));
            if (chapterList.getSubExamQuestions() != null && chapterList.getSubExamQuestions().size() > 0) {
                recursiveErrorData(result, index * 1000 + index, index, chapterList.getSubExamQuestions());
            }
            index++;
        }
    }

    /**
     * A tree adapter that inflates each row fresh, styles it by the node's icon code, and attaches
     * a click that opens the analysis for that chapter or section. The type parameter T is not
     * used in the body.
     */
    public class ErrorRecognitionAdapter<T> extends TreeListViewAdapter<ErrorRecognitionDataChapterList> {

        public ErrorRecognitionAdapter(ListView mTree, Context context, List<ErrorRecognitionDataChapterList> datas,
                                       int defaultExpandLevel) throws IllegalArgumentException,
                IllegalAccessException {
            super(mTree, context, datas, defaultExpandLevel);
        }

        @Override
        public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = new ViewHolder();
            // convertView is always replaced by a new inflation, so a recycled row never brings
            // over line visibility set for another node.
            convertView = mInflater.inflate(R.layout.error_flag_recognition_listview_item, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageView_error_flag_ico);
            viewHolder.title = (TextView) convertView.findViewById(R.id.textView_error_flag_title);
            viewHolder.number = (TextView) convertView.findViewById(R.id.textView_error_flag_number);
            viewHolder.access = (LinearLayout) convertView.findViewById(R.id.error_item_layout);
            viewHolder.section_layout_line = (LinearLayout) convertView.findViewById(R.id.layout_error_bank_line);

            // icon type selects the bullet image and the connecting lines
            if (node.getIcon() == 0) {
                // Codes 0 and 4 use the unfold image, 1 and 5 the shrink image, and 2, 3 and 6 the
                // spot image. The connecting lines are hidden only for 0 and 3. Code 5 also hides
                // the upper segment and code 6 the lower one. Any other code keeps the layout
                // defaults.
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_unfold);
                viewHolder.section_layout_line.setVisibility(View.GONE);

            } else if (node.getIcon() == 1) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_shrink);
                viewHolder.section_layout_line.setVisibility(View.VISIBLE);

            } else if (node.getIcon() == 2) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_spot);
                viewHolder.section_layout_line.setVisibility(View.VISIBLE);

            } else if (node.getIcon() == 3) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_spot);
                viewHolder.section_layout_line.setVisibility(View.GONE);

            } else if (node.getIcon() == 4) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_unfold);
                viewHolder.section_layout_line.setVisibility(View.VISIBLE);

            } else if (node.getIcon() == 5) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_shrink);
                viewHolder.section_layout_line.setVisibility(View.VISIBLE);
                viewHolder.section_line_up = (View) convertView.findViewById(R.id.view_error_bank_line_up);
                viewHolder.section_line_up.setVisibility(View.INVISIBLE);
            } else if (node.getIcon() == 6) {
                viewHolder.icon.setImageResource(R.drawable.question_bank_section_spot);
                viewHolder.section_layout_line.setVisibility(View.VISIBLE);
                viewHolder.section_line_down = (View) convertView.findViewById(R.id.view_error_bank_line_down);
                viewHolder.section_line_down.setVisibility(View.INVISIBLE);

            }

            viewHolder.title.setText(node.getName());
            // Shows the node's question count followed by a fixed suffix.
            viewHolder.number.setText(node.getSize() + "题");

            viewHolder.access.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> mapError = new HashMap<String, Object>();
                    mapError.put("type", "5");
                    mapError.put("customerId", customerId);
                    mapError.put("subjectId", subjectId);

                    // A node whose getBool is "Yes" sends its own id as chapterId. Any other node
                    // sends its parent id as chapterId and its own id as sectionId.
                    if (node.getBool().equals("Yes")) {
                        mapError.put("chapterId", node.getId());

                    } else {
                        mapError.put("chapterId", node.getpId());
                        mapError.put("sectionId", node.getId());

                    }

                    // The dialog is shown before the task starts. onPause dismisses it if the
                    // screen is left while it is still open.
                    loader.showProgressDialog();
                    CustomerInfo.setDeleteError(true);
                    new FlagAnalysisAsyncTask(ErrorRecognitionActivity.this, mapError).execute();

                }
            });

            return convertView;
        }


        class ViewHolder {
            private ImageView icon;
            private TextView title, number;
            private LinearLayout access;
            private LinearLayout section_layout_line;
            private View section_line_up;
            private View section_line_down;
        }
    }


    @Override
    public void onBackPressed() {
        // finish() is requested before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a dialog that is still showing when the screen loses focus. loader is always set
        // by then, because onResume creates it before any onPause.
        loader.dismissProgressDialog();
    }

}
