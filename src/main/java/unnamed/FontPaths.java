package unnamed;

/**
 * 폰트 파일 경로 모음
 */
public class FontPaths {
    // 일반 글꼴 경로 (NanumBarunGothic)
    public static final String REGULAR_FONT_PATH = "fonts/nanum_barun_gothic.ttf";

    // 굵은 글꼴 경로 (NanumBarunGothic Bold)
    public static final String BOLD_FONT_PATH = "fonts/nanum_barun_gothic_bold.ttf";
}
