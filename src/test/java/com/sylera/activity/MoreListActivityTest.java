/*
 * Checks the store list. Opened from "更多", it shows the first subject's two goods. For a customer
 * who bought an item, that item sorts first with its bought mark. Each row starts the detail
 * screen with its own extras, and picking another subject from the switch popup reloads the list.
 * Rows are read by laying out the RecyclerView at a fixed phone size so that its children exist.
 */
package com.sylera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreListActivityTest extends AppTestBase {

    /** J31: "更多" on the main screen opens the store on the first subject with its goods. */
    @Test
    public void opensFromMoreOnTheFirstSubject() {
        CompositeActivity main = signIn();
        main.findViewById(R.id.tv_more).performClick();
        MoreListActivity store = startNext(main, MoreListActivity.class);
        // Rows exist only after the goods load and a layout pass, and rows lays the list out on
        // every call, so polling it waits for both.
        waitFor(() -> rows(store).size() == 2);
        assertEquals("会计基础", store.textViewSubjectName.getText().toString());
        String rows = rows(store).toString();
        assertTrue(rows, rows.contains("《会计基础》精讲教材（2025版）") && rows.contains("会计基础章节精练题库"));
    }

    /** Bought goods come first, a row opens its own item, and a picked subject reloads the list. */
    @Test
    public void boughtFirstAndSubjectSwitch() {
        paid(newCustomer(), "102");
        MoreListActivity store = Robolectric.buildActivity(MoreListActivity.class).setup().get();
        waitFor(() -> rows(store).size() == 2);
        // The bought item 102 leads and shows "已购买" in place of a price; the unbought e-book
        // follows with its price.
        assertEquals(Arrays.asList("会计基础章节精练题库 已购买", "《会计基础》精讲教材（2025版） ¥39.00"), rows(store));
        assertDetail(store, 0, "102", "3", "会计基础");

        store.tvSwitchover.performClick();
        // The subject menu is a PopupWindow, so it is found through the application shadow rather
        // than the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup list is the second subject. The wait then watches the first store
        // row's name change.
        row(menu.getContentView().findViewById(R.id.trm_recyclerview), 1).performClick();
        waitFor(() -> rows(store).get(0).startsWith("《财经法规"));
        assertEquals("财经法规与会计职业道德", store.textViewSubjectName.getText().toString());
        assertEquals(Arrays.asList("《财经法规与会计职业道德》考点速记 ¥25.00", "财经法规高频考点题库 ¥19.00"), rows(store));
        assertDetail(store, 1, "104", "3", "财经法规与会计职业道德");
    }

    private static void assertDetail(MoreListActivity store, int position, String eid, String type, String subject) {
        row(store.recyclerView, position).performClick();
        // getNextStartedActivity takes the intent off the queue, so each assertDetail sees only
        // the row it just clicked.
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(Arrays.asList(eid, type, subject), Arrays.asList(detail.getStringExtra("eid"),
                detail.getStringExtra("type"), detail.getStringExtra("currentName")));
    }

    /** The store's rows as "name price", or "name 已购买" where the bought mark shows. */
    static List<String> rows(MoreListActivity store) {
        List<String> rows = new ArrayList<>();
        // The loop stops at the first null child. With a 1280-pixel-high layout, only rows that
        // fit on that screen are counted.
        for (int i = 0; row(store.recyclerView, i) != null; i++) {
            View row = row(store.recyclerView, i);
            TextView price = row.findViewById(R.id.tv_price);
            // A row shows either its price or the "已购买" mark; the price's visibility decides which
            // text is appended.
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + (price.getVisibility() == View.VISIBLE ? price.getText() : ((TextView) row.findViewById(R.id.tv_buy)).getText()));
        }
        return rows;
    }

    /** Lays the list out as on a phone screen and returns the row at that position, or null. */
    static View row(RecyclerView list, int position) {
        // Robolectric's RecyclerView has no children without a measure and layout. Redoing both on
        // each call keeps the children in step with newly loaded data.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }
}
