/*
 * Shows a centred dialog with two ways to unlock a game and reports the choice to the host through
 * OnUnlockingDialogListener. newInstance packs the game id, column id and position into the
 * fragment arguments, and onCreate reads them back. onViewCreated binds the three buttons, and
 * onActivityCreated sizes the window. The coin button posts an unlock report through XhApi and
 * only notifies the listener and closes after the server answers. The free button and the close
 * icon close at once and hand off to the listener, which must be set before a click for any
 * callback to run.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UnlockReportBean;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;

import app.ui.listener.GameUnlockingDialogDefaults;

public class GameUnlockingDialog extends DialogFragment implements View.OnClickListener {

    public static final String GameUnlocking_ID = "GameUnlocking_ID";
    public static final String GameUnlocking_POSITION = "GameUnlocking_POSITION";
    public static final String GameUnlocking_COLUMNID = "GameUnlocking_columnId";

    /**
     * Position passed to newInstance; it is handed back unchanged in every listener call that
     * takes a position.
     */
    public int position;
    public String gameId;
    public String columnId;
    public Context mContext;
    public ConstraintLayout freeUnlocking;
    public TextView coinUnlocking;
    public ImageView imvClose;
    /**
     * Optional: every use checks for null, so with no listener the buttons still dismiss or report
     * but notify nobody.
     */
    public OnUnlockingDialogListener onUnlockingDialogListener;

    /**
     * Needs the Dialog to exist, so it runs from onActivityCreated; it returns quietly when the
     * fragment has no dialog. Width is screen width minus 120 dp, e.g. 1080 px at 3x density gives
     * 1080 - 360 = 720 px.
     */
    private void initAttr() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A colour of 0 is fully transparent, so only the inflated layout's own background
            // shows around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    private void initData() {
    }

    /**
     * This dialog is the click listener for all three views; onClick tells them apart by id.
     */
    private void initView(View view) {
        freeUnlocking = view.findViewById(R.id.free_unlocking);
        coinUnlocking = view.findViewById(R.id.coin_unlocking);
        imvClose = view.findViewById(R.id.imv_close);

        freeUnlocking.setOnClickListener(this);
        coinUnlocking.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    /**
     * Use this instead of the constructor so the ids and position travel in the arguments Bundle
     * that onCreate reads, which survives fragment re-creation.
     */
    public static GameUnlockingDialog newInstance(String gameId, String columnId, int position) {
        GameUnlockingDialog fragment = new GameUnlockingDialog();
        Bundle args = new Bundle();
        args.putString(GameUnlocking_ID, gameId);
        args.putInt(GameUnlocking_POSITION, position);
        args.putString(GameUnlocking_COLUMNID, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both unlock buttons are disabled until the request answers, so a second tap cannot send
     * another report while one is pending; each callback enables them again. The report always
     * claims 200 coins, whatever type is sent.
     */
    private void unlockReport(String gameId, String columnId, final int unlockingType) {
        coinUnlocking.setEnabled(false);
        freeUnlocking.setEnabled(false);
        UnlockReportBean unlockReportBean = new UnlockReportBean();
        unlockReportBean.setGameId(gameId);
        unlockReportBean.setCoin(200);
        unlockReportBean.setColumnId(columnId);
        unlockReportBean.setType(unlockingType);
        YBClient.getInstance().create(XhApi.class).unlockReport(unlockReportBean)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(this))
                .subscribe(new ResultCallback<Object>() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        coinUnlocking.setEnabled(true);
                        freeUnlocking.setEnabled(true);
                        // The server message is shown as a short toast centred on screen, moved
                        // 250 dp up on ROMs matched by the two RomUtils checks and 250 dp down on
                        // all others.
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, RomUtils.isOppo() || RomUtils.isVivo() ? -SizeUtils.dp2px(250) : SizeUtils.dp2px(250)).setDurationIsLong(false).show(message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        coinUnlocking.setEnabled(true);
                        freeUnlocking.setEnabled(true);

                        // Type 1 is reported to the listener as a free unlock and any other type
                        // as a coin unlock; the dialog closes after this whether or not a listener
                        // is set.
                        if (onUnlockingDialogListener != null) {
                            if (unlockingType == 1) {
                                onUnlockingDialogListener.freeUnlocking(position);
                            } else {
                                onUnlockingDialogListener.coinUnlocking(position);
                            }
                        }
                        dismiss();
                    }
                });
    }

    public void setUnlockingDialogListener(OnUnlockingDialogListener onUnlockingDialogListener) {
        this.onUnlockingDialogListener = onUnlockingDialogListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAttr();
    }

    @Override
    public void onClick(View v) {
        // Only the coin path waits for the server; the free path dismisses first and leaves
        // loading the reward ad, and anything after it, to the listener.
        switch (v.getId()) {
            case R.id.free_unlocking:
                dismiss();
                if (onUnlockingDialogListener != null) {
                    onUnlockingDialogListener.loadRewardAd(gameId, columnId, position);
                }
                break;

            case R.id.coin_unlocking:
                unlockReport(gameId, columnId, 2);
                break;

            case R.id.imv_close:
                dismiss();
                if (onUnlockingDialogListener != null) {
                    onUnlockingDialogListener.dismiss();
                }
                break;
        }
    }

    /**
     * Without arguments, as with the bare constructor, gameId and columnId stay null and position
     * stays 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameId = getArguments().getString(GameUnlocking_ID);
            position = getArguments().getInt(GameUnlocking_POSITION, 0);
            columnId = getArguments().getString(GameUnlocking_COLUMNID);
        }

        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_unlocking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Each method has a default that forwards to GameUnlockingDialogDefaults together with the
     * listener itself, so an implementer overrides only the callbacks it needs.
     */
    public interface OnUnlockingDialogListener {
        default void loadRewardAd(String gameId, String columnId, int position) {
            GameUnlockingDialogDefaults.loadRewardAd(this, gameId, columnId, position);
        }

        default void coinUnlocking(int position) {
            GameUnlockingDialogDefaults.coinUnlocking(this, position);
        }

        default void freeUnlocking(int position) {
            GameUnlockingDialogDefaults.freeUnlocking(this, position);
        }

        default void dismiss() {
            GameUnlockingDialogDefaults.dismiss(this);
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown after the host has saved its state, at the
     * cost that the add can be lost if that state is later restored; the tag is the class's simple
     * name.
     */
    public void showAllowStatusLoss(@NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, GameUnlockingDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }
}
