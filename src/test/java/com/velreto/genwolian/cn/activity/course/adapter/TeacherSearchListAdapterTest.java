package com.velreto.genwolian.cn.activity.course.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.db.TeacherHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherSearchListAdapterTest {

    @Test
    public void pickedTeachersShowAsHistoryAboveTheListWithClearAndRemove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherHistoryDao dao = new TeacherHistoryDao(activity);
        dao.addData(teacher("1", "张老师"));
        dao.addData(teacher("2", "李老师"));
        // Picked again: the row is replaced, not doubled.
        dao.addData(teacher("1", "张老师"));

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        TeacherSearchListAdapter adapter = new TeacherSearchListAdapter(activity, null);
        recyclerView.setAdapter(adapter);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicks.add(view.getId() + "@" + position);
            }
        });

        TeacherModel.Data.Teacher loaded = teacher("3", "王老师");
        loaded.setSecond(true);
        adapter.setNewData(new ArrayList<>(Collections.singletonList(loaded)));
        shadowOf(Looper.getMainLooper()).idle();

        List<TeacherModel.Data.Teacher> rows = adapter.getData();
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).isHistory() && rows.get(1).isHistory());
        assertEquals("王老师", rows.get(2).getName());

        View first = row(recyclerView, 0), second = row(recyclerView, 1), third = row(recyclerView, 2);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_history_title).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.layout_history_title).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.remove).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.remove).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.list_title).getVisibility());

        second.findViewById(R.id.remove).performClick();
        first.findViewById(R.id.clear_history).performClick();
        assertEquals(R.id.remove + "@1", clicks.get(0));
        assertEquals(R.id.clear_history + "@0", clicks.get(1));

        // After the history is cleared, a new list comes without history rows.
        dao.delData();
        adapter.setNewData(new ArrayList<>(Collections.singletonList(loaded)));
        assertEquals(1, adapter.getData().size());
    }

    private static View row(RecyclerView recyclerView, int position) {
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static TeacherModel.Data.Teacher teacher(String id, String name) {
        TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
        teacher.setId(id);
        teacher.setName(name);
        return teacher;
    }
}
