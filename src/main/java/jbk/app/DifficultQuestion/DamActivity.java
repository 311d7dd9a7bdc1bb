/*
 * Shows one question screen picked by the "ID" intent extra. It loads that question's text,
 * optional image and answer from DataMgr, and shows a gold count from DataMgr2. The answer appears
 * on the first button tap only. A banner ad is built in code inside the R.id.ad container and is
 * destroyed when it fails to load or when the activity is destroyed. An ImageView pulses because
 * scaleUp and scaleDown start each other when each 1.2-second animation ends. getImgRes maps
 * question IDs to drawables, and SaveBitmapToFileCaches can write a bitmap as a JPEG under
 * external storage.
 */
package jbk.app.DifficultQuestion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint({"ValidFragment", "ResourceAsColor"})
public class DamActivity extends Activity {

    // Gold counter view; it is filled once in onCreate from DataMgr2.getGold() and is not
    // refreshed anywhere in this class.
    TextView mGoldText;

    // Null before admobBannerAd runs, when onCreate finished early, or after a failed load; every
    // use checks for null first.
    private AdView adMobView;

    // Needs setContentView to have run, because it looks up R.id.ad and adds the new AdView as a
    // child of that RelativeLayout.
    public void admobBannerAd()
    {
        RelativeLayout layout = findViewById(R.id.ad);
        // AdSize.FULL_WIDTH makes the banner span the available width, and 50 is the height in
        // density-independent pixels.
        AdSize size = new AdSize(AdSize.FULL_WIDTH, 50);

        adMobView = new AdView(this);
        adMobView.setAdSize(size);
        adMobView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        layout.addView(adMobView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adMobView.loadAd(adRequest);

        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Destroying and nulling the view here means the null check in onDestroy skips it,
                // so a failed ad is never destroyed twice.
                if (adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adMobView can be null here if the ad failed to load or if onCreate returned for a
        // missing ID before admobBannerAd ran.
        if (adMobView != null) adMobView.destroy();
        super.onDestroy();
    }

    // Question ID taken from the intent; 0 means no question was passed and the activity closes.
    private int mID = 0;
    // Record for mID; onCreate and the answer button read nImg, sBody and sDam from it.
    private BodyData mData = null;
    private DataMgr mDataMgr = null;

    // Total record count from DataMgr, read once in onCreate.
    private int mCnt = 0;
    // Becomes true on the first tap of the answer button and then never changes, so the answer is
    // set only once.
    private boolean mbClicked = false;

    private int MAX = 33;

    private DataMgr2 mDataMgr2 = null;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dam);

        // Window.setStatusBarColor needs API level 21 or higher.
        getWindow().setStatusBarColor(Color.parseColor("#f0f0d8"));

        // getIntExtra returns 0 when the extra is missing, so finish plus return stops all setup
        // before any data, ad or view work happens.
        mID = getIntent().getIntExtra("ID", 0);
        if(mID == 0) {
            finish();
            return;
        }

        admobBannerAd();

        mDataMgr = new DataMgr(this);
        mData = mDataMgr.getData(mID);
        mCnt = mDataMgr.getDataCount();

        ImageView iv = findViewById(R.id.imageView4);
        // nImg of 0 sets the image view to GONE, so it takes no layout space; any other value
        // looks up a drawable by ID, so nImg must agree with the table in getImgRes.
        if(mData.nImg == 0)
            iv.setVisibility(View.GONE);
        else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(getImgRes(mID));
        }

        TextView tv = findViewById(R.id.textView5);
        tv.setText(mData.sBody);

        TextView mun = findViewById(R.id.textView1);
        // IDs below 10 use the mun_zero prefix and others use mun. For example, ID 7 shows
        // mun_zero followed by "7", and ID 12 shows mun followed by "12".
        if(mID < 10)
            mun.setText(getString(R.string.mun_zero) + mID);
        else
            mun.setText(getString(R.string.mun) + mID);

        final Button damBtn = findViewById(R.id.button3);
        damBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Later taps return here, so the button text stays as the answer and the click has
                // no further effect.
                if(mbClicked)
                    return;

