/*
 * Runs one quiz question screen. It loads question mID from DataMgr and shows its number, text and
 * optional picture, then checks typed answers against the stored answer and moves forward through
 * setNextMun until the count from getDataCount is passed. The device language drives much of the
 * flow: getImgRes and setEditTextMode keep separate tables per locale, and only the Korean path
 * wires up the gold balance, paid hints, rewarded ads, the lock badge and the pulse animation.
 * Gold and a lock id come from DataMgr2 and the progress id from DataMgr, and the hint flow
 * compares these two ids to decide whether a hint is already paid for. Two share buttons save a
 * screenshot to external storage and pass a file URI to the system chooser, after
 * relaxFileUriExposure has run.
 */
package jbk.app.DifficultQuestion;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import jbk.app.Utils.JBUtil;

//문제
public class QuestionActivity extends Activity{
	/**
	 * Number of the question on screen, counted from 1. It arrives as the "ID" intent extra, and 0
	 * (the extra's default) makes onCreate finish at once. setNextMun increments it in place
	 * instead of starting a new activity.
	 */
	private int mID = 0;
	/**
	 * Record for mID. sBody is the question text, sDam is the expected answer and nImg is a flag:
	 * 0 hides the picture, and any other value shows getImgRes(mID).
	 */
	private BodyData mData = null;
	private DataMgr mDataMgr = null;		//문제 가져오기 
	private DataMgr2 mDataMgr2 = null;	// 금액 돈 포인트 가져오기
	TextView mGoldText;
	/**
	 * Total number of questions from getDataCount(). setNextMun shows the all-clear dialog once
	 * mID reaches it, and the answer handler uses it to cap the progress id.
	 */
	private int mCnt = 0;
	Locale lo = Locale.getDefault();
	/**
	 * The language code is read once, when the instance is built, so every KOREAN comparison in
	 * this class uses the same value for the life of the activity.
	 */
	String languages =lo.getLanguage();
	String KOREAN = "ko";
	String JAPAN = "ja";
	InterstitialAd interstitial = null;
	/**
	 * Assigned just before a rewarded ad is shown, so the onRewardedAdOpened callbacks pass a
	 * non-null Config to PR. It stays null until one of the ad dialogs' confirm buttons is tapped.
	 */
	Config config = null;

	/**
	 * Holds the last value read from mDataMgr.getCurId(). It is refreshed before every lock
	 * comparison, so it is only a scratch copy between those reads.
	 */
	int m_cnt;
	/**
	 * Assigned only in the Korean branch of onCreate. Every use (setNextMun, the ad-closed
	 * callbacks and the hint payment) sits behind the same language check or inside listeners that
	 * are registered only there.
	 */
	ImageView ivRuby;


