/*
 * Main menu that starts a new game, continues at the saved question id, or opens DamListActivity,
 * while running looping icon animations, a click sound and a bottom banner ad. onCreate preloads
 * the exit-dialog ad through JBPopupAd, loads the banner, recreates the shared BoomUp sound pool
 * and starts the animation chains. Back is intercepted. It shows the review popup once the launch
 * counter that MainActivity keeps reaches 3 with no finished review. Otherwise it shows the
 * JBPopupAd exit dialog, whose confirm button calls JBUtil.exitApp.
 */
package jbk.app.DifficultQuestion;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

import jbk.app.Utils.JBUtil;

public class SelectActivity extends Activity {

	private AdView mAdView; 
	private DataMgr mDataMgr = null;
	Locale locale;
	/**
	 * Read once when the activity is constructed; only the exact code ko selects the Korean dialog
	 * text.
	 */
	String languages = (locale = Locale.getDefault()).getLanguage();
	String KOREAN = "ko";
	
	private int MAX  = 33;
	
	/**
	 * Adds a full-width, 50 dp high banner into the ad layout and starts its load. A failed load
	 * destroys the view and clears mAdView, so onDestroy then skips it.
	 */
	public void admobBannerAd(){
		RelativeLayout ad = findViewById(R.id.ad);  
		AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 50);
		mAdView = new AdView(this);  
		mAdView.setAdSize(adSize);    
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");  
        ad.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest); 

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                if (mAdView != null) {
                    mAdView.destroy();
                    mAdView = null;
                }
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
	}
	
	/**
	 * Swings between -14 and 2 degrees over 2 seconds. Each end starts rotateLeft, so the two
	 * methods alternate until the activity is destroyed.
	 */
	public void rotateRight(final ImageView mIv){
		ObjectAnimator anim = ObjectAnimator.ofFloat(mIv, View.ROTATION, -14f, 2f);
		anim.setDuration(2000);
		anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!isDestroyed()) rotateLeft(mIv);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		anim.start();
	}
	
/**
 * Mirror of rotateRight, turning from 2 back to -14 degrees; a new animator is built on each pass.
 */
