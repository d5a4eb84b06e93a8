package com.brilalin.sws.util;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 날짜, 금액, 화면 단위 변환 Util 클래스.
 */
public class Convert {

	/**
	 * dp 값을 화면 밀도에 맞는 pixel 값으로 변환
	 * @param context {@link Context}
	 * @param dip dp 값
	 * @return pixel 값 (반올림)
	 */
	public static int getDipToPixel(Context context, int dip) {
		// Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
		// is 4.5, which becomes 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * 문자열의 왼쪽을 채움 문자로 채워 지정한 길이로 만든다. 이미 길이 이상인 값은 그대로 반환.
	 * @param value 원본 값
	 * @param length 결과 길이
	 * @param pad 채움 문자
	 * @return 채워진 문자열
	 */
	public static String pubCharL(String value, int length, String pad) {
		String text = (value == null) ? "" : value;
		// An empty pad could never grow the text, and the loop would not end.
		if (pad == null || pad.length() == 0) {
			return text;
		}

		StringBuilder sb = new StringBuilder();
		// Whole pad strings are prepended, so a multi-character pad can overshoot: ("7", 4, "ab")
		// gives "abab7".
		while (sb.length() + text.length() < length) {
			sb.append(pad);
		}
		return sb.append(text).toString();
	}

	/**
	 * 숫자의 왼쪽을 채움 문자로 채워 지정한 길이로 만든다.
	 * @see #pubCharL(String, int, String)
	 */
	public static String pubCharL(int value, int length, String pad) {
		return pubCharL(String.valueOf(value), length, pad);
	}

	/**
	 * 날짜, 시간 변환
	 */
	public static class ComDate {

		/**
		 * @return 오늘 날짜 (yyyyMMdd)
		 */
		public static String today() {
			return CurrDate("yyyyMMdd");
		}

		/**
		 * @return 현재 일시, 밀리초까지 (yyyy-MM-dd HH:mm:ss.SSS)
		 */
		public static String currDateTimeMillisend() {
			return CurrDate("yyyy-MM-dd HH:mm:ss.SSS");
		}

		/**
		 * @param pattern {@link SimpleDateFormat} 형식
		 * @return 현재 일시를 형식에 맞춘 문자열
		 */
		public static String CurrDate(String pattern) {
			// SimpleDateFormat is not thread-safe, so a new one is built per call.
			return new SimpleDateFormat(pattern, Locale.KOREA).format(new Date());
		}

		/**
		 * 시간 변환
		 */
		public static class strTime {

			/**
			 * 24시간제 시각을 오전/오후 표기로 변환. 예) "1305" → "오후 1:05"
			 * @param hhmm HHmm 형식 시각
			 * @return 오전/오후 표기 시각, HHmm 형식이 아닌 값은 그대로 반환
			 */
			public static String convertKorTime(String hhmm) {
				try {
					SimpleDateFormat in = new SimpleDateFormat("HHmm", Locale.KOREA);
					// Strict parsing rejects values such as "2460" instead of rolling them over,
					// so they come back unchanged.
					in.setLenient(false);
					Date time = in.parse(hhmm);
					return new SimpleDateFormat("a h:mm", Locale.KOREA).format(time);
				} catch (ParseException e) {
					return hhmm;
				}
			}
		}
	}

	/**
	 * 금액 변환
	 */
	public static class strAmount {

		/**
		 * 금액 표기에서 천 단위 구분 기호와 화폐 단위를 뺀다. 예) "12,345원" → "12345"
		 * @param amount 금액 문자열
		 * @return 숫자, 소수점, 부호만 남은 문자열
		 */
		public static String nonFormat(String amount) {
			if (amount == null) {
				return "";
			}
			// Only digits, dot and minus are kept, so "-1,000.5원" becomes "-1000.5". Text with no
			// digits becomes "", and the callers' BigDecimal then throws.
			return amount.replaceAll("[^0-9.\\-]", "");
		}

		/**
		 * 금액에 천 단위 구분 기호를 넣는다. 예) "12345" → "12,345"
		 * @param amount 금액 문자열
		 * @return 구분 기호가 들어간 금액, 숫자가 아닌 값은 그대로 반환
		 */
		public static String format(String amount) {
			try {
				// Up to two decimals are kept, rounded HALF_EVEN by DecimalFormat: "1234.567"
				// gives "1,234.57".
				return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.KOREA)).format(new BigDecimal(nonFormat(amount)));
			} catch (NumberFormatException e) {
				return amount;
			}
		}

		/**
		 * 금액을 원 단위로 반올림(HALF_UP)하고 천 단위 구분 기호를 넣는다. 예) "1234.5" → "1,235"
		 * @param amount 금액 문자열
		 * @return 구분 기호가 들어간 금액, 숫자가 아닌 값은 그대로 반환
		 */
		public static String formatRoundHalfUp(String amount) {
			try {
				// Rounding on the BigDecimal first keeps DecimalFormat's HALF_EVEN from applying:
				// 2.5 gives 3, not 2.
				BigDecimal value = new BigDecimal(nonFormat(amount)).setScale(0, RoundingMode.HALF_UP);
				return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.KOREA)).format(value);
			} catch (NumberFormatException e) {
				return amount;
			}
		}
	}
}
