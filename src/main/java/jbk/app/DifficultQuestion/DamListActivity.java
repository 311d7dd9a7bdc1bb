/*
 * Shows a numbered list of questions, a ruby balance and a banner ad, and keeps the next question
 * locked until rubies are paid. onCreate reads the question count from DataMgr and the lock
 * position from DataMgr3, raising the lock to the count if it is lower, then builds the list
 * through MyListAdapter, which puts a lock icon on the row at lock position minus one. Tapping any
 * other row opens DamActivity with a 1-based question ID. Tapping the locked row either spends 100
 * rubies through MoneyPopup or, when the balance is short, offers a rewarded ad worth 50 rubies.
 * The balance lives in DataMgr2, and it is read back into mGoldText after each change.
 */
package jbk.app.DifficultQuestion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;

import jbk.app.Utils.JBUtil;

public class DamListActivity extends Activity {

    private AdView adMobView;



    /**
     * Builds a full-width banner, 50dp high, in code and places it inside the R.id.ad container.
     */
    public void admobBannerAd() {
        RelativeLayout adContainerView = findViewById(R.id.ad);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 50);
        adMobView = new AdView(this);

        adMobView.setAdSize(adSize);
        adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainerView.addView(adMobView);

        // Step 2 - Create an AdRequest to load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Destroy the ad view and drop the reference
                if (adMobView != null) {
                    adMobView.destroy();
                    // With the field null, the destroy call in onDestroy is skipped for a banner
                    // that failed to load.
                    adMobView = null;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * m_cnt is the number of list rows. It is taken once from DataMgr.getCurId in onCreate and
     * returned by MyListAdapter.getCount, so the data helpers must exist before the adapter draws
     * any row.
     */
    MyListAdapter m_adapter = null;
    DataMgr m_dataMgr = null;
    DataMgr2 m_dataMgr2 = null;
    DataMgr3 m_dataMgr3 = null;
    int m_cnt = 0;
    TextView mGoldText = null;

    @Override
    protected void onDestroy() {
        // The null check is needed because a failed banner load has already destroyed the view and
        // cleared the field.
        if (adMobView != null) adMobView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dam_list);

        // One rewarded ad is loaded here and shared by both ruby dialogs below. They show it only
        // when isLoaded() reports true, and otherwise just log.
        final RewardedAd rewardedAd = new RewardedAd(this,
                JBUtil.ADMOB_REWARD);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);


        getWindow().setStatusBarColor(Color.parseColor("#f0f0d8"));

        admobBannerAd();

        mGoldText = findViewById(R.id.textView);

        m_dataMgr = new DataMgr(this);
        m_dataMgr2 = new DataMgr2(this);
        m_dataMgr3 = new DataMgr3(this);

        // The lock position is raised to at least the row count. With m_cnt 5 and a stored lock of
        // 3, the lock becomes 5, so row index 4 ("Q. 05") is the locked row.
        m_cnt = m_dataMgr.getCurId();

        if (m_dataMgr3.getLockId3() < m_cnt) {
            m_dataMgr3.setLockId3(m_cnt);
        }

        // Appending an empty string turns the int balance into text; setText with a bare int would
        // be taken as a string resource ID.
        mGoldText.setText( m_dataMgr2.getGold() + "");


