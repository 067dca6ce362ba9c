/*
 * Static string and regex helpers: compile delegates to one platform object built at class load,
 * which wraps java.util.regex, alongside null/empty conversions, a nanosecond clock and a cached
 * enum lookup.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.Enums;
import com.google.common.base.JdkPattern;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public final class TextHelper  {
    private TextHelper() {
    }

    private static final Logger LOGGER = Logger.getLogger(TextHelper.class.getName());


    /**
     * Built once during class initialization; every compile and supportsRegex call shares it.
     */
    private static final PatternPlatform platform = createPlatform();

    public static Pattern2 compile(String pattern) {
        // Null is rejected here, before the platform sees the pattern.
        Preconditions.checkNotNull(pattern);
        return platform.compile(pattern);
    }

    private static PatternPlatform createPlatform() {
        return new JdkPatternCompiler();
    }

    private static void logPlatformError(ServiceConfigurationError e) {
        LOGGER.log(Level.WARNING, "Error loading regex compiler, falling back to next option", e);
    }

    public static boolean supportsRegex() {
        return platform.supportsRegex();
    }

    public static Matcher unwrap(Matcher matcher) {
        // Returns whatever precompute gives for the matcher, not the matcher passed in.
        return matcher.precompute();
    }

    public static final class JdkPatternCompiler implements PatternPlatform {
        private JdkPatternCompiler() {
        }

        @Override
        public Pattern2 compile(String pattern) {
            return new JdkPattern(Pattern.compile(pattern));
        }

        @Override
        public boolean supportsRegex() {
            return true;
        }
    }


    public static boolean isNullOrEmpty(@CheckForNull String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Both null and "" map to null; any other string comes back unchanged.
     */
    @CheckForNull
    public static String emptyToNull(@CheckForNull String string) {
        return isNullOrEmpty(string) ? null : string;
    }

    /**
     * Opposite mapping: null becomes "", anything else passes through.
     */
    public static String nullToEmpty(@CheckForNull String string) {
        return (string == null) ? "" : string;
    }



    public static long nanoTime() {
        return System.nanoTime();
    }

    public static void noop() {

    }

    public static <T extends Enum<T>> Optional<T> getEnumIfPresent(final Class<T> enumType, String name) {
        // Looks the name up in the enum's cached constant map; a name with no entry gives
        // Optional.absent().
        WeakReference ref = (WeakReference) Enums.getEnumConstants(enumType).get(name);
        return ref == null ? Optional.absent() : Optional.of(enumType.cast(ref.get()));

    }
    public static String formatDouble(double param) {
        // Locale.ROOT keeps the output the same whatever the device locale is.
        return String.format(Locale.ROOT, "", param);
    }
}
