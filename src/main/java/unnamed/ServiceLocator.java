/*
 * A static registry that maps an interface class to the single implementation created when the
 * class loads.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务查找：按接口取得应用内的服务实现
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        // The only entry is UserService, whose two methods forward to SettingPageNavigator.
        SERVICES.put(UserService.class, new UserService() {
            @Override
            public void openUserAgreement(Context context) {
                SettingPageNavigator.openUserProtocol(context);
            }

            @Override
            public void openPrivacyPolicy(Context context) {
                SettingPageNavigator.openPrivacyPolicy(context);
            }
        });
    }

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> clazz) {
        // A class that was never registered gives null, because the map returns null and
        // Class.cast lets null through.
        return clazz.cast(SERVICES.get(clazz));
    }
}
