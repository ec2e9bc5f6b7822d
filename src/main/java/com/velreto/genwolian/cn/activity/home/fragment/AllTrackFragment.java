/*
 * Shows the full track list with search and a letter side bar, and handles buying access to it.
 * Data comes first from a cached JSON preference and then from the presenter. The presenter's
 * callbacks update the views and the shared fields: datas, the buy flag, price, tips and tracks.
 * An item tap arrives as an EventBus ClassEvent. When the list is bought, the tap leads to the
 * player; otherwise the pay dialog offers WeChat or Alipay. A successful Alipay payment posts
 * TrackBuyStatus "0", which this fragment receives to reload the list, and a broadcast can trigger
 * a reload too.
 */
package com.velreto.genwolian.cn.activity.home.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velreto.genwolian.cn.base.BaseFragment;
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

public class AllTrackFragment extends BaseFragment implements IAllTrackView, View.OnClickListener {

    private AllTrackListAdapter mTrackListAdapter;
    private IAllTrackPresenter mTrackPresenter;
    /**
     * Single shared instance handed out by newInstance and cleared in onDestroyView, so the next
     * call after that builds a fresh fragment.
     */
    private static AllTrackFragment newFragment;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.dialog)
    TextView mTextDialog;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.layout_track_visibility)
    View mLayoutTrackVisibility;
    @BindView(R.id.track_not_layout)
    View mTrackNotLayout;
    @BindView(R.id.framelayout)
    View mFrameLayout;
    @BindView(R.id.buy_btn)
    TextView mBuyBtn;

    public static AllTrackFragment newInstance() {
        if (newFragment == null) {
            newFragment = new AllTrackFragment();
        }
        return newFragment;
    }

    /**
     * Price as sent by the server, passed through AmountUtils.changeF2Y for display; it stays "0"
     * until a not-bought response arrives.
     */
    private String ACCOMPANY_MONEY = "0";
    private String TRACK_BUY_TIPS = null;
    /**
     * True once the server reports buy_status other than "0"; decides whether an item tap plays or
     * opens the pay dialog.
     */
    private boolean WHETHER_TO_BUY = false;
    /**
     * Full list from the last result; searches always run against it, and scroll handling is
     * skipped while it is null or empty.
     */
    private List<AllTrackModel.Data.Track_list> datas;
    private List<AllTrackModel.Data.Track_list> searchDatas;

    @Nullable
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is used for the root's layout parameters.
        return inflater.inflate(R.layout.layout_all_track, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaches the search watcher before the adapter and data exist; the watcher checks for
        // both before searching.
        initView();
        mTrackPresenter = new AllTrackPresenterCompl(this, getActivity());
        // Adapter starts empty; loadCacheData below may fill it at once.
        mTrackListAdapter = new AllTrackListAdapter(null, getActivity(), mListView);
        // Must come after the presenter and adapter are created, since a cached list is applied
        // through loadAllTrackForResult, which refreshes the adapter.
        loadCacheData();
        mRefreshTrackReceiver = new RefreshTrackReceiver();
        // Any broadcast with this action reloads the list; it is unregistered in onDestroy.
        getActivity().registerReceiver(mRefreshTrackReceiver, new IntentFilter("com.velreto.gewolian.cn.RefreshPayReceiver"));
        mListView.setAdapter(mTrackListAdapter);
        // Delivers ClassEvent taps and TrackBuyStatus results to the subscriber methods below;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    void loadCacheData() {
        // Cached JSON of the last full result, written by loadAllTrackForResult.
        String all_track_list = PreferenceHelper.getPreference(SysApplication.getInstance(), "homes_track", "");
        if (!StringUtils.isNullOrEmpty(all_track_list)) {
            AllTrackModel allTrackModel = JsonUtil.jsonToBean(all_track_list, AllTrackModel.class);
            loadAllTrackForResult(allTrackModel);
        }
        int version = AppUtils.getVersionCode(getActivity());
        // The first argument is true only when no cache was found. The version code is sent as
        // text and also times 81; for example, version 12 sends "12" and 972.
        mTrackPresenter.loadAllTrack(TextUtils.isEmpty(all_track_list), "1", "android", version + "", version * 81);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment re-attaches the presenter and reloads with the no-cache flag
            // false; hiding detaches it.
            mTrackPresenter.attach(true);
            int version = AppUtils.getVersionCode(getActivity());
            mTrackPresenter.loadAllTrack(false, "1", "android", version + "", version * 81);
        } else {
            mTrackPresenter.attach(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        newFragment = null;
    }

    @Override
    public void loadAllTrackForResult(AllTrackModel allTrackModel) {
        // Every result is saved back to the preference, including one just read from the cache.
        PreferenceHelper.setPreference(SysApplication.getInstance(), "homes_track", JsonUtil.objectToJson(allTrackModel));
        // A null track list leaves views, flags, price and tips unchanged.
        datas = allTrackModel.getData().getTrack_list();
        if (datas != null) {
            // "0" means not bought: the buy button shows, and price and tips are kept for the pay
            // dialog.
            if ("0".equals(allTrackModel.getData().getBuy_status())) {
                mBuyBtn.setVisibility(View.VISIBLE);
                WHETHER_TO_BUY = false;
                ACCOMPANY_MONEY = allTrackModel.getData().getTrack_price();
                TRACK_BUY_TIPS = allTrackModel.getData().getTrack_buy_tips();
            } else {
                WHETHER_TO_BUY = true;
                mBuyBtn.setVisibility(View.GONE);
            }
            // The track count is put into the search hint through the track_num format string.
            String trackNum = String.format(getResources().getString(R.string.track_num), datas.size());
            mLayoutTrackVisibility.setVisibility(View.VISIBLE);
            mSearch.setHint(trackNum);
            mTrackListAdapter.refreshData(datas);
            // Listeners and side bar are set again on every result, replacing the earlier ones.
            initListeners();
            initSideBar();
        }
    }

    @Override
    public void loadTrackInfoForResult(TrackInfo trackInfo) {
        // The player gets whatever tracks holds once addTrack returns; that field is set only by
        // onAddTracks.
        mTrackPresenter.addTrack(trackInfo);
        Intent intent = new Intent(getActivity(), TrackPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tracks", tracks);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSearchForResult(List<AllTrackModel.Data.Track_list> track_lists) {
        // An empty result swaps the list area for the not-found layout; the adapter is refreshed
        // either way.
        if(track_lists.size()==0){
            mFrameLayout.setVisibility(View.GONE);
            mTrackNotLayout.setVisibility(View.VISIBLE);
        }else{
            mFrameLayout.setVisibility(View.VISIBLE);
            mTrackNotLayout.setVisibility(View.GONE);
        }
        mTrackListAdapter.refreshData(track_lists);
    }

    private void initSideBar() {
        mSideBar.setTextView(mTextDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mTrackListAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        //listview滚动
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each scroll state change is passed to the adapter as well as logged.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_IDLE);
                        Log.d("onScrollStateChanged", "停止");
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_TOUCH_SCROLL);
                        Log.d("onScrollStateChanged", "触摸滑动");
                        break;
                    case SCROLL_STATE_FLING:
                        mTrackListAdapter.setScrollStatus(SCROLL_STATE_FLING);
                        Log.d("onScrollStateChanged", "快速滑动");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((datas == null) || (datas.size() == 0)) {
                    return;
                }
                // Without search text, the side bar highlights the section of the top visible row.
                if(TextUtils.isEmpty(mSearch.getText().toString())){
                    String firstKey = mTrackListAdapter.getSectionForPosition(firstVisibleItem);
                    mSideBar.sideBarChange(firstKey);
                }else{// 如果再搜索的情况下
                    mSideBar.sideBarChange("-1");
                }

            }
        });
    }

    void initView() {
        mBuyBtn.setOnClickListener(this);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit searches the full list, not the previous results; until the first
                // result sets datas, typing does nothing.
                if((mTrackListAdapter!=null)&&(datas!=null)){
                    searchDatas = datas;
                    mTrackPresenter.onSearch(s.toString(),searchDatas);
                }
            }
        });
    }

    /*点击隐藏键盘*/
    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Row taps here only hide the soft keyboard, using the tapped view's window token.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickItem(ClassEvent classEvent) {
        // When bought and online, the tap loads track info and continues in
        // loadTrackInfoForResult. When offline, a cached item goes through addAllTrack and plays
        // from tracks if it is set; any other offline tap shows a network toast.
        if (WHETHER_TO_BUY) {
            if (NetUtils.isNetOpen()) {
                mTrackPresenter.loadTrackInfo(classEvent.getModel().getId());
            } else if (!NetUtils.isNetOpen() && classEvent.isCache()) {
                mTrackPresenter.addAllTrack(classEvent.getModel());
                if (tracks != null) {
                    Intent intent = new Intent(getActivity(), TrackPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tracks", tracks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(SysApplication.getInstance(), "网络失去连接，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        } else {
            // If changeF2Y or the dialog throws, an amount-format toast is shown instead of the
            // dialog.
            try {
                PayDialog.mPayDialog().showDialog(getActivity(), TRACK_BUY_TIPS
                        , AmountUtils.changeF2Y(ACCOMPANY_MONEY), new View.OnClickListener() {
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
    }

    @Override
    public void onLoadAlipayForResult(final AlipayModel alipayModel) {
        // Status "0" means the server refused; its message is shown and no payment starts.
        if (alipayModel.getStatus().equals("0")) {
            ToastUtil.showToast(alipayModel.getMessage());
            return;
        }
        // PayTask runs on a new thread, and its result string reaches the UI through mHandler
        // under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(alipayModel.getData(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes telling mHandler whether msg.obj holds a payment result string or an auth
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Posts TrackBuyStatus "0", which onRefreshTrack in this fragment receives
                        // to reload the list so the buy state updates.
                        EventBus.getDefault().post(new TrackBuyStatus("0"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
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
     * Tracks for the player: set by onAddTracks and read when starting TrackPlayActivity; null
     * until then.
     */
    TrackModel.Data.Tracks tracks = null;

    @Override
    public void onAddTracks(TrackModel.Data.Tracks tracks) {
        this.tracks = tracks;
    }

    @Override
    public void onLoadWechatForResult(WechatModel wechatModel) {
        // The same status "0" refusal handling as the Alipay path.
        if (wechatModel.getStatus().equals("0")) {
            ToastUtil.showToast(wechatModel.getMessage());
            return;
        }
        PayReq req = new PayReq();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // 将该app注册到微信
        msgApi.registerApp("WECHAT_APP_ID");
        // Every request field is copied from the server's prepay data before sendReq hands it to
        // WeChat.
        req.appId = wechatModel.getData().getAppid();
        req.partnerId = wechatModel.getData().getPartnerid();
        req.prepayId = wechatModel.getData().getPrepayid();
        req.nonceStr = wechatModel.getData().getNoncestr();
        req.timeStamp = wechatModel.getData().getTimestamp();
        req.packageValue = wechatModel.getData().getPackage_value();
        req.sign = wechatModel.getData().getSign();
        msgApi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTrack(TrackBuyStatus trackBuyStatus) {
        // Only message "0" triggers a reload, which is the value the Alipay success path posts.
        if (trackBuyStatus.getMessage().equals("0")) {
            int version = AppUtils.getVersionCode(getActivity());
            mTrackPresenter.loadAllTrack(false, "1", "android", version + "", version * 81);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The buy button opens the same pay dialog as a tap on an unbought item, with the same
            // amount-format fallback.
            PayDialog.mPayDialog().showDialog(getActivity(), TRACK_BUY_TIPS
                    , AmountUtils.changeF2Y(ACCOMPANY_MONEY), new View.OnClickListener() {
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

    private RefreshTrackReceiver mRefreshTrackReceiver;

    /**
     * Any broadcast with the registered action reloads the list with the no-cache flag false.
     */
    public class RefreshTrackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int version = AppUtils.getVersionCode(getActivity());
            mTrackPresenter.loadAllTrack(false, "1", "android", version + "", version * 81);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onActivityCreated; getActivity() must still return the
        // activity here for the receiver to be removed.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mRefreshTrackReceiver);
    }

    @Override
    protected void initData() {

    }



}
