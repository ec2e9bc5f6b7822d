package com.velreto.genwolian.cn.activity.course.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.db.TeacherHistoryDao;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;

import java.util.List;

/**
 * Teacher search list: the teachers picked before (history rows, from TeacherHistoryDao) come
 * first, under a title with "clear" (clear_history) and each with a delete mark (remove); the
 * loaded teachers follow under their own title, shown on the row marked "second".
 */
public class TeacherSearchListAdapter extends BaseQuickAdapter<TeacherModel.Data.Teacher, BaseViewHolder> {

    private Context mContext;
    private TeacherHistoryDao mHistoryDao;

    public TeacherSearchListAdapter(Context context, @Nullable List<TeacherModel.Data.Teacher> data) {
        super(R.layout.layout_teacher_search_item, data);
        this.mContext = context;
        // The DAO is created once with the adapter's context and queried on every non-null
        // setNewData.
        this.mHistoryDao = new TeacherHistoryDao(context);
    }

    /**
     * A list (loaded or searched) is shown below the history rows; null clears the list.
     */
    @Override
    public void setNewData(@Nullable List<TeacherModel.Data.Teacher> data) {
        // Null skips the history query, so the list becomes empty rather than history-only.
        if (data != null) {
            // History is read from the DB on each call, so a removed history entry is gone at the
            // next setNewData.
            List<TeacherModel.Data.Teacher> rows = mHistoryDao.queryData();
            rows.addAll(data);
            data = rows;
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel.Data.Teacher item) {
        // getLayoutPosition counts header views; subtracting them gives the index into getData()
        // used for the previous row.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // The history title sits on the first history row only.
        helper.setGone(R.id.layout_history_title, item.isHistory() && (position == 0 || !getData().get(position - 1).isHistory()));
        // The list title never shows on a history row, even when its second flag is set.
        helper.setGone(R.id.list_title, !item.isHistory() && item.isSecond());
        helper.setGone(R.id.remove, item.isHistory());
        // Both listeners are registered on every row, including rows where those views are hidden.
        helper.addOnClickListener(R.id.clear_history);
        helper.addOnClickListener(R.id.remove);

        Glide.with(mContext).load(item.getPicture())
                .transform(new GlideCircleTransform(mContext)).error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle).into((ImageView) helper.getView(R.id.header));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.specialty, item.getSpecialty_name());
    }
}
