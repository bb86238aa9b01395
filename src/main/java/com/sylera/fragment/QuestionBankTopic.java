/*
 * Lists past exam papers in a RecyclerView and fetches them again on every resume. A background
 * task sends the customer, subject and real-exam flag, and the response's paper titles become the
 * rows. If the response code is "1", each row shows a pay tag and a tap opens payment; with an edu
 * entry, a payment banner header is also added. For a free bank, a tap stores the paper id and
 * question type 2 in CustomerInfo and then opens QuestionsActivity. A progress dialog appears only
 * when returning from payment.
 */
package com.sylera.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.PayInfoActivity;
import com.sylera.activity.QuestionsActivity;
import com.sylera.data.QuestionBankTopicData;
import com.sylera.data.QuestionBankTopicDataInfo;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.EmptyContent;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 历年真题界面
 */
public class QuestionBankTopic extends Fragment {
    private ProgressDialogLoader loader;
    private Context context;
    /**
     * Static, so one flag is shared by all instances of this fragment and can be set from
     * elsewhere through setIsLoadTopic.
     */
    private static boolean isLoadTopic = false;
    private Intent intent;
    private View view;
    private RecyclerView lv_topic;
    /**
     * Night mode seen at the last resume; onResume updates it when CommonUtils reports a change.
     */
    private boolean isNightModeChange;
    private CommonAdapter<String> adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pay_fragnemt, container, false);
        context = getContext();
        lv_topic = (RecyclerView) view.findViewById(R.id.rv_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches only update flags; loadData below runs on every resume.
        if (isLoadTopic()) {// 获取所有章节（题库或付费切换后）
            setIsLoadTopic(false);
        } else if (isNightModeChange != CommonUtils.isNightMode()) {// 夜间模式切换后
            isNightModeChange = CommonUtils.isNightMode();
        }
        loadData();
    }

    public void loadData() {
        // The dialog appears only on a return from payment, and the list stays hidden until
        // onPostExecute shows it. Other loads run without a dialog.
        if (PayInfoActivity.isPayInfo() && getActivity() != null) {// 支付返回刷新时显示等待dialog
            loader = new ProgressDialogLoader(getActivity());
            loader.showProgressDialog();// show等待
            lv_topic.setVisibility(View.GONE);
        }
        new TopicAsyncTask().execute();
    }

    /**
     * Expects a result with a non-empty list, which onPostExecute checks before calling it.
     */
    private void initAssignment(QuestionBankTopicData data) {
        // 初始化RecyclerView
        // 1.Layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 可设置显示类型
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_topic.setLayoutManager(layoutManager);
        // 2.Adapter
        List<String> mRecyclerData = new ArrayList<String>();
        // Titles keep the order of data.getList(), so a row's pos indexes back into that list to
        // find the paper id.
        for (QuestionBankTopicDataInfo ques : data.getList()) {
            mRecyclerData.add(ques.getPaperTitle());
        }
        // 此处未使用zhy的MultiItemTypeAdapter方法
        adapter = new CommonAdapter<String>(context, R.layout.question_bank_topic_pay_fragment_listview_item, mRecyclerData) {
            @Override
            protected void convert(ViewHolder holder, String paperIdTitle, int pos) {
                // The pay tag is shown on every row of a paid bank and hidden otherwise.
                if (data.getCode().equals("1")) {
                    holder.setVisible(R.id.textView_question_bank_topic_pay_tag, true);
                } else {
                    holder.setVisible(R.id.textView_question_bank_topic_pay_tag, false);
                }
                holder.setText(R.id.textView_question_bank_topic_pay_title, paperIdTitle);
                holder.setOnClickListener(R.id.pay_listview_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a paid bank, a row tap opens payment instead of the paper.
                        if (data.getCode().equals("1")) {
                            pay(data);
                            return;
                        }
                        // The paper id is stored as a string. Question type 2 marks past-paper
                        // practice for QuestionsActivity, while chapter practice uses 1.
                        CustomerInfo.setPaperId(data.getList().get(pos).getId() + "");
                        CustomerInfo.setQuestionsType(2);
                        intent = new Intent(getActivity(), QuestionsActivity.class);
                        startActivity(intent);
                        CompositeActivity.setTopic(true);
                    }
                });
            }
        };
        // The header is added only for a paid bank that has an edu entry, and the wrapper places
        // it above the paper rows.
        if (data.getCode().equals("1") && data.getEdu() != null) {
            HeaderAndFooterWrapper mAdapter = new HeaderAndFooterWrapper(adapter);
            // The cast requires the fragment's context to be an Activity. Because the header is
            // inflated with a null parent, the layout params from its XML root are not applied.
            View head = ((Activity) context).getLayoutInflater().inflate(R.layout.payment_header, null);
            head.setVisibility(View.VISIBLE);

            LinearLayout payLayout = (LinearLayout) head.findViewById(R.id.layout_payment);
            TextView pay_name = (TextView) head.findViewById(R.id.pay_name);
            TextView pay_money = (TextView) head.findViewById(R.id.pay_money);
            pay_name.setText(data.getEdu().getMark());
            pay_money.setText(data.getEdu().getPayMoney());//扣款金额
            ImageView payImage = (ImageView) head.findViewById(R.id.image_pay);//缩略图
            Glide.with(this).load(data.getEdu().getBannerUrl()).into(payImage);
            payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(data);
                }
            });

            mAdapter.addHeaderView(head);
            lv_topic.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            lv_topic.setAdapter(adapter);
        }
    }

    //支付方法
    private void pay(QuestionBankTopicData data) {
        // Same payment flow as chapter practice, but with account type 2; the service time falls
        // back to the service day when no date is set.
        PayInfoActivity.PayIntent intent = new PayInfoActivity.PayIntent(context);//支付独立的界面
        intent.setName(data.getEdu().getName())
                .setMark(data.getEdu().getMark())
                .setOriginalMoney(data.getEdu().getOriginalMoney())
                .setPayMoney(data.getEdu().getPayMoney())
                .setGoodsId(data.getEdu().getId())
                .setGoodsType(data.getEdu().getEduServiceType())
                .setServiceType(data.getEdu().getServiceType())
                .setServiceTime(data.getEdu().getServiceDate() != null ? data.getEdu().getServiceDate() : data.getEdu().getServiceDay())
                .setAcctype(2)
                .intent();
    }

    /**
     * 获取历年真题Asynctask
     */
    public class TopicAsyncTask extends AsyncTask<String, Void, QuestionBankTopicData> {
        @Override
        protected QuestionBankTopicData doInBackground(String... params) {
            String customerId = CustomerInfo.getCustomerId();
            String subjectId = CustomerInfo.getSubjectId();
            // The realOrPayExam parameter comes from GlobalProperty.realExam.
            String realExam = GlobalProperty.realExam;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", customerId);
            map.put("subjectId", subjectId);
            map.put("realOrPayExam", realExam);
            String jsonString = RequestUrl.sendData(GlobalProperty.getSubjectRealExamInfo, map, context);
            // A null response yields a null result, which onPostExecute reports as a network
            // error.
            if (jsonString != null) {
                return FlagRecognitionJsonDataUtils.parseJson(ParseJsonUtils.parseJson(jsonString).getData(), QuestionBankTopicData.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(QuestionBankTopicData result) {
            // If the fragment was detached while the request ran, nothing is touched.
            if (getActivity() == null) {// 界面已关闭
                return;
            }
            // Three outcomes: rows, an empty-page message, or a network toast when result is null;
            // the first two require getList() to be non-null.
            if (result != null && result.getList().size() != 0) {
                initAssignment(result);// 【核心】根据试题数量显示相应的界面，有网络，无试题，否者dialog
            } else if (result != null && result.getList().size() <= 0) {// 空页面
                new EmptyContent(context, view)
                        .setExplain("历年真题暂没有试题，试试别的吧");
            } else {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
                        .show();
            }
            // Shows the list again after a return from payment and clears the payment flag.
            if (PayInfoActivity.isPayInfo()) {
                lv_topic.setVisibility(View.VISIBLE);
                PayInfoActivity.setPayInfo(false);
            }
            // Dismisses the dialog only if one has been created.
            if (loader != null) {
                loader.dismissProgressDialog();
            }
        }
    }

    /**
     * 判断是否加载题库
     */

    public static boolean isLoadTopic() {
        return isLoadTopic;
    }

    /**
     * 设置是否加载题库
     */
    public static void setIsLoadTopic(boolean isLoadTopic) {
        QuestionBankTopic.isLoadTopic = isLoadTopic;
    }
}
