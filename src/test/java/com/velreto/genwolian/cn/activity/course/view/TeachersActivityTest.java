package com.velreto.genwolian.cn.activity.course.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.StandIn;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherListAdapter;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velreto.genwolian.cn.StandIn.layOut;
import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeachersActivityTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * The list of the pager's first page (the teachers of every specialty), once it has a view.
     */
    private static RecyclerView firstPage(ViewPager pager) {
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerView);
    }

    private static int teachersShown(ViewPager pager) {
        RecyclerView list = firstPage(pager);
        return list == null ? -1 : ((TeacherListAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void pagesPerSpecialtyFilteredByTheChosenLevel() throws Exception {
        TeachersActivity activity = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        final Spinner levels = activity.findViewById(R.id.level_spinner);
        waitFor(10000, 20, () -> pager.getAdapter() != null && levels.getCount() == 4 && teachersShown(pager) == 4);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("钢琴", tabs.getTabAt(1).getText().toString());
        assertEquals(4, teachersShown(pager));

        // The first level of the stand-in's dictionary: 特级教师, which only 王老师 has.
        levels.setSelection(1);
        waitFor(10000, 20, () -> "1".equals(activity.getLevel()) && teachersShown(pager) == 1);
        assertEquals(1, teachersShown(pager));
        TeacherModel.Data.Teacher teacher = ((TeacherListAdapter) firstPage(pager).getAdapter()).getData().get(0);
        assertEquals("王老师", teacher.getName());

        RecyclerView list = firstPage(pager);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("levelStatus", 0));
        assertEquals("王老师", ((TeacherModel.Data.Teacher) next.getSerializableExtra("teacher")).getName());
    }
}
