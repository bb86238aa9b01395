/*
 * Renders one exam question as a pager page and records the user's answer. newInstance stores the
 * context, question data, position and total straight into fields. onCreateView inflates the page
 * and looks up the header views. onActivityCreated then colours the page, renders the title or
 * material, and appends option rows to mLayoutGroup according to the question type. Option taps
 * write to the shared QuestionsActivity.questionsAnswerMap under the question id. A single-answer
 * tap can also advance the activity's pager, gated by the static isNextPage flag that every
 * instance shares.
 */
package com.sylera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylera.activity.QuestionsActivity;
import com.sylera.data.QuestionsDataInfo;
import com.sylera.data.QuestionsDataOptions;
import com.sylera.method.QuestionsViewPagerControl;
import com.sylera.method.WebViewUtils;
import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionsViewPagerFragment extends Fragment {
    /**
     * Taken from info in onActivityCreated. Its entries may be edited there, since null image URLs
     * and titles are replaced with empty strings.
     */
    private List<QuestionsDataOptions> options;
    public WebView wv_title, wv_analysis, wv_AskQuestion;
    public TextView tv_type, tv_number, tv_sum, tv_answer, tv_statistics, tv_knowledge;
    public LinearLayout layoutAnswer, layoutLine, answerLayout, layoutAskQuestion;
    private QuestionsDataInfo info;
    public LinearLayout mLayoutGroup;
    /**
     * Shown as the position and total; both stay 0 unless newInstance assigns them.
     */
    private Integer number = 0, sum = 0;
    /**
     * Only assigned in newInstance, like info. Instances built with the bare constructor reach
     * onActivityCreated without them.
     */
    private Context context;
    public View view;
    private Button isShow_bt;
    /**
     * Title visibility state for the toggle button: 1 means shown and -1 means hidden. It starts
     * at 1, so the first tap hides the title.
     */
    private int isShow = 1;
    /**
     * Static, so one value governs auto-advance for every page at once.
     */
    private static boolean isNextPage = true;

    public QuestionsViewPagerFragment() {
    }

    /**
     * Arguments are kept in fields rather than in a Bundle. The fragment therefore only has its
     * data when it is created through this method.
     */
    public static QuestionsViewPagerFragment newInstance(Context c, QuestionsDataInfo info, Integer number, Integer sum) {
        QuestionsViewPagerFragment questionsVpFragment = new QuestionsViewPagerFragment();
        questionsVpFragment.context = c;
        questionsVpFragment.info = info;
        questionsVpFragment.number = number;
        questionsVpFragment.sum = sum;
        return questionsVpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The other views used later are looked up lazily in setColor and onActivityCreated, so
        // they read this view field.
        view = inflater.inflate(R.layout.questions_layout_viewpager, container, false);
        mLayoutGroup = (LinearLayout) view.findViewById(R.id.item_RadioGroup);
        tv_type = (TextView) view.findViewById(R.id.textView_QuestionsMain_vPager_examQuestionType);
        // 当前题目序号
        tv_number = (TextView) view.findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber);
        tv_sum = (TextView) view.findViewById(R.id.textView_QuestionsMain_vPager_CompletedSum);
        wv_title = (WebView) view.findViewById(R.id.webview_QuestionsMain_vPager_examQuestionTitle);
        return view;
    }

    // 设置部分控件颜色
    private void setColor() {
        // 判断模式
        Integer line = CommonUtils.isNightMode() ? R.color.nightLine : R.color.white;
        // Night mode picks the dark line and background colours, and day mode picks the white
        // ones. The background colour is shared by the scroll container and the title WebView.
        Integer color = CommonUtils.isNightMode() ? R.color.nightBackground2 : R.color.white2;
        ScrollView questions_scrollview = view.findViewById(R.id.questions_scrollview);
        LinearLayout questions_titleLayout = view.findViewById(R.id.questions_titleLayout);
        // 设置题目容器背景色
        questions_scrollview.setBackgroundColor(getResources().getColor(color));
        // 设置标题栏背景色
        questions_titleLayout.setBackgroundColor(getResources().getColor(line));
        // 设置题目标题背景色
        wv_title.setBackgroundColor(getResources().getColor(color));

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views from onCreateView exist by now, which setColor and the text setters below
        // depend on.
        super.onActivityCreated(savedInstanceState);

        // 设置日夜模式颜色
        setColor();
        // Concatenation turns the Integer into text. For number 3 and sum 20 the header reads "3"
        // and "/20".
        tv_number.setText(number + "");
        tv_sum.setText("/" + sum);
        options = info.getOptions();

        // 设置题目标题（字体）
        if (info.getMaterialType().equals("")) {
            try {
                WebViewUtils.initDatas(wv_title, info.getExamQuestionTitle(), "");
                tv_type.setText(ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName());
            } catch (Exception ignored) {
            }
        } else {
            // With a material type, wv_title shows the shared material. The question's own title
            // is added to mLayoutGroup as a second WebView, placed after a small blue sub-label
            // and before the options.
            WebViewUtils.initDatas(wv_title, info.getMaterial(), "");
            final TextView MaterialType = new TextView(context);
            MaterialType.setTextSize(16);
            MaterialType.setTextColor(getResources().getColor(R.color.blue));
            // For material types other than "Material", the header shows that type's label and the
            // sub-label is hidden. A button is shown that hides or shows the material.
            if (!info.getMaterialType().equals("Material")) {
                tv_type.setText(ExamQuestionType.valueOf(info.getMaterialType()).getChineseName());
                MaterialType.setVisibility(View.GONE);
                // 动态显示按钮
                isShow_bt = view.findViewById(R.id.button_QuestionsMain_isShow);
                isShow_bt.setVisibility(View.VISIBLE);
                isShow_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle flips between the two states, so the sequence goes from 1 to
                        // -1 and back, and the button text changes to match.
                        if (isShow == -1) {
                            wv_title.setVisibility(View.VISIBLE);
                            isShow_bt.setText("隐藏题干");
                            isShow = 1;
                        } else {
                            wv_title.setVisibility(View.GONE);
                            isShow_bt.setText("显示题干");
                            isShow = -1;
                        }
                    }
                });
            } else {
                // For plain "Material", the header reads the material label and the sub-label
                // carries the question's own type name.
                tv_type.setText("材料");
                MaterialType.setText(ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName());
            }
            // This local shadows the field. The toggle above still acts on the field, which holds
            // the material WebView, not this title view.
            WebView wv_title = WebViewUtils.initwebWebViewOther(context, info.getExamQuestionTitle(),
                    info.getImgUrl());
            // 把WebView添加到布局中
            mLayoutGroup.addView(MaterialType);
            mLayoutGroup.addView(wv_title);
        }
        // These six type names all use exclusive selection: exactly one option can be checked.
        if ("SingleChoice".equals(info.getExamQuestionType()) || "TrueOrFalse".equals(info.getExamQuestionType())
                || "A1".equals(info.getExamQuestionType()) || "A2".equals(info.getExamQuestionType())
                || "A".equals(info.getExamQuestionType()) || "B0".equals(info.getExamQuestionType())) {
            // 单选、判断
            final List<RadioButton> radioButtons = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                // One row per option, holding the radio layout and a WebView with the option's
                // text and image.
                final LinearLayout item = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                final String option = options.get(i).getExamQuestionOptionName();
                final RelativeLayout itemSelectedRadio = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.questions_options_radiobutton_item, null);
                final RadioButton questions_options_rb = (RadioButton) itemSelectedRadio.findViewById(R.id.questions_options_item_RadioButton);
                // 设置RadioButton的id值
                questions_options_rb.setId(i + 10000);
                // 设置RadioButton显示的值
                questions_options_rb.setText(option);
                // Null fields become empty strings before they reach initWebView.
                if (options.get(i).getImgUrl() == null) {
                    options.get(i).setImgUrl("");
                }
                if (options.get(i).getExamQuestionOptionTitle() == null) {
                    options.get(i).setExamQuestionOptionTitle("");
                }
                LinearLayout webViewUserSelect = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final WebView itemRBTitle = WebViewUtils.initWebView(context, "", options.get(i).getExamQuestionOptionTitle(),
                        options.get(i).getImgUrl(), false);
                // The radios sit in separately inflated layouts rather than in one RadioGroup.
                // Exclusivity is therefore done by hand: every radio is unchecked, then this one
                // is checked. The whole row is the click target.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < radioButtons.size(); j++) {
                            final RadioButton other = radioButtons.get(j);
                            other.setChecked(false);
                        }
                        questions_options_rb.setChecked(true);
                        // 选择答案并保存到集合
                        if (Objects.equals(option, "")) {
                            QuestionsActivity.questionsAnswerMap.put(info.getId(), null);
                        } else {
                            QuestionsActivity.questionsAnswerMap.put(info.getId(), option);
                        }
                        // Advancing happens only while the static flag is true. Afterwards it is
                        // cleared, so later taps on any page record answers without turning the
                        // page until setNextPage(true) is called again. A detached fragment skips
                        // both steps.
                        if (isNextPage()) {
                            if (getActivity() != null) {
                                ((QuestionsActivity) getActivity()).NextPage();
                                QuestionsViewPagerFragment.setNextPage(false);
                            }
                        }

                    }
                });
                webViewUserSelect.addView(itemRBTitle);
                item.addView(itemSelectedRadio);
                item.addView(webViewUserSelect);
                mLayoutGroup.addView(item);
                // 添加RadioButton到List集合
                radioButtons.add(questions_options_rb);
            }
        } else if ("MultiChoice".equals(info.getExamQuestionType())
                || "UndefinedChoice".equals(info.getExamQuestionType())
                || "X".equals(info.getExamQuestionType())) {
            // 多选

            // 保存各选项的CheckBox及对应的选项名
            final List<CheckBox> checkBoxs = new ArrayList<>();
            // Kept parallel to checkBoxs by index, so answers.get(j) is the name for
            // checkBoxs.get(j).
            List<String> answers = new ArrayList<>();

            for (int i = 0; i < options.size(); i++) {
                LinearLayout item = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String option = options.get(i).getExamQuestionOptionName();

                RelativeLayout itemSelectedCheckBox = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.questions_options_checkbox_item, null);
                final CheckBox cb = (CheckBox) itemSelectedCheckBox.findViewById(R.id.questions_options_item_CheckBox);
                cb.setText(option);
                // 设置id
                cb.setId(i + 1000);
                if (options.get(i).getImgUrl() == null) {
                    options.get(i).setImgUrl("");
                }
                if (options.get(i).getExamQuestionOptionTitle() == null) {
                    options.get(i).setExamQuestionOptionTitle("");
                }
                // 设置题干
                final WebView itemRBTitle = WebViewUtils.initWebView(context, "",
                        options.get(i).getExamQuestionOptionTitle(), options.get(i).getImgUrl(),
                        false);

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap toggles its own box without affecting the others.
                        if (!cb.isChecked()) {
                            cb.setChecked(true);
                        } else {
                            cb.setChecked(false);
                        }

                        // Checked names are concatenated in option order. For example, with A and
                        // C checked the stored answer is "AC".
                        String answer_resute = "";
                        for (int j = 0; j < checkBoxs.size(); j++) {
                            if (checkBoxs.get(j).isChecked()) {
                                answer_resute += (answers.get(j));
                            }
                        }

                        // With nothing checked the string is still the initial literal, and the
                        // answer is stored as null.
                        if (answer_resute == "") {
                            QuestionsActivity.questionsAnswerMap.put(info.getId(), null);
                        } else {
                            QuestionsActivity.questionsAnswerMap.put(info.getId(), answer_resute);
                        }
                    }

                });

                item.addView(itemSelectedCheckBox);
                item.addView(itemRBTitle);
                mLayoutGroup.addView(item);
                // 添加CheckBox到List集合
                checkBoxs.add(cb);
                answers.add(option);
            }

        } else if ("AskQuestion".equals(info.getExamQuestionType())) {
            // 问答题
        } else if ("AskCalculation".equals(info.getExamQuestionType())) {
            // 计算题
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        boolean[] booleans = {};
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("daan", booleans);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Constant names match the type strings in the question data, so valueOf on those strings
     * yields the display label. A string that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public enum ExamQuestionType {
        SingleChoice("单选题"), MultiChoice("多选题"), UndefinedChoice("不定项"), TrueOrFalse("判断题"),
        AskQuestion("问答题"), AskCalculation("计算题"), Material("材料"),
        A1("A1型题"), A2("A2型题"), A3("A3型题"), A4("A4型题"), B1("B1型题"), A("A型题"),
        B("B型题"), B0("B0型题"), X("X型题"), C("C型题");

        private String chineseName;

        ExamQuestionType(String name) {
            this.chineseName = name;
        }

        public String getChineseName() {
            return chineseName;
        }

    }

    public static boolean isNextPage() {
        return isNextPage;
    }

    /**
     * Changes the shared flag read by every page's single-choice taps.
     */
    public static void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }
}
