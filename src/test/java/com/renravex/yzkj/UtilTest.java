/*
 * Unit tests for helper classes, grouped as nested classes run by the Enclosed runner: Dates has
 * no runner of its own and so runs under the default JUnit runner, Loaders inherits JobTest, and
 * Views runs under Robolectric. The loader tests pass a callback that writes into a one-element
 * array or a list, then poll with waitFor until it is filled, because the result comes back later.
 * Dates are compared as strings, so the format, including months and days without zero padding, is
 * part of what is checked.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.widget.ArrayAdapter;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.entity.Recording;
import com.renravex.yzkj.utils.AsyncFileLoader;
import com.renravex.yzkj.utils.AsyncImageLoader;
import com.renravex.yzkj.utils.AsyncDrawableLoader;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.ImageCacheUtil;
import com.renravex.yzkj.utils.PathsUtil;
import com.renravex.yzkj.views.adapter.DragGridViewAdapter;
import com.renravex.yzkj.widget.DialogWiget;

import comm.freddon.tools.util.RegexDict;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 工具类: date rules, loaders and caches, views, dialog and regex. */
@RunWith(Enclosed.class)
public class UtilTest {

    /** 日期规则 */
    public static class Dates {
        @Test
        public void datesssEndsInMilliseconds() {
            // 1600000005123 ms: second 45, millisecond 123 in every whole-minute zone
            assertTrue(DateUtil.formatterToDatesss(1600000005123L).endsWith(":45:123"));
        }

        @Test
        public void partOfADayCountsAsADay() {
            // From 08:00 on one day to 08:30 the next is one day and 30 minutes; the partial day
            // counts, giving 2.
            assertEquals(2, DateUtil.getSpanDaysBetweenDT("2020-07-01 08:00", "2020-07-02 08:30"));
        }

        @Test
        public void quarterEndUsesTheGivenYear() {
            // The end of the quarter before May is the last day of February in the same year: 29
            // in leap 2020, 28 in 2021.
            assertEquals("2020-02-29", DateUtil.getBeforetQuarterEndDay("2020-5"));
            assertEquals("2021-02-28", DateUtil.getBeforetQuarterEndDay("2021-5"));
        }

        @Test
        public void previousQuarterOfFebruaryIsNovember() {
            // Going back from February crosses into the previous year: 2020-2 gives November 2019,
            // day 1 unpadded and end day 30.
            assertEquals("2019-11-1", DateUtil.getBeforeQuarterStartDay("2020-2"));
            assertEquals("2019-11-30", DateUtil.getBeforetQuarterEndDay("2020-2"));
        }

        @Test
        public void nextQuarterOfNovemberIsFebruary() {
            // Forward from November 2023 lands in February 2024, a leap year, so the end day is
            // 29.
            assertEquals("2024-2-1", DateUtil.getAfterQuarterStartDay("2023-11"));
            assertEquals("2024-2-29", DateUtil.getAfterQuarterEndDay("2023-11"));
        }
    }

    /** 图片、文件加载与缓存 (the store folder of 13800138000 is /a1/) */
    public static class Loaders extends JobTest {
        @Test
        public void downloadedImageComesWithItsPath() {
            login("13800138000");
            String[] got = new String[1];
            AsyncImageLoader l = new AsyncImageLoader(App.getInstance(), (path, bm) -> got[0] = path);
            l.loadImage(false, null, null, "sp1.png");
            waitFor(() -> got[0] != null);
            // The reported path is the store folder, a slash, then the file name.
            assertEquals(PathsUtil.getStoreLocDir() + "/sp1.png", got[0]);
        }

        @Test
        public void secondImageIsNotTheFirst() {
            login("13800138000");
            AsyncDrawableLoader l = new AsyncDrawableLoader();
            String[] url = new String[1];
            // Null means nothing is cached yet, so the drawable arrives later through the
            // callback.
            assertNull(l.loadingDrawble(null, null, "sp1.png", (d, u) -> url[0] = u));
            waitFor(() -> url[0] != null);
            // The expected URL is the store folder followed directly by the name, with no
            // separator added.
            assertEquals(PathsUtil.getStoreLocDir() + "sp1.png", url[0]);
            // With sp1 now loaded, asking for sp2 must still give null rather than the sp1
            // drawable.
            assertNull(l.loadingDrawble(null, null, "sp2.png", (d, u) -> { }));
        }