        ListView lv = findViewById(R.id.listView1);
        lv.setCacheColorHint(Color.TRANSPARENT);
        m_adapter = new MyListAdapter(this);
        lv.setAdapter(m_adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int mIdx, long id) {
                BoomUp.clickSound();

                // Only the row at lock position minus one is gated, and every other row takes the
                // else branch and opens directly.
                if (mIdx == m_dataMgr3.getLockId3() - 1) {

                    // Unlocking costs 100 rubies. With a balance of 60 the free-ruby dialog
                    // appears instead and nothing is spent.
                    if (m_dataMgr2.getGold() < 100) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(DamListActivity.this);
                        builder.setTitle("정답 확인");
                        builder.setMessage("루비가 부족합니다.\n광고를 시청하고 무료루비를 받으시겠어요?");
                        builder.setPositiveButton("무료 충전",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {



                                        if (rewardedAd.isLoaded()) {
                                            RewardedAdCallback adCallback = new RewardedAdCallback() {


                                                @Override
                                                public void onRewardedAdOpened() {

                                                    PR.setAdToday(config,Config.FLAG_LAST_RWAD);
                                                }

                                                @Override
                                                public void onRewardedAdClosed() {

                                                    // Reads the balance again after the ad closes, so
                                                    // the 50 rubies written in onUserEarnedReward appear
                                                    // in the text.
                                                    mGoldText.setText(m_dataMgr2.getGold() + "");
                                                    if (ivRuby != null) {
                                                        ivRuby.setVisibility(View.INVISIBLE);
                                                    }

                                                }

                                                @Override
                                                public void onUserEarnedReward(RewardItem reward) {
                                                    // A new DataMgr2 opens the same DQ.db file as
                                                    // m_dataMgr2, so the added rubies are seen by the
                                                    // later getGold call.
                                                    new DataMgr2(DamListActivity.this).addGold(50);
                                                }

                                                @Override
                                                public void onRewardedAdFailedToShow(AdError adError) {

                                                }
                                            };




                                            // config is rebuilt right before the daily check and
                                            // kept in the field, where onRewardedAdOpened reads it
                                            // later.
                                            DamListActivity.this.config = new Config(DamListActivity.this);

                                            // The ad is shown only when the daily check passes;
                                            // otherwise a toast says the reward can be claimed
                                            // once a day.
                                            if(PR.isVailAdToday2(config,Config.FLAG_LAST_RWAD)){
                                                rewardedAd.show(DamListActivity.this, adCallback);
                                            }else{
                                                Toast.makeText(DamListActivity.this,"하루에 한번만 받을 수 있어요!",Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                                        }


                                    }
                                });
                        builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();


                    }
                    else {

                        MoneyPopup.moneyPopup(DamListActivity.this, new MoneyPopup.OnMoneyListener() {
                            @Override
                            public void onExit() {

                                // Rubies are deducted and the lock is advanced in both DataMgr3
                                // and DataMgr2 before DamActivity starts. For example, a lock of 5
                                // becomes 6, row index 4 is no longer gated, and with m_cnt still
                                // 5 no row shows the lock icon.
                                m_dataMgr2.delGold(100);
                                mGoldText.setText( m_dataMgr2.getGold() + "");

                                int nLock = m_dataMgr3.getLockId3() + 1;
                                m_dataMgr3.setLockId3(nLock);
                                m_dataMgr2.setLockId(nLock);

                                Intent intent = new Intent(DamListActivity.this, DamActivity.class);
                                // Question IDs are 1-based, so row index 4 opens question 5.
                                intent.putExtra("ID", mIdx + 1);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                // Redraws the rows so getView reads the new lock position and
                                // removes the icon from the row just unlocked.
                                m_adapter.notifyDataSetChanged();

                                }
                            });

                    }
                }
                else {
                    Intent intent = new Intent(DamListActivity.this, DamActivity.class);
                    intent.putExtra("ID", mIdx + 1);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        // The free-ruby dialog puts the ad action on the negative button and a no-op on the
        // positive button. Its labels depend on the device language captured when the activity was
        // built.
        ImageView imageView2 = findViewById(R.id.imageView2);
        imageView2.setOnClickListener(new View.OnClickListener() {        //무료루비 버튼 이벤트
            @Override

            public void onClick(View v) {
                BoomUp.clickSound();
                BoomUp.clickSound();
                String msg;
                String msg2;
                String msg3;

                // Any language other than Korean gets the English message and labels, while the
                // dialog title set below stays the same in both cases.
                if (!languages.equals(KOREAN)) {
                    msg = "We're running out of rubies.\nhint needs 50 rubies!";
                    msg2 = "Low Ruby";
                    msg3 = "Confirm";
                } else {
                    msg = "무료로 루비를 충전할 수 있습니다.\n광고를 시청하고 무료루비를 받으시겠어요?";
                    msg2 = "취소";
                    msg3 = "광고 보고 무료 루비 받기";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(DamListActivity.this);
                builder.setTitle("무료 루비");
                builder.setMessage(msg);
                builder.setPositiveButton(msg2,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                builder.setNegativeButton(msg3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (rewardedAd.isLoaded()) {
                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {


                                    PR.setAdToday2(config,Config.FLAG_LAST_RWAD);
                                }

                                @Override
                                public void onRewardedAdClosed() {

                                    mGoldText.setText(m_dataMgr2.getGold() + "");
                                    if (ivRuby != null) {
                                        ivRuby.setVisibility(View.INVISIBLE);
                                    }

                                }

                                @Override
                                public void onUserEarnedReward(RewardItem reward) {
                                    new DataMgr2(DamListActivity.this).addGold(50);
                                }

                                @Override
                                public void onRewardedAdFailedToShow(AdError adError) {

                                }
                            };




                            // Same daily check and ad flow as the locked-row dialog: config is
                            // rebuilt first because the opened callback reads it.
                            DamListActivity.this.config = new Config(DamListActivity.this);

                            if(PR.isVailAdToday2(config,Config.FLAG_LAST_RWAD)){
                                rewardedAd.show(DamListActivity.this, adCallback);
                            }else{
                                Toast.makeText(DamListActivity.this,"하루에 한번만 받을 수 있어요!",Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                        }
                    }
                });



                builder.show();

            }});

    }
    /**
     * Has m_cnt rows and no item objects. Each row is built only from its position and the current
     * lock value in DataMgr3.
     */
    public class MyListAdapter extends BaseAdapter {
        Context maincon;
        LayoutInflater Inflater;
        int m_nImgRes = 0;

        public MyListAdapter(Context context) {
            maincon = context;
            Inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return m_cnt;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused, and both its title and its lock icon are set again below,
            // so it never keeps the state of its previous position.
            if (convertView == null)
                convertView = Inflater.inflate(R.layout.dam_item, parent, false);


            TextView m_txtTitle = null;
            m_txtTitle = convertView.findViewById (R.id.textView3);
            // Pads to two digits: position 8 shows "Q. 09" and position 9 shows "Q. 10"; from
            // position 99 the number simply grows to three digits.
            if (position+1 < 10)
                m_txtTitle.setText("Q. 0" + (position+1));
            else
                m_txtTitle.setText("Q. " + (position+1));

            ImageView mLock = null;
            mLock = convertView.findViewById (R.id.imageView1);

            // Reads DataMgr3 on every call, which opens and closes the database for each row
            // drawn.
            if (position == m_dataMgr3.getLockId3() - 1)
                mLock.setVisibility(View.VISIBLE);
            else
                mLock.setVisibility(View.INVISIBLE);

            return convertView;
        }
    }

    ImageView ivRuby;
    Locale locale = Locale.getDefault();
    /**
     * The language is captured once, when the activity object is created, so a locale change is
     * only seen by a new instance.
     */
    String languages = locale.getLanguage();
    String KOREAN = "ko";
    Config config = null;

}
