/*
 * Holds app-wide static constants and mutable state, plus two helpers: one picks a store URI by
 * MarketType, the other formats a Calendar as text. Version is read by Config.getVersion, which
 * writes it into the local database. MarketType, mSoundPoolClick and mClickId are plain statics
 * that callers must assign before getTalkString or clickSound depend on them.
 */
package jbk.app.DifficultQuestion;

import android.media.SoundPool;

import java.util.Calendar;

public class BoomUp {
	// Version
	public static final int Version = 13;

	// 마켓 타입
	public static int MarketType;

    public static final int PLAY_STORE		= 0;
	public static final int T_STORE			= 1;
	public static final int OLLE_STORE		= 2;
	public static final int SAMSUNG_STORE	= 3;
	public static final int N_STORE			= 4;

    /**
     * The default label sits with PLAY_STORE, so any MarketType without its own case, including
     * N_STORE, gets the PLAY_STORE URI.
     */
    public static String getTalkString(){
        String strMarketAddr = "";

        switch (MarketType){
            default:
            case PLAY_STORE:
                strMarketAddr = "market://details?id=jbk.app.difficultquestion";
                break;
            case T_STORE:
                strMarketAddr = "tstore://PRODUCT_VIEW/0000384696/0";
                break;
            case OLLE_STORE:
                strMarketAddr = "cstore://detail?CONTENT_TYPE=APPLICATION&P_TYPE=c&N_ID=A002004&P_ID=51200014133312";
                break;
            case SAMSUNG_STORE:
                strMarketAddr = "samsungapps://ProductDetail/jbk.app.difficultquestion";
                break;
        }

        return strMarketAddr;

    }
	/**
	 * Both must be set before clickSound runs, since it uses them unchecked.
	 */
	public static SoundPool mSoundPoolClick;
	public static int mClickId;
	
	public static final int ConnectionTimeout = 15000; // 네트워크 TimeOut
	/**
	 * 15000 * 3 gives 45000.
	 */
	public static final int WriteConnectionTimeout = ConnectionTimeout*3; // 네트워크 Write TimeOut

	static final class parcelable {
		public static final String titleDataList = "titleDataList";
		public static final String titleData = "titleData";
		public static final String CommentDataList = "CommentDataList";
	}
	
	public static final class titleType {
		// 1 : 추천(인기)
		// 2 : 최신
		// 3 : 즐겨찾기
		// 4 : 신고 글
		public static final int RECOMMAND = 1;
		public static final int NEW = 2;
		public static final int FAVORITE = 3;
		public static final int NG = 4;
	}
	
	public static final class requestCode {
		public static final int COMMENT_LIST = 0;
		public static final int BODY_BACK = 1;
		public static final int LOGIN_BACK = 2;
		public static final int PICK_FROM_GALLERY = 3;
		public static final int CROP_FROM_GALLERY = 4;
	}
	
	public static int passCnt = 0;
	public static int resultCnt = 0;
	
	public static void clickSound(){
		// Plays at volume 1 on both channels with priority 0, no loop and normal rate 1.
		mSoundPoolClick.play(mClickId, 1, 1, 0, 0, 1);
	}
	
	// YYYY.MM.DD HH:MM
	public static String convertDate(Calendar date) {
		String sDate = new String();
		
		int nYear = date.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January's 0 becomes 1 and prints as "01".
		int nMonth = date.get(Calendar.MONTH)+1;
		int nDay = date.get(Calendar.DAY_OF_MONTH);
		int nHour = date.get(Calendar.HOUR_OF_DAY);
		int nMin = date.get(Calendar.MINUTE);
		
		sDate += nYear+".";
		
		if(nMonth < 10)
			sDate += "0"+nMonth+".";
		else
			sDate += nMonth+".";
		
		if(nDay < 10)
			sDate += "0"+nDay+" ";
		else
			sDate += nDay+" ";
		
		// HOUR_OF_DAY is the 0-23 clock; hour 9 and minute 7 end as "09:07".
		if(nHour < 10)
			sDate += "0"+nHour+":";
		else
			sDate += nHour+":";
		
		if(nMin < 10)
			sDate += "0"+nMin;
		else
			sDate += nMin;
		
		return sDate;
	}
}
