/*
 * Shows a question bank's detail card. getInstance packs six strings into the fragment's
 * arguments. onCreateView inflates the layout, binds the annotated TextViews, and fills them from
 * those arguments, striking through the original price next to the discounted one.
 */
package com.sylera.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylera.method.BaseFragment;
import com.zaltelix.categoryId_12.R;

public class TikuDetailFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sellprice)
    TextView tvSellprice;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private String questionName;
    private String questionCount;
    private String questionLoadCount;
    private String addTime;
    private String discountPrice;
    private String price;

    /**
     * All values travel as strings in the arguments Bundle under the same keys that initView reads
     * back.
     */
    public static TikuDetailFragment getInstance(String questionName, String questionCount, String questionLoadCount, String addTime, String discountPrice, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("questionName", questionName);
        bundle.putString("questionCount", questionCount);
        bundle.putString("questionLoadCount", questionLoadCount);
        bundle.putString("addTime", addTime);
        bundle.putString("discountPrice", discountPrice);
        bundle.putString("price", price);
        TikuDetailFragment tikuDetailFragment = new TikuDetailFragment();
        tikuDetailFragment.setArguments(bundle);
        return tikuDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tikudetail, container, false);
        // Binding must come before initView, which writes to the annotated fields; without it they
        // would still be null.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Without arguments the six fields keep their previous values, which are null on a fresh
        // instance.
        if (bundle != null) {
            questionName = bundle.getString("questionName");
            questionCount = bundle.getString("questionCount");
            questionLoadCount = bundle.getString("questionLoadCount");
            addTime = bundle.getString("addTime");
            discountPrice = bundle.getString("discountPrice");
            price = bundle.getString("price");
        }
        tvName.setText(questionName);
        tvQuestionNum.setText("题量：" + questionCount);
        tvPeopleNum.setText("做题：" + questionLoadCount);
        // Only the part before the first space is shown, so a value of the form "X Y" displays
        // "X". A value that is empty or has no space hides the view. INVISIBLE keeps its layout
        // space.
        if (!TextUtils.isEmpty(addTime) && addTime.contains(" ")) {
            String[] split = addTime.split(" ");
            tvTime.setText("上线时间：" + split[0]);
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }
        tvSellprice.setText("限时优惠：¥" + discountPrice);
        tvPrice.setText("¥" + price);
        // setFlags replaces all paint flags, which drops anti-aliasing. The next line turns it
        // back on.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.getPaint().setAntiAlias(true);
    }
}
