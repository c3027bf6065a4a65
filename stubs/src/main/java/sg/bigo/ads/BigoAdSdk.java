/*
 * Stand-in for Bigo Ads' consent setting (ad mediation), kept in stubs/: keeps the value given.
 */
package sg.bigo.ads;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> consents = new EnumMap<>(ConsentOptions.class);

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        consents.put(option, consent);
    }
}
