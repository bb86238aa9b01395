/*
 * Lets the user build a custom exam from question types sent by the server. The types appear as
 * check boxes in up to four rows of four, and two radio groups choose the difficulty and the paper
 * size. onResume fetches the type list only when the static isLoadScroll flag is set, clearing the
 * flag first, and recolours the description text for night mode on every resume. The radio
 * listeners store their choices in StringBuffer fields. The submit handler reads those fields,
 * collects the checked boxes' tags, joins everything into one underscore-separated string, and
 * stores it in CustomerInfo with questions type 3 before opening QuestionsActivity.
 */
package com.sylera.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sylera.activity.CompositeActivity;
import com.sylera.activity.QuestionsActivity;
import com.sylera.data.QuestionBankScrollData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.EmptyContent;
import com.sylera.method.NetworkInfoUtils;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库页组卷类
 */
public class QuestionBankScroll extends Fragment {

    /**
     * Captured in onCreateView and used by the task and for the created check boxes.
     */
    private Context context;

    //加载数据
    private static boolean isLoadScroll;

    //试题题型
    private StringBuffer termsType;

    //试题难度
    private StringBuffer termsDifficulty;

    //每卷题数
    private StringBuffer termsNumber;

    /**
     * Root view inflated in onCreateView; initViews and skinChange look up their widgets in it.
     */
    private View view;

    private Button btm_submit;

    private RadioGroup numberGroup, difficultyGroup;

    private LinearLayout linearLayout_type, linearLayout_type1, linearLayout_type2, linearLayout_type3;

    /**
     * Rebuilt on each load that returns data, in the same order as datas. It stays null until
     * then, which submit treats as no type chosen.
     */
    private List<CheckBox> checkBoxs;

    private Intent intent;

    /**
     * Written on the background thread when the task runs.
     */
    private String subjectId;

