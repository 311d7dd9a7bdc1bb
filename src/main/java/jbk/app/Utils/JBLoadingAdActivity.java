/*
 * Runs a loading screen's startup sequence: after a delay it checks read and then write external
 * storage permission, then decides whether to show a Google Mobile Ads app-open ad, and finally
 * calls onAdEnd. Each step starts the next one directly or from an asynchronous callback, so
 * startApp is the only call a caller makes. A launch counter and a last-ad flag kept in Config
 * decide whether an ad runs. onAdEnd is empty in this class, so any work after the sequence
 * happens only in an override. mAPPDEAD, set in onStop, keeps the failure callbacks from calling
 * onAdEnd after the activity has stopped.
 */
package jbk.app.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import jbk.app.DifficultQuestion.Config;
import jbk.app.DifficultQuestion.PR;

public class JBLoadingAdActivity extends Activity{
    /**
     * Cleared by startApp and set by onStop; the load and show failure callbacks check it before
     * calling onAdEnd.
     */
    boolean mAPPDEAD = false;
    ProgressBar pb = null;

    /**
     * These request codes tell onRequestPermissionsResult whether the read step or the write step
     * answered, so the two must differ.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;

    Config config = null;
    /**
     * If read access is already granted, the chain moves straight to the write check; otherwise
     * the request is asynchronous and the chain resumes in onRequestPermissionsResult.
     */
    private void isREAD_EXTERNAL_STORAGE_Permission(){
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        }else{
            isWRITE_EXTERNAL_STORAGE_Permission();
        }
    }
    /**
     * If write access is already granted, the permission stage ends here; otherwise the chain
     * resumes when code 8 comes back.
     */
    private void isWRITE_EXTERNAL_STORAGE_Permission(){
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }else{
            onPermissionCheckEnd();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when a request is cancelled, counts as a denial. A read
        // denial finishes without reaching the ad logic, but a write denial still calls
        // onPermissionCheckEnd before finishing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isWRITE_EXTERNAL_STORAGE_Permission();
                }else{
                    Toast.makeText(this, "You do not have read permissions.",Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionCheckEnd();
                }else{
                    onPermissionCheckEnd();
                    Toast.makeText(this, "You do not have write permissions.",Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }


    /**
     * DelayTime is in milliseconds. The no-argument Handler binds to the calling thread's Looper,
     * so this must be called on a thread that has one, such as the main thread.
     */
    public void startApp(ProgressBar pb, int DelayTime){
        mAPPDEAD = false;
        this.pb = pb;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isREAD_EXTERNAL_STORAGE_Permission();
            }
        }, DelayTime);
    }
    public void onPermissionCheckEnd(){
        ShowMeTheMoney();
    }

    public void ShowMeTheMoney(){
        config = new Config(this);
        // Example: with a stored count of 0, the count becomes 1 and no ad runs. On the next
        // launch, 1 becomes 2 and there is still no ad. From the third launch on, the count stays
        // at 2 and PR.isVailAdToday alone decides.
        int FlagAdCnt =  config.getFlagData(Config.AD_CNT, 0);
        if( FlagAdCnt >= 2){ // no ad during the first two startups
            if(PR.isVailAdToday(config, Config.FLAG_LAST_AD)){
                runAdmobOpenningAd();
            }else {
                onAdEnd();
            }
        }else {
            config.setFlagData(Config.AD_CNT, FlagAdCnt+1);
            onAdEnd();
        }
    }
    AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    /**
     * Loads a portrait app-open ad with the application context and shows it over this activity as
     * soon as it loads. Every outcome, whether load failure, show failure or dismissal, ends in
     * onAdEnd.
     */
    public void runAdmobOpenningAd(){
        String AD_UNIT_ID = JBUtil.ADMOB_OPENNING;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                fullCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if(mAPPDEAD) return;
                        onAdEnd();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The last-ad flag is recorded only once the ad has actually appeared, so
                        // a failed load or show does not mark it.
                        PR.setAdToday(config, Config.FLAG_LAST_AD);
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onAdEnd();
                    }
                };
                ad.show(JBLoadingAdActivity.this, fullCallback);
            }
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                if(mAPPDEAD) return;
                onAdEnd();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(PR.myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    FullScreenContentCallback fullCallback = null;
    /**
     * Loads an interstitial and shows it once it has loaded, recording the last-ad flag just
     * before showing. Closing it hides the progress bar and calls onAdEnd 190 ms later.
     */
    public void runAdmobFullAd(){
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(JBUtil.ADMOB_FULL);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
            @Override
            public void onAdClosed() {
                if(pb!= null)
                    pb.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() { onAdEnd();}}, 190);
            }
            @Override
            public void onAdLoaded() {
                if(mAPPDEAD) return;
                if(interstitial != null && interstitial.isLoaded()) {
                    PR.setAdToday(config, Config.FLAG_LAST_AD);
                    interstitial.show();
                }
                else
                    onAdEnd();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if(mAPPDEAD) return;
                onAdEnd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    @Override
    public void onStop(){
        super.onStop();
        // Any ad callback that arrives after this point and checks the flag skips onAdEnd.
        mAPPDEAD = true;
    }
    public void onAdEnd(){}

    /**
     * The empty override ignores the back button, so the user cannot leave during the loading
     * sequence.
     */
    @Override public void onBackPressed() {}
}
