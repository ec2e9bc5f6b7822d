/*
 * Hosts the home screen's three tabs (find, exercise, mine), each a fragment placed in the content
 * layout and chosen by tapping a bottom bar item or by a posted EventBus event. switchTab restyles
 * the bar and calls switchFragment, which hides the current fragment and adds or shows the chosen
 * one, while mFragment and mCurrentTabID record what is showing. After recreation the fragments
 * are found again by tag, and the saved tab index is clicked again. The activity also asks a
 * presenter for a version check and offers a download when the server's number is higher. It
 * requests permissions and closes the app's activities if any are denied, and it needs two back
 * presses within two seconds to leave.
 */
package com.velreto.genwolian.cn.activity.home.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.ExerciseFragment;
import com.velreto.genwolian.cn.activity.home.fragment.FindFragment;
import com.velreto.genwolian.cn.activity.home.fragment.MineFragment;
import com.velreto.genwolian.cn.activity.home.model.SwichEex;
import com.velreto.genwolian.cn.activity.home.model.SwichMine;
import com.velreto.genwolian.cn.activity.home.model.Version;
import com.velreto.genwolian.cn.activity.home.presenter.IMainPresenter;
import com.velreto.genwolian.cn.activity.home.presenter.MainPresenterCompl;
import com.velreto.genwolian.cn.activity.launch.view.TrendActivity;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.ui.CustomDialog;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.LoginIntercept;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, IMainView {
    @BindView(R.id.layout_content)
    View mLayoutContent;
    @BindView(R.id.layout_find)
    View mLayoutFind;
    @BindView(R.id.layout_exercise)
    View mLayoutExercise;
    @BindView(R.id.layout_mime)
    View mLayoutMine;

    @BindView(R.id.icon_find)
    ImageView mFindImage;
    @BindView(R.id.icon_exercise)
    ImageView mExerciseImage;
    @BindView(R.id.icon_mime)
    ImageView mMineImage;

    @BindView(R.id.text_find)
    TextView mFindText;
    @BindView(R.id.text_exercise)
    TextView mExerciseText;

    @BindView(R.id.text_mime)
    TextView mMineText;
    Toolbar mToolbar;
    /**
     * Index of the selected tab: 0 find, 1 exercise, 2 mine; saved in onSaveInstanceState and
     * clicked again in onRestoreInstanceState.
     */
    private int mCurrentTabID = 0;
    /**
     * Tags under which the fragments are added, so initSaved can look each one up after the
     * activity is recreated.
     */
    private String FindFragmentTag = "FindFragmentTag";
    private String ExerciseFragmentTag = "ExerciseFragment";
    private String MineFragmentTag = "MimeFragmentTag";


    private IMainPresenter mainPresenter;
    private FindFragment mFindFragment;
    private ExerciseFragment mExerciseFragment;
    private MineFragment mMineFragment;

    /**
     * The fragment shown now. switchFragment hides it whenever another tab's fragment is shown.
     */
    private Fragment mFragment;
    /**
     * Request code given to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying it.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;


    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a fresh start savedInstanceState is null, so only the exercise and mine fragments are
        // created here; the find fragment is made and added by setDefaultFragment.
        initSaved(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar();
        // The presenter receives this activity, which implements IMainView and so has
        // onVersionCheckResult to take the check's result.
        mainPresenter = new MainPresenterCompl(this, this);
        mLayoutFind.setOnClickListener(this);
        mLayoutExercise.setOnClickListener(this);
        mLayoutMine.setOnClickListener(this);
        // initStyle selects the first tab through performClick, which only reaches onClick because
        // the listeners were set just above.
        initStyle();
        initVersionCheck();
        // Registration lets switchExercise and switchMine receive posted SwichEex and SwichMine
        // events until onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (!checkPermissionAllGranted()) {
            requestPermissions(MY_PERMISSION_REQUEST_CODE);
        }
    }

    private void initVersionCheck() {
        mainPresenter.versionCheck();
    }

    void initToolBar() {
        //让内容区域避开状态栏
        mLayoutContent.setPadding(0, statusBarHeight, 0, 0);
    }

    private void initStyle() {
        setDefaultFragment();
        // The click goes through onClick and switchTab, so the find tab's colours and icon are set
        // the same way a user tap sets them.
        mLayoutFind.performClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The base class saves the fragments and views, which initSaved then finds again by tag.
        super.onSaveInstanceState(outState);
        // Only the tab index is added here; onRestoreInstanceState reads it back.
        outState.putInt("mCurrentTabID", mCurrentTabID);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which selects the find tab.
        this.mCurrentTabID = savedInstanceState.getInt("mCurrentTabID");
        // Clicking the saved tab reruns switchTab, which hides the find fragment that initSaved
        // made current and shows the saved one; an index outside 0 to 2 clicks nothing.
        if (this.mCurrentTabID == 0) {
            mLayoutFind.performClick();
        } else if (this.mCurrentTabID == 1) {
            mLayoutExercise.performClick();
        } else if (this.mCurrentTabID == 2) {
            mLayoutMine.performClick();
        }
    }


    private void initSaved(Bundle savedInstanceState) {
        // On restore the fragment manager already holds the earlier fragments, so taking them by
        // tag keeps a second copy of each from being added.
        if (savedInstanceState != null) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            mFindFragment = (FindFragment) mFragmentManager.findFragmentByTag(FindFragmentTag);
            mExerciseFragment = (ExerciseFragment) mFragmentManager.findFragmentByTag(ExerciseFragmentTag);
            mMineFragment = (MineFragment) mFragmentManager.findFragmentByTag(MineFragmentTag);
            // The shown fragment starts as the find one, as setDefaultFragment sets it for a new
            // one, so the switch to the saved tab hides it.
            mFragment = mFindFragment;
        }
        // Each of the exercise and mine fragments is created only when it was not restored.
        if (mExerciseFragment == null) {
            mExerciseFragment = ExerciseFragment.newInstance();
        }
        if (mMineFragment == null) {
            mMineFragment = MineFragment.newInstance();
        }
    }

    /**
     * On restore mFindFragment was found by tag and nothing is added here; a new find fragment is
     * added only when none exists.
     */
    private void setDefaultFragment() {
        // This sets mFragment as well, so the first switchFragment call has a fragment to hide.
        if (mFindFragment == null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mFindFragment = FindFragment.newInstance();
            // commitAllowingStateLoss does not throw when state has already been saved, at the
            // cost that this change may not be restored.
            mTransaction.add(R.id.layout_content, mFragment = mFindFragment, FindFragmentTag).commitAllowingStateLoss();
        }
    }

    private void switchTab(int tabID) {
        // Without a login only the find tab opens directly. For tab 1 or 2, TrendActivity is
        // started with an extra holding "eventBus:" plus the event class for that tab, and the bar
        // and fragment stay as they were. Any tab other than 1 maps to SwichMine here.
        if (!LoginIntercept.getInstance(this).isLogin() && tabID != 0) {
            Intent intent = new Intent(this, TrendActivity.class);
            intent.putExtra("className", "eventBus:" + (tabID == 1 ? SwichEex.class.getName() : SwichMine.class.getName()));
            startActivity(intent);
            return;
        }

        // Every item is reset to the unselected colour and icon first, so only the chosen one ends
        // up highlighted.
        initTab();
        // An index outside 0 to 2 leaves every item unselected and changes no fragment.
        switch (tabID) {
            case 0:
                mCurrentTabID = 0;
                mFindText.setTextColor(getResources().getColor(R.color.main_text_color_p));
                mFindImage.setImageResource(R.drawable.ic_menu_faxian_selected);
                // mFragment is read here before switchFragment replaces it, so it names the
                // fragment to hide.
                switchFragment(mFragment, mFindFragment, FindFragmentTag);
                break;
            case 1:
                mCurrentTabID = 1;
                mExerciseText.setTextColor(getResources().getColor(R.color.main_text_color_p));
                mExerciseImage.setImageResource(R.drawable.ic_menu_lianxi_selected);
                switchFragment(mFragment, mExerciseFragment, ExerciseFragmentTag);
                break;
            case 2:
                mCurrentTabID = 2;
                mMineText.setTextColor(getResources().getColor(R.color.main_text_color_p));
                mMineImage.setImageResource(R.drawable.ic_menu_me_selected);
                switchFragment(mFragment, mMineFragment, MineFragmentTag);
                break;
        }
    }

    private void initTab() {
        mFindText.setTextColor(getResources().getColor(R.color.main_text_color));
        mExerciseText.setTextColor(getResources().getColor(R.color.main_text_color));
        mMineText.setTextColor(getResources().getColor(R.color.main_text_color));

        mFindImage.setImageResource(R.drawable.ic_menu_faxian);
        mExerciseImage.setImageResource(R.drawable.ic_menu_lianxi);
        mMineImage.setImageResource(R.drawable.ic_menu_me);
    }

    /**
     * Nothing happens when to is already current, as on the first find tab click from initStyle,
     * where setDefaultFragment has already made the find fragment current.
     */
    private void switchFragment(Fragment from, Fragment to, String tagName) {
        if (mFragment != to) {
            mFragment = to;
            try {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                // A fragment is added once, with its tag so initSaved can find it after
                // recreation; later switches only hide and show it, which keeps its views and
                // state.
                if (!to.isAdded()) {
                    mTransaction
                            .hide(from)
                            .add(R.id.layout_content, mFragment, tagName)
                            .commitAllowingStateLoss();
                } else {
                    mTransaction
                            .hide(from)
                            .show(mFragment)
                            .commitAllowingStateLoss();
                }
            } catch (Exception e) {
                // A failure of the transaction is printed and not rethrown; mFragment has already
                // been set to to.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread because switchTab changes views and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchExercise(SwichEex swichEex) {

        // Both subscribers set the tab index before switchTab, which sets it again once the login
        // check passes.
        mCurrentTabID = 1;
        switchTab(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchMine(SwichMine swichMine) {

        mCurrentTabID = 2;
        switchTab(2);
    }


    @Override
    public void onClick(View v) {
        // Each bottom bar layout maps to one tab index; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.layout_find:
                switchTab(0);
                break;
            case R.id.layout_exercise:
                switchTab(1);
                break;
            case R.id.layout_mime:
                switchTab(2);
                break;
        }
    }

    @Override
    public void onVersionCheckResult(Version checkVersionResult) {
        // The local version code is compared with the server's version_no parsed as an int. For
        // example, a server value of "12" against a local 10 gives 12 > 10 and shows the dialog,
        // while an equal or lower number shows nothing.
        int currentVersion = AppUtils.getVersionCode(this);
        // A result without data ends the check with no message.
        if (checkVersionResult.getData() == null) {
            return;
        }
        int version = Integer.valueOf(checkVersionResult.getData().getVersion_no());
        if (version > currentVersion) {
            CustomDialog.showDialog(this, "版本更新", "检测到新的版本,是否需要前往下载", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The download address gets the current token and client_type 1 as query
                    // parameters and is opened with ACTION_VIEW, leaving the choice of app to the
                    // system.
                    String end = "?token=" + AppUtils.getToken() + "&client_type=" + "1";
                    Uri uri = Uri.parse("https://api.sample.example/v2/app/version/download" + end);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    CustomDialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel only closes the dialog; the check is not repeated in this activity.
                    CustomDialog.dismiss();
                }
            });
        }

    }

    public static final long TWO_SECOND = 2000;   // 毫秒
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long preTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = new Date().getTime();

            // A press more than 2000 ms after preTime is consumed and shows the hint, while a
            // press within that window falls through to super.onKeyDown. For example, presses at t
            // and t+1500 ms pass the second one on, but presses at t and t+2500 ms show the hint
            // twice.
            if (currentTime - preTime > TWO_SECOND) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                preTime = currentTime;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops posted events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);


    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // The flag starts true, so an empty grantResults counts as granted and no dialog is
            // shown.
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (!isAllGranted) {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                openAppDetails();
            }
        }
    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppDetails() {
        // The dialog cannot be cancelled by back or by an outside touch, so the user must pick a
        // button, and both buttons end by closing all activities through SysApplication.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("跟我练需要访问“相机”、“麦克风”、和“存储空间”，请到“应用信息->权限”中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's app details screen for this package. The flags start it in a
                // new task that is kept out of history and recents, since the app's own activities
                // are closed right after.
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = Uri.parse("package:" + getPackageName());
                localIntent.setData(uri);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(localIntent);
                SysApplication.getInstance().closeAllActivity();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SysApplication.getInstance().closeAllActivity();

            }
        });

        builder.setCancelable(false);
        builder.show();


    }

}