    /**
     * Each map contributes only its first key, used as the box tag, and that key's value, used as
     * the box label.
     */
    private List<Map<String, String>> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initOnClick, because the listeners are attached to the views
        // it finds.
        view = inflater.inflate(R.layout.question_bank_scroll_fragment, container, false);
        context = getContext();
        initViews();
        initOnClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when flagged, so the boxes and selections from earlier stay in place on a
        // plain resume.
        if (isLoadScroll()) {
            setIsLoadScroll(false);
            loadData();
        }
        // Runs on every resume so a day/night switch made elsewhere takes effect here.
        skinChange();
    }

    /**
     * 昼夜切换
     */
    private void skinChange() {
        // Picks a color resource id, not a color value; getColor resolves it on the next line.
        Integer colorIndex = CommonUtils.isNightMode() ? R.color.nightText : R.color.black;
        TextView titleTextView = view.findViewById(R.id.scroll_describe);
        titleTextView.setTextColor(getResources().getColor(colorIndex));
    }

    private void initOnClick() {
        ClickListener clickListener = new ClickListener();
        btm_submit.setOnClickListener(clickListener);
        numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh buffer on each change keeps only the latest choice; an id outside the
                // switch leaves it empty rather than null.
                termsNumber = new StringBuffer();
                switch (checkedId) {
                    case R.id.rb_scroll_number30:
                        termsNumber.append("30");
                        break;
                    case R.id.rb_scroll_number50:
                        termsNumber.append("50");
                        break;
                    case R.id.rb_scroll_number100:
                        termsNumber.append("100");
                        break;
                    default:
                        break;
                }
            }
        });
        difficultyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The difficulty is stored with a trailing underscore, e.g. "2_", which the submit
                // string depends on.
                termsDifficulty = new StringBuffer();
                switch (checkedId) {
                    case R.id.rb_scroll_difficulty1:
                        termsDifficulty.append("1_");
                        break;
                    case R.id.rb_scroll_difficulty2:
                        termsDifficulty.append("2_");
                        break;
                    case R.id.rb_scroll_difficulty3:
                        termsDifficulty.append("3_");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads all current selections at click time and, for the submit button, stores the term
     * string and starts the question screen.
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //试题题型
            termsType = new StringBuffer();
            // Counts unchecked boxes; when the count equals the number of boxes, no type was
            // selected.
            int isChecked = 0;
            //判断所选题型
            if (checkBoxs != null) {
                // Each checked box appends its tag plus an underscore, e.g. checked tags 1 and 3
                // give "1_3_".
                for (int index = 0; index < checkBoxs.size(); index++) {
                    if (checkBoxs.get(index).isChecked())
                        termsType.append(checkBoxs.get(index).getTag() + "_");
                    else
                        isChecked++;
                }
            }
            //如果全未选则传空值
            if (checkBoxs == null || isChecked == checkBoxs.size()) {
                // Null when there are no boxes, the list is empty (0 equals size 0) or nothing is
                // checked.
                termsType = null;
            }
            switch (v.getId()) {
                case R.id.button_scroll_submit:
                    //检查网络
                    if (NetworkInfoUtils.checkNetState(getActivity())) {
                        // Example: types "1_3_", difficulty "2_" and number "50" give
                        // "1_3__2__0__50".
                        if (termsType != null && termsDifficulty != null && termsNumber != null) {
                            CustomerInfo.setScrollTerms(termsType.toString() + "_" + termsDifficulty.toString() + "_0" + "__" + termsNumber.toString());
                        } else {
                            // If any of the three selections is missing, all of them are replaced
                            // by the default string, even the ones the user did make.
                            CustomerInfo.setScrollTerms("0__0__0__30");
                        }
                        // Type 3 is stored globally because the intent carries no extras.
                        CustomerInfo.setQuestionsType(3);
                        intent = new Intent(getActivity(), QuestionsActivity.class);
                        startActivity(intent);
                        CompositeActivity.setScroll(true);
                    } else {
                        // Without a network, nothing is stored and no screen opens.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //加载智能组卷的数据
    public void loadData() {
        // Runs the request off the UI thread; the results are applied in onPostExecute.
        new ScrollExamQuestionTypeAsyncTask().execute();
    }

    /**
     * 智能组卷试题类型AsyncTask
     */
    public class ScrollExamQuestionTypeAsyncTask extends AsyncTask<String, Void, QuestionBankScrollData> {

        @Override
        protected QuestionBankScrollData doInBackground(String... params) {
            subjectId = CustomerInfo.getSubjectId();
            // 传递的参数
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("subjectId", subjectId);
            // 调用接口方法
            String response = RequestUrl.sendData(GlobalProperty.examQuestionType, dataMap, context);
            // 解析JSON
            if (response != null) {
                // Unlike the pay task, the whole response is mapped directly, with no envelope
                // step.
                return FlagRecognitionJsonDataUtils.parseJson(response, QuestionBankScrollData.class);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(QuestionBankScrollData questionBankScrollData) {
            super.onPostExecute(questionBankScrollData);
            // The task can outlive the fragment; once it is detached, getActivity() is null and
            // the views must not be touched.
            if (getActivity() == null) {// 界面已关闭
                return;
            }
            //如果数据请求成功
            if (questionBankScrollData != null) {
                datas = questionBankScrollData.getData();
                // An empty type list replaces the scroll layout's content with an explanatory
                // message instead of building boxes.
                if (datas.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    List<String> wenxinMiaoshu = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    stringBuffer.append("全部");
                    checkBoxs = new ArrayList<>();
                    // The four rows are cleared so a reload does not add duplicate boxes.
                    linearLayout_type.removeAllViews();
                    linearLayout_type1.removeAllViews();
                    linearLayout_type2.removeAllViews();
                    linearLayout_type3.removeAllViews();
                    for (int i = 0; i < datas.size(); i++) {
                        //每项只取第一个键及其对应的值
                        String leiXing = datas.get(i).keySet().iterator().next();
                        String namesType = datas.get(i).get(leiXing);
                        //CheckBox属性的相关设置,设置完将其加入线性布局内
                        final CheckBox cb = new CheckBox(context);
                        // Each box is 70 by 30 dp, converted to pixels for this screen.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 70), CommonUtils.dip2px(context, 30));
                        // Indexes 0, 4, 8 and 12 start rows, so they get a 5 dp left margin
                        // instead of 10.
                        if (i == 0 || i == 4 || i == 8 || i == 12) {
                            //每行第一个CheckBox的左边距减半
                            layoutParams.setMargins(CommonUtils.dip2px(getActivity(), 5), 0, 0, CommonUtils.dip2px(getActivity(), 10));
                        } else {
                            layoutParams.setMargins(CommonUtils.dip2px(getActivity(), 10), 0, 0, CommonUtils.dip2px(getActivity(), 10));
                        }
                        cb.setLayoutParams(layoutParams);
                        cb.setGravity(Gravity.CENTER);
                        cb.setBackground(getResources().getDrawable(R.drawable.question_bank_scroll_fragment_nandu_checkbox));
                        cb.setButtonDrawable(R.drawable.question_bank_scroll_fragment_nandu_checkbox);
                        // The later setOnClickListener call makes the view clickable again, so
                        // taps still toggle the box.
                        cb.setClickable(false);
                        // The tag holds the type key that submit appends to the term string.
                        cb.setTag(leiXing);
                        cb.setText(namesType);
                        cb.setTextSize(12);
                        cb.setChecked(false);
                        //颜色默认为蓝色
                        cb.setTextColor(getResources().getColor(R.color.blue));
                        // The listener runs after the check state toggles, so isChecked already
                        // shows the new state.
                        cb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //如果该CheckBox被选择 则将颜色变为白色
                                if (cb.isChecked())
                                    cb.setTextColor(getResources().getColor(R.color.white));
                                else
                                    cb.setTextColor(getResources().getColor(R.color.blue));

                            }
                        });
                        //由于该页面含四个linearLayout,分别对其4个加入CheckBox
                        if (i <= 3) {
                            // Box i goes into row i / 4, e.g. index 5 into linearLayout_type1.
                            linearLayout_type.addView(cb);
                        } else if (i <= 7) {
                            linearLayout_type1.addView(cb);
                        } else if (i <= 11) {
                            linearLayout_type2.addView(cb);
                        } else if (i <= 15) {
                            linearLayout_type3.addView(cb);
                        }
                        checkBoxs.add(cb);
                        names.add(leiXing);
                        wenxinMiaoshu.add(namesType);
                    }
                } else {
                    LinearLayout emptyLayout = view.findViewById(R.id.layout_scroll);
                    emptyLayout.removeAllViews();
                    new EmptyContent(context, emptyLayout).setExplain("智能组卷暂没有试题，试试别的吧");
                }
            } else {
                // On a null result the boxes from any earlier load stay in place.
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called once from onCreateView, after view is inflated.
     */
    private void initViews() {
        linearLayout_type = view.findViewById(R.id.linearLayout_type);
        linearLayout_type1 = view.findViewById(R.id.linearLayout_type1);
        linearLayout_type2 = view.findViewById(R.id.linearLayout_type2);
        linearLayout_type3 = view.findViewById(R.id.linearLayout_type3);
        numberGroup = view.findViewById(R.id.rg_scroll_numberGroup);
        difficultyGroup = view.findViewById(R.id.rg_scroll_difficultyGroup);
        btm_submit = view.findViewById(R.id.button_scroll_submit);
    }

    /**
     * The flag is static, so it is shared by every instance and outlives the fragment.
     */
    public static void setIsLoadScroll(boolean isLoadScroll) {
        QuestionBankScroll.isLoadScroll = isLoadScroll;
    }

    /**
     * Checked in onResume, which clears the flag before loading.
     */
    public static boolean isLoadScroll() {
        return isLoadScroll;
    }
}
