/*
 * Track list screen: it shows the last cached track list at once, requests a fresh one through the
 * presenter, and uses the reported buy status to decide whether tapping a track plays it or opens
 * a payment dialog. The presenter calls back into the IAllTrackView methods here (list results,
 * search results, track info, payment orders, the tracks to play). Item taps arrive as ClassEvent
 * over EventBus; a successful Alipay payment posts TrackBuyStatus("0"), which onRefreshTrack
 * receives to reload the list, as does the broadcast receiver. EventBus and the receiver are
 * registered in initView and released in onDestroy.
 */
package com.velreto.genwolian.cn.activity.track.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.SysApplication;
import com.velreto.genwolian.cn.activity.home.fragment.IAllTrackView;
import com.velreto.genwolian.cn.activity.home.presenter.AllTrackPresenterCompl;
import com.velreto.genwolian.cn.activity.home.presenter.IAllTrackPresenter;
import com.velreto.genwolian.cn.activity.track.adapter.AllTrackListAdapter;
import com.velreto.genwolian.cn.activity.track.model.AlipayModel;
import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;
import com.velreto.genwolian.cn.activity.track.model.ClassEvent;
import com.velreto.genwolian.cn.activity.track.model.TrackBuyStatus;
import com.velreto.genwolian.cn.activity.track.model.TrackInfo;
import com.velreto.genwolian.cn.activity.track.model.TrackModel;
import com.velreto.genwolian.cn.activity.track.model.WechatModel;
import com.velreto.genwolian.cn.activity.tracklplay.view.TrackPlayActivity;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.model.AuthResult;
import com.velreto.genwolian.cn.model.PayResult;
import com.velreto.genwolian.cn.ui.PayDialog;
import com.velreto.genwolian.cn.ui.SideBar;
import com.velreto.genwolian.cn.utils.AmountUtils;
import com.velreto.genwolian.cn.utils.AppUtils;
import com.velreto.genwolian.cn.utils.JsonUtil;
import com.velreto.genwolian.cn.utils.NetUtils;
import com.velreto.genwolian.cn.utils.PreferenceHelper;
import com.velreto.genwolian.cn.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackActivity extends BaseActivity implements IAllTrackView, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.dialog)
    TextView mTextDialog;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.buy_btn)
    TextView mBuyBtn;
    @BindView(R.id.layout_track_visibility)
    View mLayoutTrackVisibility;
    @BindView(R.id.framelayout)
    View mFrameLayout;
    @BindView(R.id.track_not_layout)
    View mTrackNotLayout;

    /**
     * Set by the presenter through onAddTracks and passed to TrackPlayActivity under the "tracks"
     * key; it stays null until that callback runs.
     */
    TrackModel.Data.Tracks tracks = null;

    /**
     * The Message.what code used to send a payment result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private AllTrackListAdapter mTrackListAdapter;

    private IAllTrackPresenter mTrackPresenter;
    /**
     * The full list from the latest result; search and the scroll listener read it, and stay
     * inactive while it is null.
     */
    private List<AllTrackModel.Data.Track_list> datas;
    /**
     * Points at the same list object as datas; the search only receives it.
     */
    private List<AllTrackModel.Data.Track_list> searchDatas;
    private List<String> title;
    private RefreshTrackReceiver mRefreshTrackReceiver;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_track);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        // The presenter and adapter must exist before loadCacheData, which calls the presenter and
        // may call loadAllTrackForResult, which refreshes the adapter.
        mTrackPresenter = new AllTrackPresenterCompl(this, this);
        mTrackListAdapter = new AllTrackListAdapter(null, this, mListView);
        loadCacheData();
        mRefreshTrackReceiver = new RefreshTrackReceiver();
        // Any broadcast with this action reloads the list through RefreshTrackReceiver.
        registerReceiver(mRefreshTrackReceiver, new IntentFilter("com.velreto.gewolian.cn.RefreshPayReceiver"));

        mListView.setAdapter(mTrackListAdapter);
        // Registration enables onClickItem and onRefreshTrack; onDestroy must unregister to match.
        EventBus.getDefault().register(this);

        mBuyBtn.setOnClickListener(this);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before the first list arrives does nothing; each change re-runs the
                // search over the full list, so deleting text restores matches.
                if (mTrackListAdapter != null && datas != null) {
                    searchDatas = datas;
                    mTrackPresenter.onSearch(editable.toString(), searchDatas);
                }
            }
        });
    }

    void initToolbar() {
        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void loadCacheData() {
        // The JSON that loadAllTrackForResult stored after the previous load, or an empty string
        // on first run.
        String json = PreferenceHelper.getPreference(SysApplication.getInstance(), "homes_track", "");
        if (!StringUtils.isNullOrEmpty(json)) {
            AllTrackModel networkModel = JsonUtil.jsonToBean(json, AllTrackModel.class);
            // Showing the cached model first fills the list before the network answers; it also
            // writes the same JSON back to the cache.
            loadAllTrackForResult(networkModel);
        }

        int versionCode = AppUtils.getVersionCode(this);
        // The first argument is true only when there was no cache. For version code 12 the version
        // string is "12" and the last argument is 12 * 81 = 972.
        mTrackPresenter.loadAllTrack(TextUtils.isEmpty(json), "1", "android", versionCode + "", versionCode * 81);
    }

    @Override
    public void loadAllTrackForResult(AllTrackModel allTrackModel) {
        // Every result is cached, cached ones included, even when getData() is null.
        PreferenceHelper.setPreference(SysApplication.getInstance(), "homes_track", JsonUtil.objectToJson(allTrackModel));
        if (allTrackModel.getData() != null) {
            datas = allTrackModel.getData().getTrack_list();

            if (datas != null) {
                // Only a buy status of exactly "0" counts as not bought: it shows the buy button
                // and keeps the price and tips for the pay dialog. Any other value, null included,
                // marks the list as bought and hides the button.
                if ("0".equals(allTrackModel.getData().getBuy_status())) {
                    mBuyBtn.setVisibility(View.VISIBLE);
                    WHETHER_TO_BUY = false;
                    ACCOMPANY_MONEY = allTrackModel.getData().getTrack_price();
                    TRACK_BUY_TIPS = allTrackModel.getData().getTrack_buy_tips();
                } else {
                    WHETHER_TO_BUY = true;
                    mBuyBtn.setVisibility(View.GONE);
                }

                String string = getResources().getString(R.string.track_num);
                // The hint shows the track count through the track_num format, so a list of 25
                // fills it with 25.
                String header = String.format(string, datas.size());
                mLayoutTrackVisibility.setVisibility(View.VISIBLE);
                mSearch.setHint(header);
                mTrackListAdapter.refreshData(datas);
                // Listeners are set again on every load, each call replacing the previous ones.
                initListeners();
                initSideBar();
            }
        }
    }

    @Override
    public void loadTrackInfoForResult(final TrackInfo trackInfo) {
        this.mTrackPresenter.addTrack(trackInfo);
        Intent intent = new Intent(TrackActivity.this, TrackPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracks", tracks);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onSearchForResult(List<AllTrackModel.Data.Track_list> all_trackList) {
        // An empty result swaps the list for the empty-state layout; any match swaps it back.
        if (all_trackList.size() == 0) {
            mFrameLayout.setVisibility(View.GONE);
            mTrackNotLayout.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout.setVisibility(View.VISIBLE);
            mTrackNotLayout.setVisibility(View.GONE);
        }
        mTrackListAdapter.refreshData(all_trackList);
    }

    /**
     * 设置SideBar
     */
    private void initSideBar() {

        mSideBar.setTextView(mTextDialog);
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mTrackListAdapter.getPositionForSection(s.charAt(0));
                // -1 means no entry starts with the touched letter, so the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The adapter is told every scroll state change; the log lines only record which
                // one occurred.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_IDLE);
                        Log.d("onScrollStateChanged", "停止");
                        break;
                    case SCROLL_STATE_FLING:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_FLING);
                        Log.d("onScrollStateChanged", "快速滑动");
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_TOUCH_SCROLL);
                        Log.d("onScrollStateChanged", "触摸滑动");
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 该Item的第一个字母
                if (datas == null || datas.size() == 0) {
                    return;
                }
                // The side bar follows the first visible item's section only while the search box
                // is empty; during a search "-1" is passed instead.
                if (TextUtils.isEmpty(mSearch.getText().toString())) {
                    String sectionLetter = mTrackListAdapter.getSectionForPosition(firstVisibleItem);
                    mSideBar.sideBarChange(sectionLetter);
                } else {
                    mSideBar.sideBarChange("-1");
                }
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks here only hide the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
            }
        });
    }

    /**
     * Set by loadAllTrackForResult; true once the buy status is anything but "0", and it decides
     * what onClickItem does.
     */
    private boolean WHETHER_TO_BUY = false; //是否已购买

    /**
     * Price text given to AmountUtils.changeF2Y for the pay dialog; if it cannot be converted, the
     * dialog is not shown and a toast reports a bad amount.
     */
    private String ACCOMPANY_MONEY = "0";

    private String TRACK_BUY_TIPS = null;

    /**
     * Runs on the main thread. A bought list with a network opens the track by first fetching its
     * info (continued in loadTrackInfoForResult); a bought list offline plays only an entry marked
     * as cached; any other offline tap shows a toast. An unbought list shows the pay dialog
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickItem(ClassEvent classEvent) {
        if (WHETHER_TO_BUY) {
            if (NetUtils.isNetOpen()) {
                mTrackPresenter.loadTrackInfo(classEvent.getModel().getId());
            } else if (!NetUtils.isNetOpen() && classEvent.isCache()) {
                mTrackPresenter.addAllTrack(classEvent.getModel());
                // Opens the player only if the presenter has already supplied tracks; otherwise
                // the tap does nothing more.
                if (tracks != null) {
                    Intent intent = new Intent(TrackActivity.this, TrackPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tracks", tracks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(SysApplication.getInstance(), "网络失去连接，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                PayDialog.mPayDialog().showDialog(TrackActivity.this, TRACK_BUY_TIPS, AmountUtils.changeF2Y(ACCOMPANY_MONEY), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button closes the dialog before asking the presenter for an order,
                        // passing an empty string.
                        PayDialog.mPayDialog().closeDialog();
                        //微信支付
                        mTrackPresenter.loadWechatPay("");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDialog.mPayDialog().closeDialog();
                        mTrackPresenter.loadAlipay("");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("金额格式不正确");
            }
        }
    }

    @Override
    public void onLoadAlipayForResult(final AlipayModel alipayModel) {
        // Status "0" means no order: the server message is shown and payment stops.
        if (alipayModel.getStatus().equals("0")) {
            ToastUtil.showToast(alipayModel.getMessage());
            return;
        }
        // The Alipay PayTask runs on a new thread; its result string is handed to mHandler, which
        // handles it on the main thread where it was created.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TrackActivity.this);
                String result = alipay.pay(alipayModel.getData(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onAddTracks(TrackModel.Data.Tracks tracks) {
        this.tracks = tracks;
    }

    @Override
    public void onLoadWechatForResult(WechatModel wechatModel) {
        if (wechatModel.getStatus().equals("0")) {
            ToastUtil.showToast(wechatModel.getMessage());
            return;
        }
        // Every PayReq field comes from the server's order data; the app is registered with the
        // API object before sendReq.
        PayReq req = new PayReq();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        req.appId = wechatModel.getData().getAppid();
        req.partnerId = wechatModel.getData().getPartnerid();
        req.prepayId = wechatModel.getData().getPrepayid();
        req.nonceStr = wechatModel.getData().getNoncestr();
        req.timeStamp = wechatModel.getData().getTimestamp();
        req.packageValue = wechatModel.getData().getPackage_value();
        req.sign = wechatModel.getData().getSign();
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTrack(TrackBuyStatus status) {
        // Only message "0" reloads, with the same arguments as loadCacheData but with false as the
        // first argument.
        if (status.getMessage().equals("0")) {
            int versionCode = AppUtils.getVersionCode(TrackActivity.this);
            mTrackPresenter.loadAllTrack(false, "1", "android", versionCode + "", versionCode * 81);
        }
    }

    /**
     * Created as a field initializer, so it is bound to the main thread's looper and its toasts
     * and EventBus posts happen there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the Alipay result string; status "9000" counts as success
                    // and posts TrackBuyStatus("0"), which this activity's own onRefreshTrack
                    // receives to reload the list.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SysApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new TrackBuyStatus("0"));
                    } else {
                        Toast.makeText(SysApplication.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // An authorization message must carry a Map<String, String> in obj, or the cast
                // fails.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(SysApplication.getInstance(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(SysApplication.getInstance(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The buy button opens the same dialog as tapping an unbought track, with the same wallet
     * choices and fallback.
     */
    @Override
    public void onClick(View v) {
        try {
            PayDialog.mPayDialog().showDialog(TrackActivity.this, TRACK_BUY_TIPS, AmountUtils.changeF2Y(ACCOMPANY_MONEY), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog.mPayDialog().closeDialog();
                    mTrackPresenter.loadWechatPay("");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog.mPayDialog().closeDialog();
                    mTrackPresenter.loadAlipay("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("金额格式不正确");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initView; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mRefreshTrackReceiver);
    }


    /**
     * An inner class, not static, so it can reach mTrackPresenter; each broadcast reloads the list
     * without the first-load flag.
     */
    public class RefreshTrackReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            int versionCode = AppUtils.getVersionCode(TrackActivity.this);
            mTrackPresenter.loadAllTrack(false, "1", "android", versionCode + "", versionCode * 81);
        }
    }
}
