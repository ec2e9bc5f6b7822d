/*
 * Exercises TeachersActivity, whose ViewPager has an all-specialties first page plus one page per
 * specialty, each a RecyclerView backed by a TeacherListAdapter, and whose level Spinner filters
 * the pages. The helpers read a page's teacher count through the pager's FragmentPagerAdapter and
 * return -1 while the fragment has no view or no adapter, so waitFor conditions can poll before
 * the pages exist. The first test follows a level choice, a row click into TeacherDetailActivity
 * and a tab-plus-level change. The second holds the io scheduler in a TestScheduler to release
 * answers after the activity is destroyed. Both install an RxJava error handler that collects
 * throwables and reset the plugins afterwards.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherListAdapter;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeachersActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * The list of a page of the pager (the first: the teachers of every specialty), once it has a view.
     */
    private static RecyclerView page(ViewPager pager, int position) {
        // getView() is null until the page's fragment has a view, and then the helper returns null
        // instead of throwing.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerView);
    }

    private static RecyclerView firstPage(ViewPager pager) {
        return page(pager, 0);
    }

    private static int teachersShown(ViewPager pager, int position) {
        RecyclerView list = page(pager, position);
        // -1 means the page isn't ready; it never equals a count the waits ask for, so a missing
        // page just keeps the wait going.
        return list == null || list.getAdapter() == null ? -1 : ((TeacherListAdapter) list.getAdapter()).getData().size();
    }

    private static int teachersShown(ViewPager pager) {
        return teachersShown(pager, 0);
    }

    @Test
    public void pagesPerSpecialtyFilteredByTheChosenLevel() throws Exception {
        TeachersActivity activity = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        final Spinner levels = activity.findViewById(R.id.level_spinner);
        // Waits for the pager adapter, four spinner entries and four teachers on the first page
        // together; the five tabs below are an all tab plus four specialties.
        waitFor(10000, 20, () -> pager.getAdapter() != null && levels.getCount() == 4 && teachersShown(pager) == 4);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("钢琴", tabs.getTabAt(1).getText().toString());
        assertEquals(4, teachersShown(pager));

        // The first level of the stand-in's dictionary: 特级教师, which only 王老师 has.
        levels.setSelection(1);
        // getLevel turns to "1" once the selection at index 1 is handled, and the first page is
        // then reloaded down to one teacher.
        waitFor(10000, 20, () -> "1".equals(activity.getLevel()) && teachersShown(pager) == 1);
        assertEquals(1, teachersShown(pager));
        TeacherModel.Data.Teacher teacher = ((TeacherListAdapter) firstPage(pager).getAdapter()).getData().get(0);
        assertEquals("王老师", teacher.getName());

        RecyclerView list = firstPage(pager);
        // layOut gives the row at position 0 a view holder to click.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        // The level filter being on is passed as levelStatus 1 with the tapped teacher serialized
        // under "teacher", the same way in that TeacherDetailActivityTest's second test uses.
        assertEquals(1, next.getIntExtra("levelStatus", 0));
        assertEquals("王老师", ((TeacherModel.Data.Teacher) next.getSerializableExtra("teacher")).getName());

        // On the 小提琴 tab, 高级教师: the pages are built anew and the tab lists 赵老师 alone. An
        // answer that fails in the app reaches RxJava's error handler, which ends the app on a phone.
        final List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The tab moves first and the level changes second, so the reload happens while page 3 is
        // current.
        pager.setCurrentItem(3);
        levels.setSelection(2);
        waitFor(10000, 20, () -> "2".equals(activity.getLevel()) && teachersShown(pager, 3) == 1);
        // The first page, loading when the jump took its view, gets its answer too.
        final Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // mListAdapter is read by reflection because the first page may have no view after the
        // jump, in which case page() returns null; 2 is that page's count under level 2.
        waitFor(10000, 20, () -> ((TeacherListAdapter) ReflectionHelpers.getField(first, "mListAdapter")).getData().size() == 2);
        // Reset before the assertions so a failing assertion doesn't leave the handler installed
        // for later tests.
        RxJavaPlugins.reset();
        // Comparing with the string of an empty list puts any collected throwables into the
        // failure message.
        assertEquals("[]", crashes.toString());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("赵老师", ((TeacherListAdapter) page(pager, 3).getAdapter()).getData().get(0).getName());
    }

    @Test
    public void theSpecialtiesAndLevelsArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        final List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The requests are held until the screen is gone.
        TestScheduler io = new TestScheduler();
        // Every io-scheduled request queues on the TestScheduler and runs only at triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<TeachersActivity> teachers = Robolectric.buildActivity(TeachersActivity.class).setup();
        // The screen is fully destroyed before any request has run.
        teachers.pause().stop().destroy();
        // Releases the held requests, then idles the main looper so their results reach the
        // destroyed screen's observers; any error they raise lands in crashes.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }
}
