/*
 * Static app-wide values, plus helpers that stamp the current time into a Config flag as a decimal
 * integer and later test whether the stamp is from an earlier period. setAdToday writes
 * yyyyMMddHH, and isVailAdToday answers true unless that stamp falls in the current clock hour.
 * setAdToday2 writes yyyyMMdd, and isVailAdToday2 makes the same test per calendar day.
 * parseDateString turns either form back into a Calendar for the comparisons.
 */
package jbk.app.DifficultQuestion;

import java.util.Calendar;

public class PR {
	
	public static String PACKAGE_NAME = "jbk.app.DifficultQuestion"; // 패키지 명
	public static int readCnt = 0;
	public static MyApplication myApplication;

	public static int cur_money_idx = 0; // 현재 머니 idx
	/**
	 * MainActivity.appStart recopies the bundled database whenever the version stored in Config
	 * differs from this value.
	 */
	public static int version = 1; // 버전 체크를 위한 변수

	/**
	 * Reads fixed-width digit fields from the start of curTime: four for the year, then two each
	 * for month and day. It reads two more for the hour when the string has nine or more
	 * characters, and uses hour 12 otherwise. The string needs at least eight digits, and minutes
	 * and seconds keep the current time's values.
	 */
	public static Calendar parseDateString(String curTime){
		Calendar calendar = Calendar.getInstance();
		char[] buf = new char[100];
		int idx = 0;
		int size = 4;
		// calendar -> 년
		size = 4;
		buf[0] = curTime.charAt(idx++);
		buf[1] = curTime.charAt(idx++);
		buf[2] = curTime.charAt(idx++);
		buf[3] = curTime.charAt(idx++);
		String year = String.valueOf(buf, 0, size);
		calendar.set(Calendar.YEAR, Integer.parseInt(year));
		// calendar -> 월
		size = 2;
		buf[0] = curTime.charAt(idx++);
		buf[1] = curTime.charAt(idx++);
		String month = String.valueOf(buf, 0, size);
		// Calendar months count from zero, so a stored 01 becomes 0.
		calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		// calendar -> 일
		size = 2;
		buf[0] = curTime.charAt(idx++);
		buf[1] = curTime.charAt(idx++);
		String day = String.valueOf(buf, 0, size);
		calendar.set(Calendar.DATE, Integer.parseInt(day));
		// calendar -> 시
		if(curTime.length() < 9){
			String hour = "12";
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		}else {
			size = 2;
			buf[0] = curTime.charAt(idx++);
			buf[1] = curTime.charAt(idx++);
			String hour = String.valueOf(buf, 0, size);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		}
		return calendar;
	}

	/**
	 * True when no stamp is stored (0), when it has fewer than ten digits, or when its year,
	 * month, day or hour differs from now; false only within the same hour. An eight-digit
	 * setAdToday2 stamp therefore always counts as valid here.
	 */
	public static boolean isVailAdToday(Config config, int flag_value){
		int update_today = config.getFlagData(flag_value, 0);
		if( update_today == 0) return true;
		String temp_date = ""+update_today;
		if(temp_date.length() < 10) return true;

		Calendar temp_date_calendar = parseDateString(temp_date);
		Calendar today = Calendar.getInstance();

		if(today.get(Calendar.YEAR) != temp_date_calendar.get(Calendar.YEAR)){
			return true;
		}
		if(today.get(Calendar.MONTH) != temp_date_calendar.get(Calendar.MONTH)){
			return true;
		}
		if(today.get(Calendar.DATE) != temp_date_calendar.get(Calendar.DATE)){
			return true;
		}
		if(today.get(Calendar.HOUR_OF_DAY) != temp_date_calendar.get(Calendar.HOUR_OF_DAY)){
			return true;
		}
		return false;
	}

	public static void setAdToday(Config config, int flag_value){
		Calendar today = Calendar.getInstance();

		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + 1;
		int day = today.get(Calendar.DATE);
		int hour = today.get(Calendar.HOUR_OF_DAY);

		String updateDate = ""+year;
		if(month < 10){
			updateDate +="0"+month;
		}else{
			updateDate +=month;
		}

		if(day < 10){
			updateDate +="0"+day;
		}else {
			updateDate += day;
		}

		if(hour < 10){
			updateDate +="0"+hour;
		}else {
			updateDate += hour;
		}
		// Zero-padding keeps every field two digits wide, so parseDateString can read them at
		// fixed positions.
		config.setFlagData(flag_value, Integer.parseInt(updateDate));
	}

	public static boolean isVailAdToday2(Config config, int flag_value){
		int update_today = config.getFlagData(flag_value, 0);
		if( update_today == 0) return true;
		String temp_date = ""+update_today;
		// Only year, month and day are compared. An eight-digit stamp parses with hour 12, which
		// is never checked.
		if(temp_date.length() < 8) return true;

		Calendar temp_date_calendar = parseDateString(temp_date);
		Calendar today = Calendar.getInstance();

		if(today.get(Calendar.YEAR) != temp_date_calendar.get(Calendar.YEAR)){
			return true;
		}
		if(today.get(Calendar.MONTH) != temp_date_calendar.get(Calendar.MONTH)){
			return true;
		}
		if(today.get(Calendar.DATE) != temp_date_calendar.get(Calendar.DATE)){
			return true;
		}
		return false;
	}

	/**
	 * Stores the day-only yyyyMMdd stamp that isVailAdToday2 reads.
	 */
	public static void setAdToday2(Config config, int flag_value){
		Calendar today = Calendar.getInstance();

		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + 1;
		int day = today.get(Calendar.DATE);
		int hour = today.get(Calendar.HOUR_OF_DAY);

		String updateDate = ""+year;
		if(month < 10){
			updateDate +="0"+month;
		}else{
			updateDate +=month;
		}

		if(day < 10){
			updateDate +="0"+day;
		}else {
			updateDate += day;
		}

		config.setFlagData(flag_value, Integer.parseInt(updateDate));
	}

}