                mbClicked = true;    // 중복 클릭 방지
                damBtn.setText(mData.sDam);
            }
        });

        ImageView hint = findViewById(R.id.imageView11);
        hint.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                // Plays the click sound, then opens HintPopup for the current question ID, with
                // this activity as its context.
                BoomUp.clickSound();
                new HintPopup(DamActivity.this, mID);
            }
        });

        mDataMgr2 = new DataMgr2(this);

        mGoldText = findViewById(R.id.textView);
        // Concatenation turns the gold value into text; if getGold returns an int, passing it
        // directly to setText would be read as a string resource ID.
        mGoldText.setText("" + mDataMgr2.getGold());

        ImageView shop = findViewById(R.id.imageView2);
        shop.setOnClickListener(new View.OnClickListener() {
            // The shop icon only plays the click sound; no screen is opened from here.
            public  void onClick(View v) {
                BoomUp.clickSound();
            }
        });

        final ImageView scaleImage = findViewById(R.id.imageView12);
        // Starts a pulse: scaleUp and scaleDown hand over to each other when they end, until the
        // activity is destroyed.
        scaleUp(scaleImage);
    }

    // Animates both axes together from 0.9 to 1 over 1200 ms. The explicit start value makes the
    // first call snap the image to 0.9, and one full up-and-down cycle takes 2400 ms.
    public void scaleUp(final ImageView mIv) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mIv, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mIv, "scaleY", 0.9f, 1f);
        animatorSet.play(scaleUpX).with(scaleUpY);
        animatorSet.setDuration(1200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Without the isDestroyed check, the chain would keep starting new AnimatorSets
                // after the activity is gone and keep this listener, and with it the activity,
                // alive.
                if (!isDestroyed()) scaleDown(mIv);
            }
        });
        animatorSet.start();
    }

    // Mirror of scaleUp, going from 1 to 0.9 over 1200 ms. Each call builds a fresh AnimatorSet,
    // so no animator object is reused between halves of the pulse.
    public void scaleDown(final ImageView mIv) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(mIv, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(mIv, "scaleY", 1f, 0.9f);
        animatorSet.play(scaleDownX).with(scaleDownY);
        animatorSet.setDuration(1200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same stop condition as in scaleUp, so whichever half is running when the
                // activity is destroyed ends the pulse.
                if (!isDestroyed()) scaleUp(mIv);
            }
        });
        animatorSet.start();
    }

    // Returns null only when external storage is not mounted. Otherwise it returns the target File
    // even if writing failed, because exceptions are only printed, so a non-null result does not
    // prove the JPEG exists.
    private File SaveBitmapToFileCaches(Bitmap bitmap, String strFilePath){

        //절대경로 획득 스트링형태
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath(); // 내장메모리/mnt/sdcard

        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        // 외부메모리 상태 검사
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageWriteable = true;
        } else {
            // Any state other than MEDIA_MOUNTED, including MEDIA_MOUNTED_READ_ONLY, reaches this
            // toast and then the null return below.
            Toast.makeText(this, "SD카드가 대용량 저장소로 사용중입니다.\n내장 메모리 끄기를 선택해주세요.", Toast.LENGTH_SHORT).show();
        }

        if (mExternalStorageWriteable) {
            sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath(); // 내장메모리
        } else {
            return null;
        }

        //기본 경로를 절대경로로 함.
        File file = new File(sdRoot, "difficultquiz");

        //파일 하위 디렉토리 생성
        if(!file.exists()) {    //파일이 존재하는지 체크 존재할경우 true, 존재하지않을경우 false
            // mkdirs also creates any missing parent directories; its boolean result is not
            // checked.
            file.mkdirs();      //기존 경로중 없는 경로가 있다면 생성한다.
            Log.d("test", "else");

        }

        // The path is joined by plain string concatenation, not by File(parent, child), so
        // strFilePath must begin with a separator. For example, "/difficultquiz/a.jpg" gives the
        // storage root followed by "/difficultquiz/a.jpg", inside the directory made above.
        File fileCacheItem = new File(sdRoot + strFilePath);

        // 파일 아웃풋 스트림
        FileOutputStream fos = null;

        try
        {
            // createNewFile returns false without error if the file already exists; the
            // FileOutputStream then truncates it, so an existing file is overwritten.
            fileCacheItem.createNewFile();
            // 파일 아웃풋 스트림
            fos = new FileOutputStream(fileCacheItem);

            // Writes JPEG at quality 90 out of 100 into the open stream; the stream is closed in
            // the finally block whether or not compression threw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (fos != null)
                    fos.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return fileCacheItem;
    }

    // The parameter shadows the field of the same name. The chained ternaries test IDs in
    // ascending order and return the first match; only listed IDs have a drawable.
    public int getImgRes(int mID) {
        // Fallback for any ID not in the chain. For example, getImgRes(20) skips past 19 and 21
        // and returns 0, while getImgRes(21) returns R.drawable.s21.
        int res = 0;
        return (mID == 1) ? R.drawable.s1 :
                (mID == 2) ? R.drawable.s2 :
                (mID == 3) ? R.drawable.s3 :
                (mID == 4) ? R.drawable.s4 :
                (mID == 5) ? R.drawable.s5 :
                (mID == 6) ? R.drawable.s6 :
                (mID == 7) ? R.drawable.s7 :
                (mID == 8) ? R.drawable.s8 :
                (mID == 9) ? R.drawable.s9 :
                (mID == 10) ? R.drawable.s10 :
                (mID == 11) ? R.drawable.s11 :
                (mID == 12) ? R.drawable.s12 :
                (mID == 13) ? R.drawable.s13 :
                (mID == 14) ? R.drawable.s14 :
                (mID == 15) ? R.drawable.s15 :
                (mID == 16) ? R.drawable.s16 :
                (mID == 17) ? R.drawable.s17 :
                (mID == 18) ? R.drawable.s18 :
                (mID == 19) ? R.drawable.s19 :
                (mID == 21) ? R.drawable.s21 :
                (mID == 22) ? R.drawable.s22 :
                (mID == 23) ? R.drawable.s23 :
                (mID == 24) ? R.drawable.s24 :
                (mID == 25) ? R.drawable.s25 :
                (mID == 26) ? R.drawable.s26 :
                (mID == 27) ? R.drawable.s27 :
                (mID == 28) ? R.drawable.s28 :
                (mID == 29) ? R.drawable.s29 :
                (mID == 30) ? R.drawable.s30 :
                (mID == 32) ? R.drawable.s32 :
                (mID == 33) ? R.drawable.s33 :
                (mID == 35) ? R.drawable.s35 :
                (mID == 36) ? R.drawable.s36 :
                (mID == 37) ? R.drawable.s37 :
                (mID == 38) ? R.drawable.s38 :
                (mID == 39) ? R.drawable.s39 :
                (mID == 40) ? R.drawable.s40 :
                (mID == 41) ? R.drawable.s41 :
                (mID == 42) ? R.drawable.s42 :
                (mID == 43) ? R.drawable.s43 :
                (mID == 44) ? R.drawable.s44 :
                (mID == 45) ? R.drawable.s45 :
                (mID == 46) ? R.drawable.s46 :
                (mID == 47) ? R.drawable.s47 :
                (mID == 48) ? R.drawable.s48 :
                (mID == 49) ? R.drawable.s49 :
                (mID == 51) ? R.drawable.s51 :
                (mID == 53) ? R.drawable.s53 :
                (mID == 54) ? R.drawable.s54 :
                (mID == 55) ? R.drawable.s55 :
                (mID == 56) ? R.drawable.s56 :
                (mID == 57) ? R.drawable.s57 :
                (mID == 58) ? R.drawable.s58 :
                (mID == 59) ? R.drawable.s59 :
                (mID == 60) ? R.drawable.s60 :
                (mID == 61) ? R.drawable.s61 :
                (mID == 62) ? R.drawable.s62 :
                (mID == 63) ? R.drawable.s63 :
                (mID == 64) ? R.drawable.s64 :
                (mID == 65) ? R.drawable.s65 :
                (mID == 66) ? R.drawable.s66 :
                (mID == 67) ? R.drawable.s67 :
                (mID == 68) ? R.drawable.s68 :
                (mID == 69) ? R.drawable.s69 :
                (mID == 70) ? R.drawable.s70 :
                (mID == 71) ? R.drawable.s71 :
                (mID == 72) ? R.drawable.s72 :
                (mID == 73) ? R.drawable.s73 :
                (mID == 74) ? R.drawable.s74 :
                (mID == 75) ? R.drawable.s75 :
                (mID == 76) ? R.drawable.s76 :
                (mID == 77) ? R.drawable.s77 :
                (mID == 78) ? R.drawable.s78 :
                (mID == 79) ? R.drawable.s79 :
                (mID == 80) ? R.drawable.s80 :
                (mID == 81) ? R.drawable.s81 :
                (mID == 82) ? R.drawable.s82 :
                (mID == 83) ? R.drawable.s83 :
                (mID == 84) ? R.drawable.s84 :
                (mID == 85) ? R.drawable.s85 :
                (mID == 86) ? R.drawable.s86 :
                (mID == 87) ? R.drawable.s87 :
                (mID == 88) ? R.drawable.s88 :
                (mID == 89) ? R.drawable.s89 :
                (mID == 90) ? R.drawable.s90 :
                (mID == 91) ? R.drawable.s91 :
                (mID == 97) ? R.drawable.s97 :
                (mID == 98) ? R.drawable.s98 :
                (mID == 101) ? R.drawable.s101 :
                (mID == 103) ? R.drawable.s103 :
                (mID == 104) ? R.drawable.s104 :
                (mID == 105) ? R.drawable.s105 :
                (mID == 106) ? R.drawable.s106 :
                (mID == 107) ? R.drawable.s107 :
                (mID == 108) ? R.drawable.s108 :
                (mID == 109) ? R.drawable.s109 :
                (mID == 110) ? R.drawable.s110 :
                (mID == 111) ? R.drawable.s111 :
                (mID == 112) ? R.drawable.s112 :
                (mID == 114) ? R.drawable.s114 :
                (mID == 116) ? R.drawable.s116 :
                (mID == 118) ? R.drawable.s118 :
                (mID == 119) ? R.drawable.s119 :
                (mID == 121) ? R.drawable.s121 :
                (mID == 122) ? R.drawable.s122 :
                (mID == 123) ? R.drawable.s123 :
                (mID == 124) ? R.drawable.s124 :
                (mID == 126) ? R.drawable.s126 :
                (mID == 127) ? R.drawable.s127 :
                (mID == 128) ? R.drawable.s128 :
                (mID == 129) ? R.drawable.s129 :
                (mID == 130) ? R.drawable.s130 :
                (mID == 131) ? R.drawable.s131 :
                (mID == 132) ? R.drawable.s132 :
                (mID == 133) ? R.drawable.s133 :
                (mID == 134) ? R.drawable.s134 :
                (mID == 135) ? R.drawable.s135 :
                (mID == 136) ? R.drawable.s136 :
                (mID == 137) ? R.drawable.s137 :
                (mID == 138) ? R.drawable.s138 :
                (mID == 139) ? R.drawable.s139 :
                (mID == 140) ? R.drawable.s140 :
                (mID == 141) ? R.drawable.s141 :
                (mID == 142) ? R.drawable.s142 :
                (mID == 143) ? R.drawable.s143 :
                (mID == 144) ? R.drawable.s144 :
                (mID == 146) ? R.drawable.s146 :
                (mID == 147) ? R.drawable.s147 :
                (mID == 149) ? R.drawable.s149 :
                (mID == 150) ? R.drawable.s150 :
                (mID == 152) ? R.drawable.s152 :
                (mID == 154) ? R.drawable.s154 :
                (mID == 156) ? R.drawable.s156 :
                (mID == 158) ? R.drawable.s158 :
                (mID == 159) ? R.drawable.s159 :
                (mID == 160) ? R.drawable.s160 :
                (mID == 161) ? R.drawable.s161 :
                (mID == 162) ? R.drawable.s162 :
                (mID == 163) ? R.drawable.s163 :
                (mID == 164) ? R.drawable.s164 :
                (mID == 165) ? R.drawable.s165 :
                (mID == 166) ? R.drawable.s166 :
                (mID == 168) ? R.drawable.s168 :
                (mID == 171) ? R.drawable.s171 :
                (mID == 172) ? R.drawable.s172 :
                (mID == 173) ? R.drawable.s173 :
                (mID == 174) ? R.drawable.s174 :
                (mID == 175) ? R.drawable.s175 :
                (mID == 177) ? R.drawable.s177 :
                (mID == 178) ? R.drawable.s178 :
                (mID == 179) ? R.drawable.s179 :
                (mID == 183) ? R.drawable.s183 :
                (mID == 185) ? R.drawable.s185 :
                (mID == 189) ? R.drawable.s189 :
                (mID == 190) ? R.drawable.s190 :
                (mID == 191) ? R.drawable.s191 :
                (mID == 192) ? R.drawable.s192 :
                (mID == 193) ? R.drawable.s193 :
                (mID == 194) ? R.drawable.s194 :
                (mID == 195) ? R.drawable.s195 :
                (mID == 199) ? R.drawable.s199 :
                (mID == 200) ? R.drawable.s200 :
                (mID == 205) ? R.drawable.s205 :
                (mID == 210) ? R.drawable.s210 :
                (mID == 212) ? R.drawable.s212 :
                (mID == 213) ? R.drawable.s213 :
                (mID == 214) ? R.drawable.s214 :
                (mID == 225) ? R.drawable.s225 :
                (mID == 228) ? R.drawable.s228 :
                (mID == 230) ? R.drawable.s230 :
                (mID == 232) ? R.drawable.s232 :
                (mID == 234) ? R.drawable.s234 :
                (mID == 235) ? R.drawable.s235 :
                (mID == 242) ? R.drawable.s242 : res;
    }
}