        @Test
        public void fileNameWithoutDotIsListed() {
            login("13800138000");
            List<List<Recording>> got = new ArrayList<>();
            // A name with no dot has no extension, and it must still produce exactly one
            // Recording.
            new AsyncFileLoader().loadingFile(0, null, "", new String[] {"readme"}, (list, names) -> got.add(list));
            waitFor(() -> !got.isEmpty());
            assertEquals(1, got.get(0).size());
        }

        @Test
        public void wdzxStoreFolderKeepsModuleAndType() {
            login("13800138000");
            // Root folder, then the member's folder a1, then the module and type arguments in that
            // order, each ending in a slash.
            assertEquals("/Ypys/EnterprisePicture/a1/zl/tp/", PathsUtil.getStoreLocDirWdzx("zl", "tp"));
        }

        @Test
        public void imageCacheTakesAnEighthOfTheHeap() {
            // maxMemory is in bytes, so /1024 gives kilobytes and /8 the cache size; a 256 MB heap
            // gives 262144 KB and a cache of 32768.
            assertEquals((int) (Runtime.getRuntime().maxMemory() / 1024) / 8, ImageCacheUtil.imageCache().maxSize());
        }

        @Test
        public void wakeUpTimerCountsSeconds() {
            App app = App.getInstance();
            long now = System.currentTimeMillis();
            // The second argument is in seconds: 60 becomes a repeat interval of 60000 ms.
            app.getTimer().WeekUpService(app, 60);
            ScheduledAlarm a = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
            assertEquals(60000, a.getIntervalMs());
            // The first trigger is at least one interval after now, not immediate.
            assertTrue(a.getTriggerAtMs() >= now + 60000);
        }
    }

    /** 视图、对话框与正则 */
    @RunWith(RobolectricTestRunner.class)
    public static class Views {
        @Test
        public void dragShiftsTheCellsBetween() {
            // Four cells whose id equals their sort number pxh, 1 to 4.
            List<GridMenu> l = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                GridMenu m = new GridMenu();
                m.setId(i);
                m.setPxh(i);
                l.add(m);
            }
            DragGridViewAdapter ad = new DragGridViewAdapter(App.getInstance(), l);
            // Moving the cell at 0 to 2 shifts the two cells in between left; pxh is reassigned by
            // position, giving id:pxh 2:1 3:2 1:3 4:4.
            ad.reorderItems(0, 2);
            assertEquals("2:1 3:2 1:3 4:4", order(l));
            // Moving it back from 2 to 0 restores both the order and the sort numbers.
            ad.reorderItems(2, 0);
            assertEquals("1:1 2:2 3:3 4:4", order(l));
        }

        @Test
        public void titledPickerShowsItsTitle() {
            Activity a = Robolectric.setupActivity(Activity.class);
            new DialogWiget().showSinglePickerNew(a, new ArrayAdapter<>(a,
                    android.R.layout.simple_list_item_single_choice, new String[] {"顺丰", "圆通"}), 0, "选择快递", null);
            // The title given as the fourth argument is what the latest alert dialog shows.
            assertEquals("选择快递", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }

        @Test
        public void minimumLengthAloneStillCounts() {
            // With only a minimum length of 3 and no maximum, two digits fail and three pass.
            assertFalse(RegexDict.isValid("12", RegexDict.Regex.NUMBER, "3", null));
            assertTrue(RegexDict.isValid("123", RegexDict.Regex.NUMBER, "3", null));
        }

        /** id:pxh of each cell in grid order */
        private static String order(List<GridMenu> l) {
            StringBuilder sb = new StringBuilder();
            for (GridMenu m : l) {
                // A space goes before every entry except the first.
                sb.append(sb.length() > 0 ? " " : "").append(m.getId()).append(':').append(m.getPxh());
            }
            return sb.toString();
        }
    }
}
