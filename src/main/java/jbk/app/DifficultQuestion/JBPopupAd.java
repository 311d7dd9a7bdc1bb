/*
 * Shows a non-cancelable exit dialog that can carry a medium-rectangle AdMob banner loaded ahead
 * of time. preLoadExitAd must run before exitPopup for an ad to appear, because it creates the
 * shared static adMobView and starts its load. exitPopup inflates the dialog and attaches that
 * preloaded view if one exists. It wires two buttons: one only closes the dialog, and the other
 * closes it and then calls the OnExitListener.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class JBPopupAd {

	public static Activity mActivity                        = null;
	public static AdView adMobView                         = null;
    public static Dialog mExitDialog                           = null;

	/**
	 * Callback run after the confirming button has closed the exit dialog.
	 */
	public interface OnExitListener {
		public void onExit();
	}

	/**
	 * Replaces the shared static ad view with a new one and starts loading it. The ad becomes
	 * visible only when exitPopup later attaches it to the dialog.
	 */
	public static void preLoadExitAd(Activity mActivity){
        mExitDialog = null;
		adMobView = new AdView(mActivity);
		adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adMobView.setAdUnitId("ca-app-pub-0000000000000000/1111111111"); //광고단위 ID

		adMobView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Clearing the field makes exitPopup skip the ad, since it attaches only a
                // non-null view, so the dialog shows without one.
                if (adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build(); //광고 요청
		adMobView.loadAd(adRequest); //AdView에 광고를 로드하는 메소드
	}

	public static void exitPopup(final Activity mActivity, final OnExitListener listener){
		JBPopupAd.mActivity = mActivity;
		final Dialog mExitDialog = new Dialog(JBPopupAd.mActivity);
		LayoutInflater layoutInflater = JBPopupAd.mActivity.getLayoutInflater();
		View layout = layoutInflater.inflate(R.layout.adfit_back_popup, null);

		mExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //Transparent
		mExitDialog.setOwnerActivity(JBPopupAd.mActivity);
		mExitDialog.setContentView(layout);

		Button button2 = mExitDialog.findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			// The close button detaches the ad view before dismissing. A view can have only one
			// parent, so this lets a later exitPopup add the same view again.
			@Override
			public void onClick(View view) {
				((RelativeLayout) mExitDialog.findViewById(R.id.adLayout)).removeAllViews();
				mExitDialog.dismiss();//popup-close
			}
		});

		Button button1 = mExitDialog.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			// The confirm button does the same detach and dismiss, then runs the listener once the
			// dialog is gone.
			@Override
			public void onClick(View view) {
				((RelativeLayout) mExitDialog.findViewById(R.id.adLayout)).removeAllViews();
				mExitDialog.dismiss();
				if(listener != null){
					listener.onExit();
				}
			}
		});

        // Any exception from attaching the ad, such as the view still having a parent, is
        // swallowed so the dialog is still shown.
        try {
            if (adMobView != null) {

                RelativeLayout adLayout = mExitDialog.findViewById(R.id.adLayout);
                adLayout.addView(adMobView);
            }
        }catch (Exception ex){}

		// Not cancelable, so the back key and outside touches do not close it; only the two
		// buttons do.
		mExitDialog.setCancelable(false);
		mExitDialog.show();
	}

}
