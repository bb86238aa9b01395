package com.sylera.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.sylera.global.CustomerInfo;
import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CityActivityTest extends AppTestBase {

    @After
    public void restoreCategory() {
        CustomerInfo.setCategoryId("12");
    }

    /** Registers a new account from the form of a region category (61) and returns the form's screen. */
    private static WelcomeActivity registerInRegionCategory() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        CustomerInfo.setCategoryId("61");
        welcome.loginUserName.setText(freshPhone());
        welcome.loginPassWord.setText("abc123");
        welcome.findViewById(R.id.login_register).performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return welcome;
    }

    /** J7: a region category asks for the region first; the chosen region's subjects open the main screen. */
    @Test
    public void regionChoiceBeforeMainScreen() {
        CityActivity city = startNext(registerInRegionCategory(), CityActivity.class);
        ListView list = city.findViewById(R.id.lv_city);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("国家公务员", list.getAdapter().getItem(0));
        assertEquals("北京市", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(city).peekNextStartedActivity() != null);
        CompositeActivity main = startNext(city, CompositeActivity.class);
        assertEquals("北京市行政职业能力测验",
                ((TextView) main.findViewById(R.id.textView_subject_name)).getText().toString());
        assertEquals("6111", CommonUtils.getStorage(city, "city"));
    }

    /** With a region chosen before, sign-in goes straight to the main screen. */
    @Test
    public void chosenRegionSkipsChoice() {
        CommonUtils.setStorage(RuntimeEnvironment.getApplication(), "city", "6111");
        startNext(registerInRegionCategory(), CompositeActivity.class);
        assertEquals("61", CustomerInfo.getCategoryId());
    }
}