	/**
	 * Maps a question number to its picture resource. The two locale tables differ because the
	 * non-Korean question set is numbered separately and reuses a subset of the Korean pictures.
	 * Any number with no case returns 0. The caller decides whether to call this by testing
	 * mData.nImg, not by testing the result.
	 */
	public int getImgRes(int no){

		int res = 0;

		// Non-Korean numbering skips pictures, so the number and the drawable suffix drift apart.
		// For example, 4 gives s5, 10 gives s14 and 91 gives s235. 79, 89 and 90 have no case and
		// fall through to 0.
		if(!languages.equals(KOREAN)) {
			switch (no) {
				case 1:
					res = R.drawable.s1;
					break;
				case 2:
					res = R.drawable.s2;
					break;
				case 3:
					res = R.drawable.s3;
					break;
				case 4:
					res = R.drawable.s5;
					break;
				case 5:
					res = R.drawable.s6;
					break;
				case 6:
					res = R.drawable.s9;
					break;
				case 7:
					res = R.drawable.s10;
					break;
				case 8:
					res = R.drawable.s11;
					break;
				case 9:
					res = R.drawable.s12;
					break;
				case 10:
					res = R.drawable.s14;
					break;
				case 11:
					res = R.drawable.s15;
					break;
				case 12:
					res = R.drawable.s16;
					break;
				case 13:
					res = R.drawable.s17;
					break;
				case 14:
					res = R.drawable.s18;
					break;
				case 15:
					res = R.drawable.s19;
					break;
				case 16:
					res = R.drawable.s21;
					break;
				case 17:
					res = R.drawable.s22;
					break;
				case 18:
					res = R.drawable.s23;
					break;
				case 19:
					res = R.drawable.s24;
					break;
				case 20:
					res = R.drawable.s25;
					break;
				case 21:
					res = R.drawable.s26;
					break;
				case 22:
					res = R.drawable.s27;
					break;
				case 23:
					res = R.drawable.s29;
					break;
				case 24:
					res = R.drawable.s30;
					break;
				case 25:
					res = R.drawable.s32;
					break;
				case 26:
					res = R.drawable.s33;
					break;
				case 27:
					res = R.drawable.s35;
					break;
				case 28:
					res = R.drawable.s36;
					break;
				case 29:
					res = R.drawable.s37;
					break;
				case 30:
					res = R.drawable.s38;
					break;
				case 31:
					res = R.drawable.s39;
					break;
				case 32:
					res = R.drawable.s40;
					break;
				case 33:
					res = R.drawable.s44;
					break;
				case 34:
					res = R.drawable.s45;
					break;
				case 35:
					res = R.drawable.s47;
					break;
				case 36:
					res = R.drawable.s49;
					break;
				case 37:
					res = R.drawable.s51;
					break;
				case 38:
					res = R.drawable.s53;
					break;
				case 39:
					res = R.drawable.s57;
					break;
				case 40:
					res = R.drawable.s58;
					break;
				case 41:
					res = R.drawable.s59;
					break;
				case 42:
					res = R.drawable.s61;
					break;
				case 43:
					res = R.drawable.s62;
					break;
				case 44:
					res = R.drawable.s63;
					break;
				case 45:
					res = R.drawable.s64;
					break;
				case 46:
					res = R.drawable.s65;
					break;
				case 47:
					res = R.drawable.s66;
					break;
				case 48:
					res = R.drawable.s70;
					break;
				case 49:
					res = R.drawable.s73;
					break;
				case 50:
					res = R.drawable.s83;
					break;
				case 51:
					res = R.drawable.s84;
					break;
				case 52:
					res = R.drawable.s85;
					break;
				case 53:
					res = R.drawable.s88;
					break;
				case 54:
					res = R.drawable.s89;
					break;
				case 55:
					res = R.drawable.s90;
					break;
				case 56:
					res = R.drawable.s91;
					break;
				case 57:
					res = R.drawable.s97;
					break;
				case 58:
					res = R.drawable.s98;
					break;
				case 59:
					res = R.drawable.s101;
					break;
				case 60:
					res = R.drawable.s104;
					break;
				case 61:
					res = R.drawable.s105;
					break;
				case 62:
					res = R.drawable.s106;
					break;
				case 63:
					res = R.drawable.s107;
					break;
				case 64:
					res = R.drawable.s108;
					break;
				case 65:
					res = R.drawable.s109;
					break;
				case 66:
					res = R.drawable.s110;
					break;
				case 67:
					res = R.drawable.s112;
					break;
				case 68:
					res = R.drawable.s114;
					break;
				case 69:
					res = R.drawable.s116;
					break;
				case 70:
					res = R.drawable.s118;
					break;
				case 71:
					res = R.drawable.s119;
					break;
				case 72:
					res = R.drawable.s122;
					break;
				case 73:
					res = R.drawable.s123;
					break;
				case 74:
					res = R.drawable.s124;
					break;
				case 75:
					res = R.drawable.s127;
					break;
				case 76:
					res = R.drawable.s133;
					break;
				case 77:
					res = R.drawable.s144;
					break;
				case 78:
					res = R.drawable.s150;
					break;
				case 80:
					res = R.drawable.s161;
					break;
				case 81:
					res = R.drawable.s163;
					break;
				case 82:
					res = R.drawable.s164;
					break;
				case 83:
					res = R.drawable.s165;
					break;
				case 84:
					res = R.drawable.s166;
					break;
				case 85:
					res = R.drawable.s168;
					break;
				case 86:
					res = R.drawable.s171;
					break;
				case 87:
					res = R.drawable.s177;
					break;
				case 88:
					res = R.drawable.s225;
					break;
				case 91:
					res = R.drawable.s235;
					break;
			}
		}else {
			// In the Korean table each case maps to the drawable with the same suffix, for example
			// 4 to s4 and 242 to s242. Numbers that are missing, such as 20, 31 or 96, return 0.
			switch (no) {
				case 1:
					res = R.drawable.s1;
					break;
				case 2:
					res = R.drawable.s2;
					break;
				case 3:
					res = R.drawable.s3;
					break;
				case 4:
					res = R.drawable.s4;
					break;
				case 5:
					res = R.drawable.s5;
					break;
				case 6:
					res = R.drawable.s6;
					break;
				case 7:
					res = R.drawable.s7;
					break;
				case 8:
					res = R.drawable.s8;
					break;
				case 9:
					res = R.drawable.s9;
					break;
				case 10:
					res = R.drawable.s10;
					break;
				case 11:
					res = R.drawable.s11;
					break;
				case 12:
					res = R.drawable.s12;
					break;
				case 13:
					res = R.drawable.s13;
					break;
				case 14:
					res = R.drawable.s14;
					break;
				case 15:
					res = R.drawable.s15;
					break;
				case 16:
					res = R.drawable.s16;
					break;
				case 17:
					res = R.drawable.s17;
					break;
				case 18:
					res = R.drawable.s18;
					break;
				case 19:
					res = R.drawable.s19;
					break;
				case 21:
					res = R.drawable.s21;
					break;
				case 22:
					res = R.drawable.s22;
					break;
				case 23:
					res = R.drawable.s23;
					break;
				case 24:
					res = R.drawable.s24;
					break;
				case 25:
					res = R.drawable.s25;
					break;
				case 26:
					res = R.drawable.s26;
					break;
				case 27:
					res = R.drawable.s27;
					break;
				case 28:
					res = R.drawable.s28;
					break;
				case 29:
					res = R.drawable.s29;
					break;
				case 30:
					res = R.drawable.s30;
					break;
				case 32:
					res = R.drawable.s32;
					break;
				case 33:
					res = R.drawable.s33;
					break;
				case 35:
					res = R.drawable.s35;
					break;
				case 36:
					res = R.drawable.s36;
					break;
				case 37:
					res = R.drawable.s37;
					break;
				case 38:
					res = R.drawable.s38;
					break;
				case 39:
					res = R.drawable.s39;
					break;
				case 40:
					res = R.drawable.s40;
					break;
				case 41:
					res = R.drawable.s41;
					break;
				case 42:
					res = R.drawable.s42;
					break;
				case 43:
					res = R.drawable.s43;
					break;
				case 44:
					res = R.drawable.s44;
					break;
				case 45:
					res = R.drawable.s45;
					break;
				case 46:
					res = R.drawable.s46;
					break;
				case 47:
					res = R.drawable.s47;
					break;
				case 48:
					res = R.drawable.s48;
					break;
				case 49:
					res = R.drawable.s49;
					break;
				case 51:
					res = R.drawable.s51;
					break;
				case 53:
					res = R.drawable.s53;
					break;
				case 54:
					res = R.drawable.s54;
					break;
				case 55:
					res = R.drawable.s55;
					break;
				case 56:
					res = R.drawable.s56;
					break;
				case 57:
					res = R.drawable.s57;
					break;
				case 58:
					res = R.drawable.s58;
					break;
				case 59:
					res = R.drawable.s59;
					break;
				case 60:
					res = R.drawable.s60;
					break;
				case 61:
					res = R.drawable.s61;
					break;
				case 62:
					res = R.drawable.s62;
					break;
				case 63:
					res = R.drawable.s63;
					break;
				case 64:
					res = R.drawable.s64;
					break;
				case 65:
					res = R.drawable.s65;
					break;
				case 66:
					res = R.drawable.s66;
					break;
				case 67:
					res = R.drawable.s67;
					break;
				case 68:
					res = R.drawable.s68;
					break;
				case 69:
					res = R.drawable.s69;
					break;
				case 70:
					res = R.drawable.s70;
					break;
				case 71:
					res = R.drawable.s71;
					break;
				case 72:
					res = R.drawable.s72;
					break;
				case 73:
					res = R.drawable.s73;
					break;
				case 74:
					res = R.drawable.s74;
					break;
				case 75:
					res = R.drawable.s75;
					break;
				case 76:
					res = R.drawable.s76;
					break;
				case 77:
					res = R.drawable.s77;
					break;
				case 78:
					res = R.drawable.s78;
					break;
				case 79:
					res = R.drawable.s79;
					break;
				case 80:
					res = R.drawable.s80;
					break;
				case 81:
					res = R.drawable.s81;
					break;
				case 82:
					res = R.drawable.s82;
					break;
				case 83:
					res = R.drawable.s83;
					break;
				case 84:
					res = R.drawable.s84;
					break;
				case 85:
					res = R.drawable.s85;
					break;
				case 86:
					res = R.drawable.s86;
					break;
				case 87:
					res = R.drawable.s87;
					break;
				case 88:
					res = R.drawable.s88;
					break;
				case 89:
					res = R.drawable.s89;
					break;
				case 90:
					res = R.drawable.s90;
					break;
				case 91:
					res = R.drawable.s91;
					break;
				case 97:
					res = R.drawable.s97;
					break;
				case 98:
					res = R.drawable.s98;
					break;
				case 101:
					res = R.drawable.s101;
					break;
				case 103:
					res = R.drawable.s103;
					break;
				case 104:
					res = R.drawable.s104;
					break;
				case 105:
					res = R.drawable.s105;
					break;
				case 106:
					res = R.drawable.s106;
					break;
				case 107:
					res = R.drawable.s107;
					break;
				case 108:
					res = R.drawable.s108;
					break;
				case 109:
					res = R.drawable.s109;
					break;
				case 110:
					res = R.drawable.s110;
					break;
				case 111:
					res = R.drawable.s111;
					break;
				case 112:
					res = R.drawable.s112;
					break;
				case 114:
					res = R.drawable.s114;
					break;
				case 116:
					res = R.drawable.s116;
					break;
				case 118:
					res = R.drawable.s118;
					break;
				case 119:
					res = R.drawable.s119;
					break;
				case 121:
					res = R.drawable.s121;
					break;
				case 122:
					res = R.drawable.s122;
					break;
				case 123:
					res = R.drawable.s123;
					break;
				case 124:
					res = R.drawable.s124;
					break;
				case 126:
					res = R.drawable.s126;
					break;
				case 127:
					res = R.drawable.s127;
					break;
				case 128:
					res = R.drawable.s128;
					break;
				case 129:
					res = R.drawable.s129;
					break;
				case 130:
					res = R.drawable.s130;
					break;
				case 131:
					res = R.drawable.s131;
					break;
				case 132:
					res = R.drawable.s132;
					break;
				case 133:
					res = R.drawable.s133;
					break;
				case 134:
					res = R.drawable.s134;
					break;
				case 135:
					res = R.drawable.s135;
					break;
				case 136:
					res = R.drawable.s136;
					break;
				case 137:
					res = R.drawable.s137;
					break;
				case 138:
					res = R.drawable.s138;
					break;
				case 139:
					res = R.drawable.s139;
					break;
				case 140:
					res = R.drawable.s140;
					break;
				case 141:
					res = R.drawable.s141;
					break;
				case 142:
					res = R.drawable.s142;
					break;
				case 143:
					res = R.drawable.s143;
					break;
				case 144:
					res = R.drawable.s144;
					break;
				case 146:
					res = R.drawable.s146;
					break;
				case 147:
					res = R.drawable.s147;
					break;
				case 149:
					res = R.drawable.s149;
					break;
				case 150:
					res = R.drawable.s150;
					break;
				case 152:
					res = R.drawable.s152;
					break;
				case 154:
					res = R.drawable.s154;
					break;
				case 156:
					res = R.drawable.s156;
					break;
				case 158:
					res = R.drawable.s158;
					break;
				case 159:
					res = R.drawable.s159;
					break;
				case 160:
					res = R.drawable.s160;
					break;
				case 161:
					res = R.drawable.s161;
					break;
				case 162:
					res = R.drawable.s162;
					break;
				case 163:
					res = R.drawable.s163;
					break;
				case 164:
					res = R.drawable.s164;
					break;
				case 165:
					res = R.drawable.s165;
					break;
				case 166:
					res = R.drawable.s166;
					break;
				case 168:
					res = R.drawable.s168;
					break;
				case 171:
					res = R.drawable.s171;
					break;
				case 172:
					res = R.drawable.s172;
					break;
				case 173:
					res = R.drawable.s173;
					break;
				case 174:
					res = R.drawable.s174;
					break;
				case 175:
					res = R.drawable.s175;
					break;
				case 177:
					res = R.drawable.s177;
					break;
				case 178:
					res = R.drawable.s178;
					break;
				case 179:
					res = R.drawable.s179;
					break;
				case 183:
					res = R.drawable.s183;
					break;
				case 185:
					res = R.drawable.s185;
					break;
				case 189:
					res = R.drawable.s189;
					break;
				case 190:
					res = R.drawable.s190;
					break;
				case 191:
					res = R.drawable.s191;
					break;
				case 192:
					res = R.drawable.s192;
					break;
				case 193:
					res = R.drawable.s193;
					break;
				case 194:
					res = R.drawable.s194;
					break;
				case 195:
					res = R.drawable.s195;
					break;
				case 199:
					res = R.drawable.s199;
					break;
				case 200:
					res = R.drawable.s200;
					break;
				case 205:
					res = R.drawable.s205;
					break;
				case 210:
					res = R.drawable.s210;
					break;
				case 212:
					res = R.drawable.s212;
					break;
				case 213:
					res = R.drawable.s213;
					break;
				case 214:
					res = R.drawable.s214;
					break;
				case 225:
					res = R.drawable.s225;
					break;
				case 228:
					res = R.drawable.s228;
					break;
				case 230:
					res = R.drawable.s230;
					break;
				case 232:
					res = R.drawable.s232;
					break;
				case 234:
					res = R.drawable.s234;
					break;
				case 235:
					res = R.drawable.s235;
					break;
				case 242:
					res = R.drawable.s242;
					break;
			}
		}
		// Stays 0 when the switch matched nothing, including for any no less than 1 or greater
		// than the last case in the table.
		return res;
	}
	
	
	
