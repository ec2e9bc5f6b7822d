/*
 * Shows a single course taken from the launching Intent: title, teacher, price, description, a row
 * of course images and one video thumbnail. A feedback section is added when the course's reply
 * status is 1. initCreate sets the layout; initView reads the extras, sets up the toolbar, creates
 * the presenter and fills the views. When feedback is shown, the presenter is asked for it, and
 * onFeedCourseForResult later fills in the feedback images and video. Videos play only fullscreen
 * through the Jzvd player, which the back press and onPause handlers also control.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.model.Curriculum;
import com.velreto.genwolian.cn.activity.course.model.FeedCourseModel;
import com.velreto.genwolian.cn.activity.course.presenter.CourseDetailPresenterImpl;
import com.velreto.genwolian.cn.activity.course.presenter.ICourseDetailPresenter;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.photoview.ImagePhoto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseDetailActivity extends BaseActivity implements ICourseDetailView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.video_title)
    TextView mVideoTitle;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.layout_course_images)
    LinearLayout mLayoutCourseImages;
    @BindView(R.id.course_image_add)
    ImageView mCourseImageAdd;
    @BindView(R.id.layout_course_videos)
    LinearLayout mLayoutCourseVideos;
    @BindView(R.id.course_video_add)
    ImageView mCourseVideoAdd;
    @BindView(R.id.video_introduce)
    TextView mVideoIntroduce;
    @BindView(R.id.layout_images)
    LinearLayout mLayoutImages;
    @BindView(R.id.image_add)
    ImageView mImageAdd;
    @BindView(R.id.layout_videos)
    LinearLayout mLayoutVideos;
    @BindView(R.id.video_add)
    ImageView mVideoAdd;
    @BindView(R.id.feedback_introduce)
    TextView mFeedbackIntroduce;
    @BindView(R.id.layout_feedback)
    View mLayoutFeedBack;

    /**
     * Set once in initView from the Intent and read by initPresenter, so it must be assigned
     * before that call.
     */
    private Curriculum.Data.CourseList course;
    private ICourseDetailPresenter mCourseDetailPresenter;
    /**
     * Starts at 1 and is overwritten with the course's type in initView.
     */
    private int type = 1;
    /**
     * After initView this holds full URLs: each comma-separated path from the course, prefixed
     * with domain.
     */
    private List<String> courseImageUrl = new ArrayList<>();
    /**
     * Feedback picture URLs, appended to by onFeedCourseForResult without clearing first; unlike
     * the course images, they get no domain prefix.
     */
    private List<String> imageUrl = new ArrayList<>();
    private String videoImageUrl, videoUrl, courseVideoImageUrl, courseVideoUrl;
    /**
     * domain is the prefix joined onto each course image path; both values come from Intent
     * extras.
     */
    private String token, domain;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_course_detail_activity);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // The Intent must carry a non-null course under "course": initPresenter and the lines
        // below dereference it with no check.
        course = (Curriculum.Data.CourseList) intent.getSerializableExtra("course");
        token = intent.getStringExtra("token");
        domain = intent.getStringExtra("domain");

        initToolbar();
        // Runs after the course is read because it branches on the course's reply status.
        initPresenter();

        type = course.getType();
        mVideoTitle.setText(course.getMusic_name());
        mTeacherName.setText(course.getTeacher_name());
        // Prefixes the price with the yen/yuan sign U+00A5.
        mPrice.setText("\u00A5" + course.getPrice());
        mVideoIntroduce.setText(course.getContent());

        if (course.getImages_url() != null) {
            // Example: images_url "a.jpg,b.jpg" with domain "D" becomes ["Da.jpg", "Db.jpg"]. The
            // domain is joined with no separator, and a null domain would give the literal prefix
            // "null". The fixed-size Arrays.asList view is replaced by a new ArrayList.
            courseImageUrl = Arrays.asList(course.getImages_url().split(","));
            List<String> uList = new ArrayList<>();
            for (int i = 0; i < courseImageUrl.size(); i++) uList.add(domain + courseImageUrl.get(i));
            courseImageUrl = uList;
            // When images_url is null, the course image row is never built and keeps its layout
            // contents.
            createCourseImageLayout();
        }

        courseVideoImageUrl = course.getCover();
        courseVideoUrl = course.getVideo_url();
        // Unlike the images, the course video row is built on every open, whatever cover and
        // video_url hold.
        createCourseVideoLayout();
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initPresenter() {
        mCourseDetailPresenter = new CourseDetailPresenterImpl(this, this);
        // Only reply status 1 fetches the feedback and shows its section; any other value hides
        // the section and sends no request from here.
        if (course.getReply_status() == 1) {
            mCourseDetailPresenter.courseGet(course.getId());
            mLayoutFeedBack.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeedBack.setVisibility(View.GONE);
        }
    }

    // 课程图片
    private void createCourseImageLayout() {
        // Clearing first lets the row be rebuilt without duplicates. The add placeholder is
        // hidden, and its layout params are copied onto every item so each thumbnail matches its
        // size.
        mLayoutCourseImages.removeAllViews();
        mCourseImageAdd.setVisibility(View.GONE);
        for (int i = 0; i < courseImageUrl.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item, null);
            view.setLayoutParams(mCourseImageAdd.getLayoutParams());
            ImageView imageView = view.findViewById(R.id.image);
            Glide.with(this).load(courseImageUrl.get(i)).error(R.drawable.ic_default_news).placeholder(R.drawable.ic_default_news).into(imageView);
            // A final copy of the loop index, so the click listener opens the viewer at the tapped
            // picture.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePhoto dialog = new ImagePhoto(CourseDetailActivity.this, courseImageUrl.toArray(new String[imageUrl.size()]), index);
                    dialog.show();
                }
            });
            mLayoutCourseImages.addView(view);
        }
    }

    // 课程视频
    private void createCourseVideoLayout() {
        mLayoutCourseVideos.removeAllViews();
        mCourseVideoAdd.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item_2, null);
        view.setLayoutParams(mCourseVideoAdd.getLayoutParams());
        ImageView imageView = view.findViewById(R.id.image);

        // The player is never added to the layout; it exists only to launch fullscreen playback
        // from the thumbnail click.
        final JzvdStd mVideoPlay = new JzvdStd(this);
        mVideoPlay.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any other Jzvd playback first, so only this video plays.
                Jzvd.releaseAllVideos();
                mVideoPlay.startFullscreen(CourseDetailActivity.this, JzvdStd.class, courseVideoUrl, "");
            }
        });

        Glide.with(this).load(courseVideoImageUrl).error(R.drawable.bg_video_loadding).placeholder(R.drawable.bg_video_loadding).into(imageView);
        mLayoutCourseVideos.addView(view);
    }

    @Override
    public void onFeedCourseForResult(FeedCourseModel feedCourseModel) {
        // Assumes data, course_reply and its pictures list are all non-null.
        mFeedbackIntroduce.setText(feedCourseModel.getData().getCourse_reply().getContent());
        mFeedbackIntroduce.setFocusable(false);
        List<FeedCourseModel.Data.Course_reply.Pictures> list = feedCourseModel.getData().getCourse_reply().getPictures();
        for (int i = 0; i < list.size(); i++) {
            imageUrl.add(list.get(i).getPicture_url());
        }

        videoImageUrl = feedCourseModel.getData().getCourse_reply().getCover();
        videoUrl = feedCourseModel.getData().getCourse_reply().getVideo_url();
        // The URL fields are set before the rows are built because both builders read them.
        createImageLayout();
        createVideoLayout();
        mImageAdd.setVisibility(View.GONE);
        mVideoAdd.setVisibility(View.GONE);
    }

    // 回访图片
    private void createImageLayout() {
        mLayoutImages.removeAllViews();
        mImageAdd.setVisibility(View.GONE);
        for (int i = 0; i < imageUrl.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item, null);
            view.setLayoutParams(mImageAdd.getLayoutParams());
            ImageView imageView = view.findViewById(R.id.image);
            Glide.with(this).load(imageUrl.get(i)).error(R.drawable.ic_default_news).placeholder(R.drawable.ic_default_news).into(imageView);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePhoto dialog = new ImagePhoto(CourseDetailActivity.this, imageUrl.toArray(new String[imageUrl.size()]), index);
                    dialog.show();
                }
            });
            mLayoutImages.addView(view);
        }
    }

    // 回访视频
    private void createVideoLayout() {
        // Same construction as the course video row, but it plays the feedback video URL.
        mLayoutVideos.removeAllViews();
        mVideoAdd.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_course_info_item_2, null);
        view.setLayoutParams(mVideoAdd.getLayoutParams());
        ImageView imageView = view.findViewById(R.id.image);

        final JzvdStd mVideoPlay = new JzvdStd(this);
        mVideoPlay.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jzvd.releaseAllVideos();
                mVideoPlay.startFullscreen(CourseDetailActivity.this, JzvdStd.class, videoUrl, "");
            }
        });

        Glide.with(this).load(videoImageUrl).error(R.drawable.bg_video_loadding).placeholder(R.drawable.bg_video_loadding).into(imageView);
        mLayoutVideos.addView(view);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when Jzvd consumed the press, such as by leaving fullscreen; the
        // activity then stays open.
        if (JzvdStd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every Jzvd player so nothing keeps playing once the screen is left.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter created in initPresenter.
        mCourseDetailPresenter.detach();
    }
}
