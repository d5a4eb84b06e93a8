package unnamed;

/**
 * 고객 센터 경로 데이터 클래스
 */
public class CsCenterPaths {
	
	/** 고객센터 경로 */
	public static final String CS_CENTER_PATH = "/main_cscenter.act"; 
	
	/** 고객센터 백버튼 액션 문자열 */
	public static final String UF_BACK_ACTION = "uf_back"; 
}
