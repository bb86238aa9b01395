package com.sylera.tree.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylera.activity.AppTestBase;
import com.sylera.data.QuestionBankSectionDataList;
import com.sylera.fragment.QuestionBankSection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TreeHelperTest extends AppTestBase {

    private static QuestionBankSectionDataList chapter(String id, String pId, String name, String bool, String isLeaf,
                                                       QuestionBankSectionDataList... subs) {
        QuestionBankSectionDataList d = new QuestionBankSectionDataList(0, 0, id, pId, name, 0, 0, bool, isLeaf);
        d.setSubChapters(subs.length > 0 ? Arrays.asList(subs) : null);
        return d;
    }

    /** The visible rows as "name:icon". */
    private static String rows(TreeListViewAdapter<?> adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Node n = (Node) adapter.getItem(i);
            s.append(i > 0 ? " " : "").append(n.getName()).append(':').append(n.getIcon());
        }
        return s.toString();
    }

    private static TreeListViewAdapter<QuestionBankSectionDataList> tree(ListView list, int expandLevel) throws Exception {
        // the chapter list as the server sends it, with one section holding a part, made into rows as the chapter tab does
        List<QuestionBankSectionDataList> rows = new ArrayList<>();
        new QuestionBankSection().recursiveData(rows, 1, 0, Arrays.asList(
                chapter("11", "0", "A", "Yes", "No", chapter("111", "11", "A1", "No", "Yes",
                        chapter("1111", "111", "A1a", "No", "Yes")), chapter("112", "11", "A2", "No", "Yes")),
                chapter("12", "0", "B", "Yes", "Yes")));
        return new TreeListViewAdapter<QuestionBankSectionDataList>(list, list.getContext(), rows, expandLevel) {
            @Override
            public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
                return new View(parent.getContext());
            }
        };
    }

    /** Levels open as far as asked; a tap opens or closes a node, and closing a node closes what lies under it. */
    @Test
    public void levelsAndExpandCollapse() throws Exception {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        assertEquals("A:5 A1:1 A1a:2 A2:2 B:3", rows(tree(list, 2)));
        assertEquals("A:5 A1:0 A2:2 B:3", rows(tree(list, 1)));

        TreeListViewAdapter<QuestionBankSectionDataList> adapter = tree(list, 0);
        assertEquals("A:0 B:3", rows(adapter));
        list.performItemClick(null, 0, 0);
        assertEquals("A:5 A1:0 A2:2 B:3", rows(adapter));
        list.performItemClick(null, 1, 1);
        assertEquals("A:5 A1:1 A1a:2 A2:2 B:3", rows(adapter));
        list.performItemClick(null, 4, 4);
        assertEquals("A:5 A1:1 A1a:2 A2:2 B:3", rows(adapter));
        list.performItemClick(null, 0, 0);
        assertEquals("A:0 B:3", rows(adapter));
        list.performItemClick(null, 0, 0);
        assertEquals("A:5 A1:0 A2:2 B:3", rows(adapter));
    }
}