	/**
	 * Picks the soft keyboard for the answer box from the current mID and language. Listed ids get
	 * a text keyboard and all others a number-only keyboard. It must run after mID changes, which
	 * is why both onCreate and setNextMun call it after loading the question.
	 */
	public void setEditTextMode(){
		EditText et = findViewById(R.id.editText1);
		if(!languages.equals(KOREAN)){
			// Non-Korean ids whose answers need letters. For example, mID 7 gets TYPE_CLASS_TEXT
			// and mID 8 gets TYPE_CLASS_NUMBER.
			if(
				mID == 7 || mID == 15 || mID == 19
					|| mID == 20 || mID == 21 || mID == 36
					|| mID == 38 || mID == 48 || mID == 51
					|| mID == 53 || mID == 57 || mID == 60
					|| mID == 62 || mID == 63 || mID == 64
					|| mID == 67
			)
			{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}else{
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		} else{
			// The Korean list is separate because the Korean numbering differs. For example, mID 4
			// takes text here, while in the other locale 4 takes numbers.
			if(
					mID == 4 || mID == 7 || mID == 10 || mID == 19 || mID == 24 || mID == 25 || mID == 26 || mID == 28 ||
					mID == 46 || mID == 48 || mID == 49 || mID == 53 || mID == 54 || mID == 69 || mID == 70 || mID == 78 ||
					mID == 84 || mID == 86 || mID == 88 || mID == 92 || mID == 97 || mID == 100 || mID == 104 || mID == 106 ||
					mID == 107 || mID == 108 || mID == 111 || mID == 112 || mID == 126 || mID == 128 || mID == 129 ||
					mID == 132 || mID == 134 || mID == 135 || mID == 138 || mID == 139 || mID == 140 || mID == 142 ||
					mID == 152 || mID == 155 || mID == 156 || mID == 157 || mID == 158 || mID == 159 || mID == 160 ||
					mID == 162 || mID == 174 || mID == 185 || mID == 187 || mID == 188 || mID == 197 || mID == 230 ||
					mID == 232 || mID == 234
			){
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}else{
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}
	/**
	 * Moves the screen to the next question, or ends the run. If mID has already reached mCnt, a
	 * dialog that cannot be cancelled offers two buttons: one opens the URI from
	 * BoomUp.getTalkString(), the other only finishes. Either button finishes the activity.
	 * Otherwise the question is loaded in place, the views that onCreate set are rebuilt, and in
	 * Korean the lock badge is re-evaluated.
	 */
	public void setNextMun(){
		// With mCnt 100, a call made while on question 99 loads question 100. The next call finds
		// 100 >= 100 and shows the all-clear dialog instead.
		if(mID >= mCnt){
			AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
			aDialog.setTitle(getString(R.string.app_name));
			aDialog.setMessage(getString(R.string.all_clear));
			aDialog.setPositiveButton(getString(R.string.review), new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// A missing handler for the view intent is caught and printed, and the
					// finish() after the try still runs, so the dialog always closes the screen.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BoomUp.getTalkString()));
					try {
						QuestionActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					QuestionActivity.this.finish();
				}
			});
			aDialog.setNegativeButton(getString(R.string.confirm), new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					QuestionActivity.this.finish();					
				}
			});
			
			aDialog.setCancelable(false);
			aDialog.show();
		}else{

			// mID is incremented before getData, so the record, the title, the picture and the
			// keyboard mode all follow the new number.
			mID++;
			mDataMgr.deleteTalk();
			mData = mDataMgr.getData(mID);
			
			TextView tv = findViewById(R.id.textView1);
			// Numbers below 10 use the mun_zero string as prefix instead of mun, so 7 shows as
			// mun_zero followed by "7" and 12 as mun followed by "12".
			if(mID < 10)
				tv.setText(getString(R.string.mun_zero) + mID);
			else
				tv.setText(getString(R.string.mun) + ""+ mID);
			
			ImageView iv = findViewById(R.id.imageView4);
			if(mData.nImg == 0)
				iv.setVisibility(View.GONE);
			else{
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(getImgRes(mID));
			}
			tv = findViewById(R.id.textView5);
			tv.setText(mData.sBody);
			
			EditText et = findViewById(R.id.editText1);
			// Clears the previous answer, switches the keyboard type for the new question, then
			// hides the keyboard so it does not stay open from the last answer.
			et.setText("");
			setEditTextMode();
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
			// Same lock check as at the end of onCreate. A lock id at or below the progress id is
			// raised to the progress id and the badge shows, meaning the next hint costs gold.
			if(languages.equals(KOREAN)){
				 m_cnt = mDataMgr.getCurId();
				if(mDataMgr2.getLockId() <= m_cnt){
					mDataMgr2.setLockId(m_cnt);
					ivRuby.setVisibility(View.VISIBLE);
				}else{
					ivRuby.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Hides the soft keyboard each time the activity becomes visible, using the answer box's
	 * window token. The EditText exists because onCreate has already called setContentView.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		EditText et = findViewById(R.id.editText1);
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	
	
	/**
	 * Sets up the layout, starts loading one rewarded ad, reads the question id, then builds the
	 * Korean-only gold and hint controls before the controls shared by both languages. The early
	 * return when no id is given happens before any DataMgr use, so the rest can rely on mDataMgr,
	 * mDataMgr2 and mData being set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		Window win = getWindow();
		win.setStatusBarColor(Color.parseColor("#f0f0d8"));


		// Only one RewardedAd is built and loaded here, and both ad dialogs below capture this
		// instance. Its load callbacks do nothing, so readiness is checked later with isLoaded().
		RewardedAd rewardedAd = new RewardedAd(this, JBUtil.ADMOB_REWARD);
		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdLoaded() {
				// Ad successfully loaded.
			}
			@Override
			public void onRewardedAdFailedToLoad(LoadAdError adError) {
				// Ad failed to load.
			}
		};
		rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

		mID = getIntent().getIntExtra("ID", 0);
		// 0 is the getIntExtra default, so a missing "ID" extra and an explicit 0 both close the
		// screen before anything is drawn.
		if(mID == 0){
			finish();
			return;
		}
		
		// Both managers are built with this activity as context. mCnt is read once here, so a
		// change to the question count during the session is not seen.
		mDataMgr = new DataMgr(this);
		mDataMgr2 = new DataMgr2(this);
		mData = mDataMgr.getData(mID);
		mCnt = mDataMgr.getDataCount();
		
		// The gold counter, the free-gold button, the hint button, the lock badge and the pulsing
		// image are all set up only in this branch. Their views are never touched in other
		// locales.
		if(languages.equals(KOREAN)){
			mGoldText= findViewById(R.id.textView);
			mGoldText.setText(mDataMgr2.getGold()+ "");
			ImageView imageView2 = findViewById(R.id.imageView2);
			
			// Opens a dialog whose positive button does nothing and whose negative button tries to
			// show the rewarded ad. The ad opens only if it has loaded and PR.isVailAdToday2
			// allows it for the day. Otherwise a toast is shown, or a log line is written.
			imageView2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BoomUp.clickSound();
					String message,Ploss,confirm;
					if(!languages.equals(KOREAN)){
						message = "We\'re running out of rubies.\nhint needs 50 rubies!";
						Ploss = "Low Ruby";
						confirm = "Confirm";
					}else{
						message = "무료로 루비를 충전할 수 있습니다.\n광고를 시청하고 무료루비를 받으시겠어요?";
						Ploss = "취소";
						confirm = "광고 보고 무료 루비 받기";
					}
					AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
					aDialog.setTitle("무료 루비");
					aDialog.setMessage(message);
					aDialog.setPositiveButton(Ploss, new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					aDialog.setNegativeButton(confirm, new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {


							if (rewardedAd.isLoaded()) {
								// Callback order on a shown ad: onRewardedAdOpened records the ad
								// through PR, onUserEarnedReward adds 50 gold through a new
								// DataMgr2, and onRewardedAdClosed redraws the counter from
								// mDataMgr2 and hides the lock badge.
								RewardedAdCallback adCallback = new RewardedAdCallback() {
									@Override
									public void onRewardedAdOpened() {
										// Ad opened.
										PR.setAdToday2(config,Config.FLAG_LAST_RWAD);

									}

									@Override
									public void onRewardedAdClosed() {
										// Ad closed.
										mGoldText.setText(mDataMgr2.getGold()+ "");
										ivRuby.setVisibility(View.INVISIBLE);

									}

									@Override
									public void onUserEarnedReward(RewardItem reward) {
										// User earned reward.
										new DataMgr2(QuestionActivity.this).addGold(50);
									}
									@Override
									public void onRewardedAdFailedToShow(AdError adError) {
										// Ad failed to display.
									}
								};
								// config must be set before rewardedAd.show, because
								// onRewardedAdOpened passes this field to PR.setAdToday2.
								config = new Config(QuestionActivity.this);
								if(PR.isVailAdToday2(config,Config.FLAG_LAST_RWAD))
									rewardedAd.show(QuestionActivity.this, adCallback);
								else
									Toast.makeText(QuestionActivity.this, "하루에 한번만 받을 수 있어요!", Toast.LENGTH_SHORT).show();
							} else {
								Log.d("TAG", "The rewarded ad wasn't loaded yet.");
							}

						}
					});
					aDialog.show();
				}
			});
			
			ImageView ivHint = findViewById(R.id.imageView11);
			// Decides how a hint is given. If the stored lock id is above the current progress id,
			// the hint opens free. If not, fewer than 50 gold opens the same ad offer as the
			// free-gold button, and 50 or more gold asks for payment through MoneyPopup first.
			ivHint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BoomUp.clickSound();
					
					m_cnt = mDataMgr.getCurId();
					// With a progress id of 12, a lock id of 13 opens HintPopup straight away. A
					// lock id of 12, as left by the lock check in onCreate, goes on to the gold
					// check.
					if(mDataMgr2.getLockId() > m_cnt){
						new HintPopup(QuestionActivity.this, mID);
					}else{
						// 50 is both the hint price and the reward an ad grants, so a user with 30
						// gold must watch one ad (30 + 50 = 80) before the paid path becomes
						// available.
						if(mDataMgr2.getGold() < 50){
							String message,Ploss,confirm;
							if(!languages.equals(KOREAN)){
								message = "We\'re running out of rubies.\nhint needs 50 rubies!";
								Ploss = "Low Ruby";
								confirm = "Confirm";
							}else{
								message = "루비가 부족합니다.\n힌트는 50루비가 필요합니다!";
								Ploss = "취소";
								confirm = "광고 보고 무료 루비 받기";
							}
							AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
							aDialog.setTitle("루비 부족");
							aDialog.setMessage(message);
							aDialog.setPositiveButton(Ploss, new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							aDialog.setNegativeButton(confirm, new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {

									if (rewardedAd.isLoaded()) {
										RewardedAdCallback adCallback = new RewardedAdCallback() {
											@Override
											public void onRewardedAdOpened() {
												// Ad opened.
												PR.setAdToday2(config,Config.FLAG_LAST_RWAD);
											}

											@Override
											public void onRewardedAdClosed() {
												// Ad closed.
												mGoldText.setText(mDataMgr2.getGold()+ "");
												ivRuby.setVisibility(View.INVISIBLE);
											}

											@Override
											public void onUserEarnedReward(RewardItem reward) {
												// User earned reward.
												new DataMgr2(QuestionActivity.this).addGold(50);
											}
											@Override
											public void onRewardedAdFailedToShow(AdError adError) {
												// Ad failed to display.
											}
										};
										config = new Config(QuestionActivity.this);
										if(PR.isVailAdToday2(config,Config.FLAG_LAST_RWAD))
											rewardedAd.show(QuestionActivity.this, adCallback);
										else
											Toast.makeText(QuestionActivity.this, "하루에 한번만 받을 수 있어요!", Toast.LENGTH_SHORT).show();
									} else {
										Log.d("TAG", "The rewarded ad wasn't loaded yet.");
									}





								}
							});
							aDialog.show();
									
						}else{
							// onExit runs only when the MoneyPopup confirms. Only then are the
							// lock raised, 50 gold deducted, the counter redrawn and the hint
							// opened.
							MoneyPopup.moneyPopup2(QuestionActivity.this, new MoneyPopup.OnMoneyListener(){
								@Override
								public void onExit() {
									// Raising the lock to mID+1 unlocks later taps on the same
									// question. For example, on question 12 with a progress id of
									// 12 the lock becomes 13, so the next hint tap sees 13 > 12
									// and skips payment.
									mDataMgr2.setLockId(mID+1);
									mDataMgr2.delGold(50);
									mGoldText.setText(mDataMgr2.getGold() + "");
									ivRuby.setVisibility(View.INVISIBLE);
									new HintPopup(QuestionActivity.this, mID);
									
								}								
							});
						}
					}					
				}
			});
			// ivRuby is only found here, after the listeners above are built. Those listeners read
			// the field only when clicked, by which time it is set.
			ivRuby= findViewById(R.id.imageView13);
			m_cnt = mDataMgr.getCurId();
			// Same rule as in setNextMun: a lock id at or below the progress id is pulled up to
			// equal it, and the badge marks that the hint still has to be paid for.
			if(mDataMgr2.getLockId() <= m_cnt){
				mDataMgr2.setLockId(m_cnt);
				ivRuby.setVisibility(View.VISIBLE);
			}else{
				ivRuby.setVisibility(View.INVISIBLE);
			}

			final ImageView iv = findViewById(R.id.imageView12);
			// Starts the pulse, which runs until the activity is destroyed; this only happens in Korean.
			scaleUp(iv);
			
		}
		//정답	
		final EditText et = findViewById(R.id.editText1);
		// This runs after mID is known, so the first question gets the right keyboard. The steps
		// below repeat the view filling done in setNextMun, for the first load.
		setEditTextMode();
		
		ImageView iv = findViewById(R.id.imageView4);
		// Uses the record's nImg flag to decide whether to show the picture. If the flag is set
		// but getImgRes has no case for mID, resource 0 is passed.
		if(mData.nImg == 0)
			iv.setVisibility(View.GONE);
		else{
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(getImgRes(mID));
		}
		
		TextView tv = findViewById(R.id.textView5);
		tv.setText(mData.sBody);
		
		tv = findViewById(R.id.textView1);
		if(mID < 10)
			tv.setText(getString(R.string.mun_zero) + mID);
		else
			tv.setText(getString(R.string.mun) + ""+ mID);
		// Checks the typed answer. Empty input shows a toast. A match, or any non-empty input on
		// Korean question 34, stores the next progress id and shows a dialog that cannot be
		// cancelled and leads to setNextMun. Any other input shows a dialog that only dismisses.
		final Button buttonAnswer = findViewById(R.id.button3);
	    buttonAnswer.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
				// The input is upper-cased before the exact, case-sensitive equals against sDam,
				// so only stored answers written in upper case or without letters can match.
				String answer = et.getText().toString().toUpperCase();
				BoomUp.clickSound();
				
				if(answer == null || answer.length() == 0)
					Toast.makeText(QuestionActivity.this, getString(R.string.input_answer), Toast.LENGTH_SHORT).show();
					else if(answer.equals(mData.sDam) == false){
				
					// On Korean question 34 any non-empty text is handled as correct. This branch
					// repeats the success path below.
					if(languages.equals(KOREAN) && mID == 34){
							// The progress id is capped at mCnt. With mCnt 100, solving question
							// 99 stores 100, but solving question 100 stores nothing because 101
							// exceeds the count.
							int idx = mID + 1;
							 if(idx <= mCnt)
					    	 mDataMgr.setCurId(idx);
							AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
							aDialog.setTitle(getString(R.string.app_name));
							aDialog.setMessage(getString(R.string.good));
							aDialog.setPositiveButton(getString(R.string.next_mun), new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									setNextMun();						
									
								}
							});							
							// Not cancellable, so the user can only leave through the
							// next-question button, which calls setNextMun and, after the last
							// question, the all-clear dialog.
							aDialog.setCancelable(false);
							aDialog.show();
				}else{
					AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
					aDialog.setTitle(getString(R.string.app_name));
					aDialog.setMessage(getString(R.string.bad));
					aDialog.setPositiveButton(getString(R.string.confirm), new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});	
					aDialog.show();
				}
				
			}
			else{
				 // Correct answer: same capped progress update as on Korean question 34, followed
				 // by the next-question dialog.
				 int idx = mID + 1;
				 if(idx <= mCnt)
		    	 mDataMgr.setCurId(idx);
				 AlertDialog.Builder aDialog = new AlertDialog.Builder(QuestionActivity.this);
					aDialog.setTitle(getString(R.string.app_name));
					aDialog.setMessage(getString(R.string.good));
					aDialog.setPositiveButton(getString(R.string.next_mun), new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setNextMun();						
							
						}
					});							
					aDialog.setCancelable(false);
					aDialog.show();
				
			}				
	    	
	    }});
	    
	    final Button buttonCapture = findViewById(R.id.button1);

	    
	    if(languages.equals(KOREAN)){
	    	// Korean-only share button. It renders the R.id.question layout, saves it as
	    	// quiz_temp.jpg under the external storage root, and offers it through an ACTION_SEND
	    	// chooser.
	    	Button btnShare = findViewById(R.id.buttonKatalk);
	    	btnShare.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					BoomUp.clickSound();
					RelativeLayout rl = findViewById(R.id.question);
					
					// The cache is turned on only long enough to read the bitmap and write the
					// file. It is turned off only after SaveBitmapToFileCaches has finished with
					// bm, because turning it off can free the cached bitmap.
					rl.setDrawingCacheEnabled(true);
					
					Bitmap bm = rl.getDrawingCache();
					File capture = SaveBitmapToFileCaches(bm, "/difficultquiz/quiz_temp.jpg");
					
					rl.setDrawingCacheEnabled(false);
					
					// null means external storage was not mounted, in which case
					// SaveBitmapToFileCaches has already shown a toast, so nothing is shared.
					if(capture == null) return;
					
					relaxFileUriExposure();

					Uri uri = Uri.fromFile(capture);				
					Intent intent = new Intent(Intent.ACTION_SEND); 
					intent.addCategory(Intent.CATEGORY_DEFAULT);
	    		
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(intent,"Share"));
				}
			});
	    }
		
		// Shares the whole window, including the status and decor area, rather than the question
		// layout alone. It is written as a JPEG at quality 100 to a fixed path under
		// Android/data/difficultquiz on external storage.
		buttonCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 캡쳐 소스
				BoomUp.clickSound();
				View rootView = getWindow().getDecorView();
				rootView.buildDrawingCache();
				Bitmap captureView = rootView.getDrawingCache();
				
				relaxFileUriExposure();

				FileOutputStream fos;
				String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/difficultquiz";
				String strFilePath = strFolderPath + "/capture.jpeg";
				// mkdirs returns false when the folder already exists, and the result is not
				// checked, so repeated captures reuse the same folder and overwrite capture.jpeg.
				new File(strFolderPath).mkdirs();

				// An IOException is printed and the code carries on, so the chooser is still
				// offered for the path even if this write did not complete.
				try {
					fos = new FileOutputStream(strFilePath);
					captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();

				} catch (IOException e) {
					e.printStackTrace();
				} 

				File file = new File(strFilePath);
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/*");
				startActivity(Intent.createChooser(intent, "공유"));
			}

		});
	}
	
	// Lets a file:// URI be shared on Android 7 and later, where it is otherwise fatal.
	private void relaxFileUriExposure() {
		// The method is looked up by name through reflection and invoked statically with a null
		// receiver. Any lookup or invoke failure is printed and the share still goes ahead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			try {
				  Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				  m.invoke(null);
				} catch(Exception e) {
				  e.printStackTrace();
				}
		}
	}

	/**
	 * scaleUp and scaleDown restart each other from onAnimationEnd, so the view pulses between 0.9
	 * and 1.0 scale until the activity is destroyed. Each half takes 1200 ms, so a full cycle is
	 * 2400 ms. No reference to the set is kept, so it cannot be cancelled from outside.
	 */
	public void scaleUp(final ImageView mIv){
		final AnimatorSet mAnimatorSet = new AnimatorSet();
		// SCALE_UP
		ObjectAnimator mScaleUpAnimatorX = ObjectAnimator.ofFloat(mIv, View.SCALE_X, 0.9f, 1f);
		ObjectAnimator mScaleUpAnimatorY = ObjectAnimator.ofFloat(mIv, View.SCALE_Y,0.9f, 1f);		
		// play(...).with(...) runs the X and Y animators together, so the view scales evenly.
		// setDuration on the set then applies 1200 ms to both.
		mAnimatorSet.play(mScaleUpAnimatorX).with(mScaleUpAnimatorY);
		mAnimatorSet.setDuration(1200);
		mAnimatorSet.addListener(new Animator.AnimatorListener() {
		        @Override
		        public void onAnimationStart(Animator animation) {

		        }

		        @Override
		        public void onAnimationEnd(Animator animation) {
		        // isDestroyed() is checked only when a half ends, so after destruction at most the
		        // half already running, up to 1200 ms, plays out before the chain stops.
		        if (!isDestroyed()) scaleDown(mIv);
		        }

		        @Override
		        public void onAnimationCancel(Animator animation) {

		        }

		        @Override
		        public void onAnimationRepeat(Animator animation) {

		        }
		 });
		mAnimatorSet.start();
	}
	//scale down메소드입니다  
	public void scaleDown(final ImageView mIv){
		// Mirror of scaleUp with the range reversed, 1.0 to 0.9. A new AnimatorSet is built on
		// every call, so each half of the pulse is a separate object.
		final AnimatorSet mAnimatorSet = new AnimatorSet();
		// SCALE_DOWN
		ObjectAnimator mScaleDownAnimatorX = ObjectAnimator.ofFloat(mIv, View.SCALE_X, 1f,0.9f);
		ObjectAnimator mScaleDownAnimatorY = ObjectAnimator.ofFloat(mIv, View.SCALE_Y,1f, 0.9f);		
		mAnimatorSet.play(mScaleDownAnimatorX).with(mScaleDownAnimatorY);
		//set duration as you like. 
		mAnimatorSet.setDuration(1200);
		//set lisnter to check when animation stops
		mAnimatorSet.addListener(new Animator.AnimatorListener() {
 
		        @Override
		        public void onAnimationStart(Animator animation) {
		        }

		        @Override
		        public void onAnimationEnd(Animator animation) {
		            // Hands control back to scaleUp, closing the loop. This end-of-animation
		            // callback is the only thing that starts the next half.
		            if (!isDestroyed()) scaleUp(mIv);
		        }

		        @Override
		        public void onAnimationCancel(Animator animation) {

		        }

		        @Override
		        public void onAnimationRepeat(Animator animation) {

		        }
		 });
		mAnimatorSet.start();
	}


	public void admob_full(){

	}

	/**
	 * Saves the bitmap as a JPEG under the external storage root. strFilePath is appended directly
	 * to the root path, so it must start with "/" and, to land in the created folder, with
	 * "/difficultquiz/", as the share caller passes. Returns null only when storage is not
	 * mounted.
	 */
	private File SaveBitmapToFileCaches(Bitmap bitmap, String strFilePath) { 
		OutputStream out = null;
		String sdcardpath;
		// Only the MEDIA_MOUNTED state counts as writable. Any other state, including read-only
		// mounting, takes the toast branch.
		boolean sdcardCheck = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdcardCheck){
			sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File directory = new File(sdcardpath, "difficultquiz");
			// Only the difficultquiz folder is created. A strFilePath pointing into any other
			// subfolder would need that folder to exist already.
			if (!directory.exists()) {
				directory.mkdirs();
				Log.d("test", "else");
			}

			File file = new File(sdcardpath + strFilePath);
			try {
				// createNewFile leaves an existing file in place, and the FileOutputStream then
				// truncates it, so each share overwrites the same quiz_temp.jpg.
				file.createNewFile();
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// out is closed in finally whether or not compress threw. It stays null if the
				// stream was never opened, hence the null check.
				try {
					if(out != null) out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The File is returned after any caught exception as well, so a non-null result only
			// means storage was mounted, not that the JPEG was fully written.
			return file;

		}else{
			// The toast is shown from this activity's context, and the method falls through to
			// return null, which the share button treats as "do nothing".
			Toast.makeText(this, "SD카드가 대용량 저장소로 사용중입니다.\n내장 메모리 끄기를 선택해주세요.", Toast.LENGTH_SHORT).show();
		}


		return null;
	}

}
