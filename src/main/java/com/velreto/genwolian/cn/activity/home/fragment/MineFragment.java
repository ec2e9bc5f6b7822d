/*
 * Runs the user's profile page. initHead first fills the header and nickname from the user JSON
 * cached in preferences. The presenters then reload the background and user info, and their
 * results come back through the IMineView callbacks. Clicks open other activities, or clear the
 * cache folder after a confirm dialog. HeadModel events from EventBus also update the header on
 * the main thread, between registration in onActivityCreated and unregistration in onDestroyView.
 * newInstance hands out one static instance, which onDestroyView clears.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.model.HeadModel;
import com.velreto.genwolian.cn.activity.home.presenter.IMinePresenter;
import com.velreto.genwolian.cn.activity.home.presenter.MinePresenterCompl;
import com.velreto.genwolian.cn.activity.setting.model.UserInfoModel;
import com.velreto.genwolian.cn.activity.setting.presenter.AboutPresenterCompl;
import com.velreto.genwolian.cn.activity.setting.presenter.IAboutPresenter;
import com.velreto.genwolian.cn.activity.setting.view.AboutActivity;
import com.velreto.genwolian.cn.activity.setting.view.EditInfoActivity;
import com.velreto.genwolian.cn.activity.setting.view.SettingActivity;
import com.velreto.genwolian.cn.activity.setting.view.TeacherBindListActivity;
import com.velreto.genwolian.cn.activity.track.view.BuyedTrackActivity;
import com.velreto.genwolian.cn.base.BaseFragment;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.ui.GlideCircleTransform;
import com.velreto.genwolian.cn.ui.photoview.ImagePhoto;
import com.velreto.genwolian.cn.utils.DeviceUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName : 我得Fragment 界面
 */
public class MineFragment extends BaseFragment implements IMineView, View.OnClickListener {

    /**
     * Instance that newInstance reuses; onDestroyView sets it back to null so the next call builds
     * a fresh fragment.
     */
    private static MineFragment newFragment;

