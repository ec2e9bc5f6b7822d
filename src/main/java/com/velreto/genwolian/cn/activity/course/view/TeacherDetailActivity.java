/*
 * Shows one teacher's profile and a list of that teacher's related videos. initView reads a
 * teacher object, a teacher id and a level flag from the launching intent and creates the
 * presenter. It then either renders the passed teacher at once or asks the presenter to load it by
 * id. The presenter answers through the ITeacherDetailView callbacks: onLoadTeacherInfoResult
 * renders the profile and requests the videos, and onLoadRelevantVideoForResult rebuilds the video
 * list from inflated item views. The presenter is detached in onDestroy.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.presenter.ITeacherDetailPresenter;
import com.velreto.genwolian.cn.activity.course.presenter.TeacherDetailPresenterImpl;
import com.velreto.genwolian.cn.activity.video.model.VideoListModel;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;
import com.velreto.genwolian.cn.utils.DeviceUtils;

public class TeacherDetailActivity extends BaseActivity implements ITeacherDetailView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.specialty)
    TextView mSpecialty;
    @BindView(R.id.introduce)
    TextView mIntroduce;
    @BindView(R.id.layout_relevant_video)
    LinearLayout mLayoutRelevantVideo;
    @BindView(R.id.relevant_video)
    LinearLayout mRelevantVideo;

    /**
     * Created in initView with this activity as both context and view; every later request and the
     * detach in onDestroy go through it.
     */
    private ITeacherDetailPresenter mTeacherDetailPresenter;
    private TeacherModel.Data.Teacher teacher;
    /**
     * Read from the intent with a default of 0; only the value 1 makes the level label visible in
     * loadTeacherInfo.
     */
    private int levelStatus;
    private String teacherId;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_teacher_details);
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar();

        levelStatus = getIntent().getIntExtra("levelStatus", 0);
        teacher = (TeacherModel.Data.Teacher) getIntent().getSerializableExtra("teacher");
        // Used only when no teacher object was passed; it is null if the launcher supplied neither
        // extra.
        teacherId = getIntent().getStringExtra("teacherId");

        mTeacherDetailPresenter = new TeacherDetailPresenterImpl(this, this);

        // A passed teacher is shown directly with its related videos; the id path below loads the
        // teacher first and asks for them in onLoadTeacherInfoResult.
        if (teacher != null) {
            mTeacherDetailPresenter.loadRelevantVideo(teacher.getId());
            loadTeacherInfo(teacher);
        } else {
            mTeacherDetailPresenter.loadTeacherInfo(teacherId);
        }

    }

    void initToolbar() {

        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Fills the header from one teacher. The level text is always set, and only its visibility
     * depends on levelStatus; any value other than 1 leaves the visibility the layout defines.
     */
    void loadTeacherInfo(TeacherModel.Data.Teacher data) {

        if (levelStatus == 1) {
            mLevel.setVisibility(View.VISIBLE);
        }

        mName.setText(data.getName());
        mLevel.setText(data.getLevel_label());
        mSpecialty.setText(data.getSpecialty_name());
        // A null or empty remark falls back to a fixed placeholder text.
        mIntroduce.setText(TextUtils.isEmpty(data.getRemark()) ? "暂无介绍" : data.getRemark());

        // The avatar is cropped to a circle, and the default circle drawable is shown both while
        // loading and on failure.
        Glide.with(this).load(data.getPicture())
                .transform(new GlideCircleTransform(this))
                .error(R.drawable.ic_default_circle)
                .placeholder(R.drawable.ic_default_circle)
                .into(mHeader);
    }


    @Override
    public void onLoadRelevantVideoForResult(VideoListModel data) {
        // Clearing first keeps repeated results from stacking the old rows under the new ones.
        mRelevantVideo.removeAllViews();

        int width = DeviceUtils.getScreenWidth(this);

        // An empty media list shows a single centred white message in place of items.
        if (data.getData().getMedia_list().size() == 0) {
            TextView textView = new TextView(this);
            textView.setText("暂无相关视频");
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            textView.setGravity(Gravity.CENTER);
            mRelevantVideo.addView(textView);
            // The params are read only after addView, because the LinearLayout assigns default
            // params there and before that getLayoutParams returns null; the height is then set to
            // fill the container.
            ViewGroup.LayoutParams params1 = textView.getLayoutParams();
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(params1);

            return;
        }

        for (int i = 0; i < data.getData().getMedia_list().size(); i++) {

            final VideoListModel.Data.MediaList mediaList = data.getData().getMedia_list().get(i);

            // Each item is inflated without a parent, and the local mName, mIntroduce and mHeader
            // below shadow the activity fields and refer only to this item's views.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_video_item, null);
            JzvdStd videoplayer = view.findViewById(R.id.videoplayer);
            TextView mName = view.findViewById(R.id.name);
            TextView mIntroduce = view.findViewById(R.id.item_introduce);
            ImageView mHeader = view.findViewById(R.id.header);

            mName.setText(mediaList.getTeacher_name());
            // An empty introduction hides its row; otherwise the row is shown explicitly with the
            // text.
            if (TextUtils.isEmpty(mediaList.getIntroduce())) {
                mIntroduce.setVisibility(View.GONE);
            } else {
                mIntroduce.setVisibility(View.VISIBLE);
                mIntroduce.setText(mediaList.getIntroduce());
            }

            ViewGroup.LayoutParams params = videoplayer.getLayoutParams();
            // Integer division runs first, giving a 16:9 player sized from the screen width; for a
            // 1080 px screen, 1080/16 is 67 and the height is 603 rather than 607.
            params.height = width / 16 * 9;
            videoplayer.setLayoutParams(params);

            // The thumbnail comes from picture_url while the round avatar comes from image; each
            // has its own placeholder for loading and errors.
            Glide.with(this).load(mediaList.getPicture_url())
                    .error(R.drawable.bg_banner_loadding)
                    .placeholder(R.drawable.bg_banner_loadding).into(videoplayer.thumbImageView);

            Glide.with(this).load(mediaList.getImage())
                    .transform(new GlideCircleTransform(this))
                    .error(R.drawable.ic_default_circle)
                    .placeholder(R.drawable.ic_default_circle)
                    .into(mHeader);

            videoplayer.setUp(mediaList.getVideo_url(), mediaList.getTitle(), 1);

            mRelevantVideo.addView(view);

        }

    }

    @Override
    public void onLoadTeacherInfoResult(TeacherModel.Data.Teacher teacher) {
        // The video request uses the id from the loaded teacher, so on the id-only path the
        // related videos are requested only after this callback.
        mTeacherDetailPresenter.loadRelevantVideo(teacher.getId());
        loadTeacherInfo(teacher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the presenter created in initView, after the base class has run its own
        // teardown.
        mTeacherDetailPresenter.detach();
    }
}
