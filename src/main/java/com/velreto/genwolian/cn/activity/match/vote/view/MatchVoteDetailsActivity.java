/*
 * Shows one contestant of the vote and lets the user vote for them. initView reads the title and
 * id extras, wires the vote button and calls loadDetails. The answer to loadDetails fills the
 * text, the picture, a list of judge scores and up to three video players in showDetails. A
 * successful vote calls loadDetails again, so showDetails clears its containers before refilling
 * them. Playback follows the screen: back first goes to the video player, and pausing releases
 * every player.
 */
package com.velreto.genwolian.cn.activity.match.vote.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.match.vote.model.MatchVoteDetailModel;
import com.velreto.genwolian.cn.activity.match.vote.model.VoteService;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.BaseResponse;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One contestant of the vote (the id extra is the sign-up id): picture, group, piece, votes,
 * ranking, the judges' scores and the entry videos, and a button to vote for them.
 */
public class MatchVoteDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.group_name)
    TextView mGroupName;
    @BindView(R.id.song_name)
    TextView mSongName;
    @BindView(R.id.vote_number)
    TextView mVoteNumber;
    @BindView(R.id.ranking)
    TextView mRanking;
    @BindView(R.id.score_list)
    LinearLayout mScoreList;
    @BindView(R.id.videos)
    LinearLayout mVideos;
    @BindView(R.id.btn_vote)
    TextView mBtnVote;

    /**
     * The sign-up id from the id extra. Both the details request and the vote send it, and it is
     * null if the extra is missing.
     */
    private String id;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_match_vote_details);
    }

    @Override
    public void initView() {
        super.initView();
        setSupportActionBar(mToolbar);
        setTitle("");
        // statusBarHeight comes from BaseActivity; the top padding pushes the toolbar's content
        // below the status bar.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTitle.setText(getIntent().getStringExtra("title"));
        // Read before the listener is set and before loadDetails, since both send this id.
        id = getIntent().getStringExtra("id");
        mBtnVote.setOnClickListener(this);
        loadDetails();
    }

    private VoteService voteService() {
        return RetrofitUtils.createInterceptorRetrofit("https://api.app.example/v2/").create(VoteService.class);
    }

    void loadDetails() {
        voteService().getMatchVoteDetails(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchVoteDetailModel>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                        // A HUD bound to this activity covers the request until hideDialog closes
                        // it.
                        HUD.showHudProgress(MatchVoteDetailsActivity.this, null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(MatchVoteDetailModel model) {
                        // A response without data leaves the screen as it was, including any
                        // values from an earlier load.
                        if (model.getData() != null) {
                            showDetails(model.getData());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    void showDetails(MatchVoteDetailModel.Data data) {
        mName.setText(data.getNo() + "  " + data.getReal_name());
        // The competition name comes from the intent extra, not from the response; only the group
        // name is from the server.
        mGroupName.setText(getIntent().getStringExtra("competitionName") + " · " + data.getGroup_name());
        mSongName.setText("参赛曲目：" + data.getSong_name());
        mVoteNumber.setText("票数：" + data.getVote_number());
        mRanking.setText("排名：" + data.getRanking() + "    总分：" + data.getScore_sum());
        // Like the vote list, the picture is the sign-up's heading, sized by the image service.
        int width = DeviceUtils.getScreenWidth(this);
        // The height is width / 16 * 9 in integer steps. A 1080 px wide screen gives 1080 / 16 =
        // 67, then 67 * 9 = 603, a little under the exact 607.5. The picture is asked for at 1080
        // by 603, with the same drawable shown while loading and on error.
        Glide.with(this).load(data.getHeading() + "?imageView2/1/w/" + width + "/h/" + width / 16 * 9)
                .error(R.drawable.ic_picture_loading_l)
                .placeholder(R.drawable.ic_picture_loading_l)
                .into(mHeader);

        // Cleared first because loadDetails runs again after each successful vote; without this
        // the scores would be appended a second time.
        mScoreList.removeAllViews();
        if (data.getScore_list() != null) {
            // A null list shows no scores. Each judge gets one plain TextView with name and score.
            for (MatchVoteDetailModel.Data.Score_list score : data.getScore_list()) {
                TextView textView = new TextView(this);
                textView.setText(score.getJudge_name() + "：" + score.getScore());
                mScoreList.addView(textView);
            }
        }

        // One 16:9 player per entry video the sign-up has.
        mVideos.removeAllViews();
        // The three URLs are taken in order, and null or empty ones are skipped, so zero to three
        // players appear.
        for (String url : new String[]{data.getVideo_url1(), data.getVideo_url2(), data.getVideo_url3()}) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            JzvdStd player = new JzvdStd(this);
            player.setUp(url, data.getSong_name(), Jzvd.SCREEN_WINDOW_NORMAL);
            // Each player gets the same 16:9 height as the picture, e.g. 603 px on a 1080 px wide
            // screen.
            mVideos.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 16 * 9));
        }
    }

    @Override
    public void onClick(View v) {
        // Only mBtnVote registers this listener, so any call here is a vote for the contestant in
        // id.
        voteService().matchVote(AppUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(SysApplication.getInstance()) {
                    @Override
                    protected void showDialog() {
                        HUD.showHudProgress(MatchVoteDetailsActivity.this, null);
                    }

                    @Override
                    protected void hideDialog() {
                        HUD.closeHudProgress();
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        // Status "1" means the vote counted. Any other status shows the server's
                        // message and leaves the screen unchanged.
                        if ("1".equals(result.getStatus())) {
                            ToastUtil.showToast("投票成功");
                            // Reloaded, so the votes shown include this one.
                            loadDetails();
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases all players whenever the screen is paused, so nothing keeps playing
        // once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
