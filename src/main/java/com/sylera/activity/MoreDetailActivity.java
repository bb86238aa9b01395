/*
 * Shows the detail page of a purchasable item named by the intent extras eid, type and
 * currentName. Type "1" loads through DetailInfo and type "3" through TiKuDetailInfo. Both post to
 * the same ebookGoodsInfo endpoint but parse different beans. Each load sets which action bar
 * (llEbook, llTiku, llYuedu) is visible from isBuy, loads the cover with Glide, stores the fields
 * that onViewClicked later passes on, and rebuilds a three-page ViewPager. onResume repeats the
 * load after a short delay each time the page is shown again, and onDestroy cancels that delay and
 * the latest tasks. Any other type makes no request.
 */
package com.sylera.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylera.data.MoreDetailBean;
import com.sylera.data.MoreTiKuDetailBean;
import com.sylera.fragment.TikuDetailFragment;
import com.sylera.fragment.WebFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.RequestUrl;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDetailActivity extends BaseActivity {

    /**
     * These fields are package-private because MoreDetailActivity_ViewBinding assigns them
     * directly when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_tiku)
    LinearLayout llTiku;
    @BindView(R.id.ll_yuedu)
    LinearLayout llYuedu;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_ebook)
    LinearLayout llEbook;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.more_back)
    ImageButton moreBack;
    /**
     * Starts as the intent extra and is replaced by the server's eid after each load; used for
     * payment and reading.
     */
    private String eid;
    private String type;
    private String shiduUrl;
    /**
     * "0" selects the not-bought layout; any other value, null included, shows llYuedu.
     */
    private String isBuy;
    private String questionName;
    /**
     * Random for type "1" and taken from the server for type "3".
     */
    private String questionCount;
    private String questionLoadCount;
    private String addTime;
    private String discountPrice;
    private String price;
    /**
     * Shared with every adapter built here; it is cleared and refilled on each load.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Counts resumes so the load started in onCreate is not repeated by the first onResume.
     */
    private int first;
    private String currentName;
    /**
     * Each reload overwrites these handles, so onDestroy cancels only the most recent task of each
     * kind.
     */
    private AsyncTask<String, Void, MoreTiKuDetailBean> execute1;
    private AsyncTask<String, Void, MoreDetailBean> execute;
    private ValueAnimator valueAnimator;
    /**
     * Static, so one value is shared by all instances of this activity; it is only set and read
     * through the two accessors below.
     */
    private static boolean isLoadPay;

    public static void setMoreIsLoadPay(boolean isLoadPay) {
        MoreDetailActivity.isLoadPay = isLoadPay;
    }

    public static boolean isLoadPay() {
        return isLoadPay;
    }

    /**
     * Left empty; this activity does its setup in onCreate.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_moredetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before tvTitle and the ll* layouts are used below, or those fields
        // would still be null.
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        eid = getIntent().getStringExtra("eid");
        type = getIntent().getStringExtra("type");
        currentName = getIntent().getStringExtra("currentName");
        // The title is replaced only when a non-empty currentName was passed.
        if (!TextUtils.isEmpty(currentName)){
            tvTitle.setText(currentName);
        }
        //请求网络之前先隐藏
        llEbook.setVisibility(View.INVISIBLE);
        llTiku.setVisibility(View.INVISIBLE);
        llYuedu.setVisibility(View.INVISIBLE);
        // The first onResume sees 1 and skips reloading, then increments it to 2; every later
        // resume sees a value other than 1 and reloads.
        first=1;
        // The literal is on the left, so a missing type extra (null) simply starts no request.
        if ("1".equals(type)){
            execute = new DetailInfo(eid,type).execute();
        }else if ("3".equals(type)){
            execute1 = new TiKuDetailInfo(eid,type).execute();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //再次回到本页面时，延时后重新刷新数据
        if (first!=1) {
            // Used only as an 800 ms timer: the animated value is ignored, and the reload starts
            // in onAnimationEnd on the main thread.
            valueAnimator = ValueAnimator.ofInt(100);
            valueAnimator.setDuration(800);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if ("1".equals(type)){

                        // A fresh task is created each time because an AsyncTask instance can be
                        // executed only once.
                        execute = new DetailInfo(eid,type).execute();
                    }else if ("3".equals(type)){
                        execute1 = new TiKuDetailInfo(eid,type).execute();
                    }
                }
            });
            valueAnimator.start();
        }
        first++;
    }

    @Override
    protected void onDestroy() {
        if (valueAnimator!=null){
            // Listeners go first: cancel() also calls onAnimationEnd, which would start a reload.
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        if (execute!=null){
            // A cancelled AsyncTask does not deliver onPostExecute, so no view updates reach the
            // destroyed activity.
            execute.cancel(true);
        }
        if (execute1!=null){
            execute1.cancel(true);
        }
        super.onDestroy();
    }

    //获取type为1的商品详情
    private class DetailInfo extends AsyncTask<String, Void, MoreDetailBean> {
        /**
         * Own copies, so the request uses the values captured at construction even if the
         * activity's fields change later.
         */
        private String eid;
        private String type;

        public DetailInfo(String eid, String type) {
            this.eid = eid;
            this.type = type;
        }

        @Override
        protected MoreDetailBean doInBackground(String... strings) {
            Map<String, Object> params = new HashMap<>();
            params.put("customerId", CustomerInfo.getCustomerId());
            params.put("eid", eid);
            params.put("type", type);
            // Same endpoint as TiKuDetailInfo; the type parameter tells the two kinds apart.
            String json = RequestUrl.sendData(GlobalProperty.ebookGoodsInfo, params, MoreDetailActivity.this);
            if (json != null) {
                Gson gson = new Gson();
                // The whole response is mapped, not just its data member.
                MoreDetailBean detailBean = gson.fromJson(json, MoreDetailBean.class);
                return detailBean;
            }
            return null;
        }

        @Override
        protected void onPostExecute(MoreDetailBean moreDetailBean) {
            super.onPostExecute(moreDetailBean);
            // When the request or its data is missing, nothing is updated and the action layouts
            // stay invisible.
            if (moreDetailBean != null) {
                final MoreDetailBean.DataBean data = moreDetailBean.getData();
                if (data != null) {
                    shiduUrl = data.getShiduUrl();
                    isBuy = data.getIsBuy();
                    // Converted to a String by concatenation; this server value, not the intent's,
                    // is what payment and reading receive.
                    MoreDetailActivity.this.eid = data.getEid() + "";
                    if ("0".equals(isBuy)) {
                        //未购买
                        llEbook.setVisibility(View.VISIBLE);
                        llTiku.setVisibility(View.INVISIBLE);
                        llYuedu.setVisibility(View.INVISIBLE);
                    } else {
                        llEbook.setVisibility(View.INVISIBLE);
                        llTiku.setVisibility(View.INVISIBLE);
                        llYuedu.setVisibility(View.VISIBLE);
                    }
                    //视频时长不为0时
                    if (data.getVideoSeconds() != 0) {
                        //视读隐藏，立即阅读，改为立即观看
                        tvShidu.setVisibility(View.GONE);
                        tvRead.setText("立即观看");
                    } else {
                        //视读显示，立即阅读，改为立即阅读
                        tvShidu.setVisibility(View.VISIBLE);
                        tvRead.setText("立即阅读");
                    }
                    // Glide loads the cover URL asynchronously into imgBook.
                    String pic = data.getPic();
                    Glide.with(MoreDetailActivity.this).load(pic).into(imgBook);
                    //试题名称
                    questionName = data.getName();
                    //题库加载个数
                    questionLoadCount = data.getReadnum()+ "";
                    addTime = data.getDate();
                    //折扣价
                    discountPrice = data.getPrice();
                    //价格
                    price = data.getFixPrice();
                    //questionCount随机产生一个1000-9999的随机数
                    questionCount = ((int)((Math.random() * 9 + 1) * 1000)) + "";

                    // Cleared first so repeated reloads from onResume do not stack pages;
                    // insertion order must match the titles in getPageTitle.
                    fragments.clear();
                    TikuDetailFragment tikuFragment = TikuDetailFragment.getInstance(questionName, questionCount, questionLoadCount, addTime, discountPrice, price);
                    fragments.add(tikuFragment);
                    WebFragment dirFragment = WebFragment.getInstance(data.getDir());
                    fragments.add(dirFragment);
                    WebFragment abstraFragment = WebFragment.getInstance(data.getAbstracta());
                    fragments.add(abstraFragment);
                    // A new adapter is set on every load, over the same fragments list.
                    CusViewPagerAdapter cusViewPagerAdapter = new CusViewPagerAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(cusViewPagerAdapter);
                    // Tab labels come from the adapter's getPageTitle.
                    tablayout.setupWithViewPager(viewPager);
                }
            }
        }
    }

    /**
     * Loads type "3" items; unlike DetailInfo, its not-bought case shows llTiku instead of
     * llEbook.
     */
    private class TiKuDetailInfo extends AsyncTask<String, Void, MoreTiKuDetailBean> {
        private String eid;
        private String type;

        public TiKuDetailInfo(String eid, String type) {
            this.eid = eid;
            this.type = type;
        }

        @Override
        protected MoreTiKuDetailBean doInBackground(String... strings) {
            Map<String, Object> params = new HashMap<>();
            params.put("customerId", CustomerInfo.getCustomerId());
            params.put("eid", eid);
            params.put("type", type);
            String json = RequestUrl.sendData(GlobalProperty.ebookGoodsInfo, params, MoreDetailActivity.this);
            if (json != null) {
                Gson gson = new Gson();
                MoreTiKuDetailBean detailBean = gson.fromJson(json, MoreTiKuDetailBean.class);
                return detailBean;
            }
            return null;
        }

        @Override
        protected void onPostExecute(MoreTiKuDetailBean moreDetailBean) {
            super.onPostExecute(moreDetailBean);
            if (moreDetailBean != null) {
                final MoreTiKuDetailBean.DataBean data = moreDetailBean.getData();
                if (data != null) {
                    String bigCoverImageUrl = data.getBigCoverImageUrl();
                    Glide.with(MoreDetailActivity.this).load(bigCoverImageUrl).into(imgBook);
                    MoreDetailActivity.this.eid = data.getEid() + "";
                    isBuy = data.getIsBuy();
                    if ("0".equals(isBuy)) {
                        //未购买
                        llEbook.setVisibility(View.INVISIBLE);
                        llTiku.setVisibility(View.VISIBLE);
                        llYuedu.setVisibility(View.INVISIBLE);
                    } else {
                        llEbook.setVisibility(View.INVISIBLE);
                        llTiku.setVisibility(View.INVISIBLE);
                        llYuedu.setVisibility(View.VISIBLE);
                    }

                    //试题名称
                    questionName = data.getQuestionName();
                    //考试科目
                    questionCount = data.getQuestionCount();
                    //有效期
                    questionLoadCount = data.getQuestionLoadCount();
                    // When addTime is absent, the field keeps whatever an earlier load stored, or
                    // null on the first load.
                    if (data.getAddTime() != null) {
                        addTime = data.getAddTime().getData();
                    }
                    //折扣价
                    discountPrice = data.getPrice();
                    //价格
                    price = data.getFixPrice();

                    fragments.clear();
                    TikuDetailFragment tikuFragment = TikuDetailFragment.getInstance(questionName, questionCount, questionLoadCount, addTime, discountPrice, price);
                    fragments.add(tikuFragment);
                    WebFragment dirFragment = WebFragment.getInstance(data.getDir());
                    fragments.add(dirFragment);
                    WebFragment abstraFragment = WebFragment.getInstance(data.getAbstracta());
                    fragments.add(abstraFragment);
                    CusViewPagerAdapter cusViewPagerAdapter = new CusViewPagerAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(cusViewPagerAdapter);
                    tablayout.setupWithViewPager(viewPager);
                }
            }
        }
    }

    /**
     * Page count follows the list's size, and pages are served straight from the activity's list.
     */
    private class CusViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public CusViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 and 1 have their own titles; every other position gets the third title.
            if (position==0){
                return "概况";
            }else if (position==1){
              return "目录";
            }else {
                return "简介";
            }
        }
    }

    /**
     * Reached through the debounced click listeners that MoreDetailActivity_ViewBinding installs
     * for these five ids.
     */
    @OnClick({R.id.ll_tiku,R.id.ll_yuedu,R.id.more_back,R.id.tv_shidu,R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                break;
            case R.id.tv_shidu:
                //视读跳转至HTML5页面
                if (!TextUtils.isEmpty(shiduUrl)) {
                    Intent intent = new Intent(this, EBookWebActivity.class);
                    intent.putExtra("url", shiduUrl);
                    intent.putExtra("title", questionName);
                    startActivity(intent);
                }
                break;
            // Both ids go to payment with the server eid, the intent's currentName, discountPrice
            // as the amount to pay and price as the original amount; before a load finishes these
            // may still be null.
            case R.id.ll_tiku:
            case R.id.tv_buy:
                //未购买，跳转至支付界面
                new PayInfoActivity.PayIntent(this)
                        .setGoodsId(eid)
                        .setName(currentName)
                        .setGoodsType(type)
                        .setPayMoney(discountPrice)
                        .setOriginalMoney(price)
                        .setAcctype(11)
                        .setServiceTime("")
                        .setServiceType("")
                        .intent();
                break;
            case R.id.ll_yuedu:
                // Unlike tv_shidu, this passes eid and type rather than a url.
                Intent intent1 = new Intent(this, EBookWebActivity.class);
                intent1.putExtra("eid", eid);
                intent1.putExtra("type", type);
                intent1.putExtra("title", questionName);
                startActivity(intent1);
                break;
        }
    }


}