public void rotateLeft(final ImageView mIv){
		ObjectAnimator anim = ObjectAnimator.ofFloat(mIv, View.ROTATION, 2f, -14f);
		anim.setDuration(2000);
		anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!isDestroyed()) rotateRight(mIv);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		anim.start();
	}
	
	/**
	 * Grows both axes from 1.0 to 1.2 over 1.5 seconds, then hands off to scaleDown, so the pair
	 * pulses until the activity is destroyed.
	 */
	public void scaleUp(final ImageView mIv) { 
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mIv, View.SCALE_X, 1.0f, 1.2f);   
		ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mIv, View.SCALE_Y, 1.0f, 1.2f); 
		animatorSet.play(scaleUpX).with(scaleUpY);  
		animatorSet.setDuration(1500); 
		animatorSet.addListener(new Animator.AnimatorListener() { 
			@Override 
			public void onAnimationStart(Animator animation) {} 
			@Override  
			public void onAnimationRepeat(Animator animation) {} 
			@Override  
			public void onAnimationEnd(Animator animation) {
				if (!isDestroyed()) scaleDown(mIv);
			}
			@Override 
			public void onAnimationCancel(Animator animation) {} 
		}); 
		animatorSet.start(); 
	} 
	
	/**
	 * Mirror of scaleUp, shrinking from 1.2 back to 1.0 before handing back to scaleUp.
	 */
	public void scaleDown(final ImageView mIv) { 
		AnimatorSet animatorSet = new AnimatorSet(); 
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(mIv, View.SCALE_X, 1.2f, 1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(mIv, View.SCALE_Y, 1.2f, 1f);
		animatorSet.play(scaleDownX).with(scaleDownY); 
		animatorSet.setDuration(1500); 
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override  
			public void onAnimationStart(Animator animation) {} 
			@Override 
			public void onAnimationRepeat(Animator animation) {}	
			@Override  
			public void onAnimationEnd(Animator animation) { 
				if (!isDestroyed()) scaleUp(mIv);
			}
			@Override
			public void onAnimationCancel(Animator animation) {} 
		}); 
		animatorSet.start(); 
	}
	
	@Override
	protected void onDestroy() {
		// The banner is destroyed before the activity goes away, unless a failed load has already
		// done so.
		if (mAdView != null) mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Started here, well before back can be pressed, so the exit dialog's ad has time to load.
		// Each new menu replaces the shared static view.
		JBPopupAd.preLoadExitAd(this);

		getWindow().setStatusBarColor(Color.parseColor("#f0f0d8"));

		admobBannerAd();

		// The pool plays at most one stream at a time. The one made by an earlier menu is released.
		if (BoomUp.mSoundPoolClick != null) BoomUp.mSoundPoolClick.release();
		BoomUp.mSoundPoolClick = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    BoomUp.mClickId = BoomUp.mSoundPoolClick.load(this, R.raw.jelly_click, 1);
	    
	    // Holds the saved question id, which the continue button resumes from and new game resets.
	    mDataMgr = new DataMgr(this);
		
		ImageView iv = findViewById(R.id.imageView7);
		scaleUp(iv);
		// Tapping the pulsing icon opens the review popup directly, whatever the launch counter
		// says.
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BoomUp.clickSound();
				JBUtil.reviewPopup(SelectActivity.this);
			}
		});
		
		ImageView iv10 = findViewById(R.id.imageView10);  
		rotateRight(iv10);
		
		Button button3 = findViewById(R.id.button3);
	    button3.setOnClickListener(new View.OnClickListener() {  
	    	
			@Override
			public void onClick(View v) {
				BoomUp.clickSound();
					
				String s1;
				String s2;
				String s3;
				
				// Any locale other than Korean gets the English text.
				if(!languages.equals(KOREAN)){
					s1 = "Do you want new game?";
					s2 = "New Game";
					s3 = "Cancel";
				}else{
					s1 = "새로 하시겠습니까?";
					s2 = "새로 하기";
					s3 = "취소";
				}
				
				AlertDialog.Builder adlgBldr = new AlertDialog.Builder(SelectActivity.this);
				adlgBldr.setTitle(getString(R.string.app_name));
				adlgBldr.setMessage(s1);  
				adlgBldr.setPositiveButton(s2, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// New game resets both stored ids to 1 before opening the first question,
						// so continue also starts from 1 afterwards.
						mDataMgr.setCurId(1);
						DataMgr2 dataMgr2 = new DataMgr2(SelectActivity.this);
						dataMgr2.setLockId(1);
						Intent intent = new Intent(SelectActivity.this, QuestionActivity.class);
						intent.putExtra("ID", 1);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				});
				// Cancel needs no action, because AlertDialog closes itself when one of its
				// buttons is clicked.
				adlgBldr.setNegativeButton(s3, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				adlgBldr.show();
			}
	    });
	    
	    Button button2 = findViewById(R.id.button2);
	    button2.setOnClickListener(new View.OnClickListener() {  

	    // Continue bumps the shared BoomUp.passCnt, then opens QuestionActivity at the id DataMgr
	    // saved, unlike new game, which always passes 1.
	    public void onClick(View v) {
	    	BoomUp.passCnt++;
			BoomUp.clickSound();
			Intent intent = new Intent(SelectActivity.this, QuestionActivity.class);
			intent.putExtra("ID", mDataMgr.getCurId());
			startActivity(intent);
			
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

	    });
	    
	    Button button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            // Opens DamListActivity with the same fade used by the other menu transitions.
            public void onClick(View v) {
				Intent intent = new Intent(SelectActivity.this, DamListActivity.class);
				BoomUp.clickSound();
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

        });
        
	    
	}
	

	
	/**
	 * super.onBackPressed is never called, so back alone never closes the menu; leaving goes
	 * through the exit dialog's confirm button.
	 */
	@Override
	public void onBackPressed() {
		Config config = new Config(this);
		int show_count = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
		int complareFlag = config.getFlagData(Config.FLAG_REVIEW_END, 0);

		// MainActivity.onCreate cycles the show count from 0 to 3. A review flag of 1 stops both
		// that counter and this prompt.
		if(show_count >= 3 && complareFlag == 0){
			JBUtil.reviewPopup(SelectActivity.this);
		}else{
			JBPopupAd.exitPopup(this, new JBPopupAd.OnExitListener() {
				@Override
				public void onExit() {
					JBUtil.exitApp(SelectActivity.this);
				}
			});
		}
	}
	
}
