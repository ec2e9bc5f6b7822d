/*
 * Drives a tab of course actions. It opens a course list filtered by a status number, opens a
 * teacher list, and starts releasing a course. Every click, from this fragment's own views or from
 * the photo, gallery and recording buttons, goes through onClick. A photo taken or picked returns
 * through onActivityResult, which stores its path in filePath and calls nextStep. nextStep fetches
 * a token and domain from the server, then opens ReleaseCourseActivity with them and the path. The
 * add-course button takes a shorter route with no image: it fetches the same token and opens the
 * release screen without a path.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.course.view.MyCourseActivity;
import com.velreto.genwolian.cn.activity.course.view.ReleaseCourseActivity;
import com.velreto.genwolian.cn.activity.course.view.TeachersActivity;
import com.velreto.genwolian.cn.activity.video.presenter.IVideoListPresenter;
import com.velreto.genwolian.cn.activity.video.presenter.VideoListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseFragment;
import com.velreto.genwolian.cn.common.Constant;
import com.velreto.genwolian.cn.plugin.activity.MediaRecorderActivity;
import com.velreto.genwolian.cn.plugin.model.PluginService;
import com.velreto.genwolian.cn.plugin.model.QiniuModel;
import com.velreto.genwolian.cn.retrofit.BaseObserver;
import com.velreto.genwolian.cn.retrofit.ExceptionHandle;
import com.velreto.genwolian.cn.retrofit.RetrofitUtils;
import com.velreto.genwolian.cn.ui.AddCoursePopupWindow;
import com.velreto.genwolian.cn.ui.kprogresshud.HUD;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.FileUtils;
import com.velreto.genwolian.cn.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class ExerciseFragment extends BaseFragment implements View.OnClickListener{
	@BindView(R.id.add_course_tv)
	View addCourseTv;
	private AddCoursePopupWindow menuWindow;
	@BindView(R.id.layout_my_course)
	View mMyCourse;
	@BindView(R.id.layout_wait_feedback)
	View mWaitFeedback;
	@BindView(R.id.layout_already_feedback)
	View mAlreadyFeedback;
	@BindView(R.id.famous_teacher)
	TextView mFamousTeacher;
	private IVideoListPresenter mPresenter;
	/**
	 * Holds the single instance that newInstance hands out.
	 */
	private static ExerciseFragment newFragment;
	/**
	 * Created before the camera is launched and read back in onActivityResult, so it must survive
	 * the round trip through the camera app.
	 */
	File photoFile = null;
	/**
	 * Set from either the gallery result or photoFile, and read by nextStep when the server
	 * responds.
	 */
	String filePath;
	/**
	 * The first call creates the fragment, and every later call returns that same object.
	 */
	public static ExerciseFragment newInstance() {
		if (newFragment == null) {
			newFragment = new ExerciseFragment();
		}
		return newFragment;
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container does not apply the layout params of the
		// XML root.
		return inflater.inflate(R.layout.layout_exercise, null);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The popup is given this fragment, which is a View.OnClickListener. The photo and
		// recording cases in onClick dismiss it before acting.
		menuWindow = new AddCoursePopupWindow(getActivity(), this);
		addCourseTv.setOnClickListener(this);
		mMyCourse.setOnClickListener(this);
		mWaitFeedback.setOnClickListener(this);
		mAlreadyFeedback.setOnClickListener(this);
		mFamousTeacher.setOnClickListener(this);
		// Created with a null second argument and used here only to call loadParam once.
		mPresenter = new VideoListPresenterImpl(getActivity(), null);
		mPresenter.loadParam();
	}

	@Override
	public void onClick(View v) {
		// Shared by the cases that launch an activity by class. The camera and gallery cases build
		// their own intents.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.add_course_tv:
				nextStepWithoutImage();
				break;
			case R.id.layout_my_course:
				intent.setClass(getActivity(), MyCourseActivity.class);
				// The status extra selects the list: 0 for my courses, 1 for waiting feedback and
				// 2 for already given feedback, matching the layout ids.
				intent.putExtra("status",0);
				startActivity(intent);
				break;
			case R.id.layout_wait_feedback:
				intent.setClass(getActivity(), MyCourseActivity.class);
				intent.putExtra("status",1);
				startActivity(intent);
				break;
			case R.id.layout_already_feedback:
				intent.setClass(getActivity(), MyCourseActivity.class);
				intent.putExtra("status",2);
				startActivity(intent);
				break;
			case R.id.famous_teacher:
				intent.setClass(getActivity(), TeachersActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_take_photo:
				menuWindow.dismiss();
				//打开相机
				Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					photoFile = ImageUtils.getInstance().createImageFile(getActivity());
				} catch (IOException e) {
					// No file this time: the one from an earlier photo is not used again.
					photoFile = null;
					e.printStackTrace();
				}
				// The capture intent is sent only when a file exists to receive the image.
				if (photoFile != null) {
				    // The file is shared as a FileProvider content URI. Its authority must match
				    // the provider declared for the app, or getUriForFile throws.
				    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
						    "com.velreto.genwolian.cn.fileprovider", photoFile));
					startActivityForResult(photoIntent, Constant.REQUEST_CODE_CAPTURE_CAMERA);
				}
				break;
			case R.id.btn_pick_photo:
				menuWindow.dismiss();
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				// Limits the picker to images in external media. The result returns under
				// RESULT_LOAD_IMAGE.
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent1, Constant.RESULT_LOAD_IMAGE);
				break;
			case R.id.btn_media:
				menuWindow.dismiss();
				intent.setClass(getActivity(), MediaRecorderActivity.class);
				intent.putExtra("paramType",1);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data must be non-null here, because the picked image's URI is read from it and resolved
		// to a file path.
		if (requestCode == Constant.RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
			//照片的原始资源地址
			filePath = FileUtils.getRealFilePath(getActivity(), data.getData());
			nextStep();
		} else if (requestCode == Constant.REQUEST_CODE_CAPTURE_CAMERA && resultCode == Activity.RESULT_OK) {
			if (photoFile != null) {
				filePath = photoFile.getPath();
				nextStep();
			}
		}
	}

	/**
	 * Sends the user's token to the server on an IO thread and handles the reply on the main
	 * thread. On success it opens ReleaseCourseActivity with type 2, the returned token and
	 * domain, and filePath.
	 */
	private void nextStep() {
		RetrofitUtils
				.createRetrofit("https://api.example/v2/")
				.create(PluginService.class)
				.loadQiniuToken(AppUtils.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
					@Override
					protected void hideDialog() {
						HUD.closeHudProgress();
					}

					@Override
					protected void showDialog() {
						// BaseObserver's dialog hooks show the progress HUD during the request. It
						// is closed in hideDialog and again on error.
						HUD.showHudProgress(getActivity(), null);
					}

					@Override
					protected void onSuccess(QiniuModel model) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ReleaseCourseActivity.class);
						intent.putExtra("type",2);
						intent.putExtra("token", model.getData().getToken());
						intent.putExtra("domain", model.getData().getDomain());
						intent.putExtra("filePath",filePath);
						// The same path is sent under both the file key and the image key.
						intent.putExtra("imagePath",filePath);
						startActivity(intent);
					}

					@Override
					public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
						// Only the HUD is closed, so no screen opens after a failed request.
						HUD.closeHudProgress();
					}
				});
	}



	/**
	 * Makes the same token request as nextStep, but opens the release screen with no type and no
	 * path.
	 */
	private void nextStepWithoutImage() {
		RetrofitUtils
				.createRetrofit("https://api.example/v2/")
				.create(PluginService.class)
				.loadQiniuToken(AppUtils.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<QiniuModel>(SysApplication.getInstance()) {
					@Override
					protected void hideDialog() {
						HUD.closeHudProgress();
					}

					@Override
					protected void showDialog() {
						HUD.showHudProgress(getActivity(), null);
					}

					@Override
					protected void onSuccess(QiniuModel model) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ReleaseCourseActivity.class);
						intent.putExtra("token", model.getData().getToken());
						intent.putExtra("domain", model.getData().getDomain());
						startActivity(intent);
					}

					@Override
					public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
						HUD.closeHudProgress();
					}
				});
	}
}
