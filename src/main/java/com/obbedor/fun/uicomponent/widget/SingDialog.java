/*
 * Shows a daily sign-in dialog fragment that lists a row of per-day coin rewards, marks the days
 * already signed, and lets the user sign in normally or after watching a rewarded video ad. The
 * sign-in bean arrives through the fragment arguments, and views are bound before the reward list
 * is built from it. Both sign-in paths send the same request with a different double flag, then
 * update the on-screen count, the adapter and the stored user info.
 */
package com.obbedor.fun.uicomponent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.AdFactory;
import com.zentetix.ad.listener.AdLoadListener;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.R;
import com.obbedor.fun.adapter.SingAdapter;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.bean.SingBean;
import com.obbedor.fun.bean.UserReq;
import com.obbedor.fun.common.UserInfoManger;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.OnMultiClickListener;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.List;

public class SingDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = SingDialog.class.getSimpleName();

    /**
     * Bundle key under which newInstnce stores the sign-in bean and onViewCreated reads it back.
     */
    public static final String SING_BEAN = "SING_BEAN";
    public RecyclerView sing_qian_recy;
    public ImageView sing_hide;
    public TextView sing_day_count;
    public LinearLayout sing_video;
    public LinearLayout sing_qd;
    public TextView sing_liji;
    public SingAdapter singAdapter;

    public Context context;
    public int count = 0;
    public int m = 0;
    public int n = 0;
    public SingBean singBean;

    public List<SingBean.CoinBean> coin;

    public CacheDialog dialog;

    public CallBack callBack;
    public LinearLayout sing_yiqian;
    public TextView sign_tv_day;
    public TextView sign_tv_xinqi;
    public TextView sign_tv_year;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returns silently when the fragment has no dialog or window, leaving the default
        // placement.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host context for the list layout manager, the adapter and the loading dialog
        // string.
        context = getContext();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The bean must be read before initData runs, because initData returns early when it
            // is null.
            singBean = getArguments().getParcelable(SING_BEAN);
        }
        // initView has to run first, since initData writes into the list and count views it binds.
        initView(view);
        initData();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        if (singBean == null) {
            return;
        }
        final int continueDays;
        coin = singBean.getCoin();
        // With no reward entries no adapter is created, which later makes a successful sign-in
        // fall into the error toast branch.
        if (coin == null || coin.size() <= 0) {
            return;
        }
        continueDays = singBean.getContinueDays();
        count = continueDays;
        // A full seven-day streak restarts the highlighting at day one, but the header text below
        // still uses the final local and shows 7.
        if (continueDays == 7) {
            singBean.setContinueDays(0);
            count = 0;
        }

        // Example with continueDays 3 and seven entries: items 0 to 2 become "已签" and are flagged
        // signed, item 3 becomes "今天", and items 4 to 6 read "第5天" to "第7天".
        for (int i = 0; i < coin.size(); i++) {
            if (count == i) {
                coin.get(i).setDay("今天");
            } else if (i < count) {
                coin.get(i).setDay("已签");
            } else {
                coin.get(i).setDay("第" + (i + 1) + "天");
            }
            if (i < count) {
                coin.get(i).setSing(true);
            }
        }

        // Seven grid columns, one per day of the weekly cycle.
        sing_qian_recy.setLayoutManager(new GridLayoutManager(context, 7));
        singAdapter = new SingAdapter(context, coin);
        sing_qian_recy.setAdapter(singAdapter);
        sing_day_count.setText("连续签到" + continueDays + "天");

    }

    private void initView(View view) {
        sing_qian_recy = view.findViewById(R.id.sing_qian_recy);
        sing_hide = view.findViewById(R.id.sing_hide);
        sing_day_count = view.findViewById(R.id.sing_day_count);
        sing_video = view.findViewById(R.id.sing_video);
        sing_qd = view.findViewById(R.id.sing_qd);
        sing_yiqian = view.findViewById(R.id.sing_yiqian);//已签到的布局
        sing_liji = view.findViewById(R.id.sing_liji);
        sign_tv_day = view.findViewById(R.id.sign_tv_day);
        sign_tv_xinqi = view.findViewById(R.id.sign_tv_xinqi);
        sign_tv_year = view.findViewById(R.id.sign_tv_year);

        // Fills the date card from today's day, month and year, and the weekday computed from
        // those three values.
        sign_tv_day.setText(DateUtil.getCurrentDay());
        sign_tv_year.setText(DateUtil.getMonthSize(DateUtil.getMonth()) + " " + DateUtil.getYear());
        sign_tv_xinqi.setText(DateUtil.getWeeksSize(DateUtil.getWeek(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentDay())));
        sing_hide.setOnClickListener(this);
        // The video button uses OnMultiClickListener rather than this fragment's onClick, so it
        // gets its own click handling before an ad load starts.
        sing_video.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                loadRewardVideo();
            }
        });
        sing_liji.setOnClickListener(this);
    }

    //加载激励视频广告
    private void loadRewardVideo() {
        // The loading dialog is kept in a field so every ad callback can dismiss it.
        dialog = new CacheDialog(getContext(), context.getString(R.string.loading));
        dialog.show();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Loads the "fun_reward_video" ad; load success or failure only closes the loading dialog,
        // and the doubled sign-in is sent only when the ad is dismissed.
        AdFactory.getInstance().loadRewardAd(getActivity(), activity, activity, "fun_reward_video", new AdLoadListener() {
            //广告加载失败回调
            @Override
            public void loadAdError(String code, String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            //广告加载成功回调
            @Override
            public void loadAdSuccess(View adView) {
                if (dialog != null) {
                    dialog.dismiss();

                }
            }

            //关闭广告回调
            @Override
            public void onAdDismiss() {
                Sing("1");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sing_hide:
                // Records today's day under "sign_show" before closing, then notifies the callback
                // and dismisses the dialog.
                StoreImpl.getInstance().putString("sign_show", DateUtil.getCurrentDay());
                if (callBack != null) {
                    callBack.dissmiss();
                }
                dismiss();
                break;
            case R.id.sing_liji:
                // Plain sign-in sends "0"; the reward-ad path sends "1".
                Sing("0");
                break;
        }
    }

    //签到
    private void Sing(String isdouble) {
        UserReq userReq = new UserReq();
        // Fixed request identifiers shared by both sign-in paths.
        userReq.setNcoid("4");
        userReq.setCoid("15");
        userReq.setIsDouble(isdouble);

        String unionId = ConfigUtils.getUnionId();
        // Device identifiers are attached only when no union id is stored.
        if (TextUtils.isEmpty(unionId)) {
            userReq.setOaid(ConfigUtils.getOaid());
            userReq.setImei(ConfigUtils.getImei());
            userReq.setAndroidid(ConfigUtils.getAndroidId(Utils.getApp()));
        }
        // The subscription is passed this fragment through autoDispose, so its lifetime is tied to
        // the fragment.
        YBClient.getInstance().create(XhApi.class).postSignIn(userReq)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(this))
                .subscribe(new ResultCallback<SingBean>() {
                    @Override
                    public void onSuccess(SingBean singBean) {
                        if (singBean == null) {
                            return;
                        }
                        // singAdapter is null only when initData returned early, and that case is
                        // reported with the network error toast.
                        if (singAdapter != null) {
                            sing_day_count.setText("连续签到" + singBean.getContinueDays() + "天");
                            // Swaps the sign button area for the already-signed layout and marks
                            // days in the adapter from the returned streak length.
                            sing_yiqian.setVisibility(View.VISIBLE);
                            sing_qd.setVisibility(View.GONE);
                            singAdapter.markSigned(singBean.getContinueDays());
                            //存储签到有关的信息
                            int todaySign = singBean.getTodaySign();
                            int totalCoin = singBean.getTotalCoin();
                            // Despite the local name, this holds the returned streak length and is
                            // stored as continueDays.
                            int coinTotal = singBean.getContinueDays();
                            // Copies today's flag, total coins and streak into the saved login
                            // info so other screens read the updated values.
                            LoginBean loginBean = UserInfoManger.get().getUserInfo();
                            loginBean.setTodaySign(todaySign);
                            loginBean.setCoinTotal(totalCoin);
                            loginBean.setContinueDays(coinTotal);
                            UserInfoManger.get().saveUserInfo(loginBean);
                        } else {
                            ToastUtils.showShort(R.string.tip_error_net);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(R.string.tip_error_net);
                    }
                });
    }

    /**
     * Stores the bean as a fragment argument, which the framework restores when it recreates the
     * fragment.
     */
    public static SingDialog newInstnce(SingBean singBean) {
        SingDialog singDialog = new SingDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SING_BEAN, singBean);
        singDialog.setArguments(bundle);
        return singDialog;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Commits with commitAllowingStateLoss, so showing the dialog after the host saved its state
     * does not throw, though the added fragment can be lost on restore.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * Called only when the close button is tapped, right before the dialog dismisses itself.
         */
        void dissmiss();
    }
}
