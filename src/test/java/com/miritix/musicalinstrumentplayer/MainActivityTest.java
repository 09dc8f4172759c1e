package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertTrue;

import com.miritix.musicalinstrumentplayer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsHomeTabWithCategoriesAndArticles() throws Exception {
        MainActivity activity = TestTools.launch();
        // the tabs after 热门 come from getNavs, the first page of articles from getMainList2
        TestTools.waitForText(activity, "三角钢琴与立式钢琴的区别");
        assertTrue(TestTools.texts(activity).containsAll(java.util.Arrays.asList("热门", "钢琴", "吉他", "小提琴")));
    }
}
