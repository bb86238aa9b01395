/*
 * Shows exam plans in two tabs, appointment exams and national exams, each an ExamPlanFragment
 * placed in one container. onCreate starts an async request with the customer and subject ids. On
 * code 200 the reply is split into the two lists, packed into a Bundle and sent to a Handler,
 * which builds both fragments and shows the appointment one. The buttons then swap the container
 * between the two fragments. A failure ends with a toast and the CustomerInfo finish flag.
 */
package com.sylera.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylera.data.ExamPlanData;
import com.sylera.data.ReturnData;
import com.sylera.fragment.ExamPlanFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.ExamPlanJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamPlanActivity extends FragmentActivity {

    private String customerId;
    private String subjectId;
    private Button bt_NationalExam, bt_AppointExam;
    private Handler examPlanHandler;
    /**
     * Index 0 holds the appointment list and index 1 the national list. The list exists only after
     * the handler has run, so the tab buttons do nothing before a successful load.
     */
    private List<ExamPlanFragment> examPlanFragments;
    private ImageButton ib_ExamPlan_back;
    private ProgressDialogLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the buttons, and initOnClick needs
        // those buttons.
        setContentView(R.layout.exam_plan_layout);
        CrashApplication.addActivity(this);
        initViews();
        initDatas();
        initOnClick();
    }

    public void initViews() {

        bt_AppointExam = (Button) findViewById(R.id.button_examPlan_subscribe);
        bt_NationalExam = (Button) findViewById(R.id.button_examPlan_unify);
        ib_ExamPlan_back = (ImageButton) findViewById(R.id.imageButton_examPlan_back);

    }

    public void initDatas() {
        loader = new ProgressDialogLoader(this);
        loader.showProgressDialog();
        // The task starts before examPlanHandler is assigned below. This works because
        // onPostExecute is delivered on the main thread, which can only happen after this method
        // and onCreate return.
        new ExamPlanAsyncTask().execute();

        // A Handler built without arguments uses the current thread's looper, here the main
        // thread, so handleMessage may change fragments.
        examPlanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                ArrayList<ExamPlanData> listAppointExam = data
                        .getParcelableArrayList("listAppointExam");
                ArrayList<ExamPlanData> listNationalExam = data
                        .getParcelableArrayList("listNationalExam");

                examPlanFragments = new ArrayList<ExamPlanFragment>();

                examPlanFragments.add(ExamPlanFragment
                        .newInstance(listAppointExam));
                examPlanFragments.add(ExamPlanFragment
                        .newInstance(listNationalExam));

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.examPlan_layout,
                        examPlanFragments.get(0), "examPlanFragment0");
                // Each replace also pushes a back stack entry, so every later tab tap adds another
                // entry to the fragment manager.
                fragmentTransaction.addToBackStack("examPlanFragment0");
                fragmentTransaction.commit();
            }

        };

    }

    public void initOnClick() {

        ClickListener cListener = new ClickListener();
        bt_AppointExam.setOnClickListener(cListener);
        bt_NationalExam.setOnClickListener(cListener);
        ib_ExamPlan_back.setOnClickListener(cListener);
    }

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (examPlanFragments == null && v.getId() != R.id.imageButton_examPlan_back) {
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            // The back button only finishes the activity. The transaction is still committed below
            // with no operations in it.
            switch (v.getId()) {
                case R.id.imageButton_examPlan_back:
                    finish();
                    break;
                case R.id.button_examPlan_subscribe:
                    fragmentTransaction.replace(R.id.examPlan_layout,
                            examPlanFragments.get(0), "examPlanFragment0");
                    fragmentTransaction.addToBackStack("examPlanFragment0");
                    break;
                case R.id.button_examPlan_unify:
                    fragmentTransaction.replace(R.id.examPlan_layout,
                            examPlanFragments.get(1), "examPlanFragment1");
                    fragmentTransaction.addToBackStack("examPlanFragment1");
                    break;
            }
            fragmentTransaction.commit();
        }

    }

    class ExamPlanAsyncTask extends AsyncTask<Object, Object, ReturnData> {

        @Override
        protected ReturnData doInBackground(Object... params) {
            customerId = CustomerInfo.getCustomerId();
            subjectId = CustomerInfo.getSubjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", customerId);
            map.put("subjectId", subjectId);
            // The map is built first, but no request is sent when either id is missing.
            // onPostExecute then handles the null the same way as a failed request.
            if (customerId == null || subjectId == null) {
                return null;
            }
            String jsonData = RequestUrl.sendData(GlobalProperty.examPlan, map,
                    ExamPlanActivity.this);
            if (jsonData != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(jsonData);

                return returnData;
            }

            return null;
        }

        @Override
        protected void onPostExecute(ReturnData resultData) {
            super.onPostExecute(resultData);
            if (resultData != null) {

                // Only code 200 counts as success. Any other code ends with the finish flag and a
                // no-plan toast.
                if (resultData.getC() == 200) {

                    List<ExamPlanData> listNationalExam = ExamPlanJsonDataUtils
                            .parseJson(resultData.getData(), "NationalExam");
                    List<ExamPlanData> listAppointExam = ExamPlanJsonDataUtils
                            .parseJson(resultData.getData(), "AppointExam");

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // These casts require ExamPlanJsonDataUtils.parseJson to return ArrayLists of
                    // Parcelable items, which the Bundle needs.
                    data.putParcelableArrayList("listNationalExam",
                            (ArrayList<? extends Parcelable>) listNationalExam);
                    data.putParcelableArrayList("listAppointExam",
                            (ArrayList<? extends Parcelable>) listAppointExam);
                    msg.setData(data);
                    // Going through the Handler moves fragment creation into handleMessage, which
                    // runs in a later turn of the main thread.
                    examPlanHandler.sendMessage(msg);

                } else {
                    CustomerInfo.setFinish(true);
                    Toast.makeText(ExamPlanActivity.this, "暂无考试计划", Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomerInfo.setFinish(true);
                Toast.makeText(ExamPlanActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            // Dismissed on every path, whether the load succeeded or not.
            loader.dismissProgressDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // finish() is requested before the default back handling runs.
        finish();
        super.onBackPressed();
    }

}
