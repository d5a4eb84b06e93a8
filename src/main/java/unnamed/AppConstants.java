package unnamed;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;

public class AppConstants {
    public static final int launcherIconRes = R.mipmap.ic_launcher;
    public static final String emptyValue = "";
    public static final String pushServiceTitle = "경남지역상품권 Push 서비스";
    public static final Class<?> mainActivityClass = MainActivity.class;
}
