/*
 * Binds a list of MenuItem entries into popup menu rows. Each row has an optional icon and a text
 * label, and the label's color marks one row as the current choice. DropDownMenu creates the
 * adapter, pushes its settings in through the setters before attaching it, and is dismissed by the
 * adapter when a row is clicked. The highlighted row comes from an explicit position or, when none
 * is set, from a subject sequence number kept in the saved login info.
 */
package com.sylera.method.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.method.AccountSave;
import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.List;
import java.util.Properties;

public class DDMenuAdapter extends RecyclerView.Adapter<DDMenuAdapter.TRMViewHolder> {
    private Context mContext;
    private List<MenuItem> menuItemList;
    private DropDownMenu.OnMenuItemClickListener onMenuItemClickListener;
    private DropDownMenu mDropDownMenu;
    private boolean showIcon;
    /**
     * -1 means no explicit selection, and onBindViewHolder then falls back to the stored subject
     * sequence.
     */
    private int checkItemPosition = -1;
    /**
     * Read only when checkItemPosition is -1. When false in that case, onBindViewHolder does not
     * set the text color at all.
     */
    private boolean isCheckItem = true;

    public DDMenuAdapter(Context mContext, DropDownMenu dropDownMenu, List<MenuItem> menuItemList, boolean showIcon) {
        this.mContext = mContext;
        this.mDropDownMenu = dropDownMenu;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    /**
     * Keeps the given list reference rather than a copy, then redraws every row.
     */
    public void setData(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData and setShowIcon, this does not refresh rows, so the change shows only on the
     * next bind.
     */
    public void setCheckItem(int checkItemPosition){
        this.checkItemPosition = checkItemPosition;
    }

    public void isCheckItem(boolean isCheckItem){
        this.isCheckItem = isCheckItem;
    }

    @Override
    public TRMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params can be resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new TRMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TRMViewHolder holder, final int position) {
        MenuItem menuItem = menuItemList.get(position);
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            int res = menuItem.getIcon();
            // A negative icon id is mapped to 0, which clears the image instead of looking up a
            // resource that cannot exist.
            holder.icon.setImageResource(res < 0 ? 0 : res);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(menuItem.getText());
        int currentItem = 0;
        // An explicit position wins over the stored one. For example, checkItemPosition 2 colors
        // row 2 blue and every other row with the day or night text color.
        if(checkItemPosition != -1){
            if (checkItemPosition == position) {
                holder.text.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                holder.text.setTextColor(mContext.getResources().getColor(textColor()));
            }
        }else {
            if (isCheckItem) {
                // The stored subjectSequence must be a decimal integer; a missing or non-numeric
                // value makes parseInt throw. When no properties are saved, row 0 is highlighted.
                Properties prop = AccountSave.getLoginInfo(mContext, "sSequence");
                currentItem = prop != null ? Integer.parseInt(prop.getProperty("subjectSequence")) : 0;
                if (currentItem == position) {
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.blue));
                } else {
                    holder.text.setTextColor(mContext.getResources().getColor(textColor()));
                }
            }
        }

        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        final int pos = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set. When one is set, the menu is closed
                // before the listener is given the position.
                if (onMenuItemClickListener != null) {
                    mDropDownMenu.dismiss();
                    onMenuItemClickListener.onMenuItemClick(pos);
                }
            }
        });
    }
    /**
     * Returns a color resource id, not a color value, which is why callers pass it through
     * getColor. Night mode selects the night text color; otherwise black is used.
     */
    private Integer textColor(){
        Integer color;
        if (CommonUtils.isNightMode()) {
            color = R.color.nightText;
        } else {
            color = R.color.black;
        }
        return color;
    }

    private StateListDrawable addStateDrawable(Context context, int idNormal, int idPressed) {
        StateListDrawable sd = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return menuItemList == null ? 0 : menuItemList.size();
    }

    public void setOnMenuItemClickListener(DropDownMenu.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    class TRMViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageButton icon;
        TextView text;

        TRMViewHolder(View view) {
            super(view);
            // The inflated layout's root is used as the click target, so it must be a ViewGroup or
            // this cast fails.
            container = (ViewGroup) view;
            icon = (ImageButton) view.findViewById(R.id.trm_menu_item_icon);
            text = (TextView) view.findViewById(R.id.trm_menu_item_text);
        }
    }
}
