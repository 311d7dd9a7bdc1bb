/*
 * Shows one of two non-cancelable confirmation dialogs, built from the money_popup or money_popup2
 * layout. Each has a button that only closes and a button that closes and then calls
 * OnMoneyListener.onExit. Both methods build a fresh Dialog on every call and differ only in the
 * layout they inflate. The static mActivity and mListener hold the caller and listener of the
 * latest call.
 */
package jbk.app.DifficultQuestion;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class MoneyPopup {

	public static Activity mActivity                        = null;
    public static Dialog mExitDialog                           = null;
    public static OnMoneyListener mListener    = null;

	/**
	 * Callback run after the confirming button has closed the dialog.
	 */
	public interface OnMoneyListener {
		public void onExit();
	}

	public static void moneyPopup(final Activity mActivity, final OnMoneyListener listener){
		MoneyPopup.mActivity = mActivity;
		MoneyPopup.mListener = listener;
		// A new local dialog is made on every call, so two calls in a row show two stacked
		// dialogs.
		final Dialog mExitDialog = new Dialog(MoneyPopup.mActivity);
		LayoutInflater layoutInflater = MoneyPopup.mActivity.getLayoutInflater();
		View layout = layoutInflater.inflate(R.layout.money_popup, null);

		mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //Transparent
		mExitDialog.setOwnerActivity(MoneyPopup.mActivity);
		mExitDialog.setContentView(layout);

		Button button2 = mExitDialog.findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mExitDialog.dismiss();//popup-close
			}
		});

		Button button1 = mExitDialog.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mExitDialog.dismiss();
				// The listener is skipped when null, so passing null gives a dialog whose buttons
				// both just close it.
				if(listener != null){
                    listener.onExit();
				}
			}
		});

		// Not cancelable: back and outside touches do nothing, so the user must choose one of the
		// two buttons.
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}

    /**
     * Same as moneyPopup except that it inflates money_popup2. That layout must also contain
     * button1 and button2, since both are looked up and wired without a null check.
     */
    public static void moneyPopup2(final Activity mActivity, final OnMoneyListener listener){
        MoneyPopup.mActivity = mActivity;
        MoneyPopup.mListener = listener;
        final Dialog mExitDialog = new Dialog(MoneyPopup.mActivity);
        LayoutInflater layoutInflater = MoneyPopup.mActivity.getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.money_popup2, null);

        mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //Transparent
        mExitDialog.setOwnerActivity(MoneyPopup.mActivity);
        mExitDialog.setContentView(layout);

        Button button2 = mExitDialog.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitDialog.dismiss();//popup-close
            }
        });

        Button button1 = mExitDialog.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitDialog.dismiss();
                if(listener != null){
                    listener.onExit();
                }
            }
        });
        mExitDialog.setCancelable(false);
        mExitDialog.show();
    }

}