    @BindView(R.id.bg_image)
    ImageView mBgImage;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.nickname)
    TextView mNickName;
    @BindView(R.id.layout_delete_cache)
    View mLayoutDeleteCache;
    @BindView(R.id.layout_set)
    View mLayoutSet;
    @BindView(R.id.layout_bind_teacher)
    View mLayoutBindTeacher;
    @BindView(R.id.layout_buyed_track)
    View mLayoutBuyedTrack;
    @BindView(R.id.layout_about_us)
    View mLayoutAboutUs;
    @BindView(R.id.layout_edit_info)
    View mLayoutEditInfo;

    /**
     * Built with a null view, so this fragment only triggers loadCompanyInfo on it and never
     * receives a callback from it.
     */
    private IAboutPresenter mAboutPresenter;
    /**
     * One-slot array holding the header image URL last set by onInitHead; the header click opens
     * the viewer only once this slot is filled.
     */
    private String[] imgs = new String[1];
    private IMinePresenter mIMinePresenter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_mine, null);
    }

    /**
     * Until onDestroyView clears the field, every call returns the same fragment object.
     */
    public static MineFragment newInstance() {
        if (newFragment == null) {
            newFragment = new MineFragment();
        }
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cached profile is drawn before the presenters start, so the header is not blank
        // while fresh data loads.
        initHead();
        mIMinePresenter = new MinePresenterCompl(this, getActivity());
        mAboutPresenter = new AboutPresenterCompl(null, getActivity());
        mAboutPresenter.loadCompanyInfo();
        mIMinePresenter.loadBackground();
        mIMinePresenter.loadUserInfo();

        mLayoutSet.setOnClickListener(this);
        mLayoutAboutUs.setOnClickListener(this);
        mLayoutDeleteCache.setOnClickListener(this);
        mLayoutBindTeacher.setOnClickListener(this);
        mLayoutBuyedTrack.setOnClickListener(this);
        mBgImage.setOnClickListener(this);
        mHeader.setOnClickListener(this);

        // Paired with unregister in onDestroyView, so onInitHead receives events only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    private void initHead() {
        int screenWidth = DeviceUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams1 = mLayoutEditInfo.getLayoutParams();
        // Keeps the header area at a 16:9 ratio of the screen width. Integer division runs first:
        // a width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603, not 607.
        layoutParams1.height = screenWidth / 16 * 9;
        mLayoutEditInfo.setLayoutParams(layoutParams1);

        // JSON written by onLoadUserForResult on an earlier load; with the empty default nothing
        // is shown until a presenter answers.
        String userInfo = PreferenceHelper.getPreference(SysApplication.getInstance(), "USER_INFO", "");
        if(!StringUtils.isNullOrEmpty(userInfo)) {
            UserInfoModel userInfoModel = JsonUtil.jsonToBean(userInfo, UserInfoModel.class);
            // Goes through the same path as a network result, which writes the JSON back to
            // preferences and then updates the header.
            onLoadUserForResult(userInfoModel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        newFragment = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadBgForResult(int bgId, int headId) {
        // Both resource ids come from the presenter; each view's old bitmap is handled by
        // setAndRecycleBackground.
        setAndRecycleBackground(mBgImage, bgId);
        setAndRecycleBackground(mHeader, headId);
    }

    /**
     * Swaps a view's background to a resource and frees the old bitmap afterwards when it is the
     * app's own, so the bitmap is never recycled while still shown.
     */
    public static void setAndRecycleBackground(View view, int resId) {
        Bitmap bitmap = null;
        Drawable background = view.getBackground();
        if (background != null) {
            try {
                // A background that is not a BitmapDrawable throws here; bitmap then stays null,
                // so nothing is recycled below.
                bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
            } catch (ClassCastException e) {
                // Detaching the callback stops the replaced drawable from invalidating this view
                // any longer.
                view.getBackground().setCallback(null);
            }
        }

        // The new background is set before recycling so the view never draws a recycled bitmap.
        // A bitmap from a resource is immutable and shared through the resources' drawable cache
        // with every later use of that resource, so only a mutable one, the app's own, is freed.
        view.setBackgroundResource(resId);
        if (bitmap != null && bitmap.isMutable() && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onLoginOutForResult() {

    }

    @Override
    public void onLoadUserForResult(UserInfoModel userInfoModel) {
        // A null model or null data is ignored, leaving both the shown header and the cached JSON
        // unchanged.
        if(userInfoModel != null && userInfoModel.getData() != null) {
            PreferenceHelper.setPreference(SysApplication.getInstance(), "USER_INFO", JsonUtil.objectToJson(userInfoModel));
            // onInitHead is called directly here, not posted through EventBus.
            onInitHead(new HeadModel(userInfoModel.getData().getImage(), userInfoModel.getData().getName()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                // The array always has one slot, so only the null check on imgs[0] decides whether
                // the viewer opens.
                if (imgs[0] != null && imgs.length > 0) {
                    ImagePhoto imagePhoto = new ImagePhoto(getActivity(), imgs);
                    imagePhoto.show();
                }
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.layout_delete_cache:
                CustomDialog.showDialog(getActivity(), "清除缓存", "是否清除缓存", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the confirm button is pressed; the cancel button has no
                        // listener and just closes the dialog.
                        FileUtils.deleteAllFiles(new File(Constant.cacheDeletePath));
                        ToastUtil.showToast("清除成功");
                    }
                }, null);
                break;
            case R.id.layout_bind_teacher:
                startActivity(new Intent(getActivity(), TeacherBindListActivity.class));
                break;
            case R.id.layout_buyed_track:
                startActivity(new Intent(getActivity(), BuyedTrackActivity.class));
                break;
            case R.id.bg_image:
                // Tapping the background image, not the edit-info layout, opens the profile
                // editor.
                startActivity(new Intent(getActivity(), EditInfoActivity.class));
                break;
            case R.id.layout_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, which is needed because this
     * method touches Glide targets and a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitHead(HeadModel headModel) {
        // An empty path keeps the previous image and URL, but the nickname below is still
        // replaced.
        if(!StringUtils.isNullOrEmpty(headModel.getHeadPath())) {
            // The appended Qiniu imageMogr2 query asks for a stripped, size-limited thumbnail 200
            // pixels wide, and the circle transform is applied to it. The fallback avatar is shown
            // on load error.
            Glide.with(this).load(headModel.getHeadPath() + "?imageMogr2/size-limit/80k!/strip/thumbnail/200x")
                    .transform(new GlideCircleTransform(getActivity())).error(R.drawable.ic_touxiang_4).into(mHeader);
            // The viewer gets the same thumbnail URL, not the full-size image.
            imgs[0] = headModel.getHeadPath() + "?imageMogr2/size-limit/80k!/strip/thumbnail/200x";
        }

        mNickName.setText(headModel.getNickName());
    }
}
