package com.brilalin.sws.secure;

import java.security.SecureRandom;

/**
 * 랜덤 키 생성 클래스.
 *
 */

public class RandomKeyGenerator {

    /**
     * One SecureRandom instance is shared by all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 지정한 모드의 문자열을 지정한 길이만큼 생성.
     * @param digit  문자열 길( 0 보다 클 경우)
     * @param mode   RandomMode.NUMERIC, RandomMode.ALPHANUMERIC, RandomMode.ALPHA (이 외에는 "" 반환)
     * @return 문자열
     * @throws Exception
     */
    public static String generateRandomString(int digit, RandomMode mode) throws Exception {
        StringBuffer output = new StringBuffer();
        String candidate = "";

        // Every RandomMode value sets candidate; a null mode throws NullPointerException at the
        // switch.
        switch (mode){
            case NUMERIC:
                //숫자
                candidate = "1234567890";
                break;
            case ALPHA:
                //영어 대소 문자
                candidate = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                break;
            case ALPHANUMERIC:
                //영어 대소 문자 + 숫자
                candidate = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                break;
        }
        int count = candidate.length();

        // A digit of zero or less returns "".
        for(int i=0; i<digit; i++) {
            double rnum = RANDOM.nextDouble();
            // nextDouble is in [0, 1), so the index stays in 0..count-1: with 10 digits, 0.999
            // gives 9.99, which truncates to 9.
            rnum *= count;

            char alpha = candidate.charAt((int)rnum);
            output.append(alpha);
        }
        return output.toString();
    }

    /**
     * 지정한 길이의 영문/숫자 혼합 키 생성
     * @param length 길이
     * @return 임의 키 문자열
     * @throws Exception
     */
    public static String getRandomKey(int length) throws Exception {
        // 62 candidate characters, so each position carries about 5.95 bits.
        return generateRandomString(length, RandomMode.ALPHANUMERIC);
    }

    /**
     * 랜덤키 생성 모드
     */
    public enum RandomMode{
        /**
         * Random 영문 조합 문자 생성 모드 : a-z, A-Z 생성
         */
        ALPHA,  //a-z, A-Z 생성
        /**
         * Random 영문 및 숫자 조합 문자 생성 모드 : 0-9, a-z, A-Z
         */
        ALPHANUMERIC,  //0-9, a-z, A-Z
        /**
         * Random 숫자 생성 모드 : 0-9까지 생성
         */
        NUMERIC  //  0-9까지 생성
    }
}
