package com.sylera.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): the host's part only. It starts the server stand-in,
 * launches the manifest's launcher activity under Robolectric, signs in with the demo account and prints the screens.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        System.out.println("server stand-in: " + server.url());
        CompositeActivity main = signIn();
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_pay)).getChildCount() > 0);
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("subject: " + text(main.findViewById(R.id.textView_subject_name)));
        System.out.println("tabs: " + text(main.findViewById(R.id.stl_composite_tab)));
        ListView chapters = main.findViewById(R.id.lv_pay);
        for (int i = 0; i < chapters.getChildCount(); i++) {
            System.out.println("  " + text(chapters.getChildAt(i)));
        }
    }

    /** The texts a view shows, its children's joined by " | ". */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return texts.toString();
    }
}
