/*
 * Shows the items for one subject and lets the user switch subjects through a drop-down menu. On
 * create, TitleData fetches the subject list for the customer and category. Its first entry
 * becomes the current subject and starts GetDataList. GetDataList fetches that subject's items,
 * puts bought ones first and refreshes the adapter over the shared dataBeans list. Picking a menu
 * entry or returning to the screen reruns GetDataList for the current subject id, tapping an item
 * opens MoreDetailActivity, and onDestroy cancels both running tasks.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylera.adapter.MoreListAdapter;
import com.sylera.data.MoreListData;
import com.sylera.data.MoreTitleInfo;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.MarqueeTextView;
import com.sylera.method.RequestUrl;
import com.sylera.method.menu.DropDownMenu;
import com.sylera.method.menu.MenuItem;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreListActivity extends BaseActivity {


    @BindView(R.id.more_back)
    ImageButton moreBack;
    @BindView(R.id.textView_subject_name)
    MarqueeTextView textViewSubjectName;
    @BindView(R.id.imageView_subject_name_ico)
    ImageView imageViewSubjectNameIco;
    @BindView(R.id.tv_switchover)
    TextView tvSwitchover;
    @BindView(R.id.relativeLayout_subject_name)
    RelativeLayout relativeLayoutSubjectName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * subjectId and subjectNames are filled together in TitleData, so the same index names and
     * identifies one subject; the menu click handler relies on this when it maps a clicked
     * position back to an id.
     */
    private List<String> subjectId;
    private List<String> subjectNames;
    private List<String> subjectSequence;//科目排序
    /**
     * Index of currentName in subjectNames, recomputed each time the menu opens; it stays 0 when
     * no name matches.
     */
    private int currentPosition;
    private String currentName;
    /**
     * Latest title and list tasks, kept so onDestroy can cancel them.
     */
    private AsyncTask<String, Void, MoreTitleInfo> execute;
    private AsyncTask<String, Void, MoreListData> execute1;
    private String currentSubjectId;
    /**
     * Backing list shared with moreListAdapter; loads clear and refill it in place so the adapter
     * keeps seeing the same list instance.
     */
    private List<MoreListData.DataBean> dataBeans;
    private MoreListAdapter moreListAdapter;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
    }
    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending request from delivering onPostExecute to a destroyed
        // activity; the null checks cover tasks that never started, e.g. when the screen closes
        // before any load.
        if (execute != null) {
            execute.cancel(true);
        }
        if (execute1 != null) {
            execute1.cancel(true);
        }
        super.onDestroy();
    }
    private void getTitleData() {
        // The task takes no arguments; the request values are read from CustomerInfo inside
        // doInBackground.
        execute = new TitleData().execute();
    }
    /**
     * Rebuilds the menu each time it opens and numbers entries from 1, e.g. subjects [A, B] become
     * "1. A" and "2. B"; the entry whose name equals currentName is pre-checked.
     */
    private void setSubjectMenu(View anchor) {
        List<MenuItem> menuList = new ArrayList<MenuItem>();
        currentPosition = 0;
        for (int i = 0; i < subjectNames.size(); i++) {
            String subjectName = subjectNames.get(i);
            // If names repeat, the last match wins because the loop does not stop early.
            if (subjectName.equals(currentName)) {
                currentPosition = i;
            }
            MenuItem menuItem = new MenuItem((i + 1) + ". " + subjectNames.get(i));
            menuList.add(menuItem);
        }

        DropDownMenu dropDownMenu = new DropDownMenu(this);
        dropDownMenu.setCheckItem(currentPosition);
        dropDownMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .showIcon(false)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_MIDDLE_STYLE)
                .addMenuList(menuList)
                .setOnMenuItemClickListener(new DropDownMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // The clicked position indexes subjectNames and subjectId in parallel,
                        // then the list for that subject is reloaded.
                        currentName = subjectNames.get(position);
                        currentSubjectId = subjectId.get(position);
                        dropDownMenu.setCheckItem(position);
                        textViewSubjectName.setText(currentName);
                        getListData(currentSubjectId);
                    }
                })
                .showAsDropDown(anchor, -225, 0);
    }
    private void getListData(String ebookSubjectId) {
        // Each call starts a new task and stores it in execute1, replacing any earlier reference.
        execute1 = new GetDataList(ebookSubjectId).execute();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields, so it must come before any use of recyclerView
        // below.
        ButterKnife.bind(this);
        subjectId = new ArrayList<>();
        subjectNames = new ArrayList<>();
        subjectSequence = new ArrayList<>();
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives dataBeans itself, which is why later loads change that list instead
        // of replacing it.
        moreListAdapter = new MoreListAdapter(this, dataBeans);
        recyclerView.setAdapter(moreListAdapter);
        moreListAdapter.setClickItem(new MoreListAdapter.ClickItem() {
            @Override
            public void clickItem(int position) {
                // position indexes dataBeans, the same list the adapter displays, so it follows
                // the bought-first order.
                MoreListData.DataBean dataBean = dataBeans.get(position);
                if (dataBean != null) {
                    int eid = dataBean.getEid();
                    int type = dataBean.getType();
                    Intent intent = new Intent(MoreListActivity.this, MoreDetailActivity.class);
                    intent.putExtra("eid", eid + "");
                    intent.putExtra("type", type + "");
                    intent.putExtra("currentName", currentName);
                    startActivity(intent);
                }
            }
        });
        // Only the title load starts here; the item list waits for its result to supply a subject
        // id.
        getTitleData();
    }
    private class TitleData extends AsyncTask<String, Void, MoreTitleInfo> {
        @Override
        protected MoreTitleInfo doInBackground(String... strings) {
            HashMap<String, Object> customerIdParam = new HashMap<>();
            // Both values go to GlobalProperty.ebookSubjectList; a null response yields a null
            // result, which onPostExecute ignores.
            customerIdParam.put("customerId", CustomerInfo.getCustomerId());
            customerIdParam.put("categoryId", CustomerInfo.getCategoryId());
            String data = RequestUrl.sendData(GlobalProperty.ebookSubjectList, customerIdParam, MoreListActivity.this);
            if (data != null) {
                return new Gson().fromJson(data, MoreTitleInfo.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(MoreTitleInfo moreTitleInfo) {
            super.onPostExecute(moreTitleInfo);
            // Nothing changes when the response is missing or has no subjects, so currentSubjectId
            // stays empty and onResume skips reloading.
            if (moreTitleInfo != null && moreTitleInfo.getData() != null && moreTitleInfo.getData().size() > 0) {
                List<MoreTitleInfo.DataBean> data = moreTitleInfo.getData();
                // The first subject becomes the default; its numeric id is turned into a string
                // because GetDataList sends ebookSubjectId as text.
                currentName = data.get(0).getName();
                textViewSubjectName.setText(currentName);
                currentSubjectId = data.get(0).getSubjectId() + "";
                // The list load starts before the loop fills the subject lists; its result arrives
                // later on the main thread, so this order does not affect it.
                getListData(currentSubjectId);
                for (int i = 0; i < data.size(); i++) {
                    MoreTitleInfo.DataBean sub = data.get(i);
                    subjectId.add(sub.getSubjectId() + "");
                    subjectNames.add(sub.getName());
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate normally finds currentSubjectId still null because
        // TitleData has not finished, so only later resumes, such as returning from
        // MoreDetailActivity, reload.
        if (!TextUtils.isEmpty(currentSubjectId)){
            getListData(currentSubjectId);
        }
    }
    @OnClick({R.id.more_back, R.id.textView_subject_name, R.id.imageView_subject_name_ico, R.id.relativeLayout_subject_name, R.id.tv_switchover})
    public void onViewClicked(View view) {
        // All four subject-header views open the same menu, anchored to tvSwitchover whichever one
        // was tapped.
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                break;
            case R.id.textView_subject_name:
            case R.id.tv_switchover:
            case R.id.imageView_subject_name_ico:
            case R.id.relativeLayout_subject_name:
                setSubjectMenu(tvSwitchover);
                break;
        }
    }
    private class GetDataList extends AsyncTask<String, Void, MoreListData> {
        /**
         * Captured at creation, so a task keeps loading the subject it was started for even if
         * currentSubjectId changes meanwhile.
         */
        private String ebookSubjectId;
        public GetDataList(String ebookSubjectId) {
            this.ebookSubjectId = ebookSubjectId;
        }

        @Override
        protected MoreListData doInBackground(String... strings) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("customerId", CustomerInfo.getCustomerId());
            param.put("ebookSubjectId", ebookSubjectId);
            String data = RequestUrl.sendData(GlobalProperty.ebookGoodsList, param, MoreListActivity.this);
            if (data != null) {
                return new Gson().fromJson(data, MoreListData.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(MoreListData moreListData) {
            super.onPostExecute(moreListData);
            // Items are split by isBuy: only "0" counts as not bought, and any other value,
            // including null, counts as bought. E.g. isBuy values "0", "1", "0" give the order
            // item2, item1, item3, and order within each group is kept.
            if (moreListData != null && moreListData.getData() != null) {
                List<MoreListData.DataBean> data = moreListData.getData();
                List<MoreListData.DataBean> dataBeanListNoBuy = new ArrayList<>();
                List<MoreListData.DataBean> dataBeanListIsBuy = new ArrayList<>();
                for (MoreListData.DataBean dataBean : data) {
                    if ("0".equals(dataBean.getIsBuy())) {
                        dataBeanListNoBuy.add(dataBean);
                    } else {
                        dataBeanListIsBuy.add(dataBean);
                    }
                }
                // purchased items are listed before the ones not yet bought
                dataBeans.clear();
                dataBeans.addAll(dataBeanListIsBuy);
                dataBeans.addAll(dataBeanListNoBuy);
                // A full refresh is used because the whole list may have changed.
                moreListAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
