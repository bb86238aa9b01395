/*
 * Supplies a list of subject names to a list view, one row per name showing its 1-based number and
 * the name. The selected row is painted blue and the other rows black, or the night-text color in
 * night mode. Until setCheckItem is called, the selected position is read from the saved
 * "sSequence" login info; after that it comes from checkItemPosition. Rows are recycled, with
 * their ViewHolder kept in the view tag.
 */
package com.sylera.method;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.List;
import java.util.Properties;

public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<String> subjectName;
    private Integer textColorSelect;
    /**
     * -1 means nothing has been picked in this adapter yet, so fillValue falls back to the saved
     * sequence.
     */
    private int checkItemPosition = -1;

    public SubjectAdapter(Context context, List<String> subjectName) {
        this.context = context;
        this.subjectName = subjectName;
        // Holds a color resource id, not a color value; it is resolved with getColor each time a
        // row is painted.
        this.textColorSelect = R.color.blue;
    }

    /**
     * Calls notifyDataSetChanged so that every visible row is redrawn and the old selection loses
     * its blue. A position that matches no row highlights nothing, and passing -1 goes back to the
     * saved sequence.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjectName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must look up the name in their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            // A recycled row already carries the ViewHolder that was stored in its tag when it was
            // first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_drop_down, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        // Numbers are 1-based: position 0 shows "1. ".
        viewHolder.tv_sequence.setText((position + 1) + ". ");
        viewHolder.tv_name.setText(subjectName.get(position));
        //判断是否为第一次进去，进去有一个默认的选中状态为 blue色
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.tv_sequence.setTextColor(context.getResources().getColor(textColorSelect));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(textColorSelect));
            } else {
                viewHolder.tv_sequence.setTextColor(context.getResources().getColor(textColor()));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(textColor()));
            }
        } else {
            Properties properties = AccountSave.getLoginInfo(context, "sSequence");
            // The saved info is read again for every row drawn. When it is missing, row 0 is
            // highlighted; when it exists, its subjectSequence must parse as an int or parseInt
            // throws.
            int currentPosition = properties != null ? Integer.parseInt(properties.getProperty("subjectSequence")) : 0;
            if (currentPosition == position) {
                viewHolder.tv_sequence.setTextColor(context.getResources().getColor(textColorSelect));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(textColorSelect));
            } else {
                viewHolder.tv_sequence.setTextColor(context.getResources().getColor(textColor()));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(textColor()));
            }
        }

    }

    private Integer textColor() {
        // Night mode is checked each time a row is painted, so the color follows the mode in
        // effect at draw time.
        return CommonUtils.isNightMode() ? R.color.nightText : R.color.black;
    }

    static class ViewHolder {

        @BindView(R.id.tv_subjectName)
        TextView tv_name;

        @BindView(R.id.tv_subjectSequence)
        TextView tv_sequence;

        @BindView(R.id.layout_subject)
        LinearLayout layout_subject;

        ViewHolder(View view) {
            // Fills the three annotated fields through the generated
            // SubjectAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
