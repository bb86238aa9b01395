/*
 * Shows a list of items in a RecyclerView and reports row taps by position through a callback.
 * Each row shows a cover image, name, type, purchase count, and either a price or a bought marker.
 * The list is held by reference, so later changes to it appear once the caller notifies the
 * adapter. setClickItem has to be called before rows can be tapped, because the tap handler calls
 * the callback directly.
 */
package com.sylera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylera.data.MoreListData;
import com.zaltelix.categoryId_12.R;

import java.util.List;

public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.ViewHolder> {
    private Context context;
    private List<MoreListData.DataBean> moreListDataData;

    /**
     * Set through setClickItem; it receives the position captured when the row was bound.
     */
    private ClickItem clickItem;//点击选项

    public interface ClickItem{
        void clickItem(int position);
    }

    public MoreListAdapter(Context context, List<MoreListData.DataBean> moreListDataData) {
        this.context = context;
        this.moreListDataData = moreListDataData;
    }

    @NonNull
    @Override
    public MoreListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with no parent means the row root gets no layout params from the RecyclerView
        // at this point.
        View view= LayoutInflater.from(context).inflate(R.layout.item_morelist,null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MoreListAdapter.ViewHolder viewHolder, final int i) {
        MoreListData.DataBean dataBean = moreListDataData.get(i);

        // Any isBuy other than "0", including null, counts as bought. INVISIBLE keeps the hidden
        // view's space, so the row layout does not shift between the two states.
        if ("0".equals(dataBean.getIsBuy())){//未购买时显示价格
            viewHolder.tvBuy.setVisibility(View.INVISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvBuy.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.INVISIBLE);
        }

        //加载图片
        Glide.with(context).load(dataBean.getPicBig()).into(viewHolder.imgBook);
        viewHolder.tvName.setText(dataBean.getName());
        viewHolder.tvTypename.setText(dataBean.getTypeName());
        // The price is appended as stored, so a null price would show as "¥null".
        viewHolder.tvPrice.setText("¥" + dataBean.getPrice());
        viewHolder.tvNum.setText("购买量："+dataBean.getCount());//购买人数

        //监听点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position as it was when this row was bound, not the current adapter
                // position.
                clickItem.clickItem(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size.
        return moreListDataData.size();
    }

    //设置监听
    public void setClickItem(ClickItem clickItem){
        this.clickItem = clickItem;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_book) ImageView imgBook;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_price) TextView tvPrice;
        @BindView(R.id.tv_num) TextView tvNum;
        @BindView(R.id.tv_typename) TextView tvTypename;
        @BindView(R.id.tv_buy) TextView tvBuy;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
